package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static settings.SettingsTest.app;
import static settings.SettingsTest.hidden;

import android.content.Intent;
import android.net.Uri;

import com.drarimex.sjkj.SettingRemoteActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;
import testsupport.AppTest;

public class RemoteInstallTest extends AppTest {

	/** A real HTTP exchange with the screen's server; returns the status and the body. */
	static String http(String method, String path, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:10101" + path).openConnection();
		connection.setRequestMethod(method);
		if (body != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body);
			}
		}
		int status = connection.getResponseCode();
		// Status 400 and above read the error stream, which can be null; then only the status and
		// a space are returned, such as "404 ".
		try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static String uploadPath() throws Exception {
		String path = hidden(SettingRemoteActivity.class, false, 9, 23, -17807).replace("*", "");
		return path.startsWith("/") ? path : "/" + path;
	}

	@Test
	public void browserGetsPageUploadsApkAndGetsTheResult() throws Exception {
		ActivityController<SettingRemoteActivity> controller = launch(SettingRemoteActivity.class);
		SettingRemoteActivity remote = controller.get();
		assertTrue(remote.urlText.getText().toString().endsWith("10101"));
		assertTrue(http("GET", "/upload.html", null).startsWith("200 <!DOCTYPE html>"));

		byte[] apk = StubServer.data("settings/update.apk");
		// The upload runs on another thread because its reply is read only after the package
		// broadcast, while this thread keeps settling the app.
		CompletableFuture<String> reply = CompletableFuture.supplyAsync(() -> {
			try {
				return http("POST", uploadPath(), apk);
			} catch (Exception e) {
				return e.toString();
			}
		});
		Intent install = null;
		// Polls up to 50 times at 100 ms, so the install intent has about 5 seconds to appear.
		for (int i = 0; i < 50 && install == null; i++) {
			settle(100);
			install = shadowOf(app()).getNextStartedActivity();
		}
		assertNotNull(install);
		assertTrue(install.getData().getPath().endsWith("upload.apk"));
		assertEquals("org.example.tvupdate", remote.server.apkPackage);

		// The broadcast uses the activity's hidden action and scheme with the package parsed from
		// the upload; only then is the held answer read and must be a 200 JSON body containing
		// true.
		remote.sendBroadcast(new Intent(hidden(SettingRemoteActivity.class, false, 24, 59, -30432),
				Uri.fromParts(hidden(SettingRemoteActivity.class, false, 59, 66, -26586), remote.server.apkPackage, null)));
		settle(1500);
		String answer = reply.get();
		assertTrue(answer.startsWith("200 {") && answer.contains("true"));
		controller.pause().stop().destroy();
	}

	@Test
	public void wrongMethodAndMissingFileAreRefused() throws Exception {
		ActivityController<SettingRemoteActivity> controller = launch(SettingRemoteActivity.class);
		// A GET on the upload path must get 405 and an unknown page 404.
		assertTrue(http("GET", uploadPath(), null).startsWith("405"));
		assertTrue(http("GET", "/missing.html", null).startsWith("404"));
		controller.pause().stop().destroy();
		// After destroy any request must fail with IOException; an answer means the server kept
		// running.
		try {
			http("GET", "/upload.html", null);
			throw new AssertionError("the server still answers after the screen stopped");
		} catch (IOException expected) {
		}
	}
}
