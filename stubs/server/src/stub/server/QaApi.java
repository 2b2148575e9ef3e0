/*
 * Stand-in server calls of the Q&A screen: a help question with its answers, newest or earliest
 * first and paged, and their replies; posting an answer (the author then counts among the
 * question's helpers) or a reply; the question's owner accepting one answer, which adds the
 * owner's thanks to its replies; the question's red packets and share reports. State: the help
 * questions (db.help.articles), db.comments (the answers in the order posted; replies name their
 * parentCommentId) and db.qa (shares, shareReports, redPackets by question id).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class QaApi {
	static final int THANKS = 2;

	static void register(final StubServer s) {
		final JsonObject help = s.db.getAsJsonObject("help");
		final JsonObject qa = s.db.getAsJsonObject("qa");

		// The question as the screen shows it, with the first page of its answers.
		s.route("qa/article", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject a = HelpApi.article(help, req.param("id"));
				List<JsonObject> answers = answers(s, a.get("id").getAsString(), req.intParam("order", 1));
				JsonObject d = new JsonObject();
				d.addProperty("code", 0);
				d.add("id", a.get("id"));
				d.add("itemId", a.get("itemId"));
				d.add("title", a.get("title"));
				JsonObject content = new JsonObject();
				content.add("text", a.get("summary"));
				d.add("content", content);
				d.add("creator", user(s, a.get("creator").getAsString()));
				JsonObject stat = new JsonObject();
				stat.addProperty("commentCount", answers.size());
				JsonElement shares = qa.getAsJsonObject("shares").get(a.get("id").getAsString());
				stat.addProperty("shareCount", shares == null ? 0 : shares.getAsInt());
				d.add("stat", stat);
				d.add("userStat", new JsonObject());
				String used = "";
				for (JsonObject c : answers) {
					if (c.has("beUsed")) {
						used = c.get("id").getAsString();
					}
				}
				d.addProperty("usedCommentId", used);
				d.add("cmts", page(s, req, answers, 0));
				return d;
			}
		});
		s.route("qa/comments", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				return page(s, req, answers(s, req.param("articleId"), req.intParam("order", 1)),
						req.intParam("offset", 0));
			}
		});
		s.route("qa/replies", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				return bvos(s, replies(s, req.param("commentId")), Integer.MAX_VALUE);
			}
		});
		// A blank commentId answers the question; a user's first answer to it earns 5 points.
		s.route("qa/comment/post", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				String uid = HelpApi.loggedIn(req).get("userId").getAsString();
				JsonObject a = HelpApi.article(help, req.param("articleId"));
				String articleId = a.get("id").getAsString();
				String parent = req.param("commentId");
				if (req.param("text").trim().length() == 0) {
					throw new StubServer.Refused("请填写内容");
				}
				if (parent.length() > 0 && s.find("comments", "id", parent) == null) {
					throw new StubServer.Refused("回答不存在");
				}
				boolean first = parent.length() == 0;
				for (JsonObject c : answers(s, articleId, 1)) {
					first &= !c.get("creater").getAsString().equals(uid);
				}
				JsonObject c = comment(s, articleId, uid, req.param("text").trim());
				JsonObject result = HelpApi.done("");
				if (parent.length() > 0) {
					c.addProperty("parentCommentId", parent);
					result.addProperty("message", "回复成功");
				} else {
					result.addProperty("message", "回答成功");
				}
				if (first) {
					boolean helped = false;
					for (JsonElement r : a.getAsJsonArray("replies")) {
						helped |= r.getAsJsonObject().get("userId").getAsString().equals(uid);
					}
					if (!helped) {
						JsonObject helper = new JsonObject();
						helper.addProperty("userId", uid);
						helper.addProperty("time", System.currentTimeMillis());
						a.getAsJsonArray("replies").add(helper);
					}
					JsonObject reward = new JsonObject();
					reward.addProperty("type", 1);
					reward.addProperty("num", 5);
					result.add("reward", reward);
				}
				result.add("commentBvo", bvo(s, c));
				return result;
			}
		});
		// Only the question's owner accepts, one answer per question; loadAll answers with all replies.
		s.route("qa/accept", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject c = s.find("comments", "id", req.param("commentId"));
				if (c == null || c.has("parentCommentId")) {
					return accept(1, "回答不存在", null);
				}
				String articleId = c.get("articleId").getAsString();
				String owner = HelpApi.article(help, articleId).get("creator").getAsString();
				if (!owner.equals(req.param("uid"))) {
					return accept(1, "只有提问的人才能采纳", null);
				}
				for (JsonObject answer : answers(s, articleId, 1)) {
					if (answer.has("beUsed")) {
						return accept(1, "已经采纳过回答了", null);
					}
				}
				c.addProperty("beUsed", 1);
				JsonObject thanks = comment(s, articleId, owner, "感谢你的回答！");
				thanks.add("parentCommentId", c.get("id"));
				thanks.addProperty("helperType", THANKS);
				List<JsonObject> replies = replies(s, c.get("id").getAsString());
				JsonObject comment = new JsonObject();
				comment.add("replys", bvos(s, replies, "1".equals(req.param("loadAll")) ? Integer.MAX_VALUE : 3));
				comment.addProperty("replies", replies.size());
				return accept(0, "已采纳", comment);
			}
		});
		s.route("qa/redPackets", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				JsonElement packets = qa.getAsJsonObject("redPackets").get(req.param("articleId"));
				JsonObject result = new JsonObject();
				result.addProperty("result", 0);
				result.add("data", packets == null ? new JsonArray() : packets);
				return result;
			}
		});
		// A signed-in user's share counts once for the question, and is kept with its target.
		s.route("qa/share", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				HelpApi.loggedIn(req);
				String articleId = HelpApi.article(help, req.param("articleId")).get("id").getAsString();
				JsonObject shares = qa.getAsJsonObject("shares");
				shares.addProperty(articleId, shares.has(articleId) ? shares.get(articleId).getAsInt() + 1 : 1);
				JsonObject report = new JsonObject();
				report.addProperty("articleId", articleId);
				report.add("uid", new JsonPrimitive(req.param("uid")));
				report.addProperty("target", req.param("target"));
				qa.getAsJsonArray("shareReports").add(report);
				return HelpApi.done("");
			}
		});
	}

	/** Adds a comment by the user, liked by nobody yet. */
	static JsonObject comment(StubServer s, String articleId, String uid, String text) {
		JsonObject c = new JsonObject();
		c.addProperty("id", "qc" + (s.list("comments").size() + 1));
		c.addProperty("articleId", articleId);
		c.addProperty("creater", uid);
		c.addProperty("text", text);
		c.addProperty("createTime", System.currentTimeMillis());
		c.addProperty("likes", 0);
		c.add("likedBy", new JsonArray());
		s.list("comments").add(c);
		return c;
	}

	/** The answers of a question, earliest (order 1) or newest (0) first. */
	static List<JsonObject> answers(StubServer s, String articleId, int order) {
		List<JsonObject> answers = new ArrayList<JsonObject>();
		for (JsonElement e : s.list("comments")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("articleId").getAsString().equals(articleId) && !c.has("parentCommentId")) {
				answers.add(c);
			}
		}
		if (order == 0) {
			Collections.reverse(answers);
		}
		return answers;
	}

	/** The replies of an answer in the order posted, the owner's thanks first. */
	static List<JsonObject> replies(StubServer s, String commentId) {
		List<JsonObject> replies = new ArrayList<JsonObject>();
		for (JsonElement e : s.list("comments")) {
			JsonObject c = e.getAsJsonObject();
			if (c.has("parentCommentId") && c.get("parentCommentId").getAsString().equals(commentId)) {
				replies.add(c.has("helperType") ? 0 : replies.size(), c);
			}
		}
		return replies;
	}

	/** A page of answers from the offset, of the size asked (5 when not). */
	static JsonArray page(StubServer s, StubServer.Req req, List<JsonObject> answers, int offset) {
		JsonArray page = new JsonArray();
		int end = Math.min(answers.size(), offset + req.intParam("size", 5));
		for (int i = offset; i < end; i++) {
			JsonObject c = answers.get(i);
			JsonObject v = new JsonObject();
			JsonObject user = user(s, c.get("creater").getAsString());
			v.add("id", c.get("id"));
			v.add("creater", c.get("creater"));
			v.add("userName", user.get("name"));
			v.add("userImageId", user.get("avatar"));
			v.add("user", user);
			v.add("createTime", c.get("createTime"));
			v.add("type", c.get("type"));
			v.add("text", c.get("text"));
			v.add("beUsed", c.get("beUsed"));
			JsonArray likedBy = c.getAsJsonArray("likedBy");
			v.addProperty("likes", likedBy.size());
			v.addProperty("liked", likedBy.contains(new JsonPrimitive(req.param("uid"))) ? 1 : 0);
			List<JsonObject> replies = replies(s, c.get("id").getAsString());
			v.add("replys", bvos(s, replies, 3));
			v.addProperty("replies", replies.size());
			page.add(v);
		}
		return page;
	}

	static JsonArray bvos(StubServer s, List<JsonObject> comments, int max) {
		JsonArray bvos = new JsonArray();
		for (int i = 0; i < comments.size() && i < max; i++) {
			bvos.add(bvo(s, comments.get(i)));
		}
		return bvos;
	}

	/** A reply (or a new answer: parentCommentId blank) as the app reads it. */
	static JsonObject bvo(StubServer s, JsonObject c) {
		JsonObject user = user(s, c.get("creater").getAsString());
		JsonObject b = new JsonObject();
		b.add("id", c.get("id"));
		b.addProperty("parentCommentId", c.has("parentCommentId") ? c.get("parentCommentId").getAsString() : "");
		b.add("helperType", c.get("helperType"));
		b.add("userId", c.get("creater"));
		b.add("name", user.get("name"));
		b.add("image", user.get("avatar"));
		b.add("text", c.get("text"));
		b.add("message", c.get("text"));
		b.add("createTime", c.get("createTime"));
		return b;
	}

	/** A user as shown beside what they wrote: id, name, avatar and expertise. */
	static JsonObject user(StubServer s, String uid) {
		JsonObject record = s.find("users", "userId", uid);
		JsonObject user = new JsonObject();
		user.addProperty("userId", uid);
		user.add("name", record.get("name"));
		user.add("avatar", record.get("avatar"));
		user.add("helpUser", record.get("helpUser"));
		return user;
	}

	static JsonObject accept(int result, String message, JsonObject comment) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", result);
		answer.addProperty("message", message);
		JsonObject data = new JsonObject();
		data.add("comment", comment);
		answer.add("data", data);
		return answer;
	}
}
