/*
 * Stand-in for the game's score server, which can't be had. It answers the two pages the MIDlet
 * calls: SubmitScore.asp stores a name and score for a game and series, and ShowScore.asp answers
 * the top scores stored for them, best first, as name~~score~~name~~score. Scores live in memory
 * while it runs. Start: java -cp target/classes scoreserver.ScoreServer <port>, and point the
 * emulator's Java runtime at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 */
package scoreserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer {

	/** Stored entries per game and series, kept best first; each is {name, score}. */
	private final Map<String, List<String[]>> tables = new HashMap<String, List<String[]>>();

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
		System.out.println("Score server stand-in on port " + args[0]);
	}

	public static HttpServer start(int port) throws IOException {
		final ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wapsite/SubmitScore.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				String name = query.get("name");
				String score = query.get("score");
				if (name == null || name.length() == 0 || score == null || !score.matches("-?\\d+")) {
					reply(exchange, 400, "bad request");
					return;
				}
				scores.add(query.get("game") + "/" + query.get("series"), name, Integer.parseInt(score));
				reply(exchange, 200, "OK");
			}
		});
		server.createContext("/wapsite/ShowScore.asp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = query(exchange);
				String top = query.get("top");
				int count = top != null && top.matches("\\d+") ? Integer.parseInt(top) : 10;
				reply(exchange, 200, scores.top(query.get("game") + "/" + query.get("series"), count));
			}
		});
		server.start();
		return server;
	}

	synchronized void add(String table, String name, int score) {
		List<String[]> entries = tables.get(table);
		if (entries == null) {
			entries = new ArrayList<String[]>();
			tables.put(table, entries);
		}
		// After every entry with the same or a higher score, so earlier scores keep their rank.
		int at = 0;
		while (at < entries.size() && Integer.parseInt(entries.get(at)[1]) >= score)
			at++;
		entries.add(at, new String[] { name, String.valueOf(score) });
	}

	synchronized String top(String table, int count) {
		List<String[]> entries = tables.get(table);
		StringBuilder reply = new StringBuilder();
		for (int i = 0; entries != null && i < entries.size() && i < count; i++) {
			if (i > 0)
				reply.append("~~");
			reply.append(entries.get(i)[0]).append("~~").append(entries.get(i)[1]);
		}
		return reply.toString();
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> values = new HashMap<String, String>();
		String query = exchange.getRequestURI().getQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					values.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return values;
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
