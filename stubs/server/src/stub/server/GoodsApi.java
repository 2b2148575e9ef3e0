/*
 * Stand-in server calls for the second-hand goods and the regions: the goods of a clip filtered,
 * searched, sorted and paged by offset; a clip's goods categories; the regions nearest the user's
 * region, paged by cursor; and setting the user's region.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class GoodsApi {
	/** The goods conditions a request can ask for (1 = only goods that have it). */
	static final String[] CONDITIONS = { "isNew", "freeShipping", "bargain", "pickup" };

	static void register(final StubServer s) {
		final JsonObject goods = s.db.getAsJsonObject("goods");
		s.route("goods/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				String typeId = req.param("typeId");
				String regionId = req.param("regionId");
				int tradeType = req.intParam("tradeType", 0);
				List<JsonObject> hits = new ArrayList<JsonObject>();
				for (JsonElement e : goods.getAsJsonArray("items")) {
					JsonObject g = e.getAsJsonObject();
					boolean pass = g.get("clipId").getAsString().equals(req.param("clipId"))
							&& (typeId.isEmpty() || typeId.equals(g.get("typeId").getAsString())
									|| typeId.equals(g.get("subTypeId").getAsString()))
							&& (regionId.isEmpty() || regionId.equals(g.get("regionId").getAsString()))
							&& (tradeType == 0 || tradeType == g.get("tradeType").getAsInt())
							&& g.get("title").getAsString().contains(req.param("keyword"));
					for (String c : CONDITIONS) {
						pass = pass && (req.intParam(c, 0) == 0 || g.get(c).getAsBoolean());
					}
					if (pass) {
						hits.add(g);
					}
				}
				// 0: newest first, 1: cheapest first, 2: dearest first.
				final int sortType = req.intParam("sortType", 0);
				Collections.sort(hits, new Comparator<JsonObject>() {
					@Override
					public int compare(JsonObject a, JsonObject b) {
						if (sortType == 0) {
							return Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
						}
						int byPrice = Integer.compare(a.get("price").getAsInt(), b.get("price").getAsInt());
						return sortType == 1 ? byPrice : -byPrice;
					}
				});
				int offset = req.intParam("offset", 0);
				int end = Math.min(hits.size(), offset + req.intParam("size", 10));
				JsonArray items = new JsonArray();
				for (int i = offset; i < end; i++) {
					JsonObject item = hits.get(i).deepCopy();
					item.addProperty("regionName", region(goods, item.get("regionId").getAsString())
							.get("name").getAsString());
					items.add(item);
				}
				JsonObject page = new JsonObject();
				page.add("items", items);
				page.addProperty("next", end < hits.size() ? end : 0);
				return page;
			}
		});
		s.route("goods/types", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonElement types = goods.getAsJsonObject("types").get(req.param("clipId"));
				return types != null ? types : new JsonArray();
			}
		});
		// Nearest the user's region first (with distances in metres); size 0 is all of them.
		s.route("region/list", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonObject user = req.user();
				final JsonObject home = user != null && user.has("region")
						? region(goods, user.getAsJsonObject("region").get("id").getAsString()) : null;
				List<JsonObject> hits = new ArrayList<JsonObject>();
				for (JsonElement e : goods.getAsJsonArray("regions")) {
					JsonObject r = e.getAsJsonObject();
					if (r.get("name").getAsString().contains(req.param("keyword"))) {
						JsonObject item = new JsonObject();
						item.add("id", r.get("id"));
						item.add("name", r.get("name"));
						if (home != null) {
							item.addProperty("distance", metres(home, r));
						}
						hits.add(item);
					}
				}
				if (home != null) {
					Collections.sort(hits, new Comparator<JsonObject>() {
						@Override
						public int compare(JsonObject a, JsonObject b) {
							return Integer.compare(a.get("distance").getAsInt(), b.get("distance").getAsInt());
						}
					});
				}
				int from = req.intParam("next", 0);
				int size = req.intParam("size", 0);
				int end = size == 0 ? hits.size() : Math.min(hits.size(), from + size);
				JsonObject page = new JsonObject();
				page.add("items", StubServer.gson.toJsonTree(hits.subList(from, end)));
				if (end < hits.size()) {
					page.addProperty("next", String.valueOf(end));
				}
				return page;
			}
		});
		s.route("region/select", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject user = req.user();
				if (user == null) {
					throw new StubServer.Refused("请先登录");
				}
				JsonObject r = region(goods, req.param("regionId"));
				if (r == null) {
					throw new StubServer.Refused("没有这个小区");
				}
				JsonObject mine = new JsonObject();
				mine.add("id", r.get("id"));
				mine.add("name", r.get("name"));
				user.add("region", mine);
				JsonObject result = new JsonObject();
				result.addProperty("code", 0);
				result.addProperty("message", "");
				return result;
			}
		});
	}

	static JsonObject region(JsonObject goods, String id) {
		for (JsonElement e : goods.getAsJsonArray("regions")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The distance between two regions' points (lat, lng), in whole metres. */
	static int metres(JsonObject a, JsonObject b) {
		double lat1 = Math.toRadians(a.get("lat").getAsDouble());
		double lat2 = Math.toRadians(b.get("lat").getAsDouble());
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(b.get("lng").getAsDouble() - a.get("lng").getAsDouble());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
	}
}
