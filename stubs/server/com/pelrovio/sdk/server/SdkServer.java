package com.pelrovio.sdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's server, which is not here: an in-process HTTP server on 127.0.0.1 at a
 * free port, for the start and the tests only. It takes the form posts of PelroVioGetDataImpl:
 * do=extLogin (token check) and op=get_oi (a new order). Each checks sign against MD5(app key +
 * time) and answers {"ret":0} on a mismatch.
 */
public class SdkServer {

	/** Requests taken so far. */
	public final AtomicInteger requests = new AtomicInteger();
	private final AtomicInteger orders = new AtomicInteger();
	private final String appKey;
	private final String url;

	/**
	 * Starts a server that signs with appKey and points the system property pelrovio.server, which
	 * Constants reads, at it.
	 */
	public static SdkServer start(String appKey) throws IOException {
		return new SdkServer(appKey);
	}

	private SdkServer(String appKey) throws IOException {
		this.appKey = appKey;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/mpsw/";
		server.createContext("/mpsw/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requests.incrementAndGet();
				String answer;
				try {
					answer = answer(form(exchange.getRequestBody())).toString();
				} catch (Exception e) {
					answer = "{\"ret\":0}";
				}
				byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		System.setProperty("pelrovio.server", url);
	}

	private JSONObject answer(Map<String, String> form) throws Exception {
		JSONObject answer = new JSONObject();
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest((appKey + form.get("time")).getBytes(StandardCharsets.UTF_8))));
		if (!sign.equals(form.get("sign"))) {
			return answer.put("ret", 0);
		}
		if ("extLogin".equals(form.get("do"))) {
			JSONObject extension = new JSONObject(form.get("extension"));
			return answer.put("ret", 1).put("userID", extension.getString("uid"))
					.put("token", UUID.randomUUID().toString()).put("username", extension.getString("username"));
		}
		if ("get_oi".equals(form.get("op"))) {
			JSONObject data = new JSONObject().put("oi", "PV" + form.get("time") + "-" + orders.incrementAndGet())
					.put("extension", form.get("ext")).put("ntfUrl", url + "notify.php");
			return answer.put("ret", 1).put("data", data);
		}
		return answer.put("ret", 0);
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			body.write(buf, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
