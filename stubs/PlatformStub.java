/*
 * Stand-in for the learning platform (not part of the app): a small HTTP server for sign-in,
 * user info and avatars, with its users in users.txt beside this file.
 * Run from the project's root: java stubs/PlatformStub.java PORT
 *   POST /login     account, password -> the user as JSON and a session cookie; else 400/401 with the error text
 *   POST /userinfo  uid -> the user as JSON (nickname, avatar URL); else 404 with the error text
 *   GET  /avatar/F  the image file F from this folder
 */
package com.zaldevo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlatformStub {

	/** Starts the server on 127.0.0.1:port (0 picks a free one), serving the users and images of dir. */
	public static HttpServer start(int port, final Path dir) throws IOException {
		final List<String> users = Files.readAllLines(dir.resolve("users.txt"), StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/login", exchange -> {
			Map<String, String> form = form(exchange);
			String account = form.getOrDefault("account", ""), password = form.getOrDefault("password", "");
			if (account.isEmpty() || password.isEmpty()) {
				send(exchange, 400, "请输入账号和密码");
				return;
			}
			for (String line : users) {
				String[] user = line.split(",");
				if (user[0].equals(account) && user[1].equals(password)) {
					exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/");
					send(exchange, 200, json(exchange, user));
					return;
				}
			}
			send(exchange, 401, "账号或密码错误");
		});
		server.createContext("/userinfo", exchange -> {
			String uid = form(exchange).get("uid");
			for (String line : users) {
				String[] user = line.split(",");
				if (user[2].equals(uid)) {
					send(exchange, 200, json(exchange, user));
					return;
				}
			}
			send(exchange, 404, "用户不存在");
		});
		server.createContext("/avatar/", exchange -> {
			Path file = dir.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
			byte[] data = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
			exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
			if (data != null) {
				exchange.getResponseBody().write(data);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	/** account,password,id,nickname,avatar file -> {"id","nickname","pic"} */
	private static String json(HttpExchange exchange, String[] user) {
		String pic = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/avatar/" + user[4];
		return "{\"id\":\"" + user[2] + "\",\"nickname\":\"" + user[3] + "\",\"pic\":\"" + pic + "\"}";
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void send(HttpExchange exchange, int code, String text) throws IOException {
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", (code == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(code, data.length);
		exchange.getResponseBody().write(data);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get("stubs"));
		System.out.println("platform stand-in on http://127.0.0.1:" + args[0]);
	}
}
