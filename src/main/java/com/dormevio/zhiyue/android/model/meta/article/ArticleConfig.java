/*
 * An immutable flag set once at construction. There is no setter, so a changed setting needs a new
 * ArticleConfig.
 */
package com.dormevio.zhiyue.android.model.meta.article;

/** How the app shows articles: whether a tap on an article's image opens the image viewer. */
public class ArticleConfig {
	final boolean imageViewer;

	public ArticleConfig(boolean imageViewer) {
		this.imageViewer = imageViewer;
	}

	public boolean isImageViewer() {
		return imageViewer;
	}
}
