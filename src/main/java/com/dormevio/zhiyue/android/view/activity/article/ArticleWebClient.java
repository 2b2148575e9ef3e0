/*
 * Handles the article web view's page events and link taps. When a page finishes, it attaches
 * image click handlers and starts downloading the article's images, recording them as pending
 * until the download callback swaps each one in. Link taps are dispatched by scheme or prefix to
 * the image viewer, dialer, in-app pages, tag handler, chat, profiles or item links. Most are
 * consumed, and only URLs outside the link prefix form reach the web view itself. Shared state
 * such as the held article and the pending image set is read and written through the helper's
 * article view.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.device.DeviceUtils;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.ClipboardUtils;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.PhoneUtils;
import com.dormevio.zhiyue.android.view.task.ArticleRequestTask;
import com.dormevio.zhiyue.android.view.task.ActionLogBuilder;
import com.dormevio.zhiyue.android.view.activity.router.ArticleImageRouter;
import com.dormevio.zhiyue.android.view.activity.router.ArticleLocalRouter;
import com.dormevio.zhiyue.android.view.activity.navigation.ProfileOpener;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingRouter;
import com.dormevio.zhiyue.android.view.widget.ConfirmDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

class ArticleWebClient extends WebViewClient {

    /**
     * All callbacks reach the activity and its state through this helper's articleView.
     */
    final ArticleActivityView.ArticleActivityViewHelper activityHelper;
    final ArticleActivityView articleView;

    ArticleWebClient(ArticleActivityView.ArticleActivityViewHelper activityHelper, ArticleActivityView articleView) {
        this.activityHelper = activityHelper;
        this.articleView = articleView;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Logger.d("ArticleActivityView", "webView - onLoadResource - :" + url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Any SSL error cancels the load, so a page or resource with a certificate problem is not
        // shown.
        handler.cancel();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d("ArticleActivityView", "webView - onPageFinished - :" + url);
        // Image click handlers are attached only after the page finishes, using the arrangement
        // links derived from the application's article config.
        List<String> links = activityHelper.getArticleArrangement(activityHelper.articleView.zhiyueApplication.getArticleConfig());
        activityHelper.setImageClickListenerForWebView(view, links);

        List<String> imageUrls = activityHelper.articleView.articleHolder.getArticle().getContent().getImageUrls();
        // A null or empty image list skips downloads and leaves the pending set as it was.
        if (imageUrls != null && imageUrls.size() > 0) {
            // Copied into a set, so a duplicate URL counts once; ImageDownloadCallback removes
            // each URL as its local file is swapped in.
            activityHelper.articleView.pendingImageUrls = new HashSet<String>(imageUrls);
            activityHelper.loadImages(imageUrls);
        }
        // The web view controller is told of the finished page only on API level 11 (Honeycomb)
        // and above.
        if (DeviceUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            activityHelper.articleView.webViewController.onPageFinished(view);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d("ArticleActivityView", "webView - onPageStarted - :" + url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Defaults to true, so each handled branch consumes the URL; only the last fallback hands
        // it back to the web view.
        boolean overrideUrlLoading = true;
        Logger.d("ArticleActivityView", "webView - shouldOverrideUrlLoading - :" + url);
        if (url.startsWith(ApiUrls.imageUrlPrefix())) {
            // With the image viewer disabled, image links are still consumed and nothing opens.
            if (((ZhiyueApplication) activityHelper.articleView.getApplication()).isImageViewerEnabled()) {
                // The displayed article is preferred, and the held article is used when none is
                // displayed. The image's position comes from matching the URL's image hint against
                // that article's image infos, and a share value of 0 marks the article as not
                // public.
                if (activityHelper.articleView.getDisplayedArticle() != null) {
                    boolean isArticlePublic = activityHelper.articleView.getDisplayedArticle().getShare() != 0;
                    int pos = HtmlBuilder.findPos(HtmlBuilder.getImageHint(url), activityHelper.articleView.getDisplayedArticle().getContent().getImageInfos());
                    ArticleImageRouter.openImages(activityHelper.articleView.getActivity(), activityHelper.articleView.getDisplayedArticle(), pos, isArticlePublic);
                } else {
                    boolean isArticlePublic = activityHelper.articleView.articleHolder.getArticle().getShare() != 0;
                    int pos = HtmlBuilder.findPos(HtmlBuilder.getImageHint(url), activityHelper.articleView.articleHolder.getArticle().getContent().getImageInfos());
                    ArticleImageRouter.openImages(activityHelper.articleView.getActivity(), activityHelper.articleView.articleHolder.getArticle(), pos, isArticlePublic);
                }
            }
        } else if (url.startsWith("tel:")) {
            PhoneUtils.call(activityHelper.articleView.getActivity(), url);
            // The dialer opens first, then the call is reported; for tel:12345 the reported number
            // is 12345.
            String number = url.substring("tel:".length());
            ArticleRequestTask task = new ArticleRequestTask(activityHelper.articleView.zhiyueApplication);
            task.reportCall(number, activityHelper.articleView.getArticle().getId(), null);
        } else if (url.startsWith("file://")) {
            // file links are consumed without being loaded
        } else if (url.startsWith("local:")) {
            String localUrl = url.substring("local:".length());
            // Opens the rest of the URL after local: as an in-app web page with a blank title.
            ArticleLocalRouter.openWebPage(activityHelper.articleView.getActivity(), " ", localUrl, false, true, null, true);
        } else if (url.startsWith(ApiUrls.tagUrlPrefix())) {
            // For a URL of the tag prefix followed by /news, the tag is news; replace removes
            // every occurrence of the prefix plus slash.
            String tag = url.replace(ApiUrls.tagUrlPrefix() + "/", "");
            activityHelper.tagClickHandler.onTagClick(tag);
        } else {
            String linkPrefix = ApiUrls.linkUrlPrefix();
            // Link URLs have the form prefix, one type character, a slash and an id; for prefix +
            // u/42/more, type is u and id is 42, because anything after the next slash is dropped.
            if (url.startsWith(linkPrefix) && url.length() >= linkPrefix.length() + 2) {
                char type = url.charAt(linkPrefix.length());
                char separator = url.charAt(linkPrefix.length() + 1);
                if (separator == '/') {
                    String id = url.substring(linkPrefix.length() + 2);
                    int indexSlash = id.indexOf("/");
                    // indexSlash > 0 keeps the whole remainder when the id itself starts with a
                    // slash.
                    if (indexSlash > 0) {
                        id = id.substring(0, indexSlash);
                    }
                    // Each handled type returns true at once; a type outside the switch falls
                    // through to the generic link handling below.
                    switch (type) {
                        case 'g':
                            ChattingRouter.openChat(activityHelper.articleView.getActivity(), id);
                            return true;
                        case 'u':
                            // Profiles open with avatar and name when the article's user map knows
                            // the id, otherwise by id alone.
                            Map<String, User> userMap = activityHelper.articleView.getArticle()
                                    .getUsers();
                            if (userMap != null) {
                                User user = userMap.get(id);
                                if (user != null) {
                                    ProfileOpener.open(activityHelper.articleView.getActivity(), id,
                                            user.getAvatar(), user.getName(),
                                            false);
                                } else {
                                    ProfileOpener.open(activityHelper.articleView.getActivity(), id, false);
                                }
                            } else {
                                ProfileOpener.open(activityHelper.articleView.getActivity(), id, false);
                            }
                            return true;
                        case 'p':
                            // Both item types record an action log entry through the clipboard
                            // utility before opening the item; they differ only in the last
                            // argument to open.
                            ClipboardUtils.record(ActionLogBuilder.build(
                                    activityHelper.articleView.articleHolder.getArticle().getItemId(),
                                    id, ActionLogBuilder.ArticleLinkType.ARTICLE_LINK));
                            activityHelper.articleView.itemLinkHandler.open(id, false, 1, 1);
                            return true;
                        case 'i':
                            ClipboardUtils.record(ActionLogBuilder.build(
                                    activityHelper.articleView.articleHolder.getArticle().getItemId(),
                                    id, ActionLogBuilder.ArticleLinkType.ARTICLE_LINK));
                            activityHelper.articleView.itemLinkHandler.open(id, false, 1, 0);
                            return true;
                        case 'f':
                            // Anonymous users get a login prompt and the id is kept in orderId;
                            // signed-in users get no action here, yet the URL is still consumed.
                            if (activityHelper.articleView.zhiyueModel.getUser().isAnonymous()) {
                                activityHelper.articleView.orderId = id;
                                ConfirmDialog.show(
                                        activityHelper.articleView.getActivity(),
                                        activityHelper.articleView.getLayoutInflater(),
                                        activityHelper.articleView.getString(R.string.ask_login),
                                        activityHelper.articleView.getString(R.string.action_ask_login),
                                        activityHelper.articleView.getString(R.string.btn_login),
                                        true, new LoginClickListener(this));
                            }
                            return true;
                    }
                }
            }

            // Reached by non-link URLs and by well-formed links of an unhandled type. The former
            // are left to the web view; the latter open as an in-app web page, and the click is
            // reported with the article id.
            if (!url.startsWith(linkPrefix) || url.length() < linkPrefix.length() + 2 || url.charAt(linkPrefix.length() + 1) != '/') {
                overrideUrlLoading = false;
                Logger.d("ArticleActivityView", "webView - not need overrideUrlLoading - :" + url);
            } else {
                ArticleLocalRouter.openWebPage(activityHelper.articleView.getActivity(), " ", url, false, true, null, true);
                ArticleRequestTask task = new ArticleRequestTask(activityHelper.articleView.zhiyueApplication);
                task.reportLinkClick(url, activityHelper.articleView.getArticle().getId());
            }
        }
        return overrideUrlLoading;

    }
}
