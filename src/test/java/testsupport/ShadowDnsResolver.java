/*
 * Replaces SystemDefaultDnsResolver.resolve under Robolectric so that every host name resolves to
 * one fixed address and no DNS query is made.
 */
package testsupport;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.http.impl.conn.SystemDefaultDnsResolver;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the host name look-ups of Apache's DefaultHttpClient (the wallpaper download):
 * every name gets a documentation address (192.0.2.1), so no look-up leaves this machine, and the
 * connection goes through the SOCKS forwarder (socksProxyHost) to the stand-in server.
 */
@Implements(value = SystemDefaultDnsResolver.class, isInAndroidSdk = false)
public class ShadowDnsResolver {

	@Implementation
	protected InetAddress[] resolve(String host) throws UnknownHostException {
		// getByAddress only wraps the given bytes and keeps the asked-for host as the address's
		// name, so it performs no look-up of its own.
		return new InetAddress[] {InetAddress.getByAddress(host, new byte[] {(byte) 192, 0, 2, 1})};
	}
}
