package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.a.e;

import org.apache.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's calls to its API server, over HTTP. The synchronous calls run inside a task's
 * background work; the current user and the app's clips are kept once loaded.
 */
public class ZhiyueModel {
	static final Gson gson = new Gson();
	static final ExecutorService executor = Executors.newCachedThreadPool();
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final ZhiyueApplication app;
	User user;
	ClipMetaList appClips;

	public ZhiyueModel(ZhiyueApplication app) {
		this.app = app;
	}

	/** The user setting: the saved user id, else the system property app.user (anonymous when unset). */
	public String getUserId() {
		return prefs().getString("uid", System.getProperty("app.user", ""));
	}

	public void setUserId(String uid) {
		prefs().edit().putString("uid", uid).commit();
	}

	SharedPreferences prefs() {
		return app.getSharedPreferences("zhiyue", Context.MODE_PRIVATE);
	}

	/** Calls the server and returns its JSON body; params are name, value pairs. */
	String call(String path, String... params) throws HttpException {
		StringBuilder form = new StringBuilder("uid=").append(encode(getUserId()))
				.append("&app_id=").append(encode(app.getAppId()));
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.url(path)).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code != 200) {
				throw new HttpException("HTTP " + code + " for " + path);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (IOException e) {
			throw new HttpException(path + ": " + e, e);
		}
	}

	<T> T call(Type type, String path, String... params) throws HttpException {
		return gson.fromJson(call(path, params), type);
	}

	/** Calls the server in the background and hands its response to the callback on the main thread. */
	void call(final e<?> callback, final String path, final String... params) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Exception error = null;
				try {
					body = call(path, params);
				} catch (HttpException ex) {
					error = ex;
				}
				final String b = body;
				final Exception err = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.deliver(err == null ? 200 : 0, b, err);
					}
				});
			}
		});
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public User getUser() {
		return user;
	}

	public User loadUser() throws HttpException {
		user = call(User.class, "user/me");
		return user;
	}

	public ClipMetaList getAppClips() {
		return appClips;
	}

	public ClipMetaList loadAppClips() throws HttpException {
		appClips = call(ClipMetaList.class, "app/clips");
		return appClips;
	}

	public void requestArticles() throws HttpException {
		call("article/request");
	}

	/** Sends one line of the action log (what the user tapped). */
	public void recordAction(String log) throws HttpException {
		call("log/action", "log", log);
	}

	// ---- help (issue 3) ----

	// ---- mutual help (issue 4) ----

	// ---- Q&A article (issue 5) ----

	/** Likes (action 0) or unlikes (action 1) a comment as the current user. */
	public LikeCommentMeta likeComment(String commentId, int action) throws HttpException {
		return call(LikeCommentMeta.class, "comment/like", "commentId", commentId, "action", String.valueOf(action));
	}

	// ---- forum article (issue 6) ----

	/** Calls the server and maps its JSON body to the type; a refusal (a code other than 0) is thrown with its message. */
	<T> T checked(Type type, String path, String... params) throws HttpException, ApiException {
		String body = call(path, params);
		ActionMessage answer = gson.fromJson(body, ActionMessage.class);
		if (answer.getCode() != 0) {
			throw new ApiException(answer.getMessage());
		}
		return gson.fromJson(body, type);
	}

	/** The forum article with this id (or item id), as the current user sees it. */
	public Article getForumArticle(String id) throws HttpException, ApiException {
		return checked(Article.class, "forum/article", "id", id);
	}

	/** Likes (action 0) or unlikes (action 1) the article as the current user. */
	public LikeResult likeForumArticle(String articleId, int action) throws HttpException, ApiException {
		return checked(LikeResult.class, "forum/like", "articleId", articleId, "action", String.valueOf(action));
	}

	/** Tells the article's author that the current user liked it. */
	public ActionMessage sendLikeNotice(String articleId) throws HttpException, ApiException {
		return checked(ActionMessage.class, "forum/likeNotice", "articleId", articleId);
	}

	public void reportShare(String articleId) throws HttpException, ApiException {
		checked(ActionMessage.class, "forum/share", "articleId", articleId);
	}

	/** A phone number in the article was called. */
	public void reportCall(String phone, String articleId) throws HttpException, ApiException {
		checked(ActionMessage.class, "forum/call", "phone", phone, "articleId", articleId);
	}

	public void reportLinkClick(String url, String articleId) throws HttpException, ApiException {
		checked(ActionMessage.class, "forum/linkClick", "url", url, "articleId", articleId);
	}

	// ---- comment bar (issue 7) ----

	/** Posts a comment (the text, the uploaded images' ids) on the article, or as a reply to commentId. */
	public ActionMessage commentArticle(String articleId, String itemId, String commentId, String text, boolean anonymous,
			List<String> imageIds, int commentType) throws HttpException {
		return call(ActionMessage.class, "comment/post", "articleId", articleId, "itemId", itemId, "commentId", commentId,
				"text", text, "anonymous", String.valueOf(anonymous), "imageIds", imageIds == null ? "" : TextUtils.join(",", imageIds),
				"type", String.valueOf(commentType));
	}

	/** Grabs the item the article offers, as the current user. */
	public ActionMessage commentGrab(String articleId) throws HttpException {
		return call(ActionMessage.class, "comment/grab", "articleId", articleId);
	}

	/** Uploads an image for a comment and answers its id. */
	public String uploadImage(InputStream image) throws IOException, HttpException, ApiException {
		ImageInfo info = checked(ImageInfo.class, "comment/image", "data", base64(image));
		return info.getImageId();
	}

	/** Posts a voice comment; null when the recording can't be read. */
	public ArticleComment uploadAudio(String audioFile, int commentType, long duration, String articleId, String commentId,
			String postText) throws HttpException, ApiException {
		String audio;
		try {
			audio = base64(new FileInputStream(audioFile));
		} catch (IOException e) {
			return null;
		}
		return checked(ArticleComment.class, "comment/audio", "audio", audio, "type", String.valueOf(commentType), "duration",
				String.valueOf(duration), "articleId", articleId, "commentId", commentId, "text", postText);
	}

	static String base64(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			bytes.write(buf, 0, n);
		}
		in.close();
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	// ---- orders (issue 8) ----

	// ---- goods and regions (issue 9) ----

	// ---- grab board (issue 10) ----

	/** The winners of a board type, each with its like count and whether the current user liked it. */
	public List<GrabWinnerMeta> getGrabWinners(String type) throws HttpException {
		return call(new TypeToken<List<GrabWinnerMeta>>() {
		}.getType(), "grab/winners", "type", type);
	}

	/** Likes ("1") or unlikes ("0") a winner of the board type as the current user. */
	public ActionMessage doLikeToGrabWinner(String grabId, String type, String userId, String like) throws HttpException {
		return call(ActionMessage.class, "grab/winner/like", "grabId", grabId, "type", type, "userId", userId, "like", like);
	}
}
