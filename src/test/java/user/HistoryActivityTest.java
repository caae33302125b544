/*
 * Tests the history screen over albums saved in the local AlbumDb. For a logged-in user it lists
 * the albums of type 2, and its long-press menu deletes one or clears them all. Without a login it
 * starts UserActivity and finishes.
 */
package user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static user.UserActivityTest.hidden;
import static user.UserActivityTest.prefs;
import static user.UserActivityTest.saveAlbum;

import android.view.View;

import com.drarimex.sjkj.HistoryActivity;
import com.drarimex.sjkj.UserActivity;

import org.junit.Test;

import testsupport.AppTest;

public class HistoryActivityTest extends AppTest {

	private static void longPress(HistoryActivity activity, int position) {
		// Calls the grid's long-click listener directly with a null view, so the menu can only
		// work from the position passed.
		activity.typeGrid.getOnItemLongClickListener().onItemLongClick(activity.typeGrid, null, position, position);
	}

	@Test
	public void listsHistoryLongPressDeletesOneOrClearsAll() throws Exception {
		prefs().edit().putString(hidden(HistoryActivity.class, "decode", 14, 22, 30016), "hist-di").commit();
		saveAlbum("h1", 2);
		saveAlbum("h2", 2);
		// A type 1 album is saved too, so that clearing is shown to remove type 2 rows only.
		saveAlbum("f1", 1);
		HistoryActivity activity = launch(HistoryActivity.class).get();
		assertEquals(2, activity.typeGrid.getAdapter().getCount());

		longPress(activity, 0);
		assertTrue(activity.menuPopup.isShowing());
		// Option 0 deletes the long-pressed row, leaving one of the two; option 1 below clears the
		// rest and keeps the type 1 row.
		activity.menuList.performItemClick(null, 0, 0);
		assertEquals(1, activity.typeGrid.getAdapter().getCount());
		assertEquals(1, activity.albumDbHelper.findByTypeId(2).size());

		longPress(activity, 0);
		activity.menuList.performItemClick(null, 1, 1);
		assertEquals(0, activity.typeGrid.getAdapter().getCount());
		assertEquals(0, activity.albumDbHelper.findByTypeId(2).size());
		assertEquals(1, activity.albumDbHelper.findByTypeId(1).size());
		// With no rows left, the empty-list text must become visible.
		assertEquals(View.VISIBLE, activity.noDataText.getVisibility());
	}

	@Test
	public void withoutLoginSendsToLogin() {
		HistoryActivity activity = launch(HistoryActivity.class).get();
		assertEquals(UserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
