/*
 * Wraps the article the server returns after a like or unlike, so callers take the article's new
 * state from it.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.article.Article;

/** The server's answer to liking or unliking an article: the article as it stands after it. */
public class LikeResult {
	Article article;

	public Article getArticle() {
		return article;
	}
}
