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

public class SearchTest extends VodCase {

	SearchActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra(hidden(SearchActivity.class, "decode", 51, 55, 28014), type(MOVIE));
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	static void press(SearchActivity activity, String tag) {
		activity.findViewById(R.id.search_keybord_full_layout).findViewWithTag(tag).performClick();
		settle(1000);
	}

	@Test
	public void theKeyboardSearchesResultsPageAndOpenDetails() throws Exception {
		SearchActivity activity = open();
		press(activity, "E");
		long matches = titles().stream().filter(t -> t[1].toUpperCase().contains("E")).count();
		assertTrue(matches > 30);
		assertEquals("E", activity.keywordInput.getText().toString());
		assertEquals(30, activity.resultGrid.getAdapter().getCount());
		activity.resultGrid.setSelection(29);
		settle(1000);
		assertEquals(matches, activity.resultGrid.getAdapter().getCount());
		activity.resultGrid.performItemClick(null, 31, 31);
		Intent details = next();
		assertEquals(VodDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(activity.searchResults.get(31).getNextlink(), details.getStringExtra(VodDetailsActivity.decode(21, 29, 30422)));
	}

	@Test
	public void anEmptyQueryShowsNoResultsAndKeepsWorking() throws Exception {
		SearchActivity activity = open();
		press(activity, "Q");
		assertTrue(activity.resultGrid.getAdapter().getCount() > 0);
		activity.findViewById(R.id.search_keybord_full_clear).performClick();
		settle(1000);
		assertEquals(0, activity.resultGrid.getAdapter().getCount());
		activity.findViewById(R.id.search_keybord_full_del).performClick();
		settle(1000);
		assertEquals(View.VISIBLE, activity.resultGrid.getVisibility());
		assertEquals("", activity.keywordInput.getText().toString());
	}
}
