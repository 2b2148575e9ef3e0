/*
 * Sends every API request as a form POST of uid, app_id and name, value pairs, and reads the JSON
 * reply with Gson. Blocking methods go through call(path), and through checked where a refusal
 * must become an ApiException. Callback methods run the same call on a shared thread pool and post
 * the result to the main thread. The current user, the app's clips and the goods categories are
 * kept in fields after their loads, and the user id lives in shared preferences. loadUser must run
 * before getUser() has a value.
 */
package com.dormevio.zhiyue.android.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.api.model.meta.CommentBvo;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.api.error.ApiErrors.ApiException;
import com.dormevio.zhiyue.android.api.model.meta.LikeResult;
import com.dormevio.zhiyue.android.model.manager.ArticleReverseManager;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleComment;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.grab.GrabWinnerMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegions;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandType;
import com.dormevio.zhiyue.android.model.meta.second_hands.SecondHandsListItems;
import com.dormevio.zhiyue.android.model.meta.serviceAccount.IdNameMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.model.meta.user.Contact;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.JsonUtils;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's calls to its API server, over HTTP. The synchronous calls run inside a task's
 * background work; the current user and the app's clips are kept once loaded.
 */
public class ZhiyueModel {
	/**
	 * One Gson for all replies, shared across the pool's threads.
	 */
	static final Gson gson = new Gson();
	/**
	 * Cached pool: each background call reuses an idle thread or makes a new one, so calls run
	 * side by side with no fixed limit.
	 */
	static final ExecutorService executor = Executors.newCachedThreadPool();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread.
	 */
	static final Handler mainHandler = new Handler(Looper.getMainLooper());

	final ZhiyueApplication app;
	/**
	 * Null until loadUser succeeds; loadUser writes it on whichever thread calls it.
	 */
	User user;
	ClipMetaList appClips;

	public ZhiyueModel(ZhiyueApplication app) {
		this.app = app;
	}

	/** The user setting: the saved user id, else the system property app.user (anonymous when unset). */
	public String getUserId() {
		// A saved id wins; with nothing saved the property is used, and with neither the empty
		// string, which call() sends as an empty uid.
		return prefs().getString("uid", System.getProperty("app.user", ""));
	}

	public void setUserId(String uid) {
		// commit writes before returning, so the next request already sends the new id.
		prefs().edit().putString("uid", uid).commit();
	}

	SharedPreferences prefs() {
		// The same private preferences file holds the user id and backs the reverse manager.
		return app.getSharedPreferences("zhiyue", Context.MODE_PRIVATE);
	}

