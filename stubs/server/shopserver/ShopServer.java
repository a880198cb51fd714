package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the shop's server, which can't be had: a small working one on a free loopback port.
 * Its state lives in memory, seeded from shop-data.json; each request the app POSTs to /api
 * ({"request": NAME, "param": {...}}) is answered from that state and may change it. Answers carry
 * "code": 1000 done, 1001 nothing or no more, anything else refused with "msg". A request that
 * carries a token is refused unless the token is one that login handed out. /pay is payment
 * (billing), answered unpaid unless a test's own call sets paymentsTaken. /img/ serves the pictures
 * the data names (plain placeholders); /web/ the pages the app opens, made from the data (WebPages).
 */
public class ShopServer {
	public interface Handler {
		JSONObject handle(ShopServer shop, JSONObject param);
	}

	public interface UserHandler {
		JSONObject handle(ShopServer shop, JSONObject user, JSONObject param);
	}

	public static final int DONE = 1000;
	public static final int NONE = 1001;
	public static final int REFUSED = 1002;

	/** The state: the seed's tables, changed by the requests. */
	public final JSONObject data;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, Handler> payments = new HashMap<String, Handler>();
	/** Whether /pay takes payments: it answers unpaid unless a test's own call sets this. */
	public boolean paymentsTaken;
	private final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private HttpServer http;

	public ShopServer() {
		try (InputStream in = ShopServer.class.getResourceAsStream("/shop-data.json")) {
			data = JSON.parseObject(new String(in.readAllBytes(), "UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		AccountRequests.addTo(this);
		ShellRequests.addTo(this);
		HomeRequests.addTo(this);
		EventRequests.addTo(this);
		TabRequests.addTo(this);
		ShoppingRequests.addTo(this);
		MoneyRequests.addTo(this);
	}

	/** Starts a server on a free loopback port. */
	public static ShopServer start() throws IOException {
		ShopServer shop = new ShopServer();
		shop.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		shop.http.createContext("/api", exchange -> shop.reply(exchange, shop.answer(read(exchange), shop.handlers)));
		shop.http.createContext("/pay", exchange -> {
			String body = read(exchange);
			shop.reply(exchange, shop.paymentsTaken ? shop.answer(body, shop.payments)
					: refused("Online payment is not available"));
		});
		shop.http.createContext("/img/", exchange -> {
			try (InputStream in = ShopServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
				send(exchange, in == null ? null : in.readAllBytes(), "image/png");
			}
		});
		shop.http.createContext("/web/", exchange -> {
			String page;
			synchronized (shop) {
				page = WebPages.page(shop, exchange.getRequestURI().getPath());
			}
			send(exchange, page == null ? null : page.getBytes("UTF-8"), "text/html; charset=utf-8");
		});
		shop.http.start();
		return shop;
	}

	/** The address the app's server_url setting takes, ending in "/". */
	public String baseUrl() {
		return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String request, Handler handler) {
		handlers.put(request, handler);
	}

	/** A request of a logged-in user: refused without one. */
	public void onUser(String request, UserHandler handler) {
		on(request, loggedIn(handler));
	}

	/** A payment of a logged-in user, answered at /pay while payments are taken. */
	public void onPayment(String request, UserHandler handler) {
		payments.put(request, loggedIn(handler));
	}

	private static Handler loggedIn(UserHandler handler) {
		return (s, param) -> {
			JSONObject user = s.user(param);
			return user == null ? refused("Please log in") : handler.handle(s, user, param);
		};
	}

	synchronized JSONObject answer(String body, Map<String, Handler> handlers) {
		JSONObject request = JSON.parseObject(body);
		JSONObject param = request.getJSONObject("param");
		if (param == null) {
			param = new JSONObject();
		}
		Handler handler = handlers.get(request.getString("request"));
		if (handler == null) {
			return refused("Unknown request");
		}
		if (param.containsKey("token") && user(param) == null) {
			return refused("Please log in again");
		}
		return handler.handle(this, param);
	}

	/** The user whose token the request carries, or null. */
	public JSONObject user(JSONObject param) {
		return sessions.get(param.getString("token"));
	}

	/** Hands out a new token for the user. */
	public String logIn(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user);
		return token;
	}

	public JSONArray table(String name) {
		return data.getJSONArray(name);
	}

	/** The row of the table whose field holds the value, or null. */
	public JSONObject find(String table, String field, Object value) {
		return find(table(table), field, value);
	}

	/** The row whose field holds the value, or null. */
	public static JSONObject find(JSONArray rows, String field, Object value) {
		for (Object row : rows) {
			if (String.valueOf(((JSONObject) row).get(field)).equals(String.valueOf(value))) {
				return (JSONObject) row;
			}
		}
		return null;
	}

	/**
	 * Page number page (from 1) of the rows, size rows a page, as a JSON array; null past the last
	 * page.
	 */
	public static JSONArray page(JSONArray rows, int page, int size) {
		int from = (Math.max(page, 1) - 1) * size;
		if (from >= rows.size()) {
			return null;
		}
		return new JSONArray(rows.subList(from, Math.min(from + size, rows.size())));
	}

	public static JSONObject done() {
		JSONObject answer = new JSONObject();
		answer.put("code", DONE);
		return answer;
	}

	public static JSONObject none() {
		JSONObject answer = new JSONObject();
		answer.put("code", NONE);
		answer.put("msg", "No more data");
		return answer;
	}

	public static JSONObject refused(String msg) {
		JSONObject answer = new JSONObject();
		answer.put("code", REFUSED);
		answer.put("msg", msg);
		return answer;
	}

	private static String read(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			return body.toString("UTF-8");
		}
	}

	/** Sends the body, of the content type; none: 404. */
	private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
		if (body != null) {
			exchange.getResponseHeaders().set("Content-Type", type);
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}

	private void reply(HttpExchange exchange, JSONObject answer) throws IOException {
		byte[] bytes = answer.toJSONString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
