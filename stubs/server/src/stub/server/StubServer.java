/*
 * Stand-in for the app's API server, which can't be had: a small JDK HttpServer on 127.0.0.1 that
 * serves the calls the app makes, as JSON. Its state lives in memory, seeded from data/seed.json.
 * Run: java stub.server.StubServer <port> (0 = a free port).
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
	public interface Handler {
		Object handle(Req req) throws Exception;
	}

	/** A request: its query and form parameters, and the user it is made for. */
	public class Req {
		public final Map<String, String> params = new HashMap<String, String>();

		public String param(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}

		public int intParam(String name, int def) {
			String v = params.get(name);
			return v == null || v.length() == 0 ? def : Integer.parseInt(v);
		}

		/** The requesting user's record, or null for an anonymous request. */
		public JsonObject user() {
			return find("users", "userId", param("uid"));
		}
	}

	/** A refusal the app sees as an API error. */
	public static class Refused extends Exception {
		public Refused(String message) {
			super(message);
		}
	}

	static final Gson gson = new Gson();
	final HttpServer http;
	public final JsonObject db;
	final Map<String, Handler> routes = new HashMap<String, Handler>();

	public StubServer(int port) throws IOException {
		db = loadSeed();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				serve(ex);
			}
		});
		AppApi.register(this);
		CommentApi.register(this);

		// help
		HelpApi.register(this);

		// mutual
		MutualApi.register(this);

		// qa
		QaApi.register(this);

		// forum
		ForumApi.register(this);

		// comment bar
		CommentBarApi.register(this);

		// orders
		OrderApi.register(this);

		// goods
		GoodsApi.register(this);

		// grab
		GrabApi.register(this);

		http.start();
	}

	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public JsonArray list(String name) {
		return db.getAsJsonArray(name);
	}

	/** The first record of a list whose field has this value, or null. */
	public JsonObject find(String list, String field, String value) {
		for (JsonElement e : list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	static JsonObject loadSeed() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/seed.json");
		if (in == null) {
			in = new FileInputStream(new File("stubs/server/data/seed.json"));
		}
		try {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} finally {
			in.close();
		}
	}

	void serve(HttpExchange ex) throws IOException {
		Req req = new Req();
		parse(ex.getRequestURI().getRawQuery(), req.params);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		parse(new String(body.toByteArray(), StandardCharsets.UTF_8), req.params);
		Handler handler = routes.get(ex.getRequestURI().getPath().substring(1));
		int status = HttpURLConnection.HTTP_OK;
		Object result;
		if (handler == null) {
			status = HttpURLConnection.HTTP_NOT_FOUND;
			result = error("no such call");
		} else {
			try {
				synchronized (db) {
					result = handler.handle(req);
				}
			} catch (Refused e) {
				result = error(e.getMessage());
			} catch (Exception e) {
				status = HttpURLConnection.HTTP_INTERNAL_ERROR;
				result = error(String.valueOf(e));
			}
		}
		byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	public static JsonObject error(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		o.addProperty("message", message);
		return o;
	}

	static void parse(String query, Map<String, String> into) throws IOException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.url());
	}
}
