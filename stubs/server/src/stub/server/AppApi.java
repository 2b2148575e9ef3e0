/* Stand-in server calls for the app frame: the current user and the app's clips. */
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
