package stub.server;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The HTTP proxy port: passes each request on to the stand-in server over loopback. Through a
 * proxy, an address without a path (http://host) is sent as it is, and the JDK server finds no
 * context for an empty path; the front gives it the path "/".
 */
class ProxyFront {
	private static final Pattern LENGTH = Pattern.compile("(?im)^content-length:\\s*(\\d+)");

	static int start(int targetPort) throws IOException {
		return serve(client -> relay(client, targetPort));
	}

	/** Accepts connections on a free loopback port, each handled on a daemon thread of its own; returns the port. */
	static int serve(Consumer<Socket> handler) throws IOException {
		ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (true) {
				try {
					Socket client = socket.accept();
					daemon(() -> handler.accept(client));
				} catch (IOException e) {
					return;
				}
			}
		});
		return socket.getLocalPort();
	}

	/** Starts the task on a daemon thread. */
	static Thread daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	private static void relay(Socket client, int targetPort) {
		try (Socket from = client; Socket to = new Socket(Proxy.NO_PROXY)) {
			to.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), targetPort));
			daemon(() -> {
				try {
					to.getInputStream().transferTo(from.getOutputStream());
					from.close();
				} catch (IOException e) {
				}
			});
			InputStream in = new BufferedInputStream(from.getInputStream());
			OutputStream out = to.getOutputStream();
			for (String head; (head = head(in)) != null; ) {
				out.write(head.replaceFirst("^(\\S+ \\w+://[^/?\\s]+)([ ?])", "$1/$2").getBytes(StandardCharsets.ISO_8859_1));
				Matcher length = LENGTH.matcher(head);
				if (length.find()) {
					out.write(in.readNBytes(Integer.parseInt(length.group(1))));
				}
				out.flush();
			}
		} catch (IOException e) {
		}
	}

	/** One request's line and headers, or null at the end of the connection. */
	private static String head(InputStream in) throws IOException {
		StringBuilder head = new StringBuilder();
		for (int c; (c = in.read()) >= 0; ) {
			head.append((char) c);
			if (c == '\n' && head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
				return head.toString();
			}
		}
		return null;
	}
}
