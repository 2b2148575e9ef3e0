/*
 * Stand-in server calls for orders and the shop's products: orders move between states by the
 * customer's or the shop's actions (each allowed only to its role and in its state), reviews are
 * paged by cursor, products go on and off the shelf and are pinned. Product images are served as
 * small solid PNGs under img/.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import javax.imageio.ImageIO;

class OrderApi {
	static final int PLACED = 1, ACCEPTED = 2, RECEIVED = 3, APPEALED = 4, REFUNDED = 5, CANCELLED = 6,
			REFUND_DENIED = 7;
	static final int REVIEW_PAGE = 10;

	static void register(final StubServer s) {
		final JsonObject data = s.db.getAsJsonObject("orders");
		// Seeded image paths become addresses on this server.
		for (JsonElement e : data.getAsJsonArray("products")) {
			absolute(s, e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("items")) {
			absolute(s, e.getAsJsonObject());
		}
		for (JsonElement e : data.getAsJsonArray("orders")) {
			for (JsonElement p : e.getAsJsonObject().getAsJsonArray("products")) {
				absolute(s, p.getAsJsonObject());
			}
		}
		s.http.createContext("/img/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 64; i++) {
					image.setRGB(i % 8, i / 8, 0xFFA726);
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				ex.getResponseHeaders().set("Content-Type", "image/png");
				ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, png.size());
				OutputStream os = ex.getResponseBody();
				os.write(png.toByteArray());
				os.close();
			}
		});

		s.route("order/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				String shopId = req.param("shopId");
				JsonArray result = new JsonArray();
				for (JsonElement e : data.getAsJsonArray("orders")) {
					JsonObject order = e.getAsJsonObject();
					boolean mine = shopId.length() == 0 ? is(order, "buyerId", req.param("uid"))
							: is(order, "shopId", shopId) && ownsShop(req, shopId);
					if (mine) {
						result.add(view(s, data, order));
					}
				}
				return result;
			}

			boolean ownsShop(StubServer.Req req, String shopId) {
				JsonObject shop = find(data, "shops", "id", shopId);
				return shop != null && is(shop, "ownerId", req.param("uid"));
			}
		});
		s.route("order/get", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				return done(view(s, data, order(data, req, "buyerId")));
			}
		});
		s.route("order/cancel", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				move(order(data, req, "buyerId"), CANCELLED, PLACED);
				return done(new JsonObject());
			}
		});
		s.route("order/confirm", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject order = order(data, req, "buyerId");
				move(order, RECEIVED, ACCEPTED);
				order.addProperty("remark", req.param("remark"));
				order.addProperty("score", req.param("score"));
				return done(new JsonObject());
			}
		});
		s.route("order/appeal", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject order = order(data, req, "buyerId");
				move(order, APPEALED, ACCEPTED, RECEIVED, REFUND_DENIED);
				order.addProperty("appeal", req.param("desc"));
				return done(new JsonObject());
			}
		});
		s.route("order/shopConfirm", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject order = order(data, req, "shopOwnerId");
				move(order, ACCEPTED, PLACED);
				return done(view(s, data, order));
			}
		});
		s.route("order/refund", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				move(order(data, req, "shopOwnerId"), REFUNDED, APPEALED);
				return done(new JsonObject());
			}
		});
		s.route("order/denyRefund", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				move(order(data, req, "shopOwnerId"), REFUND_DENIED, APPEALED);
				return done(new JsonObject());
			}
		});
		// The order's reviews (the requesting user's only when mine), the page after lastId.
		s.route("order/reviews", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				String lastId = req.param("lastId");
				boolean after = lastId.length() == 0;
				JsonArray items = new JsonArray();
				for (JsonElement e : data.getAsJsonArray("reviews")) {
					JsonObject review = e.getAsJsonObject();
					if (!is(review, "orderId", req.param("orderId"))
							|| "true".equals(req.param("mine")) && !is(review, "userId", req.param("uid"))) {
						continue;
					}
					if (after && items.size() < REVIEW_PAGE) {
						items.add(review);
					}
					after = after || is(review, "id", lastId);
				}
				JsonObject result = new JsonObject();
				result.add("items", items);
				return result;
			}
		});

		// The shop's item with its products, pinned ones first; only for the shop's owner.
		s.route("shop/item", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject item = find(data, "items", "id", req.param("itemId"));
				JsonObject shop = find(data, "shops", "id", req.param("shopId"));
				if (item == null || shop == null || !is(item, "shopId", req.param("shopId"))
						|| !is(shop, "ownerId", req.param("uid"))) {
					throw new StubServer.Refused("没有这个商品");
				}
				JsonArray pinned = new JsonArray();
				JsonArray others = new JsonArray();
				for (JsonElement e : data.getAsJsonArray("products")) {
					JsonObject product = e.getAsJsonObject();
					if (is(product, "itemId", item.get("id").getAsString())) {
						(product.get("productPin").getAsBoolean() ? pinned : others).add(product);
					}
				}
				pinned.addAll(others);
				JsonObject result = item.deepCopy();
				result.add("products", pinned);
				return result;
			}
		});
		// products: a JSON object of product id to item id; only editable products change.
		s.route("shop/productStatus", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject products = JsonParser.parseString(req.param("products")).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : products.entrySet()) {
					JsonObject product = product(data, req, e.getKey(), e.getValue().getAsString());
					if (!product.get("productEditable").getAsBoolean()) {
						throw new StubServer.Refused("商品不可修改");
					}
				}
				for (Map.Entry<String, JsonElement> e : products.entrySet()) {
					find(data, "products", "id", e.getKey()).addProperty("offline",
							"true".equals(req.param("offline")));
				}
				return done(new JsonObject());
			}
		});
		s.route("shop/top", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				product(data, req, req.param("productId"), req.param("itemId")).addProperty("productPin",
						"true".equals(req.param("top")));
				return done(new JsonObject());
			}
		});
	}

	/** The product of the item, of a shop the requesting user owns; else refused. */
	static JsonObject product(JsonObject data, StubServer.Req req, String productId, String itemId) throws StubServer.Refused {
		JsonObject product = find(data, "products", "id", productId);
		JsonObject item = product == null ? null : find(data, "items", "id", itemId);
		JsonObject shop = item == null ? null : find(data, "shops", "id", item.get("shopId").getAsString());
		if (shop == null || !is(product, "itemId", itemId) || !is(shop, "ownerId", req.param("uid"))) {
			throw new StubServer.Refused("没有这个商品");
		}
		return product;
	}

	/** The order orderId when the requesting user is its customer (role buyerId) or its shop's owner (shopOwnerId). */
	static JsonObject order(JsonObject data, StubServer.Req req, String role) throws StubServer.Refused {
		JsonObject order = find(data, "orders", "orderId", req.param("orderId"));
		if (order != null && role.equals("shopOwnerId")) {
			JsonObject shop = find(data, "shops", "id", order.get("shopId").getAsString());
			return is(shop, "ownerId", req.param("uid")) ? order : refuse();
		}
		return order != null && is(order, role, req.param("uid")) ? order : refuse();
	}

	static JsonObject refuse() throws StubServer.Refused {
		throw new StubServer.Refused("没有这个订单");
	}

	/** Moves the order to status to, when its status is one of from. */
	static void move(JsonObject order, int to, int... from) throws StubServer.Refused {
		int status = order.get("status").getAsInt();
		for (int f : from) {
			if (status == f) {
				order.addProperty("status", to);
				return;
			}
		}
		throw new StubServer.Refused("订单状态已变化");
	}

	/** The order as the app sees it: with its shop's and buyer's names and whether the buyer reviewed it. */
	static JsonObject view(StubServer s, JsonObject data, JsonObject order) {
		JsonObject result = order.deepCopy();
		result.addProperty("shopName", find(data, "shops", "id", order.get("shopId").getAsString()).get("name")
				.getAsString());
		result.addProperty("buyerName", s.find("users", "userId", order.get("buyerId").getAsString()).get("name")
				.getAsString());
		boolean reviewed = false;
		for (JsonElement e : data.getAsJsonArray("reviews")) {
			reviewed |= is(e.getAsJsonObject(), "orderId", order.get("orderId").getAsString())
					&& is(e.getAsJsonObject(), "userId", order.get("buyerId").getAsString());
		}
		result.addProperty("reviewed", reviewed);
		return result;
	}

	static void absolute(StubServer s, JsonObject product) {
		product.addProperty("images", s.url() + "/" + product.get("images").getAsString());
	}

	static JsonObject done(JsonObject result) {
		result.addProperty("code", 0);
		result.addProperty("message", "");
		return result;
	}

	static boolean is(JsonObject o, String field, String value) {
		return o != null && o.has(field) && o.get(field).getAsString().equals(value);
	}

	static JsonObject find(JsonObject data, String list, String field, String value) {
		for (JsonElement e : data.getAsJsonArray(list)) {
			if (is(e.getAsJsonObject(), field, value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
