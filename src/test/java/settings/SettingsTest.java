/*
 * Tests of the settings screens: play options, other options with wallpaper blur, clearing saved
 * albums, the about screen's update check, wallpaper download and a plain settings page. Each
 * launches the screen, clicks or sends key events, and either relaunches it to see saved values or
 * checks HomeActivity's background, the custom toast text, dialogs and started intents. The static
 * helpers are reused by the other settings tests.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.album.db.AlbumDb;
import app.util.AppUtils;

import com.cz.tv.R;
import com.drarimex.sjkj.AboutActivity;
import com.drarimex.sjkj.ClearActivity;
import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.OtherActivity;
import com.drarimex.sjkj.SettingActActvity;
import com.drarimex.sjkj.SettingPlayActivity;
import com.drarimex.sjkj.SettingWallpaperActivity;
import com.drarimex.sjkj.vod.db.Album;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppTest {

	/** A hidden string from the decode call of the class (or of its first anonymous class) using it. */
	static String hidden(Class<?> type, boolean inner, int start, int end, int key) throws Exception {
		Object target = null;
		if (inner) {
			Constructor<?> constructor = Class.forName(type.getName() + "$1").getDeclaredConstructors()[0];
			constructor.setAccessible(true);
			target = constructor.newInstance(new Object[1]);
			type = target.getClass();
		}
		return AppUtils.hidden(type, target, "decode", start, end, key);
	}

	/**
	 * Sends a down and an up event, so handlers acting on either one see the key.
	 */
	static void key(Activity activity, int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	/**
	 * Reads the text view tv_smtv_toast inside the latest toast's custom view; with no toast shown
	 * this throws NullPointerException.
	 */
	static String toastText() {
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void playSettingsCycleWrapAndSaveOnBack() {
		SettingPlayActivity play = launch(SettingPlayActivity.class).get();
		// The decode option starts at index 1, and a right key on its row moves it to index 0.
		assertEquals(play.decodeOptions[1], play.decodeText.getText());
		play.decodeLayout.requestFocusFromTouch();
		key(play, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(play.decodeOptions[0], play.decodeText.getText());
		play.playratioLeftArrow.performClick();
		// The left arrows change two more options; jump moves from the first option to the last,
		// which shows the left arrow wraps round.
		play.jumpLeftArrow.performClick();
		assertEquals(play.jumpOptions[play.jumpOptions.length - 1], play.jumpText.getText());
		// Back must finish the screen, and a new launch must show every changed value, so the
		// choices are saved on leaving.
		key(play, KeyEvent.KEYCODE_BACK);
		assertTrue(play.isFinishing());

		SettingPlayActivity again = launch(SettingPlayActivity.class).get();
		assertEquals(play.decodeOptions[0], again.decodeText.getText());
		assertEquals(play.playratioOptions[2], again.playratioText.getText());
		assertEquals(play.jumpOptions[play.jumpOptions.length - 1], again.jumpText.getText());
	}

	@Test
	public void otherSettingsSaveAndBlurChangeReloadsHomeWallpaper() throws Exception {
		// The file is deleted first so the test's own copy, written after HomeActivity starts, is
		// the one loaded.
		new File(app().getFilesDir(), "night.png").delete();
		HomeActivity home = launch(HomeActivity.class).get();
		settle(1000);
		java.nio.file.Files.write(new File(app().getFilesDir(), "night.png").toPath(),
				stub.server.StubServer.data("settings/skins/night.png"));
		// The file name goes into home's preferences under OtherActivity's hidden key, which the
		// background reload then reads.
		home.preferences.edit().putString(hidden(OtherActivity.class, false, 78, 95, -32646), "night.png").commit();

		ActivityController<OtherActivity> controller = launch(OtherActivity.class);
		OtherActivity other = controller.get();
		String blur = other.bgBlurText.getText().toString();
		other.bgBlurRightArrow.performClick();
		assertNotEquals(blur, other.bgBlurText.getText());
		other.tvLiveLayout.requestFocusFromTouch();
		key(other, KeyEvent.KEYCODE_DPAD_RIGHT);
		key(other, KeyEvent.KEYCODE_BACK);
		// Destroying the screen after back must show the updata_bg toast and reload home's
		// background from night.png.
		controller.pause().stop().destroy();
		settle(300);
		assertTrue(app().getString(R.string.updata_bg).equals(toastText()));
		assertTrue(BitmapFactory.decodeFile(new File(app().getFilesDir(), "night.png").getPath())
				.sameAs(((BitmapDrawable) home.backgroundLayout.getBackground()).getBitmap()));

		// A new OtherActivity must show the saved blur value and tvLiveServers[1], chosen by the
		// right key on the live row.
		OtherActivity again = launch(OtherActivity.class).get();
		assertEquals(other.bgBlurText.getText(), again.bgBlurText.getText());
		assertEquals(other.tvLiveServers[1], again.tvLiveText.getText());
	}

	@Test
	public void clearEmptiesEachListAndSaysSo() throws Exception {
		AlbumDb albums = new AlbumDb(app());
		// One album each with type 0, 1 and 2 is saved, so each click can be checked by what
		// remains.
		for (int type = 0; type < 3; type++) {
			Album album = new Album();
			album.setAlbumId("a" + type);
			album.setAlbumType("1");
			album.setTypeId(type);
			albums.saveAlbum(album);
		}
		ClearActivity clear = launch(ClearActivity.class).get();
		// The decode item must leave all three albums; favourites must remove only type 1; clear
		// all must empty types 0 and 2 and show the listener's hidden toast.
		clear.decodeSetting.performClick();
		assertEquals(3, albums.findByTypeId(0).size() + albums.findByTypeId(1).size() + albums.findByTypeId(2).size());
		clear.favouritesSetting.performClick();
		assertTrue(albums.findByTypeId(1).isEmpty());
		assertEquals(1, albums.findByTypeId(2).size());
		clear.clearAllText.performClick();
		assertTrue(albums.findByTypeId(0).isEmpty() && albums.findByTypeId(2).isEmpty());
		assertTrue(hidden(app.ui.ClearAllClickListener.class, false, 0, 14, -31122).equals(toastText()));
	}

	@Test
	public void aboutShowsPictureOffersAndDownloadsNewerVersion() throws Exception {
		AboutActivity about = launch(AboutActivity.class).get();
		assertNotNull(((BitmapDrawable) ((ImageView) about.findViewById(R.id.about_iv)).getDrawable()).getBitmap());
		((ViewGroup) about.findViewById(R.id.setting_about)).getChildAt(2).performClick();
		settle(1500);
		ShadowDialog.getLatestDialog().findViewById(R.id.lv_exit_ok).performClick();
		settle(1500);
		assertTrue(shadowOf(app()).getNextStartedActivity().getData().getPath().endsWith("/update.apk"));
		// A second check must show the dialog again, and cancel must close it.
		about.startCheckUpdate(null);
		settle(1500);
		ShadowDialog.getLatestDialog().findViewById(R.id.lv_exit_cancle).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// With the property at 1.0, the check must show the hidden text of AboutActivity's first
		// anonymous class as a toast.
		System.setProperty("tv.stub.version", "1.0");
		try {
			about.startCheckUpdate(null);
			settle(1500);
			assertTrue(hidden(AboutActivity.class, true, 45, 56, 14153).equals(toastText()));
		} finally {
			System.clearProperty("tv.stub.version");
		}
	}

	@Test
	public void chosenWallpaperIsDownloadedAndShownAtHome() throws Exception {
		new File(app().getFilesDir(), "sea.png").delete();
		HomeActivity home = launch(HomeActivity.class).get();
		settle(1000);
		ActivityController<SettingWallpaperActivity> controller = launch(SettingWallpaperActivity.class);
		SettingWallpaperActivity wallpaper = controller.get();
		settle(1500);
		// The wallpaper list must offer 3 items. Clicking index 2 and then destroying the screen
		// must save sea.png in the files directory and show it as home's background.
		assertEquals(3, wallpaper.gridView.getAdapter().getCount());
		wallpaper.gridView.performItemClick(null, 2, 2);
		controller.pause().stop().destroy();
		settle(2000);
		File file = new File(app().getFilesDir(), "sea.png");
		assertTrue(file.exists());
		assertTrue(BitmapFactory.decodeFile(file.getPath()).sameAs(((BitmapDrawable) home.backgroundLayout.getBackground()).getBitmap()));
	}

	@Test
	public void remainingSettingsScreenOpens() {
		// Only checks that the setting_act view is shown after launch.
		SettingActActvity act = launch(SettingActActvity.class).get();
		assertTrue(act.findViewById(R.id.setting_act).isShown());
	}
}
