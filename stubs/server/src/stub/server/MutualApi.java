/*
 * Stand-in server calls of the help tribe: the clip's warm users by sort, the clip's questions with
 * its headlines, the warm-user ranking and the thanks a user got. State: db.mutual (sorts, the
 * tribe's own questions, headlines, thanks), db.help.articles (posted questions and their replies,
 * which count each warm user's helps) and the users' isWarmUser / helpUser (agreedCnt: likes got).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MutualApi {
	static void register(final StubServer s) {
		final JsonObject mutual = s.db.getAsJsonObject("mutual");

		// Each sort's warm users, most helps first, size of them from the offset.
		s.route("mutual/hotUsers", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonArray ranked = ranking(s, req.param("clipId"));
				JsonArray result = new JsonArray();
				for (JsonElement e : mutual.getAsJsonArray("sorts")) {
					JsonArray users = new JsonArray();
					for (JsonElement u : ranked) {
						if (u.getAsJsonObject().getAsJsonObject("helpUser").get("sortId")
								.equals(e.getAsJsonObject().get("sortId"))) {
							users.add(u);
						}
					}
					JsonObject sort = page(users, req.intParam("offset", 0), req.intParam("size", 8), "sorts");
					sort.add("sortName", e.getAsJsonObject().get("sortName"));
					result.add(sort);
				}
				return result;
			}
		});
		// The clip's questions (under the tag, if one is given), newest first, 10 from next; the
		// first page also has the clip's headlines.
		s.route("mutual/feed", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				String clipId = req.param("clipId");
				JsonArray rows = new JsonArray();
				List<JsonObject> questions = questions(s, clipId);
				for (int i = questions.size() - 1; i >= 0; i--) {
					JsonObject a = questions.get(i);
					if (req.param("tag").length() == 0 || a.get("tags").toString().contains(
							"\"name\":\"" + req.param("tag") + "\"")) {
						JsonObject row = new JsonObject();
						row.add("article", HelpApi.detail(s, a));
						row.addProperty("position", rows.size());
						rows.add(row);
					}
				}
				JsonObject card = page(rows, req.intParam("next", 0), 10, "articles");
				if (req.intParam("next", 0) == 0) {
					JsonArray headLines = new JsonArray();
					for (JsonElement h : mutual.getAsJsonArray("headLines")) {
						if (h.getAsJsonObject().get("clipId").getAsString().equals(clipId)) {
							headLines.add(h);
						}
					}
					card.add("headLines", headLines);
				}
				return card;
			}
		});
		s.route("mutual/ranking", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonArray ranked = ranking(s, req.param("clipId"));
				JsonObject data = page(ranked, req.intParam("next", 0), 10, "rank");
				data.addProperty("total", ranked.size());
				JsonObject bean = new JsonObject();
				bean.add("data", data);
				return bean;
			}
		});
		// The thanks to the requesting user, newest first, 20 from next.
		s.route("mutual/thanks", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonArray thanks = mutual.getAsJsonArray("thanks");
				JsonArray mine = new JsonArray();
				for (int i = thanks.size() - 1; i >= 0; i--) {
					JsonObject t = thanks.get(i).getAsJsonObject().deepCopy();
					if (t.get("to").getAsString().equals(req.param("uid"))) {
						t.add("user", user(s.find("users", "userId", t.get("from").getAsString())));
						mine.add(t);
					}
				}
				return page(mine, req.intParam("next", 0), 20, "items");
			}
		});
	}

	/** The clip's help questions. */
	static List<JsonObject> questions(StubServer s, String clipId) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : s.db.getAsJsonObject("help").getAsJsonArray("articles")) {
			if (e.getAsJsonObject().has("clipId") && e.getAsJsonObject().get("clipId").getAsString().equals(clipId)) {
				all.add(e.getAsJsonObject());
			}
		}
		return all;
	}

	static JsonObject user(JsonObject u) {
		JsonObject view = new JsonObject();
		view.add("userId", u.get("userId"));
		view.add("name", u.get("name"));
		view.add("avatar", u.get("avatar"));
		return view;
	}

	/** The warm users, most of the clip's questions replied to first, each with helpCnt and its place. */
	static JsonArray ranking(StubServer s, String clipId) {
		List<JsonObject> warm = new ArrayList<JsonObject>();
		for (JsonElement e : s.list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.has("helpUser") && "1".equals(u.get("isWarmUser").getAsString())) {
				JsonObject help = u.getAsJsonObject("helpUser").deepCopy();
				int helps = 0;
				for (JsonObject a : questions(s, clipId)) {
					if (a.get("replies").toString().contains("\"userId\":" + u.get("userId"))) {
						helps++;
					}
				}
				help.addProperty("helpCnt", helps);
				JsonObject view = user(u);
				view.add("helpUser", help);
				warm.add(view);
			}
		}
		Collections.sort(warm, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return b.getAsJsonObject("helpUser").get("helpCnt").getAsInt()
						- a.getAsJsonObject("helpUser").get("helpCnt").getAsInt();
			}
		});
		JsonArray ranked = new JsonArray();
		for (JsonObject u : warm) {
			u.getAsJsonObject("helpUser").addProperty("position", ranked.size() + 1);
			ranked.add(u);
		}
		return ranked;
	}

	/** size items from from, under name, with next: where the page after it starts (-1: none). */
	static JsonObject page(JsonArray all, int from, int size, String name) {
		JsonArray items = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			items.add(all.get(i));
		}
		JsonObject page = new JsonObject();
		page.add(name, items);
		page.addProperty("next", from + size < all.size() ? from + size : -1);
		return page;
	}
}
