/*
 * Robolectric tests for the home screen and what it starts, from clock, network icon and wallpaper
 * to tabs, dialogs, update download, session check and the tiles that open other screens. Most
 * tests get a HomeActivity from home(), which waits for start-up work. They then drive its views,
 * key events or broadcasts and check its public fields, the next started intent, the latest dialog
 * or toast and the stub server's request log. Strings the app keeps hidden are fetched through
 * hidden() with the class and arguments the app itself uses, not written out here. The
 * tv.stub.version property is set only around a launch and cleared in finally, so later tests
 * never see it.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import app.dialog.AlertDialog2;
import app.dialog.ExitDialog;
import app.update.UpdateManager;
import app.util.AppUtils;
import app.util.RemoteRequester;

import com.android.volley.toolbox.StringRequest;
import com.cz.tv.R;
import com.drarimex.sjkj.AboutActivity;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.ClearActivity;
import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.OtherActivity;
import com.drarimex.sjkj.SettingPlayActivity;
import com.drarimex.sjkj.vod.VodTypeActivity;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import testsupport.AppTest;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {

	/** A hidden string, from the class's own decode call with the arguments of the line using it. */
	static String hidden(Class<?> type, String method, int start, int end, int key) {
		return AppUtils.hidden(type, null, method, start, end, key);
	}

	/**
	 * Opens the shared preferences whose name is characters 0 to 6 of the class's hidden text, in
	 * mode 0 (private), so a test writes the same file the app reads.
	 */
	static SharedPreferences prefs(Class<?> type, int key) throws Exception {
		return RuntimeEnvironment.getApplication().getSharedPreferences(hidden(type, "decode", 0, 6, key), 0);
	}

	/**
	 * Scans the request log of the server StubServer.start() returns, matching a line that starts
	 * with the method and ends with the path. For example, "POST" and "/auth" match any logged
	 * line that starts with POST and ends with /auth.
	 */
	static boolean served(String method, String path) throws Exception {
		return StubServer.start().log.stream().anyMatch(line -> line.startsWith(method) && line.endsWith(path));
	}

	/**
	 * Lets 1500 ms pass with settle before returning, so work the launch schedules has run by the
	 * time a test asserts on the activity.
	 */
	static HomeActivity home() {
		HomeActivity activity = launch(HomeActivity.class).get();
		settle(1500);
		return activity;
	}

	/**
	 * Takes the next started intent and loads its class by name. If nothing was started, the
	 * intent is null and the call throws NullPointerException, so a click that opens nothing fails
	 * the test here.
	 */
	static Class<?> next() throws ClassNotFoundException {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return Class.forName(intent.getComponent().getClassName());
	}

	@Test
	public void clockDateAndNetworkIcon() {
		HomeActivity activity = home();
		assertFalse(activity.timeText.getText().toString().isEmpty());
		assertFalse(activity.dateText.getText().toString().isEmpty());
		// The colon's visibility is read before waiting one second and must differ afterwards,
		// which shows the clock blinks it on its own.
		int colon = activity.timeColon.getVisibility();
		settle(1000);
		assertNotEquals(colon, activity.timeColon.getVisibility());

		// Both the wifi entry and the active network are replaced before each broadcast, so the
		// receiver sees one consistent state whichever of the two it queries.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle(100);
		assertEquals(R.drawable.wifi, shadowOf(activity.netStateIcon.getDrawable()).getCreatedFromResId());
		// The second broadcast reports the same wifi type as disconnected, and the icon must
		// switch from wifi to wifi_n.
		NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0,
				false, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, lost);
		shadowOf(cm).setActiveNetworkInfo(lost);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		settle(100);
		assertEquals(R.drawable.wifi_n, shadowOf(activity.netStateIcon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aReturnedHomeStillSendsRequestsAndADestroyedOneStopsItsClock() {
		ActivityController<HomeActivity> controller = launch(HomeActivity.class);
		settle(1500);
		HomeActivity activity = controller.get();
		// A full pause-stop-restart-resume cycle runs before the request, so a reply arriving
		// within the next second shows the activity's request queue still works after returning.
		controller.pause().stop().restart().resume();
		String[] time = {null};
		activity.requestQueue.add(new StringRequest(Api.getTimeUrl(), reply -> time[0] = reply, error -> {}));
		settle(1000);
		assertNotNull(time[0]);
		// After destroy, no message with what equal to 5 may be left queued on the activity's
		// handler.
		controller.pause().stop().destroy();
		assertFalse(activity.handler.hasMessages(5));
	}

	@Test
	public void wallpaperFromStoredFileBlurredWhenSet() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// A 4x1 image of two red then two blue pixels is saved as PNG and decoded again, so the
		// background can be compared pixel for pixel with sameAs. The colour edge gives the blur
		// something to change.
		Bitmap stripes = Bitmap.createBitmap(new int[] {Color.RED, Color.RED, Color.BLUE, Color.BLUE}, 4, 1, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		stripes.compress(Bitmap.CompressFormat.PNG, 100, png);
		Files.write(new File(app.getFilesDir(), "wall.png").toPath(), png.toByteArray());
		Bitmap stored = BitmapFactory.decodeFile(new File(app.getFilesDir(), "wall.png").getPath());
		SharedPreferences prefs = prefs(BaseActivity.class, 31794);
		// Only the file name is stored, under the key from the HomeActivity hidden text, and
		// home() must load that file from the files directory as the background.
		prefs.edit().putString(hidden(HomeActivity.class, "decode", 65, 82, 25949), "wall.png").commit();
		assertTrue(stored.sameAs(((BitmapDrawable) home().backgroundLayout.getBackground()).getBitmap()));

		// A second, fresh home() reads blur.png plus a second hidden key and value. The result
		// keeps the 4 pixel width but no longer matches the stored pixels.
		Files.copy(new File(app.getFilesDir(), "wall.png").toPath(), new File(app.getFilesDir(), "blur.png").toPath());
		prefs.edit().putString(hidden(HomeActivity.class, "decode", 65, 82, 25949), "blur.png")
				.putString(hidden(HomeActivity.class, "decode", 0, 9, 8492), hidden(HomeActivity.class, "decode", 10, 11, 5558)).commit();
		Bitmap blurred = ((BitmapDrawable) home().backgroundLayout.getBackground()).getBitmap();
		assertEquals(4, blurred.getWidth());
		assertFalse(stored.sameAs(blurred));
	}

	@Test
	public void titleTabsSwitchPagesAndMoveTheIndicator() {
		HomeActivity activity = home();
		assertEquals(0, activity.viewPager.getCurrentItem());
		assertTrue(activity.recommendRadio.isChecked());
		View settings = activity.findViewById(R.id.rb_settings);
		settings.performClick();
		settle(500);
		assertEquals(1, activity.viewPager.getCurrentItem());
		assertTrue(activity.titleGroup.getCheckedRadioButtonId() == R.id.rb_settings);
		// The indicator must be centred under the clicked tab, within 0.5. For example, a tab at
		// left 300 with width 200 and an indicator 40 wide gives 300 + 100 - 20 = 380; both halves
		// use integer division.
		assertEquals(settings.getLeft() + settings.getWidth() / 2 - activity.indicatorIcon.getWidth() / 2, activity.indicatorOffset, 0.5f);
	}

	@Test
	public void noticeShowsAndBackHidesItThenAsksToExit() {
		HomeActivity activity = home();
		// No dialog may be showing at start-up, so the first back press can only act on the
		// notice.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(View.VISIBLE, activity.noticeLayout.getVisibility());
		assertNotNull(activity.noticeIcon.getDrawable());
		// The first back press only hides the notice. The second one opens the ExitDialog, whose
		// cancel button must close it again.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, activity.noticeLayout.getVisibility());
		assertNull(ShadowDialog.getLatestDialog());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit instanceof ExitDialog && exit.isShowing());
		exit.findViewById(R.id.lv_exit_cancle).performClick();
		assertFalse(exit.isShowing());
	}

	@Test
	public void newerVersionShowsTheUpdateDialogAndItsButtonDownloadsAndInstalls() throws Exception {
		// The property applies only while home() runs, and finally clears it even if the launch
		// throws.
		System.setProperty("tv.stub.version", "9.5");
		HomeActivity activity;
		try {
			activity = home();
		} finally {
			System.clearProperty("tv.stub.version");
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AlertDialog2 && dialog.isShowing());
		// The OK button starts the download; after 1500 ms the dialog is closed and the progress
		// text holds 100 but is hidden.
		dialog.findViewById(R.id.lv_exit_ok).performClick();
		settle(1500);
		assertFalse(dialog.isShowing());
		assertTrue(activity.updateMsgText.getText().toString().contains("100"));
		assertEquals(View.GONE, activity.updateMsgText.getVisibility());
		// The install intent must point at a file directly in the activity's files directory whose
		// bytes equal the stub's home/update.apk.
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		File apk = new File(install.getData().getPath());
		assertEquals(activity.getFilesDir(), apk.getParentFile());
		assertTrue(java.util.Arrays.equals(StubServer.data("home/update.apk"), Files.readAllBytes(apk.toPath())));
	}

	@Test
	public void failedDownloadShowsAnError() throws Exception {
		HomeActivity activity = home();
		// The listener is built by hand with a URL the stub has no file for and clicked with a
		// fresh Dialog and index 0. The only outcome must be a toast with the handler class's
		// hidden text, with no install screen started.
		new app.ui.UpdateDialogClickListener(activity, server.base() + "/apk/home/none.apk").onClick(new Dialog(activity), 0);
		settle(1000);
		assertEquals(hidden(activity.handler.getClass(), "decode", 113, 120, 19728), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void resourcePackCheckWithoutVersionDocumentSignalsNothing() {
		List<Integer> signals = new ArrayList<>();
		// The handler records each message's what on the main looper, so anything UpdateManager
		// sends shows up in signals.
		UpdateManager manager = new UpdateManager(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message message) {
				signals.add(message.what);
			}
		});
		// run() is called directly rather than start(), so the check runs on the test thread;
		// settle then delivers any message it posted.
		manager.new UpdateCheckThread().run();
		settle(300);
		assertTrue(signals.isEmpty());
	}

	@Test
	public void storedSessionIsCheckedAgainAndTheRefusedOneCleared() throws Exception {
		SharedPreferences session = new RemoteRequester(RuntimeEnvironment.getApplication(), null).preferences;
		String authTime = hidden(HomeActivity.class, "decode", 223, 231, 24742);
		// Two session entries are stored under hidden keys before launch; start-up must POST to
		// /auth and remove the time entry afterwards.
		session.edit().putString(authTime, "1700000000").putString(hidden(HomeActivity.class, "decode", 231, 239, 27823), "s1").commit();
		home();
		assertTrue(served("POST", "/auth"));
		assertFalse(session.contains(authTime));
	}

	@Test
	public void settingsTilesOpenTheirScreens() throws Exception {
		HomeActivity activity = home();
		// The tiles and screens are matched by index, so tile i must open screens[i].
		Class<?>[] screens = {SettingPlayActivity.class, ClearActivity.class, OtherActivity.class, AboutActivity.class};
		for (int i = 0; i < 4; i++) {
			activity.settingFragment.icons[i].performClick();
			assertEquals(screens[i], next());
		}
	}

	@Test
	public void settingsPageComesBackAfterThePagerTookItsViewDown() {
		HomeActivity activity = home();
		// Each step is followed by finishUpdate, as the PagerAdapter contract asks after a change.
		// The fragment's root view must be attached to the pager again once its page is recreated.
		activity.fragAdapter.destroyItem(activity.viewPager, 1, activity.settingFragment);
		activity.fragAdapter.finishUpdate(activity.viewPager);
		activity.fragAdapter.instantiateItem(activity.viewPager, 1);
		activity.fragAdapter.finishUpdate(activity.viewPager);
		assertEquals(activity.viewPager, activity.settingFragment.rootView.getParent());
	}

	@Test
	public void bottomTabsOpenTheCategoryScreenWithTheirType() throws Exception {
		HomeActivity activity = home();
		Set<String> types = new HashSet<>();
		// Every child of the bottom group must open VodTypeActivity. The string extra under the
		// listener's hidden key is collected into a set, so two tabs sending the same type would
		// leave fewer than 8 entries.
		for (int i = 0; i < activity.bottomTypeGroup.getChildCount(); i++) {
			activity.bottomTypeGroup.getChildAt(i).performClick();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(VodTypeActivity.class.getName(), intent.getComponent().getClassName());
			types.add(intent.getExtras().getString(hidden(app.ui.HomeTabClickListener.class, "decodeString", 0, 4, -25785)));
		}
		assertEquals(8, types.size());
	}
}
