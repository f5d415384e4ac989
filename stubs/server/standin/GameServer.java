// Stand-in for the game's own server (analytics, pay increments, sns upload, phone code, SMS gateway, order checks),
// on 127.0.0.1 only. Not part of the app: the tests and the start command run it.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class GameServer {
	public static final int PORT = 18765;
	/** The game code served at /gamecode (the client decodes it with Binding_Activity.jiemi). */
	public static final String GAME_CODE = "135792468013579";

	private static HttpServer server;
	private static final Map<String, List<String>> received = new HashMap<String, List<String>>();
	private static final Map<String, String> checks = new HashMap<String, String>();
	private static volatile boolean failing;

	private GameServer() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.createContext("/", GameServer::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static synchronized void clear() {
		received.clear();
		checks.clear();
		failing = false;
	}

	/** One entry per request to that path, in order: the decoded query of a GET, the body of a POST. */
	public static synchronized List<String> received(String path) {
		List<String> list = received.get(path);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public static void setFailing(boolean fail) {
		failing = fail;
	}

	/** What the order checks answer for that order: "1" paid, "B#..."/"C#..." gone; unset orders answer "0" (unpaid). */
	public static synchronized void answerCheck(String exorderno, String answer) {
		checks.put(exorderno, answer);
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		String got = "POST".equals(ex.getRequestMethod())
				? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
				: query == null ? "" : URLDecoder.decode(query, StandardCharsets.UTF_8);
		String answer;
		synchronized (GameServer.class) {
			received.computeIfAbsent(path, k -> new ArrayList<String>()).add(got);
			if (path.equals("/gamecode")) {
				answer = GAME_CODE;
			} else if (path.startsWith("/check/")) {
				String order = got.replaceFirst("^check=", "").split("#")[0];
				answer = checks.getOrDefault(order, "0");
			} else if (path.equals("/tel") || path.startsWith("/sendsms")) {
				answer = "0";
			} else {
				answer = "ok";
			}
		}
		System.out.println("[game server] " + ex.getRequestMethod() + " " + path + " " + got + " -> " + (failing ? "500" : answer));
		byte[] out = answer.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(failing ? 500 : 200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}
}
