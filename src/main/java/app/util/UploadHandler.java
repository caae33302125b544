/*
 * HTTP request handler for an embedded Apache server. It writes the request body to upload.apk
 * under StoragePaths.rootDir, asks the app's handler to install it, then blocks the server thread
 * until sendJsonResponse supplies the reply. The static installPending flag stays true for the
 * whole wait, and the results queue carries the install side's answer back to the waiting request.
 */
package app.util;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * Takes an APK uploaded by the remote-install page (the file is the request body), saves it, has
 * ServerController install it (message 1001) and answers with the JSON result that ServerController
 * passes to sendJsonResponse once the package is installed. One upload at a time; without a result
 * within two minutes the answer is an empty object.
 */
public class UploadHandler implements HttpRequestHandler {
	/**
	 * Static, so every instance shares it; it is set and cleared only inside the class-wide lock.
	 */
	public static boolean installPending;
	public final Handler handler;
	public final Context context;
	/**
	 * Filled by sendJsonResponse from another thread and drained by handle.
	 */
	private final LinkedBlockingQueue<String> results = new LinkedBlockingQueue<String>();

	public UploadHandler(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	@Override
	public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws IOException {
		// Only requests with a body can carry the file; any other request gets 405 and nothing is
		// saved.
		if (!(request instanceof HttpEntityEnclosingRequest)) {
			response.setStatusCode(HttpStatus.SC_METHOD_NOT_ALLOWED);
			return;
		}
		// Locking on the class rather than the instance serializes uploads across all handlers, so
		// a second upload waits until the first has been answered.
		synchronized (UploadHandler.class) {
			installPending = true;
			// Clearing drops a result that arrived after an earlier upload had already timed out,
			// so it is not taken as this upload's answer.
			results.clear();
			File dir = new File(StoragePaths.rootDir);
			// Creates the directory when needed. The file name never changes, so each upload
			// replaces the previous one.
			dir.mkdirs();
			File apk = new File(dir, "upload.apk");
			try (OutputStream out = new FileOutputStream(apk)) {
				((HttpEntityEnclosingRequest) request).getEntity().writeTo(out);
			}
			// Sent only after the file is fully written and closed by the try block above.
			handler.obtainMessage(1001, apk.getPath()).sendToTarget();
			String json = null;
			try {
				// Waits up to two minutes; a timeout or an interruption leaves json null.
				json = results.poll(2, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
			}
			installPending = false;
			// A missing result is answered with {} as JSON.
			response.setEntity(new StringEntity(json == null ? "{}" : json, ContentType.APPLICATION_JSON));
		}
	}

	public void sendJsonResponse(String json) {
		// offer never blocks, because the queue is unbounded.
		results.offer(json);
	}
}
