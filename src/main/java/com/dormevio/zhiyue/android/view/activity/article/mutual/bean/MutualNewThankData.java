/*
 * Read-only holder: the page's items and next cursor are exposed only through getters, with no
 * setters.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

import java.util.List;

/** A page of the thanks a user got; next is where the page after it starts ("-1": none). */
public class MutualNewThankData {
	List<MutualNewThankItem> items;
	String next;

	public List<MutualNewThankItem> getItems() {
		return items;
	}

	public String getNext() {
		return next;
	}
}
