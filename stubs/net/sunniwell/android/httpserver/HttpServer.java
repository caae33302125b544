package net.sunniwell.android.httpserver;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.impl.DefaultBHttpServerConnection;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ImmutableHttpProcessor;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

/**
 * Stand-in for Sunniwell's embedded HTTP server (not published), on httpcore: serves the handlers
 * registered in its registry on its port, one thread per connection.
 */
@SuppressWarnings("deprecation")
public class HttpServer {
	private final ServerSocket socket = new ServerSocket();
	private final HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

	public HttpServer(int port) throws IOException {
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(port));
	}

	public HttpRequestHandlerRegistry getHttpRequestHandlerRegistry() {
		return registry;
	}

	public void start() {
		new Thread(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					clients.add(client);
					new Thread(() -> serve(client)).start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}).start();
	}

	private void serve(Socket client) {
		HttpService service = new HttpService(new ImmutableHttpProcessor(new ResponseDate(), new ResponseServer(),
				new ResponseContent(), new ResponseConnControl()), DefaultConnectionReuseStrategy.INSTANCE,
				DefaultHttpResponseFactory.INSTANCE, registry, null);
		DefaultBHttpServerConnection connection = new DefaultBHttpServerConnection(8192);
		try {
			connection.bind(client);
			while (connection.isOpen()) {
				service.handleRequest(connection, new BasicHttpContext());
			}
		} catch (Exception e) {
			// the client went away or sent no HTTP
		} finally {
			clients.remove(client);
			try {
				connection.shutdown();
			} catch (IOException e) {
			}
		}
	}

	public void stop() {
		try {
			socket.close();
			for (Socket client : clients) {
				client.close();
			}
		} catch (IOException e) {
		}
	}
}
