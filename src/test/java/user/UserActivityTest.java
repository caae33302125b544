/*
 * Tests the account screen end to end against the StubServer. It covers the favourite apps grid,
 * registering and logging in and out through the sign-in dialog, the collection and alert tabs
 * with their menu, and the prompts shown without an account. The class also holds helpers that the
 * other user tests import: prefs() for the app's settings file, toastText() for the text of the
 * app's custom toast, saveAlbum() for seeding AlbumDb and loginKey() for the settings key of the
 * signed-in name. AppUtils.lastToastTime is reset to 0 before each test.
 */
package user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.album.db.AlbumDb;
import app.history.LovedApps;
import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.UserActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.db.Album;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

public class UserActivityTest extends AppTest {

	/** A hidden string, from the class's own decode call with the arguments of the line using it. */
	static String hidden(Class<?> type, String method, int start, int end, int key) {
		return AppUtils.hidden(type, null, method, start, end, key);
	}

	static SharedPreferences prefs() throws Exception {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(hidden(BaseActivity.class, "decode", 0, 6, 31794), 0);
	}

	static String toastText() {
		// Reads the latest toast's custom view; if no toast was shown, or the latest one has no
		// view, this throws NullPointerException.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
	}

	static void saveAlbum(String id, int typeId) {
		Album album = new Album();
		album.setAlbumId(id);
		album.setAlbumType("1");
		album.setTypeId(typeId);
		album.setAlbumTitle("Title " + id);
		album.setAlbumState("1");
		album.setNextLink("link-" + id);
		// Only the id and the type id differ between calls; the tests count rows per type with
		// findByTypeId.
		new AlbumDb(RuntimeEnvironment.getApplication()).saveAlbum(album);
	}

	static String loginKey() throws Exception {
		return hidden(app.ui.UserTabClickListener.class, "decode", 0, 8, -29214);
	}

	@Before
	public void resetToasts() {
		AppUtils.lastToastTime = 0;
	}

