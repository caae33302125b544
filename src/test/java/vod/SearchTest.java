/*
 * Robolectric tests of the search screen, opened for the movie category. They press on-screen keys
 * by tag and check the typed keyword, result paging and opening a result's details. They also
 * check clearing and deleting, and that request threads end once the screen is destroyed. Expected
 * match counts come from the catalogue.
 */
package vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.SearchActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SearchTest extends VodCase {

	/**
	 * No settle here, since each press waits a second for its own search to come back.
	 */
	ActivityController<SearchActivity> open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra(hidden(SearchActivity.class, "decode", 51, 55, 28014), type(MOVIE));
		return Robolectric.buildActivity(SearchActivity.class, intent).setup();
	}

	static void press(SearchActivity activity, String tag) {
		activity.findViewById(R.id.search_keybord_full_layout).findViewWithTag(tag).performClick();
		settle(1000);
	}

	@Test
	public void theKeyboardSearchesResultsPageAndOpenDetails() throws Exception {
		SearchActivity activity = open().get();
		press(activity, "E");
		// Counts titles containing E in any case. More than 30 are needed so that a second page
		// exists.
		long matches = titles().stream().filter(t -> t[1].toUpperCase().contains("E")).count();
		assertTrue(matches > 30);
		assertEquals("E", activity.keywordInput.getText().toString());
		assertEquals(30, activity.resultGrid.getAdapter().getCount());
		activity.resultGrid.setSelection(29);
		settle(1000);
		assertEquals(matches, activity.resultGrid.getAdapter().getCount());
		// Position 31 lies on the second page, so this checks that appended results keep their
		// order and links.
		activity.resultGrid.performItemClick(null, 31, 31);
		Intent details = next();
		assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(activity.searchResults.get(31).getNextlink(), details.getStringExtra(VodDetailsActivity.decode(21, 29, 30422)));
	}

	@Test
	public void anEmptyQueryShowsNoResultsAndKeepsWorking() throws Exception {
		SearchActivity activity = open().get();
		press(activity, "E");
		assertTrue(activity.resultGrid.getAdapter().getCount() > 0);
		// Counts the /search lines in the server log before the keyword is cleared.
		long sent = searches();
		activity.findViewById(R.id.search_keybord_full_clear).performClick();
		settle(1000);
		assertEquals(0, activity.resultGrid.getAdapter().getCount());
		// The new search asks for its first page only, not for the earlier search's next page.
		assertEquals(sent + 1, searches());
		activity.findViewById(R.id.search_keybord_full_del).performClick();
		settle(1000);
		// Deleting on an empty keyword leaves the grid shown and the keyword empty.
		assertEquals(View.VISIBLE, activity.resultGrid.getVisibility());
		assertEquals("", activity.keywordInput.getText().toString());
	}

	@Test
	public void typingKeepsOneQueueAndLeavingStopsIt() throws Exception {
		// Request threads are counted before the screen opens. After three searches and destroy,
		// there may be no more than that.
		long before = requestThreads();
		ActivityController<SearchActivity> controller = open();
		press(controller.get(), "E");
		press(controller.get(), "Q");
		press(controller.get(), "A");
		controller.pause().stop().destroy();
		settle(300);
		assertTrue(requestThreads() <= before);
	}

	/**
	 * Holds the server's monitor while streaming its log, so the count is taken from a list that
	 * is not being added to at the same time.
	 */
	long searches() {
		synchronized (server) {
			return server.log.stream().filter(line -> line.contains("/search")).count();
		}
	}
}
