/*
 * Serves five paths from one handler. Each request's query and form body become one parameter map,
 * and the path picks a routine that fills a JSON answer. Unknown paths get 404, and any exception
 * gets 400 with its text. Order ids join the payment_sdkid, the current time and a counter kept
 * across requests.
 */
package com.mellerel.demo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the MelleRel backend (config, login verify, order ids) and the demo vendor (login,
 * pay), which can't be reached here. It listens on 127.0.0.1 on a port chosen at start; point the
 * spsdk_config key serverUrl at url(). The vendor's pay answers unpaid; only tests make it answer
 * paid.
 */
public class DemoServer {
	private final HttpServer mServer;
	private final JSONObject mConfigData;
	private final AtomicInteger mOrderCount = new AtomicInteger();
	private volatile boolean mAnswerPaid = false;

	private DemoServer(JSONObject configData) throws IOException {
		mConfigData = configData;
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		mServer.start();
	}

	/**
	 * configData is served as the OS config's "data".
	 */
	public static DemoServer start(JSONObject configData) throws IOException {
		return new DemoServer(configData);
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort();
	}

	public void setAnswerPaid(boolean answerPaid) {
		mAnswerPaid = answerPaid;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JSONObject json = new JSONObject();
		try {
			Map<String, String> params = params(exchange);
			if (path.equals("/sdk/config")) {
				config(params, json);
			} else if (path.equals("/sdk/login/verify")) {
				verify(params, json);
			} else if (path.equals("/sdk/order")) {
				order(params, json);
			} else if (path.equals("/sdk/api/login")) {
				boolean ok = !params.get("username").isEmpty() && !params.get("password").isEmpty();
				json.put("status", ok ? 0 : 1).put("desc", ok ? "登录成功" : "用户名或密码错误");
			} else if (path.equals("/sdk/api/pay")) {
				pay(params, json);
			} else {
				send(exchange, 404, "{}");
				return;
			}
		} catch (Exception e) {
			send(exchange, 400, "bad request: " + e);
			return;
		}
		send(exchange, 200, json.toString());
	}

	private void config(Map<String, String> params, JSONObject json) throws JSONException {
		if (params.get("osdk_conf_id").isEmpty() || params.get("sign_key").isEmpty()) {
			json.put("status", 0).put("msg", "osdk_conf_id and sign_key are needed");
		} else {
			json.put("status", 1).put("msg", "").put("data", mConfigData);
		}
	}

	/**
	 * The token is the JSON of MelleRelComImpl.generateToken; the verified user is its sdkid,
	 * channelid and uid (the given one, else the platform's uid or username).
	 */
	private void verify(Map<String, String> params, JSONObject json) throws JSONException {
		JSONObject token;
		try {
			token = new JSONObject(params.get("token"));
		} catch (Exception e) {
			json.put("status", 0).put("msg", "invalid token");
			return;
		}
		JSONObject login = new JSONObject(token.optString("data", "{}"));
		String uid = params.get("uid");
		if (uid.isEmpty()) {
			uid = login.optString("uid", login.optString("username"));
		}
		JSONObject user = new JSONObject().put("uid", uid).put("sdkid", token.optString("sdkid"))
				.put("channelid", token.optString("channelid"));
		json.put("status", 1).put("msg", "").put("data", user);
	}

	private void order(Map<String, String> params, JSONObject json) throws JSONException {
		if (Integer.parseInt(params.get("amount")) <= 0) {
			json.put("status", 0).put("msg", "invalid amount");
		} else {
			json.put("status", 1).put("msg", "")
					.put("order_id", params.get("payment_sdkid") + System.currentTimeMillis() + mOrderCount.incrementAndGet());
		}
	}

	private void pay(Map<String, String> params, JSONObject json) throws JSONException {
		int money = Integer.parseInt(params.get("money"));
		if (params.get("username").isEmpty() || params.get("order_id").isEmpty() || money <= 0 || money > 10000) {
			json.put("status", 1).put("desc", "参数错误");
		} else if (mAnswerPaid) {
			json.put("status", 0).put("desc", "支付成功").put("order_id", params.get("order_id"));
		} else {
			json.put("status", 2).put("desc", "未支付");
		}
	}

	/**
	 * The query and the form body; a missing param reads as "".
	 */
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>() {
			@Override
			public String get(Object key) {
				String value = super.get(key);
				return value == null ? "" : value;
			}
		};
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		String query = exchange.getRequestURI().getRawQuery();
		String all = (query == null ? "" : query) + "&" + body.toString("UTF-8");
		for (String pair : all.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
