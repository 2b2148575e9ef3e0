package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.google.gson.Gson;
import com.okhttplib.a.e;

import org.apache.http.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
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

	/** A page of size of the users who helped on an article, after the user lastId (blank: from the start). */
	public void articleSharedUsers(android.app.Activity activity, String articleId, String lastId, int size,
			e<?> callback) {
		call(callback, "help/article/users", "articleId", articleId, "lastId", lastId, "size", String.valueOf(size));
	}

	/** A page of size of the questions the current user answered, from the offset on. */
	public void helpUserMyReply(android.app.Activity activity, String offset, int size, e<?> callback) {
		call(callback, "help/user/myReply", "offset", offset, "size", String.valueOf(size));
	}

	/** The tag tree: one root whose children are the groups of expertise tags. */
	public void helpUserTags(android.app.Activity activity, e<?> callback) {
		call(callback, "help/user/tags");
	}

	/** Makes the current user a warm user with this expertise; getUser() then reports the user warm. */
	public void helpUserCreate(android.app.Activity activity, String sortId, String tagId, String desc,
			String tagName, e<?> callback) {
		callAndReloadUser(callback, "help/user/create", "sortId", sortId, "tagId", tagId, "desc", desc, "tagName", tagName);
	}

	/** Changes the warm user's expertise. */
	public void helpUserUpdate(android.app.Activity activity, String sortId, String tagId, String desc,
			String tagName, e<?> callback) {
		callAndReloadUser(callback, "help/user/update", "sortId", sortId, "tagId", tagId, "desc", desc, "tagName", tagName);
	}

	/** As call(callback, ...), reloading the current user before the callback hears the answer. */
	void callAndReloadUser(final e<?> callback, final String path, final String... params) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Exception error = null;
				try {
					body = call(path, params);
					loadUser();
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

	/**
	 * Posts a help question to the clip under the expertise tag; hasContact 1 shows the author's
	 * contact with it. The blank images and extra parts are not used by help questions. The
	 * message's extra is the new article's id.
	 */
	public com.dormevio.zhiyue.android.api.model.meta.ActionMessage postArticle(String text, String images,
			String title, String extra, String clipId, int hasContact, String tagId)
			throws HttpException, com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException {
		com.dormevio.zhiyue.android.api.model.meta.ActionMessage message = call(
				com.dormevio.zhiyue.android.api.model.meta.ActionMessage.class, "help/article/post", "text", text,
				"title", title, "clipId", clipId, "hasContact", String.valueOf(hasContact), "tagId", tagId);
		if (message.getCode() != 0) {
			throw new com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException(message.getMessage());
		}
		return message;
	}

	/** Saves the current user's contact phone. */
	public com.dormevio.zhiyue.android.model.meta.user.Contact saveContact(String phone)
			throws HttpException, com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException {
		com.google.gson.JsonObject result = call(com.google.gson.JsonObject.class, "help/contact/save", "phone", phone);
		if (result.get("code").getAsInt() != 0) {
			throw new com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException(result.get("message").getAsString());
		}
		return gson.fromJson(result, com.dormevio.zhiyue.android.model.meta.user.Contact.class);
	}

	/** The address of an image the server stores. */
	public String getImageUrl(String imageId, com.dormevio.zhiyue.android.api.model.meta.ImageInfo info) {
		return ApiUrls.url("image/" + imageId);
	}

	// ---- mutual help (issue 4) ----

	// ---- Q&A article (issue 5) ----

	/** Likes (action 0) or unlikes (action 1) a comment as the current user. */
	public LikeCommentMeta likeComment(String commentId, int action) throws HttpException {
		return call(LikeCommentMeta.class, "comment/like", "commentId", commentId, "action", String.valueOf(action));
	}

	// ---- forum article (issue 6) ----

	// ---- comment bar (issue 7) ----

	// ---- orders (issue 8) ----

	// ---- goods and regions (issue 9) ----

	// ---- grab board (issue 10) ----
}
