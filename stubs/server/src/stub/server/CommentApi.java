/* Stand-in server calls on comments shared by the article screens: liking and unliking a comment. */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class CommentApi {
	static void register(final StubServer s) {
		// action 0 likes the comment as the requesting user, action 1 takes the like back.
		s.route("comment/like", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				if (req.user() == null) {
					throw new StubServer.Refused("请先登录");
				}
				JsonObject comment = s.find("comments", "id", req.param("commentId"));
				if (comment == null) {
					throw new StubServer.Refused("评论不存在");
				}
				JsonArray likedBy = comment.getAsJsonArray("likedBy");
				JsonPrimitive uid = new JsonPrimitive(req.param("uid"));
				boolean liked = likedBy.contains(uid);
				if (req.intParam("action", 0) == 0) {
					if (liked) {
						throw new StubServer.Refused("已经赞过了");
					}
					likedBy.add(uid);
				} else {
					if (!liked) {
						throw new StubServer.Refused("还没有赞过");
					}
					likedBy.remove(uid);
				}
				comment.addProperty("likes", likedBy.size());
				JsonObject result = new JsonObject();
				result.addProperty("code", 0);
				result.addProperty("message", "");
				result.addProperty("likes", likedBy.size());
				return result;
			}
		});
	}
}
