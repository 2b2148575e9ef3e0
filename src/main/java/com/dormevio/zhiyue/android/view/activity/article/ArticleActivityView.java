/*
 * Holds the WebView side of an article screen; initArticleView wires the settings, helpers and web
 * client and must run before showArticle. showArticle renders the text with HtmlBuilder, points
 * each image at its local download file, and shows the enroll button when there is an enroll URL.
 * The helper then adds image click scripts and starts downloads on a shared pool, while inner
 * handlers route item links and tags and restore the scroll position.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleConfig;
import com.dormevio.zhiyue.android.model.meta.article.ArticleMeta;
import com.dormevio.zhiyue.android.model.transform.HtmlBuilder;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.router.ArticleLocalRouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An article screen that shows the article's page in a WebView (initArticleView, then
 * showArticle). The page's links go through ArticleWebClient; its images are downloaded apart and
 * swapped in; an event article's enroll button (R.id.article_enroll) opens its enroll page.
 */
public class ArticleActivityView extends ArticleActivityBase {
	/**
	 * Shared by all screens of this class for image downloads.
	 */
	static final ExecutorService executor = Executors.newCachedThreadPool();

	ArticleActivityViewHelper helper;
	/** The images of the page not downloaded yet. */
	Set<String> pendingImageUrls;
	WebViewController webViewController;
	ItemLinkHandler itemLinkHandler;
	ArticleImageDownloader imageDownloader;
	/** The order an anonymous user's order link named, kept while the user signs in. */
	String orderId;

	/**
	 * Each call makes fresh helpers and an empty pending set, so it is meant to run once per
	 * WebView.
	 */
	protected void initArticleView(WebView webView) {
		pendingImageUrls = new HashSet<String>();
		imageDownloader = new ArticleImageDownloader(this);
		webViewController = new WebViewController();
		itemLinkHandler = new ItemLinkHandler();
		helper = new ArticleActivityViewHelper(this, webView);
		// The tag handler is set after construction, so the helper holds none until this line.
		helper.tagClickHandler = new TagClickHandler();
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		// The images come from the downloads; the first one turns image loading on.
		settings.setLoadsImagesAutomatically(false);
		webView.setWebViewClient(new ArticleWebClient(helper, this));
	}

	protected void showArticle(Article article) {
		// The holder is set first so that the helper and client, which read getDisplayedArticle,
		// see this article while the page loads.
		articleHolder.setArticle(article);
		List<String> localImageUrls = new ArrayList<String>();
		for (String url : article.getContent().getImageUrls()) {
			localImageUrls.add("file://" + imageDownloader.fileFor(url).getAbsolutePath());
		}
		// The scroll position before loading is saved so WebViewController can restore it when the
		// page finishes, keeping the reader's place on a reload.
		webViewController.scrollY = helper.webView.getScrollY();
		helper.webView.loadDataWithBaseURL("file:///", HtmlBuilder.build(article.getContent().getText(), localImageUrls),
				"text/html", "utf-8", null);
		View enroll = findViewById(R.id.article_enroll);
		ArticleMeta meta = article.getMeta();
		// The button shows only when meta exists and its enroll URL is not blank; otherwise it is
		// hidden, so a previous article's button does not stay.
		if (meta != null && StringUtils.isNotBlank(meta.getEnrollUrl())) {
			enroll.setVisibility(View.VISIBLE);
			enroll.setOnClickListener(new EnrollClickListener(helper, meta));
		} else {
			enroll.setVisibility(View.GONE);
		}
	}

	/** The article the page shows. */
	public Article getDisplayedArticle() {
		return articleHolder.getArticle();
	}

	/** Keeps the reader's place when the page loads again: the place before loading is restored once it has finished. */
	class WebViewController {
		int scrollY;

		void onPageFinished(WebView view) {
			// Only the vertical place is restored; x is always 0.
			view.scrollTo(0, scrollY);
		}
	}

	/**
	 * Opens an article the page links to ('p' a post, 'i' an item; the server finds it by either
	 * id) in the forum article screen. The flag and numbers say only where the link came from.
	 */
	class ItemLinkHandler {

		void open(String id, boolean flag, int from, int type) {
			// Only the id is used; flag, from and type do not change which screen opens.
			ArticleForumActivity.start(getActivity(), id);
		}
	}

	/** Opens a tag's page. */
	class TagClickHandler {

		void onTagClick(String tag) {
			// For example, the tag "news" opens a page titled "#news" at the tag prefix followed
			// by "/news".
			ArticleLocalRouter.openWebPage(getActivity(), "#" + tag, ApiUrls.tagUrlPrefix() + "/" + tag, false, true,
					null, true);
		}
	}

	/** The page's WebView and what its client asks of the screen: image links, image downloads, tags. */
	public static class ArticleActivityViewHelper {
		final ArticleActivityView articleView;
		final WebView webView;
		TagClickHandler tagClickHandler;

		ArticleActivityViewHelper(ArticleActivityView articleView, WebView webView) {
			this.articleView = articleView;
			this.webView = webView;
		}

		/** The links the page's images open, in page order; none when the image viewer is off. */
		List<String> getArticleArrangement(ArticleConfig config) {
			// Each link is the image prefix plus the image id, the form that
			// HtmlBuilder.getImageHint strips back to the id and findPos turns into a position.
			List<String> links = new ArrayList<String>();
			if (config.isImageViewer()) {
				for (ImageInfo info : articleView.getDisplayedArticle().getContent().getImageInfos()) {
					links.add(ApiUrls.imageUrlPrefix() + info.getImageId());
				}
			}
			return links;
		}

		/** A script that makes each image of the page open its link. */
		void setImageClickListenerForWebView(WebView view, List<String> links) {
			StringBuilder script = new StringBuilder("javascript:(function(){var links=[");
			for (String link : links) {
				script.append('\'').append(link).append("',");
			}
			// The i-th image gets the i-th link, up to the shorter of the two lists; the trailing
			// comma left in the array is allowed in JavaScript and adds no element. A click sets
			// the page location to the link, and the WebView's client then receives that
			// navigation.
			script.append("];var imgs=document.getElementsByTagName('img');for(var i=0;i<imgs.length&&i<links.length;i++){"
					+ "imgs[i].setAttribute('data-link',links[i]);"
					+ "imgs[i].onclick=function(){window.location.href=this.getAttribute('data-link');};}})()");
			// loadUrl with a javascript: URL runs the script in the current page, so it only
			// affects images already loaded into the page.
			view.loadUrl(script.toString());
		}

		/** Downloads the images in the background; each is swapped into the page as it arrives. */
		void loadImages(List<String> imageUrls) {
			// Downloads run on the class's shared pool, off the main thread.
			executor.execute(new ImageDownloadTask(this, imageUrls));
		}
	}
}
