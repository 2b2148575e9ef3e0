/*
 * Applies each downloaded article image to the web view. On success it re-enables automatic image
 * loading, drops the URL from the pending set and runs a script that swaps the image source to the
 * local file. A failed download or a null web view leaves the page unchanged.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.UrlUtils;

import java.io.File;

class ImageDownloadCallback implements ArticleImageDownloader.ImageLoadListener {

    final ImageDownloadTask task;

    ImageDownloadCallback(ImageDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onImageLoaded(boolean succeed, String url, File file) {
        if (succeed && task.helper.webView != null) {
            task.helper.webView.getSettings().setLoadsImagesAutomatically(true);

            task.helper.articleView.pendingImageUrls.remove(url);
            String localImageUrl = "file://" + file.getAbsolutePath();
            String encodedUrl = UrlUtils.encode(localImageUrl);
            // The script gets both the URL-encoded and the raw file URL.
            task.helper.webView.loadUrl(HtmlBuilder.buildChangeImageSrcScript(encodedUrl, localImageUrl));
        }
    }
}
