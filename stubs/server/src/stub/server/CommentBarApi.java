/*
 * Stand-in server calls of the comment bar: posting a comment (text and uploaded image ids) or a
 * voice comment on a forum article (kept in the shared "comments" list), uploading a comment's
 * image, and grabbing an article's item by commenting. Uploads and grabs live under "commentBar".
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class CommentBarApi {
	static void register(final StubServer s) {
		s.route("comment/post", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonArray imageIds = new JsonArray();
				for (String id : req.param("imageIds").split(",")) {
					if (id.length() > 0) {
						if (find(s, "images", "imageId", id) == null) {
							throw new StubServer.Refused("图片不存在");
						}
						imageIds.add(id);
					}
				}
				if (req.param("text").trim().length() == 0 && imageIds.size() == 0) {
					throw new StubServer.Refused("评论内容不能为空");
				}
				JsonObject comment = comment(s, req);
				comment.add("imageIds", imageIds);
				comment.addProperty("anonymous", Boolean.parseBoolean(req.param("anonymous")));
				return ForumApi.ok("评论成功");
			}
		});
		s.route("comment/audio", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				int size = Base64.getDecoder().decode(req.param("audio")).length;
				if (size == 0) {
					throw new StubServer.Refused("录音是空的");
				}
				JsonObject comment = comment(s, req);
				comment.addProperty("duration", req.intParam("duration", 0));
				comment.addProperty("audioSize", size);
				return comment;
			}
		});
		s.route("comment/image", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				ForumApi.signedIn(req);
				JsonArray images = bar(s).getAsJsonArray("images");
				JsonObject image = new JsonObject();
				image.addProperty("imageId", "ci" + (images.size() + 1));
				image.addProperty("size", Base64.getDecoder().decode(req.param("data")).length);
				images.add(image);
				return image;
			}
		});
		// Each user grabs an article's item once; the grabs are counted in order.
		s.route("comment/grab", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				ForumApi.signedIn(req);
				String articleId = ForumApi.article(s, req.param("articleId")).get("id").getAsString();
				int floor = 1;
				for (JsonElement e : bar(s).getAsJsonArray("grabs")) {
					JsonObject grab = e.getAsJsonObject();
					if (grab.get("articleId").getAsString().equals(articleId)) {
						if (grab.get("uid").getAsString().equals(req.param("uid"))) {
							throw new StubServer.Refused("已经抢过了");
						}
						floor++;
					}
				}
				JsonObject grab = new JsonObject();
				grab.addProperty("articleId", articleId);
				grab.addProperty("uid", req.param("uid"));
				bar(s).getAsJsonArray("grabs").add(grab);
				return ForumApi.ok("抢到第" + floor + "楼");
			}
		});
	}

	static JsonObject bar(StubServer s) {
		return s.db.getAsJsonObject("commentBar");
	}

	static JsonObject find(StubServer s, String list, String field, String value) {
		return ForumApi.find(bar(s).getAsJsonArray(list), field, value);
	}

	/** Keeps a comment of the signed-in user on the article (a reply when commentId names one) and answers it. */
	static JsonObject comment(StubServer s, StubServer.Req req) throws StubServer.Refused {
		ForumApi.signedIn(req);
		JsonArray comments = s.list("comments");
		JsonObject comment = new JsonObject();
		comment.addProperty("id", "cm" + (comments.size() + 1));
		comment.addProperty("articleId", ForumApi.article(s, req.param("articleId")).get("id").getAsString());
		comment.addProperty("parentId", req.param("commentId"));
		comment.addProperty("creater", req.param("uid"));
		comment.addProperty("text", req.param("text").trim());
		comment.addProperty("type", req.intParam("type", 0));
		comment.addProperty("likes", 0);
		comment.add("likedBy", new JsonArray());
		comments.add(comment);
		return comment;
	}
}
