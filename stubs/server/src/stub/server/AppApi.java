/* Stand-in server calls for the app frame: the current user, the app's clips and the action log. */
package stub.server;

import com.google.gson.JsonObject;

class AppApi {
	static void register(final StubServer s) {
		s.route("user/me", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonObject user = req.user();
				if (user != null) {
					return user;
				}
				JsonObject anonymous = new JsonObject();
				anonymous.addProperty("userId", "0");
				anonymous.addProperty("anonymous", true);
				return anonymous;
			}
		});
		s.route("app/clips", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				return s.db.get("appClips");
			}
		});
		// The action log: each line the app records is kept with the user it came from.
		s.route("log/action", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonObject entry = new JsonObject();
				entry.addProperty("uid", req.param("uid"));
				entry.addProperty("log", req.param("log"));
				s.list("actionLogs").add(entry);
				JsonObject result = new JsonObject();
				result.addProperty("code", 0);
				return result;
			}
		});
		s.route("article/request", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonObject stats = s.db.getAsJsonObject("stats");
				stats.addProperty("articleRequests", stats.get("articleRequests").getAsInt() + 1);
				return stats;
			}
		});
	}
}
