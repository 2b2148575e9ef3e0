/*
 * Read-only tag holder; isTag is an int flag, so any value other than 1 marks an ordinary tag.
 */
package com.dormevio.zhiyue.android.view.activity.article.mutual.bean;

/** A tag of a help question; isTag is 1 for the expertise tag it was asked under. */
public class MutualTagsBean {
	String name;
	int isTag;

	public String getName() {
		return name;
	}

	public int getIsTag() {
		return isTag;
	}
}