	/** Fills the sign-in dialog opened from the account tab and presses one of its buttons. */
	private static void signIn(UserActivity activity, String name, String pwd, int button) {
		// The account tab opens the sign-in dialog, which is then taken as the latest dialog
		// shown.
		activity.findViewById(R.id.rb_user).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.user_name_et)).setText(name);
		((EditText) dialog.findViewById(R.id.user_pass_et)).setText(pwd);
		dialog.findViewById(button).performClick();
		// Three seconds cover the request to the StubServer and the reply reaching the main
		// looper.
		settle(3000);
	}

	private static String uiText(UserActivity activity, int start, int end, int key) throws Exception {
		// The strings are looked up on the class of the activity's uiHandler object, so that type
		// need not be named here.
		return hidden(activity.uiHandler.getClass(), "decode", start, end, key);
	}

	@Test
	public void myAppsGridShowsFavouriteAppsAndLaunchesOne() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = new PackageInfo();
		info.packageName = "org.example.game";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = info.packageName;
		// Installs a package with one launcher activity so that the grid can resolve the favourite
		// and start it.
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(info.packageName, "org.example.game.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		// the app manager marks favourites in this table
		ContentValues row = new ContentValues();
		// Marks the package as a favourite by inserting it straight into the LovedApps database,
		// under a column and table whose names come from the app's own strings.
		row.put(hidden(LovedApps.class, "decryptString", 8, 19, 288), info.packageName);
		new LovedApps(app).dbHelper.getWritableDatabase()
				.insert(hidden(app.ui.AppManageItemListener.class, "decode", 46, 54, -30315), null, row);

		UserActivity activity = launch(UserActivity.class).get();
		// No account is saved, so the header shows no_login, and the grid must hold exactly the
		// one favourite.
		assertEquals(app.getString(R.string.no_login), activity.accountView.getText().toString());
		assertEquals(1, activity.menuGrid.getAdapter().getCount());
		View cell = activity.menuGrid.getAdapter().getView(0, null, activity.menuGrid);
		activity.menuGrid.performItemClick(cell, 0, 0);
		assertEquals(info.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// reading the favourites leaves no cursor or database open
		activity.loadMyApps();
		for (Throwable open : ShadowCloseGuard.getErrors()) {
			for (StackTraceElement frame : open.getStackTrace()) {
				assertNotEquals(LovedApps.class.getName(), frame.getClassName());
			}
		}

		// an app uninstalled while the grid shows it starts nothing
		shadowOf(app.getPackageManager()).removeActivity(main);
		shadowOf(app.getPackageManager()).removePackage(info.packageName);
		activity.menuGrid.performItemClick(cell, 0, 0);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void registerLogsInNewNameAndRefusesTakenName() throws Exception {
		UserActivity activity = launch(UserActivity.class).get();
		// In these tests wifi_dialog_bt2 registers, while wifi_dialog_bt1 logs in, or logs out
		// when an account is already signed in.
		signIn(activity, "reg-ann", "pw1", R.id.wifi_dialog_bt2);
		assertEquals("reg-ann", activity.accountView.getText().toString());
		assertEquals("reg-ann", prefs().getString(loginKey(), null));

		// Clearing the settings signs out locally only, so the second registration with the same
		// name reaches the StubServer and is refused there.
		prefs().edit().clear().commit();
		UserActivity second = launch(UserActivity.class).get();
		signIn(second, "reg-ann", "other", R.id.wifi_dialog_bt2);
		assertTrue(uiText(second, 28, 33, 29263).equals(toastText()));
		assertNull(prefs().getString(loginKey(), null));
	}

	@Test
	public void emptyFieldSaysSoAndSendsNothing() throws Exception {
		UserActivity activity = launch(UserActivity.class).get();
		int served = server.log.size();
		signIn(activity, "", "pw", R.id.wifi_dialog_bt2);
		assertEquals(activity.getString(R.string.user_fill_in), toastText());
		// An unchanged log size shows that no request was sent for the empty name.
		assertEquals(served, server.log.size());
	}

	@Test
	public void loginKeepsAccountWrongPasswordSaysSoLogoutClears() throws Exception {
		UserActivity activity = launch(UserActivity.class).get();
		signIn(activity, "log-bo", "secret", R.id.wifi_dialog_bt2);
		activity.findViewById(R.id.rb_user).performClick();
		// With an account saved, reopening the dialog and pressing bt1 logs out and clears the
		// saved name.
		ShadowDialog.getLatestDialog().findViewById(R.id.wifi_dialog_bt1).performClick();
		assertNull(prefs().getString(loginKey(), null));
		assertEquals(activity.getString(R.string.no_login), activity.accountView.getText().toString());

		signIn(activity, "log-bo", "wrong", R.id.wifi_dialog_bt1);
		assertTrue(uiText(activity, 33, 40, 30334).equals(toastText()));
		assertNull(prefs().getString(loginKey(), null));

		signIn(activity, "log-bo", "secret", R.id.wifi_dialog_bt1);
		assertEquals("log-bo", prefs().getString(loginKey(), null));
		assertFalse(activity.accountDialog.isShowing());
		// A freshly launched UserActivity must read the saved name, showing that the login lasts
		// beyond one screen.
		assertEquals("log-bo", launch(UserActivity.class).get().accountView.getText().toString());
	}

	@Test
	public void tabsListRowsMenuDeletesOrClearsAndRowOpensDetails() throws Exception {
		// Logs in by writing the name straight into the settings, with no request to the
		// StubServer.
		prefs().edit().putString(loginKey(), "tab-cy").commit();
		saveAlbum("a1", 1);
		saveAlbum("a2", 1);
		UserActivity activity = launch(UserActivity.class).get();
		// The alert tab has no rows for this account and must show the listener's hint text
		// instead.
		activity.findViewById(R.id.rb_user_alert).performClick();
		assertEquals(0, activity.menuGrid.getAdapter().getCount());
		assertTrue(hidden(app.ui.UserTabClickListener.class, "decode", 80, 87, -26196).equals(activity.hintView.getText().toString()));

		activity.findViewById(R.id.rb_user_collect).performClick();
		assertEquals(2, activity.menuGrid.getAdapter().getCount());
		// Row 1 of the collection tab must open VodDetailsActivity.
		activity.menuGrid.performItemClick(null, 1, 1);
		assertEquals(VodDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Row 0 is selected so that the menu's delete option acts on it.
		activity.menuGrid.setSelection(0);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(activity.popupMenu.isShowing());
		// Option 0 deletes the selected row, leaving one; option 1 below clears the remaining type
		// 1 rows.
		activity.menuList.performItemClick(null, 0, 0);
		assertEquals(1, activity.menuGrid.getAdapter().getCount());
		assertEquals(1, activity.albumDb.findByTypeId(1).size());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.menuList.performItemClick(null, 1, 1);
		assertEquals(0, activity.menuGrid.getAdapter().getCount());
		assertEquals(0, activity.albumDb.findByTypeId(1).size());
	}

	@Test
	public void listTabsAskToLogInWithoutAccount() throws Exception {
		UserActivity activity = launch(UserActivity.class).get();
		// Without a saved account the history tab shows the login prompt as a toast and leaves the
		// grid empty.
		activity.findViewById(R.id.rb_user_history).performClick();
		assertTrue(hidden(app.ui.UserTabClickListener.class, "decode", 8, 14, -31397).equals(toastText()));
		assertEquals(0, activity.menuGrid.getAdapter().getCount());
	}
}
