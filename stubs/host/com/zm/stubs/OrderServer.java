// Stand-in for the game's order server (a game's server is not rebuilt here): on 127.0.0.1 at the
// app's order_url, it answers an order that has an amount and a fee id with a new orderid and a
// notiurl, and refuses any other.
package com.zm.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class OrderServer {
	private static HttpServer mServer = null;
	private static int mOrders = 0;

	public static void start(String orderUrl) throws IOException {
		if (mServer != null) {
			return;
		}
		URL url = new URL(orderUrl);
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		mServer.createContext(url.getPath(), new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String answer = "";
				int status = 400;
				try {
					JSONObject order = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
					if (given(order.optString("amount")) && given(order.optString("mFeeid"))) {
						answer = new JSONObject().put("orderid", "zm" + System.currentTimeMillis() + "_" + (++mOrders))
								.put("notiurl", "http://127.0.0.1:" + mServer.getAddress().getPort() + "/notify").toString();
						status = 200;
					}
				} catch (Exception e) {
					answer = e.toString();
				}
				byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(status, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		mServer.start();
	}

	private static boolean given(String value) {
		return !value.isEmpty() && !"null".equals(value);
	}
}
