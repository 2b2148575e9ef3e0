/*
 * Runs the article view's image downloader on the given URL list, with an ImageDownloadCallback
 * bound to this task so each finished image is patched into the page.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import java.util.List;

class ImageDownloadTask implements Runnable {
    final ArticleActivityView.ArticleActivityViewHelper helper;
    final List imageUrls;

    ImageDownloadTask(ArticleActivityView.ArticleActivityViewHelper helper, List imageUrls) {
        this.helper = helper;
        this.imageUrls = imageUrls;
    }

    @Override
    public void run() {
        helper.articleView.imageDownloader.download(imageUrls, new ImageDownloadCallback(this));
    }
}
