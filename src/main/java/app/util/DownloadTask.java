/*
 * Runnable meant for a background thread: it streams url into a file under getFilesDir(), sends
 * progress through the optional handler, and ends either with the path message or, when there is
 * no handler, by posting the install to the main thread. Each error stops the task after a single
 * message.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update APK into the app's files. With a handler it reports 1001 (size), 1002 (bytes
 * so far), then 18 (the file's path) or 4 (download failed) / 16 (file not writable); without one it
 * installs the file itself.
 */
public class DownloadTask implements Runnable {
	public final String url;
	public final Handler handler;
	public final Context context;

	public DownloadTask(String url, Handler handler, Context context) {
		this.url = url;
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void run() {
		// The name is the text after the last '/', so "dl/app.apk" is saved as app.apk in the
		// files directory, and a repeated download overwrites it.
		File file = new File(context.getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
		InputStream in;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			in = conn.getInputStream();
			// getContentLength returns -1 when the server sends no length; it is sent as a float,
			// like the progress counts.
			send(1001, (float) conn.getContentLength());
		} catch (IOException e) {
			send(4, null);
			return;
		}
		// The stream is taken into try-with-resources here so it closes together with the file
		// even when writing fails.
		try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			long done = 0;
			for (int n; (n = input.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
				done += n;
				// One message per buffer read, so a 1 MB file read in 8192-byte chunks sends about
				// 128 progress messages.
				send(1002, (float) done);
			}
		} catch (IOException e) {
			send(16, null);
			return;
		}
		if (handler != null) {
			send(18, file.getPath());
		} else {
			// The install is posted to the main looper because this code runs off the main thread.
			new Handler(Looper.getMainLooper()).post(() -> AppUtils.installApk(context, file.getPath()));
		}
	}

	/**
	 * With no handler every message is dropped, so the headless path reports nothing and ends only
	 * in the install.
	 */
	private void send(int what, Object obj) {
		if (handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}
}
