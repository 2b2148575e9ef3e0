/*
 * A single string field that stays null until set.
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** The extra facts of an event article: where to enroll. */
public class ArticleMeta {
	String enrollUrl;

	public String getEnrollUrl() {
		return enrollUrl;
	}
}
