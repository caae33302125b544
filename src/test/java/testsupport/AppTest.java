/*
 * Common base for the app's tests: before each test it starts the StubServer and clears the app's
 * static singletons and toast state. Every test runs on a 1280x720 landscape mdpi screen with a
 * paused main looper. Because the looper is paused, posted work runs only when a test calls
 * settle(). Calling settle() is also what lets network replies, which arrive on other threads,
 * reach the main thread.
 */
package testsupport;

import android.app.Activity;
import android.os.Looper;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import static org.robolectric.Shadows.shadowOf;

import app.db.DbManager;
import app.history.LovedAppsDbHelper;
import app.util.AppUtils;
import app.util.ImageCache;
import stub.server.StubServer;

/** Base of the app's tests: the stand-in server runs and the main looper is driven by hand. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public abstract class AppTest {

	/**
	 * Set again before every test; tests compare the size of its log before and after an action to
	 * see which requests were made.
	 */
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start();
		// A device runs one process per start: forget what an earlier test's process kept.
		DbManager.instance = null;
		LovedAppsDbHelper.instance = null;
		ImageCache.instance = null;
		AppUtils.toast = null;
		AppUtils.lastToastText = "";
		AppUtils.lastToastTime = 0;
		AppUtils.loadingDialog = null;
	}

	/** Lets the network threads run for ms of real time while the main looper's clock moves as far. */
	public static void settle(long ms) {
		// Alternates 20 ms of looper time with 20 ms of real sleep, so settle(100) runs about five
		// rounds; an interrupt returns early and skips the final idle.
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		} while (System.currentTimeMillis() < end);
		// The closing idle runs whatever the last replies posted, without moving the clock any
		// further.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The Volley request threads running now, of every queue. */
	public static long requestThreads() {
		// Counts every live thread in the JVM, so callers compare a count taken before with one
		// taken after rather than expecting zero.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher || t instanceof CacheDispatcher).count();
	}

	public static <T extends Activity> ActivityController<T> launch(Class<T> type) {
		// setup() takes the activity through create, start and resume, but nothing posted by then
		// has run; callers settle when they need the replies.
		return Robolectric.buildActivity(type).setup();
	}
}
