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
	static final int FEED_PAGE = 10;
	static final int RANK_PAGE = 10;
	static final int THANK_PAGE = 20;

	static void register(final StubServer s) {
		final JsonObject mutual = s.db.getAsJsonObject("mutual");

		// Each sort's warm users, most helps first, size of them from the offset; sortId picks one sort.
		s.route("mutual/hotUsers", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonArray ranked = ranking(s, req.param("clipId"));
				JsonArray result = new JsonArray();
				for (JsonElement e : mutual.getAsJsonArray("sorts")) {
					String sortId = e.getAsJsonObject().get("sortId").getAsString();
					if (req.param("sortId").length() > 0 && !req.param("sortId").equals(sortId)) {
						continue;
					}
					JsonArray users = new JsonArray();
					for (JsonElement u : ranked) {
						if (sortId.equals(u.getAsJsonObject().getAsJsonObject("helpUser").get("sortId").getAsString())) {
							users.add(u);
						}
					}
					JsonObject sort = new JsonObject();
					sort.add("sortName", e.getAsJsonObject().get("sortName"));
					sort.add("sorts", page(users, req.intParam("offset", 0), req.intParam("size", 8)));
					result.add(sort);
				}
				return result;
			}
		});
		// The clip's questions (under the tag, if one is given), newest first, a page from next; the
		// first page also has the clip's headlines.
		s.route("mutual/feed", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				String clipId = req.param("clipId");
				JsonArray rows = new JsonArray();
				List<JsonElement> questions = questions(s);
				for (int i = questions.size() - 1; i >= 0; i--) {
					JsonObject a = questions.get(i).getAsJsonObject();
					if (clipId.equals(clipOf(a)) && tagged(a, req.param("tag"))) {
						JsonObject row = new JsonObject();
						row.add("article", HelpApi.detail(s, a));
						row.addProperty("position", rows.size());
						rows.add(row);
					}
				}
				int from = req.intParam("next", 0);
				JsonObject card = new JsonObject();
				card.add("articles", page(rows, from, FEED_PAGE));
				card.addProperty("next", next(rows, from, FEED_PAGE));
				if (from == 0) {
					JsonArray headLines = new JsonArray();
					for (JsonElement h : mutual.getAsJsonArray("headLines")) {
						if (clipId.equals(clipOf(h.getAsJsonObject()))) {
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
				int from = req.intParam("next", 0);
				JsonObject data = new JsonObject();
				data.add("rank", page(ranked, from, RANK_PAGE));
				data.addProperty("next", next(ranked, from, RANK_PAGE));
				data.addProperty("total", ranked.size());
				JsonObject bean = new JsonObject();
				bean.add("data", data);
				return bean;
			}
		});
		// The thanks to the requesting user, newest first, a page from next.
		s.route("mutual/thanks", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonArray thanks = mutual.getAsJsonArray("thanks");
				JsonArray mine = new JsonArray();
				for (int i = thanks.size() - 1; i >= 0; i--) {
					JsonObject t = thanks.get(i).getAsJsonObject();
					if (t.get("to").getAsString().equals(req.param("uid"))) {
						JsonObject item = user(s.find("users", "userId", t.get("from").getAsString()));
						JsonObject thank = new JsonObject();
						thank.add("user", item);
						thank.add("desc", t.get("desc"));
						thank.add("createTime", t.get("createTime"));
						mine.add(thank);
					}
				}
				int from = req.intParam("next", 0);
				JsonObject data = new JsonObject();
				data.add("items", page(mine, from, THANK_PAGE));
				data.addProperty("next", next(mine, from, THANK_PAGE));
				return data;
			}
		});
	}

	/** The posted questions and the tribe's own. */
	static List<JsonElement> questions(StubServer s) {
		List<JsonElement> all = new ArrayList<JsonElement>();
		for (JsonElement e : s.db.getAsJsonObject("help").getAsJsonArray("articles")) {
			all.add(e);
		}
		for (JsonElement e : s.db.getAsJsonObject("mutual").getAsJsonArray("articles")) {
			all.add(e);
		}
		return all;
	}

	static String clipOf(JsonObject o) {
		return o.has("clipId") ? o.get("clipId").getAsString() : "";
	}

	static boolean tagged(JsonObject a, String tag) {
		if (tag.length() == 0) {
			return true;
		}
		for (JsonElement t : a.getAsJsonArray("tags")) {
			if (tag.equals(t.getAsJsonObject().get("name").getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** A user as lists show one: id, name and avatar. */
	static JsonObject user(JsonObject u) {
		JsonObject view = new JsonObject();
		view.add("userId", u.get("userId"));
		view.add("name", u.get("name"));
		view.add("avatar", u.get("avatar"));
		return view;
	}

	/** The warm users, most questions of the clip replied to first, each with helpCnt and its place. */
	static JsonArray ranking(StubServer s, String clipId) {
		List<JsonObject> warm = new ArrayList<JsonObject>();
		for (JsonElement e : s.list("users")) {
			JsonObject u = e.getAsJsonObject();
			if (u.has("helpUser") && "1".equals(u.get("isWarmUser").getAsString())) {
				JsonObject help = u.getAsJsonObject("helpUser").deepCopy();
				int helps = 0;
				for (JsonElement q : questions(s)) {
					JsonObject a = q.getAsJsonObject();
					if (clipId.equals(clipOf(a)) && a.getAsJsonArray("replies").toString()
							.contains("\"userId\":\"" + u.get("userId").getAsString() + "\"")) {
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
				return helpCnt(b) - helpCnt(a);
			}
		});
		JsonArray ranked = new JsonArray();
		for (JsonObject u : warm) {
			u.getAsJsonObject("helpUser").addProperty("position", ranked.size() + 1);
			ranked.add(u);
		}
		return ranked;
	}

	static int helpCnt(JsonObject u) {
		return u.getAsJsonObject("helpUser").get("helpCnt").getAsInt();
	}

	static JsonArray page(JsonArray all, int from, int size) {
		JsonArray page = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			page.add(all.get(i));
		}
		return page;
	}

	/** Where the page after the one from..from+size starts, -1 when it is the last. */
	static int next(JsonArray all, int from, int size) {
		return from + size < all.size() ? from + size : -1;
	}
}
