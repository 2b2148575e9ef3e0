/*
 * Holds one page of an article's user list and the cursor to send for the next page; loading stops
 * when the cursor is "-1".
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/** A page of an article's users; next is the cursor of the page after it, "-1" after the last page. */
public class AgreeUsersMeta {
	List<AgreeUser> items;
	String next;

	public List<AgreeUser> getItems() {
		return items;
	}

	public String getNext() {
		return next;
	}
}
