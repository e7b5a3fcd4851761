// Stand-in for the order SDK's token API (a sign-in service, not reachable here): a small HTTP server
// on this machine answering GET .../access-tokens for the access tokens it was given, 401 otherwise.
// Point the SDK at it with the system property cielo.sdk.order.apiUrl = url().
package cielo.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccessTokenServer implements AutoCloseable {
	private static final String PATH = "/order-management-SDK/v1/";
	/** The client id of each access token it knows. */
	public final Map<String, String> clients = new ConcurrentHashMap<>();
	private final HttpServer server;

	public AccessTokenServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(PATH + "access-tokens", this::answer);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String token = exchange.getRequestHeaders().getFirst("Access-Token");
		String client = token == null ? null : clients.get(token);
		byte[] body = (client == null ? "{\"error\":\"invalid access token\"}"
				: "{\"clientId\":\"" + client + "\",\"accessToken\":\"" + token + "\",\"owner\":\"" + client
						+ "\",\"status\":\"ACTIVE\",\"creationDate\":\"2026-01-01T00:00:00.000Z\"}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(client == null ? 401 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
