package com.dormevio.zhiyue.android.model.meta.article;

/** A comment on an article, as the server answers a posted one. */
public class ArticleComment {
	String id;
	String creater;
	String text;
	/** A voice comment's length in seconds. */
	long duration;
}
