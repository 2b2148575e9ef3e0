/*
 * Stand-in server calls of the forum article screen: the article as a user sees it, liking it, the
 * like notice to its author, share, call and link-click reports, and its images (PNG files served
 * at /forum/image/<id>). State lives under "forum" in the seed data.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.imageio.ImageIO;

class ForumApi {
	static void register(final StubServer s) {
		s.route("forum/article", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				return view(s, article(s, req.param("id")), req.param("uid"));
			}
		});
		// action 0 likes the article as the requesting user, action 1 takes the like back.
		s.route("forum/like", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				signedIn(req);
				JsonObject article = article(s, req.param("articleId"));
				JsonArray likedBy = article.getAsJsonArray("likedBy");
				JsonPrimitive uid = new JsonPrimitive(req.param("uid"));
				if (req.intParam("action", 0) == 0) {
					if (likedBy.contains(uid)) {
						throw new StubServer.Refused("已经赞过了");
					}
					likedBy.add(uid);
				} else if (!likedBy.remove(uid)) {
					throw new StubServer.Refused("还没有赞过");
				}
				JsonObject result = new JsonObject();
				result.add("article", view(s, article, req.param("uid")));
				return result;
			}
		});
		// Each user tells an article's author of a like once.
		s.route("forum/likeNotice", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				signedIn(req);
				JsonObject article = article(s, req.param("articleId"));
				if (noticed(s, article, req.param("uid"))) {
					throw new StubServer.Refused("已经通知过作者了");
				}
				JsonObject notice = new JsonObject();
				notice.addProperty("articleId", article.get("id").getAsString());
				notice.addProperty("from", req.param("uid"));
				notice.addProperty("to", article.get("creatorId").getAsString());
				forum(s).getAsJsonArray("notices").add(notice);
				return ok("已通知作者");
			}
		});
		s.route("forum/share", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				JsonObject article = article(s, req.param("articleId"));
				article.addProperty("shares", article.get("shares").getAsInt() + 1);
				return ok("");
			}
		});
		s.route("forum/call", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				return report(s, "calls", req, "phone");
			}
		});
		s.route("forum/linkClick", new StubServer.Handler() {
			@Override
			public Object handle(StubServer.Req req) throws Exception {
				return report(s, "linkClicks", req, "url");
			}
		});
		s.http.createContext("/forum/image/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String id = ex.getRequestURI().getPath().substring("/forum/image/".length());
				JsonObject image;
				synchronized (s.db) {
					image = find(forum(s).getAsJsonArray("images"), "imageId", id);
				}
				if (image == null) {
					ex.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
					ex.close();
					return;
				}
				BufferedImage png = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
				Graphics g = png.getGraphics();
				g.setColor(Color.decode(image.get("color").getAsString()));
				g.fillRect(0, 0, 8, 8);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ImageIO.write(png, "png", bytes);
				ex.getResponseHeaders().set("Content-Type", "image/png");
				ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, bytes.size());
				OutputStream out = ex.getResponseBody();
				bytes.writeTo(out);
				out.close();
			}
		});
	}

	static JsonObject forum(StubServer s) {
		return s.db.getAsJsonObject("forum");
	}

	static JsonObject find(JsonArray list, String field, String value) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The article with this id, else the one with this item id. */
	static JsonObject article(StubServer s, String id) throws StubServer.Refused {
		JsonArray articles = forum(s).getAsJsonArray("articles");
		JsonObject article = find(articles, "id", id);
		if (article == null) {
			article = find(articles, "itemId", id);
		}
		if (article == null) {
			throw new StubServer.Refused("文章不存在");
		}
		return article;
	}

	static void signedIn(StubServer.Req req) throws StubServer.Refused {
		if (req.user() == null) {
			throw new StubServer.Refused("请先登录");
		}
	}

	static boolean noticed(StubServer s, JsonObject article, String uid) {
		for (JsonElement e : forum(s).getAsJsonArray("notices")) {
			JsonObject notice = e.getAsJsonObject();
			if (notice.get("articleId").equals(article.get("id")) && notice.get("from").getAsString().equals(uid)) {
				return true;
			}
		}
		return false;
	}

	static JsonObject ok(String message) {
		JsonObject result = new JsonObject();
		result.addProperty("code", 0);
		result.addProperty("message", message);
		return result;
	}

	/** Keeps a report of the requesting user on an article, with the one parameter it is about. */
	static JsonObject report(StubServer s, String list, StubServer.Req req, String param) throws StubServer.Refused {
		JsonObject entry = new JsonObject();
		entry.addProperty("articleId", article(s, req.param("articleId")).get("id").getAsString());
		entry.addProperty("uid", req.param("uid"));
		entry.addProperty(param, req.param(param));
		forum(s).getAsJsonArray(list).add(entry);
		return ok("");
	}

	/** The article as the user sees it: the links on this server, the counts, and the user's own state. */
	static JsonObject view(StubServer s, JsonObject article, String uid) {
		String host = s.url();
		JsonObject v = new JsonObject();
		for (String field : new String[] { "id", "itemId", "title", "share", "shareExtScore" }) {
			v.add(field, article.get(field));
		}
		JsonObject urls = new JsonObject();
		if (article.has("scoreUrl")) {
			urls.addProperty("shareExtScore", article.get("scoreUrl").getAsString().replace("{host}", host));
		}
		v.add("urls", urls);
		JsonObject content = new JsonObject();
		content.addProperty("text", article.get("text").getAsString().replace("{host}", host));
		JsonArray imageInfos = new JsonArray();
		JsonArray imageUrls = new JsonArray();
		for (JsonElement id : article.getAsJsonArray("imageIds")) {
			JsonObject info = new JsonObject();
			info.add("imageId", id);
			imageInfos.add(info);
			imageUrls.add(host + "/forum/image/" + id.getAsString());
		}
		content.add("imageInfos", imageInfos);
		content.add("imageUrls", imageUrls);
		v.add("content", content);
		JsonObject users = new JsonObject();
		for (JsonElement id : article.getAsJsonArray("mentions")) {
			users.add(id.getAsString(), s.find("users", "userId", id.getAsString()));
		}
		v.add("users", users);
		JsonArray likedBy = article.getAsJsonArray("likedBy");
		JsonObject stat = new JsonObject();
		stat.addProperty("agrees", likedBy.size());
		v.add("stat", stat);
		boolean agreed = likedBy.contains(new JsonPrimitive(uid));
		v.addProperty("agreed", agreed);
		JsonObject userStat = new JsonObject();
		userStat.addProperty("agreed", agreed);
		v.add("userStat", userStat);
		JsonArray agreeUsers = new JsonArray();
		for (JsonElement id : likedBy) {
			JsonObject user = s.find("users", "userId", id.getAsString());
			JsonObject agreeUser = new JsonObject();
			agreeUser.add("userId", id);
			if (user != null && user.has("avatar")) {
				agreeUser.add("avatar", user.get("avatar"));
			}
			agreeUsers.add(agreeUser);
		}
		v.add("agreeUsers", agreeUsers);
		if (article.has("likeNotice") && !noticed(s, article, uid)) {
			JsonObject likeNotice = new JsonObject();
			likeNotice.add("articleId", article.get("id"));
			likeNotice.add("hint", article.get("likeNotice"));
			v.add("likeNotice", likeNotice);
		}
		if (article.has("enrollUrl")) {
			JsonObject meta = new JsonObject();
			meta.addProperty("enrollUrl", article.get("enrollUrl").getAsString().replace("{host}", host));
			v.add("meta", meta);
		}
		return v;
	}
}
