package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers (content, sign-in, licence), on loopback. The app reaches it
 * through the setting tv.server (Api's base address) and, for addresses that the code names,
 * through the proxy settings that {@link #start} sets. Each area registers its routes; answers are
 * computed from the request and from the small files under stubs/data.
 */
public class StubServer {

	/** One request as a route sees it. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public Map<String, String> query = new LinkedHashMap<>();
		public Map<String, String> form = new LinkedHashMap<>();
		public Map<String, String> headers = new LinkedHashMap<>();
		public byte[] body;

		public String param(String name) {
			return form.containsKey(name) ? form.get(name) : query.get(name);
		}
	}

	/** An answer: status, content type and bytes. */
	public static class Response {
		public final int status;
		public final String type;
		public final byte[] body;

		public Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Response text(String text) {
			return new Response(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		public static Response json(String json) {
			return new Response(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}

		public static Response notFound() {
			return new Response(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	public interface Route {
		Response handle(Request request) throws IOException;
	}

	private static StubServer running;

	private final HttpServer server;
	private int proxyPort;
	private int socksPort;
	private final List<String> prefixes = new ArrayList<>();
	private final List<Route> routes = new ArrayList<>();
	/** Every request served, newest last, as "METHOD host/path". */
	public final List<String> log = new ArrayList<>();

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	/**
	 * Starts the server (once per class loader) with every area's routes, and points the app at it:
	 * the base address setting and the proxy settings for the addresses that the code names. The
	 * settings are set again at every call, since each Robolectric sandbox has a server of its own.
	 */
	public static synchronized StubServer start() throws IOException {
		if (running == null) {
			running = new StubServer(0);
			running.proxyPort = ProxyFront.start(running.port());
			running.socksPort = SocksForwarder.start(running.port());
			Routes.registerAll(running);
		}
		System.setProperty("tv.server", running.base());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.proxyPort));
		System.setProperty("socksProxyHost", "127.0.0.1");
		System.setProperty("socksProxyPort", String.valueOf(running.socksPort));
		return running;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String base() {
		return "http://127.0.0.1:" + port();
	}

	/** Serves requests whose path, or host and path, start with prefix; the longest prefix wins. */
	public synchronized void route(String prefix, Route route) {
		prefixes.add(prefix);
		routes.add(route);
	}

	/** A file under stubs/data. */
	public static byte[] data(String name) throws IOException {
		return Files.readAllBytes(new File(System.getProperty("tv.stubdata", "stubs/data"), name).toPath());
	}

	public static String dataText(String name) throws IOException {
		return new String(data(name), StandardCharsets.UTF_8);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request = new Request();
		URI uri = exchange.getRequestURI();
		request.method = exchange.getRequestMethod();
		request.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		request.path = uri.getRawPath();
		parse(uri.getRawQuery(), request.query);
		for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
			request.headers.put(header.getKey(), header.getValue().get(0));
		}
		request.body = readAll(exchange.getRequestBody());
		String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
		if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(request.body, StandardCharsets.UTF_8), request.form);
		}
		Route route = find(request);
		Response response;
		try {
			response = route == null ? Response.notFound() : route.handle(request);
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		synchronized (this) {
			log.add(request.method + " " + request.host + request.path);
		}
		exchange.getResponseHeaders().set("Content-Type", response.type);
		exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response.body);
		}
	}

	private synchronized Route find(Request request) {
		String hostPath = request.host + request.path;
		Route best = null;
		int bestLength = -1;
		for (int i = 0; i < prefixes.size(); i++) {
			String prefix = prefixes.get(i);
			if ((request.path.startsWith(prefix) || hostPath.startsWith(prefix)) && prefix.length() > bestLength) {
				best = routes.get(i);
				bestLength = prefix.length();
			}
		}
		return best;
	}

	private static void parse(String text, Map<String, String> into) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
