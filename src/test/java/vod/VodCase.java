/*
 * Shared base of the vod tests, built on AppTest, from which server and settle are inherited.
 * Intent keys, the preference file name and category types are produced at run time by the app's
 * own decode methods through AppUtils.hidden. That way intents and preferences use exactly the
 * values the app reads. The catalogue file the stub server serves gives the expected titles, and
 * login stores an account and can add it to the server's accounts.
 */
package vod;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.ui.HomeTabClickListener;
import app.util.AppUtils;
import app.vod.ApiResultListener;

import com.cz.tv.R;
import com.drarimex.sjkj.BaseActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.VodTypeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import testsupport.AppTest;

/** What the vod tests share: hidden names read at run time, the catalogue, intents as the app sends them. */
abstract class VodCase extends AppTest {

	/**
	 * Each triple is the start, end and key passed to HomeTabClickListener.decodeString to get
	 * that category's type; see type().
	 */
	static final int[] MOVIE = {24, 29, -30735}, TVPLAY = {12, 18, -31595};

	/**
	 * Runs before every test, so no toast time is left over from an earlier test.
	 */
	@Before
	public void resetToasts() {
		AppUtils.lastToastTime = 0;
	}

	static String hidden(Class<?> type, String method, int start, int end, int key) {
		return AppUtils.hidden(type, null, method, start, end, key);
	}

	static SharedPreferences prefs() throws Exception {
		// The file name comes from BaseActivity's decode, and mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(hidden(BaseActivity.class, "decode", 0, 6, 31794), 0);
	}

	/** The catalogue lines of the stand-in (category, title, area, year, episodes, ...), numbered as its ids. */
	static List<String[]> titles() throws Exception {
		// Lines starting with # are dropped and the rest are split on |. The list index is the id
		// that details() sends to the server.
		List<String[]> titles = new ArrayList<>();
		for (String line : StubServer.dataText("vod/titles.txt").split("\n")) {
			if (!line.startsWith("#")) {
				titles.add(line.split("\\|"));
			}
		}
		return titles;
	}

	/**
	 * i has no bound, so a category missing from the catalogue ends in IndexOutOfBoundsException.
	 */
	static int firstOf(String category) throws Exception {
		List<String[]> titles = titles();
		for (int i = 0; ; i++) {
			if (titles.get(i)[0].equals(category)) {
				return i;
			}
		}
	}

	static String type(int[] slice) throws Exception {
		return hidden(HomeTabClickListener.class, "decodeString", slice[0], slice[1], slice[2]);
	}

	/** What a home tab sends to open a category. */
	static Intent category(int[] slice) throws Exception {
		// The category type goes under a key made by the same decoder, from the triple 0, 4,
		// -25785.
		return new Intent(RuntimeEnvironment.getApplication(), VodTypeActivity.class)
				.putExtra(hidden(HomeTabClickListener.class, "decodeString", 0, 4, -25785), type(slice));
	}

	/** What a poster sends to open its details. */
	Intent details(int[] slice, int id) throws Exception {
		// Both keys come from VodDetailsActivity.decode, the same calls the details tests use to
		// read intents back.
		return new Intent(RuntimeEnvironment.getApplication(), VodDetailsActivity.class)
				.putExtra(VodDetailsActivity.decode(6, 13, 21792), type(slice))
				.putExtra(VodDetailsActivity.decode(21, 29, 30422), server.base() + "/detail/" + id);
	}

	/** A stored login; known to the stand-in's accounts or not. */
	@SuppressWarnings("unchecked")
	static void login(String name, boolean known) throws Exception {
		// commit() writes at once, so the next read by the app sees the login. The password is
		// always pw.
		prefs().edit().putString(ApiResultListener.decode(73, 81, 14698), name).putString(ApiResultListener.decode(81, 89, 10570), "pw").commit();
		if (known) {
			// For a known name, reflection puts the name and pw into the static accounts map of
			// stub.server.UserRoutes, so the server accepts them.
			Field accounts = Class.forName("stub.server.UserRoutes").getDeclaredField("accounts");
			accounts.setAccessible(true);
			((Map<String, String>) accounts.get(null)).put(name, "pw");
		}
	}

	static Intent next() {
		// Takes the next recorded activity intent off Robolectric's queue, or null when none was
		// started. Each call uses one up.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String toast() {
		// Reads the text view of the latest toast's custom layout, so it throws if no toast has
		// been shown.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_smtv_toast)).getText().toString();
	}
}
