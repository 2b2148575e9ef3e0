/*
 * Starts the image viewer for one article, passing its image URLs, the starting position and the
 * public flag as intent extras.
 */
package com.dormevio.zhiyue.android.view.activity.router;

import android.app.Activity;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerActivity;

import java.util.ArrayList;

/** Opens an article's images in the image viewer. */
public class ArticleImageRouter {

	/** At the image in position pos; isPublic is false for an article that is not public. */
	public static void openImages(Activity activity, Article article, int pos, boolean isPublic) {
		Intent intent = new Intent(activity, ImageViewerActivity.class);
		// The URLs go into a new ArrayList because putStringArrayListExtra accepts only that type.
		intent.putStringArrayListExtra(ImageViewerActivity.IMAGE_URLS,
				new ArrayList<String>(article.getContent().getImageUrls()));
		intent.putExtra(ImageViewerActivity.POSITION, pos);
		intent.putExtra(ImageViewerActivity.IS_PUBLIC, isPublic);
		activity.startActivity(intent);
	}
}
