/*
 * Robolectric tests of the category screen. Each test opens VodTypeActivity with the intent a home
 * tab sends and waits for the stub server to answer. It then checks the poster grid, the title
 * count, paging, the area filter and the login gate on opening a title. Expected numbers are
 * counted from the catalogue file the server reads.
 */
package vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import app.vod.ApiResultListener;

import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.UserActivity;
import com.drarimex.sjkj.vod.VodTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends VodCase {

	/**
	 * setup() runs the activity to resumed. The 1.5 s settle lets the first page and the filter
	 * lists arrive before any assertion.
	 */
	VodTypeActivity open(int[] slice) throws Exception {
		VodTypeActivity activity = Robolectric.buildActivity(VodTypeActivity.class, category(slice)).setup().get();
		settle(1500);
		return activity;
	}

	/**
	 * Counts catalogue lines of the category whose given column equals value, or all of its lines
	 * when value is null. Column 2 is the area, so count("movie", 2, "US") is the expected grid
	 * size after picking US.
	 */
	static long count(String category, int column, String value) throws Exception {
		return titles().stream().filter(t -> t[0].equals(category) && (value == null || t[column].equals(value))).count();
	}

	@Test
	public void tabShowsPostersAndCountThenScrollingLoadsTheNextPage() throws Exception {
		VodTypeActivity activity = open(MOVIE);
		GridView grid = activity.posterGrid;
		// The first page holds 30 titles. Selecting index 29, the last one, fetches the next page,
		// and this passes only if that single page brings in every remaining movie.
		assertEquals(30, grid.getAdapter().getCount());
		assertTrue(activity.countView.getText().toString().contains(String.valueOf(count("movie", 0, null))));
		grid.setSelection(29);
		settle(1500);
		assertEquals(count("movie", 0, null), grid.getAdapter().getCount());
		assertEquals(2, activity.currentPage);
	}

	@Test
	public void filterListsFillFromTheServerAndAChoiceReloadsTheGrid() throws Exception {
		VodTypeActivity activity = open(MOVIE);
		ListView areas = activity.areaList;
		int us = activity.areaItems.indexOf("US");
		// us > 0 rules out -1, a missing entry, and also the first row of the list.
		assertTrue(us > 0);
		assertEquals("Latest", activity.sortList.getAdapter().getItem(0));
		areas.performItemClick(null, us, us);
		settle(1500);
		assertEquals(count("movie", 2, "US"), activity.posterGrid.getAdapter().getCount());
		assertTrue(activity.countView.getText().toString().contains(String.valueOf(count("movie", 2, "US"))));
	}

	@Test
	public void aTitleOpensOnlyWithALoginAndAfterTheServerCheck() throws Exception {
		VodTypeActivity activity = open(TVPLAY);
		// With no stored login the click goes straight to UserActivity, with no server round trip
		// to wait for.
		activity.posterGrid.performItemClick(null, 0, 0);
		assertEquals(UserActivity.class.getName(), next().getComponent().getClassName());
		login("ann", true);
		activity.posterGrid.performItemClick(null, 0, 0);
		settle(1000);
		// Signed in but without a licence: the activation screen.
		assertEquals(0, activity.selectedFilter);
		assertEquals(EmpowerActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aLoginTheServerDoesNotKnowIsCleared() throws Exception {
		VodTypeActivity activity = open(TVPLAY);
		login("ghost", false);
		activity.posterGrid.performItemClick(null, 0, 0);
		settle(1000);
		// A login the server rejects has its stored name removed from the preferences, and no
		// screen is started.
		assertNull(prefs().getString(ApiResultListener.decode(73, 81, 14698), null));
		assertNull(next());
	}
}
