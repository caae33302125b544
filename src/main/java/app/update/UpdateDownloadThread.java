/*
 * Background thread that opens an HTTP connection to manager.versionInfo.url and streams the body
 * straight into UpdateManager.unzipFiles, without saving it to a file first.
 */
package app.update;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the resource pack that the manager's version info names and unpacks it. */
public class UpdateDownloadThread extends Thread {
	public final UpdateManager manager;

	public UpdateDownloadThread(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		try {
			// versionInfo must be set before the thread starts, because its url is read here.
			HttpURLConnection conn = (HttpURLConnection) new URL(manager.versionInfo.url).openConnection();
			// Ten-second limits on connecting and on each read, so a stalled server ends the
			// thread.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try (InputStream in = conn.getInputStream()) {
				// try-with-resources closes the stream after unzipping returns or throws.
				UpdateManager.unzipFiles(manager, in);
			}
		} catch (Exception e) {
			// Any failure, including a malformed address, only prints the trace; nothing is
			// reported back to the manager.
			e.printStackTrace();
		}
	}
}
