/*
 * Tests of the app manager screen against packages registered in Robolectric's package manager.
 * They check the menu's favourite and uninstall items, a refresh after a package is added, and
 * that the app's own package cannot be uninstalled. open() installs a sample package before launch
 * and select() moves the grid to a package by name. Keys and hidden strings come from
 * SettingsTest's helpers.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static settings.SettingsTest.app;
import static settings.SettingsTest.hidden;
import static settings.SettingsTest.key;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.AppManageActivity;
import com.drarimex.sjkj.SettingRemoteActivity;
import com.drarimex.sjkj.UserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

public class AppManageTest extends AppTest {
	static final String GAME = "org.example.game";

	/**
	 * Registers the package with a Main activity that has a MAIN/LAUNCHER filter, so queries for
	 * launchable apps find it.
	 */
	static void install(String pack) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		shadowOf(app().getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pack, pack + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, launcher);
	}

	/**
	 * The sample package is installed before launch so that it is in the list the screen builds at
	 * start.
	 */
	static AppManageActivity open() throws Exception {
		install(GAME);
		AppManageActivity manager = launch(AppManageActivity.class).get();
		settle(500);
		return manager;
	}

	/**
	 * Searches appList by package name and selects that grid position, returning the index; a
	 * package that is not listed throws AssertionError.
	 */
	static int select(AppManageActivity manager, String pack) {
		for (int i = 0; i < manager.appList.size(); i++) {
			if (manager.appList.get(i).getApppack().equals(pack)) {
				manager.appGrid.setSelection(i);
				settle(100);
				return i;
			}
		}
		throw new AssertionError(pack);
	}

	@Test
	public void menuMarksFavouriteAsksToUninstallAndPackageChangeRefreshes() throws Exception {
		AppManageActivity manager = open();
		int game = select(manager, GAME);
		key(manager, KeyEvent.KEYCODE_MENU);
		assertTrue(manager.menuPopup.isShowing());
		// Menu item 0 must show the app_manage_love string; clicking it must put the package first
		// in UserActivity's loadMyApps() and show the love icon on its grid item.
		assertEquals(app().getString(R.string.app_manage_love), manager.menuList.getAdapter().getItem(0));
		manager.menuList.performItemClick(null, 0, 0);
		settle(500);
		assertEquals(GAME, launch(UserActivity.class).get().loadMyApps().get(0).getApppack());
		assertEquals(View.VISIBLE, manager.appGrid.getChildAt(game).findViewById(R.id.myapp_gridview_item_love_iv).getVisibility());

		select(manager, GAME);
		key(manager, KeyEvent.KEYCODE_MENU);
		// Menu item 1 must start an activity whose data names the package as its scheme-specific
		// part.
		manager.menuList.performItemClick(null, 1, 1);
		assertEquals(GAME, shadowOf(app()).getNextStartedActivity().getData().getSchemeSpecificPart());

		int count = manager.appList.size();
		install("org.example.radio");
		// The action comes from the refresh receiver's own hidden text and the scheme from
		// SettingRemoteActivity's, so the receiver must rebuild its list with one more app.
		manager.sendBroadcast(new Intent(AppUtils.hidden(manager.refreshReceiver.getClass(), manager.refreshReceiver, "decode", 0, 37, 20614),
				Uri.fromParts(hidden(SettingRemoteActivity.class, false, 59, 66, -26586), "org.example.radio", null)));
		settle(500);
		assertEquals(count + 1, manager.appList.size());
	}

	@Test
	public void thisAppCannotBeUninstalledFromTheMenu() throws Exception {
		AppManageActivity manager = open();
		select(manager, app().getPackageName());
		key(manager, KeyEvent.KEYCODE_MENU);
		// For the app's own package, menu item 1 starts nothing and shows the listener's hidden
		// toast text instead.
		manager.menuList.performItemClick(null, 1, 1);
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertTrue(hidden(app.ui.AppManageItemListener.class, false, 0, 10, -30705).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(manager.protectedPackages.isEmpty());
	}
}
