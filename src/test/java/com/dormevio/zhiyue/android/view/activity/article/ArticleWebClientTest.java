/*
 * Drives the forum article screen's WebView client directly. Each test opens article f1 and takes
 * the client that Robolectric's shadow recorded on the forum web view. It then feeds URLs to
 * shouldOverrideUrlLoading and checks three things: the returned flag, the next started Intent,
 * and what the test server recorded. True means the client consumed the link; false means the
 * WebView loads it itself. The SSL error callback, page-finished image swapping and the enroll
 * button are covered too; openF1 must run first in every test because it fills web and client.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.view.activity.chatting.ChattingActivity;
import com.dormevio.zhiyue.android.view.activity.image.ImageViewerActivity;
import com.dormevio.zhiyue.android.view.activity.profile.UserProfileActivity;
import com.dormevio.zhiyue.android.view.activity.vip.VipLoginActivity;
import com.dormevio.zhiyue.android.view.activity.web.LocalWebActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleWebClientTest extends ForumTestBase {
	WebView web;
	WebViewClient client;

	/**
	 * Waits for f1 to finish loading before reading the client, so its handlers act on a fully
	 * loaded article.
	 */
	void openF1() throws Exception {
		open("f1", true);
		web = (WebView) activity.findViewById(R.id.forum_web);
		client = shadowOf(web).getWebViewClient();
	}

	boolean route(String url) {
		return client.shouldOverrideUrlLoading(web, url);
	}

	/**
	 * In-app links are the link prefix plus a path; the tests use g/ for chat, u/ for profiles, p/
	 * and i/ for articles and f/ for orders.
	 */
	String link(String path) {
		return ApiUrls.linkUrlPrefix() + path;
	}

	static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void imageLinkOpensViewer() throws Exception {
		openF1();
		// img2 is the second of f1's two images, so the viewer gets position 1 and a list of size
		// 2.
		assertTrue(route(ApiUrls.imageUrlPrefix() + "img2"));
		Intent viewer = next();
		assertEquals(ImageViewerActivity.class.getName(), screen(viewer));
		assertEquals(1, viewer.getIntExtra(ImageViewerActivity.POSITION, -1));
		assertTrue(viewer.getBooleanExtra(ImageViewerActivity.IS_PUBLIC, false));
		assertEquals(2, viewer.getStringArrayListExtra(ImageViewerActivity.IMAGE_URLS).size());
	}

	@Test
	public void telCallsAndReports() throws Exception {
		openF1();
		assertTrue(route("tel:12345"));
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:12345", dial.getDataString());
		// The call is reported to the server asynchronously, so the test polls until exactly one
		// entry exists before reading phone and articleId.
		JsonArray calls = forum().getAsJsonArray("calls");
		waitFor(() -> calls.size() == 1);
		assertEquals("12345", calls.get(0).getAsJsonObject().get("phone").getAsString());
		assertEquals("f1", calls.get(0).getAsJsonObject().get("articleId").getAsString());
	}

	@Test
	public void fileSwallowedLocalAndTagOpenPages() throws Exception {
		openF1();
		// A file URL is consumed with nothing started, while the local: scheme is stripped and the
		// rest opened in LocalWebActivity.
		assertTrue(route("file:///sdcard/a.html"));
		assertNull(next());
		assertTrue(route("local:http://example.org/a"));
		assertEquals("http://example.org/a", next().getStringExtra(LocalWebActivity.URL));
		// A tag link titles its page with a hash plus the path after the slash: prefix plus
		// "/news" gives "#news".
		assertTrue(route(ApiUrls.tagUrlPrefix() + "/news"));
		assertEquals("#news", next().getStringExtra(LocalWebActivity.TITLE));
	}

	@Test
	public void chatAndProfileLinks() throws Exception {
		openF1();
		assertTrue(route(link("g/u3")));
		Intent chat = next();
		assertEquals(ChattingActivity.class.getName(), screen(chat));
		assertEquals("u3", chat.getStringExtra(ChattingActivity.USER_ID));
		// u2 is known to the article, so its name travels with the profile intent; u3 goes by id
		// only and the name extra stays null.
		assertTrue(route(link("u/u2/home")));
		Intent known = next();
		assertEquals("u2", known.getStringExtra(UserProfileActivity.USER_ID));
		assertEquals("Wang Fang", known.getStringExtra(UserProfileActivity.NAME));
		assertTrue(route(link("u/u3")));
		Intent byId = next();
		assertEquals("u3", byId.getStringExtra(UserProfileActivity.USER_ID));
		assertNull(byId.getStringExtra(UserProfileActivity.NAME));
	}

	@Test
	public void itemLinksOpenArticleAndLog() throws Exception {
		openF1();
		assertTrue(route(link("p/f2")));
		assertEquals("f2", next().getStringExtra(ArticleActivityBase.ARTICLE_ID));
		assertTrue(route(link("i/i2")));
		Intent item = next();
		// Both the p/ and the i/ route write an article_link log whose source item is i1. The two
		// entries may arrive in either order, so they are joined before searching.
		JsonArray logs = server.list("actionLogs");
		waitFor(() -> logs.size() == 2);
		String lines = logs.get(0).getAsJsonObject().get("log").getAsString() + logs.get(1).getAsJsonObject().get("log").getAsString();
		assertTrue(lines.contains("{\"type\":\"article_link\",\"itemId\":\"i1\",\"target\":\"f2\"}"));
		assertTrue(lines.contains("i1\",\"target\":\"i2"));
		// The intent started by i/i2 is opened in a fresh activity to check that it loads and
		// fills the header title.
		activity = org.robolectric.Robolectric.buildActivity(ArticleForumActivity.class, item).setup().get();
		waitFor(() -> !activity.isLoading);
		assertEquals("分享得积分", text(R.id.header_title));
	}

	@Test
	public void orderLinkAsksAnonymousToLogin() throws Exception {
		// Set before openF1 so the screen opens with an empty user.
		System.setProperty("app.user", "");
		openF1();
		assertTrue(route(link("f/o7")));
		// The order id is stored before the login dialog shows; the dialog's positive button leads
		// to VipLoginActivity.
		assertEquals("o7", activity.orderId);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先登录", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(VipLoginActivity.class.getName(), screen(next()));
	}

	@Test
	public void orderLinkIgnoredWhenSignedIn() throws Exception {
		openF1();
		// With a signed-in user the order link is still consumed, but no id is kept and no dialog
		// appears.
		assertTrue(route(link("f/o7")));
		assertNull(activity.orderId);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void otherLinksOpenPageOrLoad() throws Exception {
		openF1();
		// An unmatched in-app path opens in LocalWebActivity and reports a click carrying the full
		// URL.
		assertTrue(route(link("x/9")));
		assertEquals(link("x/9"), next().getStringExtra(LocalWebActivity.URL));
		JsonArray clicks = forum().getAsJsonArray("linkClicks");
		waitFor(() -> clicks.size() == 1);
		assertEquals(link("x/9"), clicks.get(0).getAsJsonObject().get("url").getAsString());
		// External URLs and u paths without an id after a slash ("u", "ux9") return false and
		// start nothing.
		assertFalse(route("http://example.org/news"));
		assertFalse(route(link("u")));
		assertFalse(route(link("ux9")));
		assertNull(next());
	}

	@Test
	public void sslErrorCancels() throws Exception {
		openF1();
		// The handler only records cancel; the error argument is null, so cancelling must not
		// depend on it.
		boolean[] cancelled = { false };
		client.onReceivedSslError(web, new SslErrorHandler() {
			@Override
			public void cancel() {
				cancelled[0] = true;
			}
		}, null);
		assertTrue(cancelled[0]);
	}

	@Test
	public void pageFinishedHooksAndSwapsImages() throws Exception {
		// With the server's second image record removed, img2 stays pending while img1 is
		// downloaded and its src rewritten.
		forum().getAsJsonArray("images").remove(1);
		openF1();
		String img1 = server.url() + "/forum/image/img1";
		String img2 = server.url() + "/forum/image/img2";
		// onPageFinished loads a script into the page that names img2's link URL and queues both
		// image URLs. The wait needs one pending URL and automatic image loading switched back on.
		client.onPageFinished(web, "file:///");
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("'" + ApiUrls.imageUrlPrefix() + "img2'"));
		assertEquals(2, activity.pendingImageUrls.size());
		File file = activity.imageDownloader.fileFor(img1);
		waitFor(() -> activity.pendingImageUrls.size() == 1 && web.getSettings().getLoadsImagesAutomatically());
		assertTrue(activity.pendingImageUrls.contains(img2));
		assertTrue(file.length() > 0);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("src=='file://" + file.getAbsolutePath() + "'"));
	}

	@Test
	public void enrollOpensEnrollPage() throws Exception {
		openF1();
		// Enroll opens the server's enroll page for the current article id.
		activity.findViewById(R.id.article_enroll).performClick();
		assertEquals(server.url() + "/enroll/f1", next().getStringExtra(LocalWebActivity.URL));
	}
}
