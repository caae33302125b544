package stub.server;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/**
 * A tiny SOCKS5 forwarder (no authentication, CONNECT only) on loopback: every connection made
 * through it reaches the stand-in server, whatever address it names. Apache's DefaultHttpClient
 * (the wallpaper download) ignores http.proxyHost, but its sockets follow socksProxyHost, which
 * StubServer.start sets.
 */
public class SocksForwarder {
	private static int port;

	/** Starts the forwarder (once) and returns its port. */
	public static synchronized int start(int targetPort) throws IOException {
		if (port == 0) {
			port = ProxyFront.serve(client -> forward(client, targetPort));
		}
		return port;
	}

	private static void forward(Socket client, int targetPort) {
		try (Socket from = client; Socket to = new Socket(Proxy.NO_PROXY)) {
			DataInputStream in = new DataInputStream(from.getInputStream());
			OutputStream out = from.getOutputStream();
			in.readByte();
			in.skipBytes(in.readUnsignedByte());
			out.write(new byte[] {5, 0});
			byte[] head = new byte[4];
			in.readFully(head);
			in.skipBytes((head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.readUnsignedByte()) + 2);
			to.connect(new InetSocketAddress(InetAddress.getLoopbackAddress(), targetPort));
			out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
			Thread up = ProxyFront.daemon(() -> {
				try {
					in.transferTo(to.getOutputStream());
					to.shutdownOutput();
				} catch (IOException e) {
				}
			});
			to.getInputStream().transferTo(out);
			up.join();
		} catch (IOException | InterruptedException e) {
		}
	}
}
