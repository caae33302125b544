/*
 * Tests of the splash screen. It must fetch its image from the stub server and then open
 * HomeActivity exactly once, even if it was paused and resumed on the way. Without a network it
 * must show an ExitDialog and start nothing until a connection appears. Each test reads the
 * application's queue of started intents, where a second null read proves there was only one
 * start.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.dialog.ExitDialog;

import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.AppTest;

public class SplashTest extends AppTest {

	@Test
	public void loadsTheSplashImageThenOpensHomeOnce() throws Exception {
		SplashActivity splash = launch(SplashActivity.class).get();
		settle(1500);
		// The fetched path is "/api/" followed by the splash class's hidden text, matched against
		// the end of a logged GET line.
		assertTrue(HomeTest.served("GET", "/api/" + HomeTest.hidden(SplashActivity.class, "decode", 0, 26, -30427)));
		assertNotNull(splash.adImage.getDrawable());
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void leftAndReturnedBeforeHomeOpensStillOpensHomeOnce() {
		ActivityController<SplashActivity> controller = launch(SplashActivity.class);
		// The whole stop and return happens before any time passes, so a delayed start must not be
		// lost or doubled by the restart.
		controller.pause().stop().restart().resume();
		settle(1500);
		Application app = RuntimeEnvironment.getApplication();
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkShowsTheNoticeAndOpensHomeWhenItReturns() {
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network at launch, the ExitDialog must show and no screen may start.
		shadowOf(cm).setActiveNetworkInfo(null);
		launch(SplashActivity.class);
		settle(1500);
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog && ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Once a connected wifi network is reported, HomeActivity must open within 3500 ms without
		// any broadcast being sent.
		settle(3500);
		assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