	/** Calls the server and returns its JSON body; params are name, value pairs. */
	String call(String path, String... params) throws HttpException {
		// uid and app_id lead every request, so methods pass only their own pairs; each value is
		// URL-encoded, while names go in as given and must need no encoding.
		StringBuilder form = new StringBuilder("uid=").append(encode(getUserId()))
				.append("&app_id=").append(encode(app.getAppId()));
		// Steps by pairs, so with an odd count the last name has no value and is not sent. For
		// example, ("a","1","b") sends uid, app_id and a=1.
		for (int i = 0; i + 1 < params.length; i += 2) {
			form.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.url(path)).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The server reads the body as a form, matching the encoded pairs built above.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			// Any status but 200 fails before the body is read, including other 2xx codes.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new HttpException("HTTP " + code + " for " + path);
			}
			InputStream in = conn.getInputStream();
			// Bytes are collected first and decoded once, so a UTF-8 character split between two
			// reads stays whole.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// read returns -1 at the end of the stream, which stops the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			return new String(body.toByteArray(), "UTF-8");
		} catch (IOException e) {
			// Connection and stream failures become HttpException too, so callers handle one
			// exception type.
			throw new HttpException(path + ": " + e, e);
		}
	}

	<T> T call(Type type, String path, String... params) throws HttpException {
		// Maps the reply to the type without looking at any refusal code, unlike checked.
		return gson.fromJson(call(path, params), type);
	}

	/** Calls the server in the background and hands its response to the callback on the main thread. */
	void call(e<?> callback, String path, String... params) {
		call(callback, false, path, params);
	}

	/** As call(callback, ...); with reloadUser, the current user is reloaded before the callback hears the answer. */
	void call(final e<?> callback, final boolean reloadUser, final String path, final String... params) {
		// The request, and the reload when asked for, run off the main thread; only the handoff of
		// the result runs on it.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String body = null;
				Exception error = null;
				try {
					body = call(path, params);
					// Reached only after the call returned 200, so a failed call never reloads the
					// user.
					if (reloadUser) {
						loadUser();
					}
				} catch (HttpException ex) {
					// A failed reload also lands here, and the callback then gets the error even
					// though the action's body was read.
					error = ex;
				}
				// Copied into finals so the inner Runnable can read them.
				final String responseBody = body;
				final Exception err = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Success hands over 200 and the body. Failure hands over 0 and the error,
						// plus the action's body when only the reload failed.
						callback.deliver(err == null ? HttpURLConnection.HTTP_OK : 0, responseBody, err);
					}
				});
			}
		});
	}

	/** Calls the server and maps its JSON body to the type; a refusal (a code other than 0) is thrown with its message. */
	<T> T checked(Type type, String path, String... params) throws HttpException, ApiException {
		String body = call(path, params);
		// The same text is read twice: once as ActionMessage just for code and message, then as
		// the wanted type.
		ActionMessage answer = gson.fromJson(body, ActionMessage.class);
		// Code 0 passes, and so does a reply without a code; any other code throws with the
		// server's message. For example, {"code":3,"message":"m"} throws ApiException("m").
		if (answer.getCode() != 0) {
			throw new ApiException(answer.getMessage());
		}
		return gson.fromJson(body, type);
	}

	static String encode(String s) {
		try {
			// Null becomes an empty value, and spaces are sent as '+'.
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (IOException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not reached.
			throw new IllegalStateException(e);
		}
	}

	public User getUser() {
		return user;
	}

	public User loadUser() throws HttpException {
		// Replaces the kept user only when the call succeeds; on an exception the previous user
		// stays.
		user = call(User.class, "user/me");
		return user;
	}

	public ClipMetaList getAppClips() {
		return appClips;
	}

	public ClipMetaList loadAppClips() throws HttpException {
		// Same as loadUser: the kept clips change only on success.
		appClips = call(ClipMetaList.class, "app/clips");
		return appClips;
	}

	public void requestArticles() throws HttpException {
		// The reply is read and dropped.
		call("article/request");
	}

	/** Sends one line of the action log (what the user tapped). */
	public void recordAction(String log) throws HttpException {
		call("log/action", "log", log);
	}

	// ---- help ----

	/** A page of size of the users who helped on an article, after the user lastId (blank: from the start). */
	public void articleSharedUsers(Activity activity, String articleId, String lastId, int size,
			e<?> callback) {
		// Values pass as given; encode turns a null lastId into an empty value.
		call(callback, "help/article/users", "articleId", articleId, "lastId", lastId, "size", String.valueOf(size));
	}

	/** A page of size of the questions the current user answered, from the offset on. */
	public void helpUserMyReply(Activity activity, String offset, int size, e<?> callback) {
		call(callback, "help/user/myReply", "offset", offset, "size", String.valueOf(size));
	}

	/** The questions of the warm user's expertise that wait for the user's answer, newest first. */
	public void helpUserWaitMeReply(Activity activity, String offset, int size, e<?> callback) {
		call(callback, "help/user/waitMeReply", "offset", offset, "size", String.valueOf(size));
	}

	/** The tag tree: one root whose children are the groups of expertise tags. */
	public void helpUserTags(Activity activity, e<?> callback) {
		call(callback, "help/user/tags");
	}

	/** Makes the current user a warm user with this expertise; getUser() then reports the user warm. */
	public void helpUserCreate(Activity activity, String sortId, String tagId, String desc,
			String tagName, e<?> callback) {
		// reloadUser is true, so the user is fetched again before the callback runs and getUser()
		// already shows the new state inside it.
		call(callback, true, "help/user/create", "sortId", sortId, "tagId", tagId, "desc", desc, "tagName", tagName);
	}

	/** Changes the warm user's expertise. */
	public void helpUserUpdate(Activity activity, String sortId, String tagId, String desc,
			String tagName, e<?> callback) {
		call(callback, true, "help/user/update", "sortId", sortId, "tagId", tagId, "desc", desc, "tagName", tagName);
	}


	/**
	 * Posts a help question to the clip under the expertise tag; hasContact 1 shows the author's
	 * contact with it. The blank images and extra parts are not used by help questions. The
	 * message's extra is the new article's id.
	 */
	public ActionMessage postArticle(String text, String images,
			String title, String extra, String clipId, int hasContact, String tagId)
			throws HttpException, ApiException {
		// Goes through checked, so a refusal throws instead of returning a message with a non-zero
		// code.
		return checked(ActionMessage.class, "help/article/post", "text", text, "title", title, "clipId", clipId,
				"hasContact", String.valueOf(hasContact), "tagId", tagId);
	}

	/** Saves the current user's contact phone. */
	public Contact saveContact(String phone)
			throws HttpException, ApiException {
		return checked(Contact.class, "help/contact/save", "phone", phone);
	}

	/** The address of an image the server stores. */
	public String getImageUrl(String imageId, ImageInfo info) {
		return ApiUrls.url("image/" + imageId);
	}

	// ---- mutual help ----

	/** The warm users of the clip's three sorts, size of each from the offset; the page leaves sortId blank. */
	public void helpUsers(Activity activity, String offset, String size, String sortId, String clipId,
			e<?> callback) {
		call(callback, "mutual/hotUsers", "offset", offset, "size", size, "clipId", clipId);
	}

	/** A page of the clip's questions under the tag (blank: all) from next; "0", the first, has the headlines. */
	public CardLink getClipFeed(String clipId, String tag, String next)
			throws HttpException {
		return call(CardLink.class, "mutual/feed", "clipId", clipId,
				"tag", tag, "next", next);
	}

	/** A page of the clip's warm users, most helps first, from the cursor next. */
	public void helpRanking(String clipId, String next, e<?> callback) {
		call(callback, "mutual/ranking", "clipId", clipId, "next", next);
	}

	/** The first page of the thanks the current user got, newest first. */
	public void helpThanks(e<?> callback) {
		call(callback, "mutual/thanks");
	}

	// ---- Q&A article ----

	/** Likes (action 0) or unlikes (action 1) a comment as the current user. */
	public LikeCommentMeta likeComment(String commentId, int action) throws HttpException {
		// action goes as decimal text; there is no refusal check, so the caller reads the result.
		return call(LikeCommentMeta.class, "comment/like", "commentId", commentId, "action", String.valueOf(action));
	}

	/** A help question with its first size answers, newest (order 0) or earliest (1) first. */
	public Article getQaArticle(String id, int order, int size) throws HttpException, ApiException {
		// For example, order 0 and size 10 ask for the ten newest answers; a refusal throws
		// ApiException.
		return checked(Article.class, "qa/article", "id", id, "order", String.valueOf(order), "size", String.valueOf(size));
	}

	/** A page of a question's answers from the offset, in the order of getQaArticle. */
	public List<ArticleComment> getQaComments(String articleId,
			int order, int offset, int size) throws HttpException {
		// The anonymous TypeToken subclass keeps the element type, so Gson builds ArticleComment
		// items rather than generic maps.
		return call(new TypeToken<List<ArticleComment>>() {
		}.getType(), "qa/comments", "articleId", articleId, "order", String.valueOf(order), "offset",
				String.valueOf(offset), "size", String.valueOf(size));
	}

	/** All the replies under an answer. */
	public List<CommentBvo> getQaReplies(String commentId)
			throws HttpException {
		// Same TypeToken use, for CommentBvo items.
		return call(new TypeToken<List<CommentBvo>>() {
		}.getType(), "qa/replies", "commentId", commentId);
	}

	/** Answers the question (blank commentId) or replies to the answer; the message says how it went. */
	public ActionMessage postQaComment(String articleId, String commentId, String text) throws HttpException {
		// Not checked: a refusal comes back with its code and message for the caller to read.
		return call(ActionMessage.class, "qa/comment/post", "articleId", articleId, "commentId", commentId, "text", text);
	}

	/** The question's owner accepts the answer of userId; isLoadAll answers with all its replies, else the first. */
	public void helpUserAcceptComment(Object tag, String commentId, String userId, String articleItemId,
			boolean isLoadAll, e<?> callback) {
		// loadAll goes as "1" or "0" through flag.
		call(callback, "qa/accept", "commentId", commentId, "userId", userId, "itemId", articleItemId, "loadAll",
				flag(isLoadAll));
	}

	public void getArticleRedPackets(String articleId, e<?> callback) {
		call(callback, "qa/redPackets", "articleId", articleId);
	}

	/** Reports a share of the question to the target (a channel's name). */
	public ActionMessage reportQaShare(String articleId, String target, String text) throws HttpException {
		return call(ActionMessage.class, "qa/share", "articleId", articleId, "target", target, "text", text);
	}

	/**
	 * Made on first use and then kept.
	 */
	ArticleReverseManager reverseManager;

	/**
	 * synchronized, so two threads asking at the same time get the same manager.
	 */
	public synchronized ArticleReverseManager getMyArticleReverseManager() {
		if (reverseManager == null) {
			reverseManager = new ArticleReverseManager(prefs());
		}
		return reverseManager;
	}

	// ---- forum article ----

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
		// The reply is checked for a refusal and then dropped.
		checked(ActionMessage.class, "forum/share", "articleId", articleId);
	}

	/** A phone number in the article was called. */
	public void reportCall(String phone, String articleId) throws HttpException, ApiException {
		checked(ActionMessage.class, "forum/call", "phone", phone, "articleId", articleId);
	}

	public void reportLinkClick(String url, String articleId) throws HttpException, ApiException {
		checked(ActionMessage.class, "forum/linkClick", "url", url, "articleId", articleId);
	}

	// ---- comment bar ----

	/** Posts a comment (the text, the uploaded images' ids) on the article, or as a reply to commentId. */
	public ActionMessage commentArticle(String articleId, String itemId, String commentId, String text, boolean anonymous,
			List<String> imageIds, int commentType) throws HttpException {
		// imageIds go as one comma list, empty for null, so ["a","b"] sends "a,b". anonymous goes
		// as "true" or "false", not the "1" or "0" of flag.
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
		// base64 reads the stream to its end and closes it before the request; a refusal throws
		// ApiException.
		ImageInfo info = checked(ImageInfo.class, "comment/image", "data", base64(image));
		return info.getImageId();
	}

	/** Posts a voice comment; null when the recording can't be read. */
	public ArticleComment uploadAudio(String audioFile, int commentType, long duration, String articleId, String commentId,
			String postText) throws HttpException, ApiException {
		String audio;
		try {
			// The whole recording is read into memory and encoded before anything is sent.
			audio = base64(new FileInputStream(audioFile));
		} catch (IOException e) {
			// A read failure is answered with null rather than an exception, so callers must check
			// for null.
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
		// NO_WRAP keeps the text on one line, and every 3 bytes become 4 characters, so 300 bytes
		// give 400. encode() later escapes the '+' and '/' characters.
		return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
	}

	// ---- orders ----

	/** The orders of the current user as customer, or those of the shop shopId when it is set. */
	public List<OrderOrderMeta> loadOrders(String shopId) throws HttpException {
		// encode turns a null shopId into an empty value.
		return call(new TypeToken<List<OrderOrderMeta>>() {
		}.getType(), "order/list", "shopId", shopId);
	}

	/** The order; an ApiException when the server refuses (no such order, not yours). */
	public OrderOrderMeta loadOrder(String orderId) throws Exception {
		// Declared as throwing Exception, so callers catch HttpException and ApiException
		// together.
		return checked(OrderOrderMeta.class, "order/get", "orderId", orderId);
	}

	/** The customer confirms receipt, with an optional remark and score. */
	public ActionMessage confirmOrder(String orderId, String remark, String score) throws HttpException {
		// remark and score go as given text; a null becomes empty.
		return call(ActionMessage.class, "order/confirm", "orderId", orderId, "remark", remark, "score", score);
	}

	/** The shop accepts the order; the answer is the order as it is now. */
	public OrderOrderMeta shopConfirmOrder(String orderId) throws HttpException {
		return call(OrderOrderMeta.class, "order/shopConfirm", "orderId", orderId);
	}

	public ActionMessage refundOrder(String orderId) throws HttpException {
		return call(ActionMessage.class, "order/refund", "orderId", orderId);
	}

	public ActionMessage denyRefund(String orderId) throws HttpException {
		return call(ActionMessage.class, "order/denyRefund", "orderId", orderId);
	}

	public ActionMessage cancelOrder(String orderId) throws HttpException {
		return call(ActionMessage.class, "order/cancel", "orderId", orderId);
	}

	/** The customer appeals against the order with this text. */
	public ActionMessage submitAppeal(String orderId, String desc) throws HttpException {
		return call(ActionMessage.class, "order/appeal", "orderId", orderId, "desc", desc);
	}

	/** The reviews of the order's products (the current user's only when mine), the page after lastId. */
	public ProductReviewMetas loadProductReviews(String orderId, boolean mine, String lastId) throws HttpException {
		return call(ProductReviewMetas.class, "order/reviews", "orderId", orderId, "mine", String.valueOf(mine),
				"lastId", lastId);
	}

	/** The shop's item with its products; an ApiException when the server refuses. */
	public OrderItemMeta loadShopItem(String shopId, String itemId) throws Exception {
		return checked(OrderItemMeta.class, "shop/item", "shopId", shopId, "itemId", itemId);
	}

	/** Takes the products (product id to item id) off the shelf, or puts them back on. */
	public ActionMessage updateProductStatus(Map<String, String> products, boolean offline) throws HttpException {
		// The map is sent as one JSON string value.
		return call(ActionMessage.class, "shop/productStatus", "products", JsonUtils.Writer.toJson(products),
				"offline", String.valueOf(offline));
	}

	/** Pins the item's product to the top of its products, or unpins it. */
	public ActionMessage setTopStatus(String itemId, String productId, boolean top) throws HttpException {
		// top goes as "true" or "false".
		return call(ActionMessage.class, "shop/top", "itemId", itemId, "productId", productId, "top",
				String.valueOf(top));
	}

	// ---- goods and regions ----

	List<SecondHandType> sortList = new ArrayList<SecondHandType>();

	/** A page of the clip's goods that pass the filters, from offset; "" and 0 filters let all through. */
	public SecondHandsListItems getSecondHands(String clipId, String typeId, String regionId, int tradeType,
			String sortType, boolean isNew, boolean freeShipping, boolean bargain, boolean pickup, int size, int offset)
			throws HttpException {
		// An empty keyword is held by every title, so this is the search with no keyword.
		return searchSecondHands("", clipId, typeId, regionId, tradeType, sortType, isNew, freeShipping, bargain, pickup,
				size, offset);
	}

	/** Like getSecondHands, among the goods whose title holds the keyword. */
	public SecondHandsListItems searchSecondHands(String keyword, String clipId, String typeId, String regionId,
			int tradeType, String sortType, boolean isNew, boolean freeShipping, boolean bargain, boolean pickup, int size,
			int offset) throws HttpException {
		// Booleans go as "1" or "0" through flag, and the numbers as decimal text.
		return call(SecondHandsListItems.class, "goods/list", "keyword", keyword, "clipId", clipId, "typeId", typeId,
				"regionId", regionId, "tradeType", String.valueOf(tradeType), "sortType", sortType,
				"isNew", flag(isNew), "freeShipping", flag(freeShipping), "bargain", flag(bargain), "pickup", flag(pickup),
				"size", String.valueOf(size), "offset", String.valueOf(offset));
	}

	/**
	 * For example, flag(true) is "1" and flag(false) is "0".
	 */
	static String flag(boolean on) {
		return on ? "1" : "0";
	}

	/** Loads the clip's goods categories, read then with getSortList and getSortSubList; true when loaded. */
	public Boolean getAllSecondHandTypes(String clipId) throws HttpException {
		// Arrays.asList gives a fixed-size list over the array: its items can be read or set, but
		// the list cannot grow.
		sortList = Arrays.asList(call(SecondHandType[].class, "goods/types", "clipId", clipId));
		// Always TRUE; a failure arrives as HttpException instead.
		return Boolean.TRUE;
	}

	/**
	 * Returns the list from the last load, which is empty before any load.
	 */
	public List<SecondHandType> getSortList() {
		return sortList;
	}

	/** The sub-types of the loaded category with this id (empty when it has none). */
	public List<IdNameMeta> getSortSubList(String typeId) {
		for (SecondHandType type : sortList) {
			// The first match with sub-types wins; a matching type without them is passed over,
			// and the result is then empty.
			if (type.getId().equals(typeId) && type.getSubs() != null) {
				return type.getSubs();
			}
		}
		// A new list each time, so callers may add to it.
		return new ArrayList<IdNameMeta>();
	}

	/** A page of the regions whose name holds the keyword, nearest the user's region first; size 0 is all. */
	public PortalRegions getRegions(String keyword, String next, int size) throws HttpException {
		return call(PortalRegions.class, "region/list", "keyword", keyword, "next", next, "size",
				String.valueOf(size));
	}

	/** Makes the region the current user's; once done (code 0) the user is loaded again with it. */
	public ActionMessage selectRegion(String regionId) throws HttpException {
		ActionMessage message = call(ActionMessage.class, "region/select", "regionId", regionId);
		// The user is reloaded only on success; if that reload fails, HttpException is thrown even
		// though the region has already changed.
		if (message.getCode() == 0) {
			loadUser();
		}
		return message;
	}

	// ---- grab board ----

	/** The winners of a board type, each with its like count and whether the current user liked it. */
	public List<GrabWinnerMeta> getGrabWinners(String type) throws HttpException {
		return call(new TypeToken<List<GrabWinnerMeta>>() {
		}.getType(), "grab/winners", "type", type);
	}

	/** Likes ("1") or unlikes ("0") a winner of the board type as the current user. */
	public ActionMessage doLikeToGrabWinner(String grabId, String type, String userId, String like) throws HttpException {
		// like goes as given, so callers pass "1" or "0" themselves.
		return call(ActionMessage.class, "grab/winner/like", "grabId", grabId, "type", type, "userId", userId, "like", like);
	}
}
