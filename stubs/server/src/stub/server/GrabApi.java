/*
 * Stand-in server calls for the grab board: a board type's winners with their like counts and the
 * requesting user's like state, and liking or unliking a winner.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class GrabApi {
	static void register(final StubServer s) {
		s.route("grab/winners", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonArray result = new JsonArray();
				for (JsonElement e : board(s, req.param("type"))) {
					JsonObject winner = e.getAsJsonObject();
					JsonObject user = s.find("users", "userId", winner.get("userId").getAsString());
					JsonObject row = new JsonObject();
					row.add("userId", winner.get("userId"));
					row.addProperty("name", user == null ? "" : user.get("name").getAsString());
					row.add("agrees", winner.get("agrees"));
					row.addProperty("agreed", winner.getAsJsonArray("likedBy").contains(new JsonPrimitive(req.param("uid"))) ? 1 : 0);
					result.add(row);
				}
				return result;
			}
		});
		// like "1" adds the requesting user's like to the winner, "0" takes it back.
		s.route("grab/winner/like", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				if (req.user() == null) {
					throw new StubServer.Refused("请先登录");
				}
				JsonObject winner = null;
				for (JsonElement e : board(s, req.param("type"))) {
					if (e.getAsJsonObject().get("userId").getAsString().equals(req.param("userId"))) {
						winner = e.getAsJsonObject();
					}
				}
				if (winner == null) {
					throw new StubServer.Refused("没有这个获奖者");
				}
				JsonArray likedBy = winner.getAsJsonArray("likedBy");
				JsonPrimitive uid = new JsonPrimitive(req.param("uid"));
				boolean liked = likedBy.contains(uid);
				int agrees = winner.get("agrees").getAsInt();
				if ("1".equals(req.param("like"))) {
					if (liked) {
						throw new StubServer.Refused("已经赞过了");
					}
					likedBy.add(uid);
					agrees++;
				} else {
					if (!liked) {
						throw new StubServer.Refused("还没有赞过");
					}
					likedBy.remove(uid);
					agrees--;
				}
				winner.addProperty("agrees", agrees);
				JsonObject result = new JsonObject();
				result.addProperty("code", 0);
				result.addProperty("message", "");
				result.addProperty("agrees", agrees);
				return result;
			}
		});
	}

	/** The winners of a board type (none for an unknown type). */
	static JsonArray board(StubServer s, String type) {
		JsonObject boards = s.db.getAsJsonObject("grab").getAsJsonObject("boards");
		return boards.has(type) ? boards.getAsJsonArray(type) : new JsonArray();
	}
}
