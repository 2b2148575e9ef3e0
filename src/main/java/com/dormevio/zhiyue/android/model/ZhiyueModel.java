package com.dormevio.zhiyue.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.client.urls.ApiUrls;
import com.dormevio.zhiyue.android.api.error.ApiErrors;
import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;
import com.dormevio.zhiyue.android.model.meta.article.LikeCommentMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.model.meta.order.OrderItemMeta;
import com.dormevio.zhiyue.android.model.meta.order.OrderOrderMeta;
import com.dormevio.zhiyue.android.model.meta.order.ProductReviewMetas;
import com.dormevio.zhiyue.android.model.meta.user.User;
import com.dormevio.zhiyue.android.utils.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import java.util.List;
import java.util.Map;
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

	// ---- comment bar (issue 7) ----

	// ---- orders (issue 8) ----

	/** The orders of the current user as customer, or those of the shop shopId when it is set. */
	public List<OrderOrderMeta> loadOrders(String shopId) throws HttpException {
		return call(new TypeToken<List<OrderOrderMeta>>() {
		}.getType(), "order/list", "shopId", shopId);
	}

	/** The order; an ApiException when the server refuses (no such order, not yours). */
	public OrderOrderMeta loadOrder(String orderId) throws Exception {
		OrderOrderMeta order = call(OrderOrderMeta.class, "order/get", "orderId", orderId);
		if (order.getCode() != 0) {
			throw new ApiErrors.ApiException(order.getMessage());
		}
		return order;
	}

	/** The customer confirms receipt, with an optional remark and score. */
	public ActionMessage confirmOrder(String orderId, String remark, String score) throws HttpException {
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

	/** The shop's item with its products. */
	public OrderItemMeta loadShopItem(String shopId, String itemId) throws HttpException {
		return call(OrderItemMeta.class, "shop/item", "shopId", shopId, "itemId", itemId);
	}

	/** Takes the products (product id to item id) off the shelf, or puts them back on. */
	public ActionMessage updateProductStatus(Map<String, String> products, boolean offline) throws HttpException {
		return call(ActionMessage.class, "shop/productStatus", "products", JsonUtils.Writer.toJson(products),
				"offline", String.valueOf(offline));
	}

	/** Pins the item's product to the top of its products, or unpins it. */
	public ActionMessage setTopStatus(String itemId, String productId, boolean top) throws HttpException {
		return call(ActionMessage.class, "shop/top", "itemId", itemId, "productId", productId, "top",
				String.valueOf(top));
	}

	// ---- goods and regions (issue 9) ----

	// ---- grab board (issue 10) ----
}
