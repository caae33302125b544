/*
 * Tests the station picker that fills a numbered slot. It must hide the stations already saved,
 * save or replace a slot on a click, and stop its Volley threads when it is closed. open() builds
 * TvStationActivity with two extras, a slot number and a replace flag, under keys taken from the
 * click listener's own strings.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tv.CatchUpTest.hidden;

import android.content.Intent;

import app.db.DbManager;
import app.ui.TvStationItemClickListener;

import com.drarimex.sjkj.TvStationActivity;
import com.drarimex.sjkj.dao.bean.TVSCollect;
import com.drarimex.sjkj.domain.TVStationInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTest;

public class StationTest extends AppTest {

	private static TvStationActivity open(int slot, boolean replace) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvStationActivity.class)
				.putExtra(hidden(TvStationItemClickListener.class, "decode", 0, 5, -28052), slot)
				.putExtra(hidden(TvStationItemClickListener.class, "decode", 5, 13, -30093), replace);
		TvStationActivity activity = Robolectric.buildActivity(TvStationActivity.class, intent).setup().get();
		settle(1500);
		return activity;
	}

	private static String name(TvStationActivity activity, int position) {
		return ((TVStationInfo) activity.channelGrid.getAdapter().getItem(position)).getChannelname();
	}

	@Test
	public void gridLeavesOutSavedStationsAndAClickSavesOrReplacesTheSlot() {
		DbManager.instance = null;
		TvStationActivity activity = open(2, false);
		// All three stations are shown at first; a click saves the station to slot 2 and closes
		// the screen.
		assertEquals(3, activity.channelGrid.getAdapter().getCount());
		activity.channelGrid.performItemClick(null, 1, 1);
		assertTrue(activity.isFinishing());

		activity = open(2, true);
		// Reopened with replace set, the station saved above is left out of the grid, so two
		// stations remain and Sports Live sits at position 1.
		assertEquals(2, activity.channelGrid.getAdapter().getCount());
		assertEquals("Sports Live", name(activity, 1));
		activity.channelGrid.performItemClick(null, 1, 1);

		List<TVSCollect> saved = DbManager.getInstance(activity).finalDb.findAll(TVSCollect.class);
		// Replacing keeps a single row for slot 2, now holding Sports Live, instead of adding a
		// second row.
		assertEquals(1, saved.size());
		assertEquals("Sports Live", saved.get(0).getChannelname());
		assertEquals(2, saved.get(0).getTvindex());
	}

	@Test
	public void closingTheScreenStopsItsRequestThreads() {
		// Counted first because threads of earlier tests' queues may still be alive in the same
		// JVM; the screen may leave no more threads than it found.
		long before = requestThreads();
		ActivityController<TvStationActivity> controller = Robolectric.buildActivity(TvStationActivity.class).setup();
		settle(1500);
		controller.pause().stop().destroy();
		// The half-second settle gives the dispatcher threads time to end after destroy() before
		// they are counted again.
		settle(500);
		assertTrue(requestThreads() <= before);
	}
}
