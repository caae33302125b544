/*
 * Robolectric tests of the title details screen, opened with the intent a poster sends for a
 * catalogue id. They check the fields filled from the stub server's detail page, the source
 * buttons and episode lists, and the play, resume and chooser intents. They also cover the follow
 * and favourite rows kept by AlbumDb, the recommendations and a failed load. Expected values come
 * from the catalogue line with the same index.
 */
package vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import app.album.db.AlbumDb;
import app.vod.EpisodeItemClickListener;
import app.vod.PlayButtonClickListener;
import app.vod.PlaylistItemClickListener;

import com.cz.tv.R;
import com.drarimex.sjkj.vod.VideoPlayerActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.drarimex.sjkj.vod.db.Album;
import com.drarimex.sjkj.vod.domain.VideoInfo;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class DetailsTest extends VodCase {

	/**
	 * Returns the controller rather than the activity, so a test can pause and resume it. The 1.5
	 * s settle lets the detail request answer.
	 */
	ActivityController<VodDetailsActivity> open(int[] slice, int id) throws Exception {
		ActivityController<VodDetailsActivity> controller = Robolectric.buildActivity(VodDetailsActivity.class, details(slice, id)).setup();
		settle(1500);
		return controller;
	}

	@Test
	public void showsTheTitleItsSourcesAndRecommendationsAndASourceChangesTheEpisodes() throws Exception {
		// The catalogue index is also the server id, since details() builds /detail/<id> from it.
		int id = firstOf("tvplay");
		String[] title = titles().get(id);
		VodDetailsActivity activity = open(TVPLAY, id).get();
		assertEquals(title[1], activity.nameView.getText().toString());
		assertEquals(title[3], activity.yearView.getText().toString());
		// Column 6 holds actors separated by semicolons, and only the first one has to appear.
		assertTrue(activity.actorsView.getText().toString().contains(title[6].split(";")[0]));
		RadioGroup sources = activity.resourceGroup;
		// The detail page offers two sources. The first is labelled with vod_360yunpan and lists
		// every episode, whose number is column 4.
		assertEquals(2, sources.getChildCount());
		assertEquals(activity.getString(R.string.vod_360yunpan), ((android.widget.RadioButton) sources.getChildAt(0)).getText().toString());
		assertTrue(activity.recommendGrid.getAdapter().getCount() > 0);
		int episodes = Integer.parseInt(title[4]);
		assertEquals(episodes, activity.episodeUrls.size());
		sources.check(sources.getChildAt(1).getId());
		// The second source carries half the episodes, rounded up: a 7-episode title gives (7 + 1)
		// / 2 = 4.
		assertEquals((episodes + 1) / 2, activity.episodeUrls.size());
		activity.chooseButton.performClick();
		assertEquals(View.VISIBLE, activity.keyArtsLayout.getVisibility());
		// The chooser list shows at most ten rows. With 23 episodes the second source has 12, and
		// the list shows 10.
		assertEquals((episodes + 1) / 2 > 10 ? 10 : (episodes + 1) / 2, activity.keyListView.getAdapter().getCount());
	}

	@Test
	public void playResumeAndTheEpisodeChooserOpenThePlayerAtTheRightEpisodeAndTime() throws Exception {
		int id = firstOf("tvplay");
		ActivityController<VodDetailsActivity> controller = open(TVPLAY, id);
		VodDetailsActivity activity = controller.get();
		activity.playButton.performClick();
		Intent play = next();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		// The episode list extra carries VideoInfo items, and the first url must be the first
		// episode link of the current source.
		List<VideoInfo> list = play.getParcelableArrayListExtra(PlayButtonClickListener.decode(12, 21, -26985));
		assertEquals(activity.episodeUrls.get(0).getUrl(), list.get(0).url);
		assertEquals(0, play.getIntExtra(EpisodeItemClickListener.decode(68, 77, -29428), 0));
		activity.chooseButton.performClick();
		// Group 1 of keyGridView, then row 1 of keyListView, gives index 11, which fits groups of
		// ten: group 1 starts at 10 and the row adds one.
		activity.keyGridView.performItemClick(null, 1, 1);
		activity.keyListView.performItemClick(null, 1, 1);
		assertEquals(11, next().getIntExtra(EpisodeItemClickListener.decode(68, 77, -29428), 0));
		// A history row (as the player saves it) brings the resume button back on return.
		Album row = new Album();
		row.setAlbumId(activity.albumKey);
		row.setAlbumType(activity.contentType);
		// Type id 2 matches the rows the player saves, which PlayerTest reads with findAlbums(...,
		// 2). Follow and favourite use types 0 and 1.
		row.setTypeId(2);
		row.setPlayIndex(3);
		row.setCollectionTime(95);
		row.setAlbumSourceType(activity.playKey);
		new AlbumDb(activity).saveAlbum(row);
		// The history row is written behind the activity's back, so a pause and resume is what
		// makes it show the resume button.
		controller.pause().resume();
		assertEquals(View.VISIBLE, activity.replayButton.getVisibility());
		activity.replayButton.performClick();
		Intent resume = next();
		// Resume passes the saved index 3 and time 95 under the same keys the player reads them
		// from.
		assertEquals(3, resume.getIntExtra(PlaylistItemClickListener.decode(68, 77, -28187), 0));
		assertEquals(95, resume.getIntExtra(PlaylistItemClickListener.decode(77, 91, -32196), 0));
	}

	@Test
	public void followAndFavouriteToggleTheirRowAndIcon() throws Exception {
		// A series shows collectButton. Each press toggles a type-0 row, and the two toasts must
		// differ.
		VodDetailsActivity series = open(TVPLAY, firstOf("tvplay")).get();
		AlbumDb db = new AlbumDb(series);
		assertEquals(View.VISIBLE, series.collectButton.getVisibility());
		series.collectButton.performClick();
		assertTrue(db.hasAlbum(series.albumKey, 0));
		String followed = toast();
		// Runs the same reset as before each test, so the second press's toast is taken from a
		// zero lastToastTime.
		resetToasts();
		series.collectButton.performClick();
		assertFalse(db.hasAlbum(series.albumKey, 0));
		assertFalse(followed.equals(toast()));
		// A movie shows favButton and no episode chooser. Its row is type 1, and no type-0 row may
		// appear.
		VodDetailsActivity movie = open(MOVIE, firstOf("movie")).get();
		assertEquals(View.VISIBLE, movie.favButton.getVisibility());
		assertEquals(View.GONE, movie.chooseButton.getVisibility());
		movie.favButton.performClick();
		assertTrue(db.hasAlbum(movie.albumKey, 1));
		assertFalse(db.hasAlbum(movie.albumKey, 0));
	}

	@Test
	public void aRecommendedTitleOpensItsOwnDetails() throws Exception {
		VodDetailsActivity activity = open(MOVIE, firstOf("movie")).get();
		// The recommendation at position 2 must pass its own next link and the current category
		// type.
		activity.recommendGrid.performItemClick(null, 2, 2);
		Intent intent = next();
		assertEquals(VodDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(activity.vodDataList.get(2).getNextlink(), intent.getStringExtra(VodDetailsActivity.decode(21, 29, 30422)));
		assertEquals(type(MOVIE), intent.getStringExtra(VodDetailsActivity.decode(6, 13, 21792)));
	}

	@Test
	public void aDetailPageThatFailsToLoadSaysSo() throws Exception {
		// Id 9999 is expected to fail on the stub server, so no source buttons are built and the
		// loading-error toast shows.
		VodDetailsActivity activity = open(MOVIE, 9999).get();
		assertEquals(activity.getString(R.string.str_data_loading_error), toast());
		assertEquals(0, activity.resourceGroup.getChildCount());
	}
}
