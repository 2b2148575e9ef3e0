/*
 * Stand-in server calls of the help screens: the users who helped on a question, the questions a
 * user answered, the expertise tags, becoming a warm user (or changing the expertise), posting a
 * question and saving a contact. State: db.help (tagGroups, articles with their replies,
 * contacts) and the users' isWarmUser / helpUser.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HelpApi {
	static void register(final StubServer s) {
		final JsonObject help = s.db.getAsJsonObject("help");

		// The users who replied to a question, in reply order, a page after the user lastId.
		s.route("help/article/users", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonArray replies = article(help, req.param("articleId")).getAsJsonArray("replies");
				int start = 0;
				for (int i = 0; i < replies.size(); i++) {
					if (reply(replies, i).get("userId").getAsString().equals(req.param("lastId"))) {
						start = i + 1;
					}
				}
				int end = Math.min(replies.size(), start + req.intParam("size", 20));
				JsonArray items = new JsonArray();
				for (int i = start; i < end; i++) {
					JsonObject reply = reply(replies, i);
					JsonObject user = s.find("users", "userId", reply.get("userId").getAsString());
					JsonObject item = new JsonObject();
					item.add("userId", reply.get("userId"));
					item.add("time", reply.get("time"));
					item.add("name", user.get("name"));
					item.add("avatar", user.get("avatar"));
					item.add("level", user.get("level"));
					item.addProperty("desc", user.has("helpUser")
							? user.getAsJsonObject("helpUser").get("tagName").getAsString() : "");
					items.add(item);
				}
				JsonObject page = new JsonObject();
				page.add("items", items);
				page.addProperty("next", end < replies.size() ? reply(replies, end - 1).get("userId").getAsString() : "-1");
				return page;
			}
		});
		// myReply: the questions the user replied to; waitMeReply: the questions of the user's
		// expertise tag that others asked and the user has not answered. Newest first, a page
		// from the offset.
		for (final String list : new String[] {"myReply", "waitMeReply"}) {
			s.route("help/user/" + list, new StubServer.Handler() {
				@Override
				public Object handle(StubServer.Req req) {
					JsonArray mine = new JsonArray();
					JsonArray articles = help.getAsJsonArray("articles");
					for (int i = articles.size() - 1; i >= 0; i--) {
						JsonObject a = articles.get(i).getAsJsonObject();
						boolean replied = false;
						for (JsonElement r : a.getAsJsonArray("replies")) {
							replied |= r.getAsJsonObject().get("userId").getAsString().equals(req.param("uid"));
						}
						if (list.equals("myReply") ? replied : !replied && waits(req.user(), a)) {
							mine.add(a);
						}
					}
					int offset = req.intParam("offset", 0);
					int end = Math.min(mine.size(), offset + req.intParam("size", 20));
					JsonArray rows = new JsonArray();
					for (int i = offset; i < end; i++) {
						JsonObject row = new JsonObject();
						row.add("article", detail(s, mine.get(i).getAsJsonObject()));
						row.addProperty("position", i);
						rows.add(row);
					}
					JsonObject page = new JsonObject();
					page.add("articles", rows);
					page.addProperty("next", end < mine.size() ? String.valueOf(end) : "-1");
					return page;
				}
			});
		}
		s.route("help/user/tags", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) {
				return help.get("tagGroups");
			}
		});
		// create makes a user warm with the expertise tag; update changes a warm user's tag.
		for (final String action : new String[] {"create", "update"}) {
			s.route("help/user/" + action, new StubServer.Handler() {
				@Override
				public Object handle(StubServer.Req req) throws Exception {
					JsonObject user = loggedIn(req);
					boolean warm = "1".equals(user.get("isWarmUser").getAsString());
					if (action.equals("create") && warm) {
						throw new StubServer.Refused("你已经是热心人了");
					}
					if (action.equals("update") && !warm) {
						throw new StubServer.Refused("你还不是热心人");
					}
					String tagName = tagName(help, req.param("tagId"));
					if (tagName == null) {
						throw new StubServer.Refused("没有这个专长");
					}
					JsonObject helpUser = new JsonObject();
					helpUser.addProperty("sortId", req.param("sortId"));
					helpUser.addProperty("tagId", req.param("tagId"));
					helpUser.addProperty("tagName", tagName);
					user.add("helpUser", helpUser);
					user.addProperty("isWarmUser", "1");
					return done("");
				}
			});
		}
		// A new question goes at the end of the articles, under its expertise tag, with no replies.
		s.route("help/article/post", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject user = loggedIn(req);
				if (req.param("title").trim().length() == 0) {
					throw new StubServer.Refused("请填写问题");
				}
				JsonArray articles = help.getAsJsonArray("articles");
				JsonObject a = new JsonObject();
				String id = "h" + (articles.size() + 1);
				a.addProperty("id", id);
				a.addProperty("itemId", "i" + id);
				a.addProperty("clipId", req.param("clipId"));
				a.addProperty("title", req.param("title"));
				a.addProperty("summary", req.param("text"));
				a.add("creator", user.get("userId"));
				a.addProperty("hasContact", req.intParam("hasContact", 0));
				JsonArray tags = new JsonArray();
				String tagName = tagName(help, req.param("tagId"));
				if (tagName != null) {
					JsonObject tag = new JsonObject();
					tag.addProperty("name", tagName);
					tag.addProperty("isTag", 1);
					tags.add(tag);
				}
				a.add("tags", tags);
				a.add("replies", new JsonArray());
				articles.add(a);
				return done(id);
			}
		});
		s.route("help/contact/save", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject user = loggedIn(req);
				if (!req.param("phone").matches("1\\d{10}")) {
					throw new StubServer.Refused("请填写11位手机号");
				}
				help.getAsJsonObject("contacts").addProperty(user.get("userId").getAsString(), req.param("phone"));
				JsonObject contact = new JsonObject();
				contact.addProperty("code", 0);
				contact.addProperty("phone", req.param("phone"));
				return contact;
			}
		});
	}

	static JsonObject loggedIn(StubServer.Req req) throws StubServer.Refused {
		JsonObject user = req.user();
		if (user == null) {
			throw new StubServer.Refused("请先登录");
		}
		return user;
	}

	static JsonObject done(String extra) {
		JsonObject result = new JsonObject();
		result.addProperty("code", 0);
		result.addProperty("message", "");
		result.addProperty("extra", extra);
		return result;
	}

	static JsonObject reply(JsonArray replies, int i) {
		return replies.get(i).getAsJsonObject();
	}

	static JsonObject article(JsonObject help, String id) throws StubServer.Refused {
		for (JsonElement e : help.getAsJsonArray("articles")) {
			if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new StubServer.Refused("问题不存在");
	}

	/** The name of a child tag of the tag tree, or null. */
	static String tagName(JsonObject help, String tagId) {
		for (JsonElement root : help.getAsJsonArray("tagGroups")) {
			for (JsonElement group : root.getAsJsonObject().getAsJsonArray("children")) {
				for (JsonElement tag : group.getAsJsonObject().getAsJsonArray("children")) {
					if (tag.getAsJsonObject().get("tagId").getAsString().equals(tagId)) {
						return tag.getAsJsonObject().get("name").getAsString();
					}
				}
			}
		}
		return null;
	}

	/** Whether the question is another user's and carries the warm user's expertise tag. */
	static boolean waits(JsonObject user, JsonObject a) {
		if (user == null || !user.has("helpUser") || a.get("creator").getAsString().equals(user.get("userId").getAsString())) {
			return false;
		}
		for (JsonElement tag : a.getAsJsonArray("tags")) {
			if (tag.getAsJsonObject().get("isTag").getAsInt() == 1 && tag.getAsJsonObject().get("name")
					.equals(user.getAsJsonObject("helpUser").get("tagName"))) {
				return true;
			}
		}
		return false;
	}

	/** An article as a feed shows it: the creator's name and avatar, and the reply count. */
	static JsonObject detail(StubServer s, JsonObject a) {
		JsonObject d = a.deepCopy();
		JsonObject user = s.find("users", "userId", a.get("creator").getAsString());
		JsonObject creator = new JsonObject();
		creator.add("name", user.get("name"));
		creator.add("avatar", user.get("avatar"));
		d.add("creator", creator);
		JsonObject data = new JsonObject();
		data.addProperty("replyCount", String.valueOf(a.getAsJsonArray("replies").size()));
		d.add("data", data);
		if (!a.has("socialShare")) {
			// The share of a question with none of its own: its title and text, and its link.
			JsonObject share = new JsonObject();
			share.add("title", a.get("title"));
			share.add("desc", a.has("summary") ? a.get("summary") : a.get("title"));
			share.add("weiboDesc", a.get("title"));
			share.addProperty("url", s.url() + "/a/" + a.get("id").getAsString());
			d.add("socialShare", share);
		}
		return d;
	}
}
