/*
 * Tests the topic page opened from the recommend page. It lists a topic's items from the
 * StubServer and shows the selected item's name, and a click leads through VodDetailsActivity to
 * the player. open() passes the same four extras the recommend page's entry does, and it is
 * package-visible so other tests can reuse it with any topic key.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static tv.CatchUpTest.hidden;

import android.content.Intent;

import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.vod.VideoPlayerActivity;
import com.drarimex.sjkj.vod.VodDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;

public class TopicTest extends AppTest {

	static TopicActivity open(String topic) {
		// The extras of the recommend page's topic entry.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
				.putExtra(hidden(TopicActivity.class, "decode", 0, 4, 31268), "topic")
				.putExtra(hidden(TopicActivity.class, "decode", 4, 12, 26043), "Spring picks")
				.putExtra(hidden(TopicActivity.class, "decode", 12, 18, 32013), "topic_bg.png")
				.putExtra(hidden(TopicActivity.class, "decode", 18, 25, 30977), topic);
		TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
		settle(1500);
		return activity;
	}

	@Test
	public void showsTopicItemsAndOpensTheClickedTitle() {
		TopicActivity activity = open("spring");
		assertEquals(2, activity.gallery.getAdapter().getCount());
		assertEquals("Spring picks", activity.detailMessageView.getText().toString());
		// Selecting position 1 updates the name view only through the gallery's selection
		// callback, so the test settles briefly before reading it.
		activity.gallery.setSelection(1);
		settle(100);
		assertEquals("Northern Bridge", activity.topicNameView.getText().toString());

		activity.gallery.performItemClick(null, 1, 1);
		// The click only records the start, so the details screen is then built by hand from the
		// recorded intent, extras included.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VodDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The title's details load from its link: its name, its episodes, and Play opens the player.
		VodDetailsActivity details = Robolectric.buildActivity(VodDetailsActivity.class, next).setup().get();
		settle(1500);
		assertEquals("Northern Bridge", details.nameView.getText().toString());
		// Twelve episode links must be read from the StubServer's detail page for this title.
		assertEquals(12, details.episodeUrls.size());
		details.playButton.performClick();
		assertEquals(VideoPlayerActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownTopicSaysSo() {
		TopicActivity activity = open("none");
		// An unknown topic must leave the gallery with no adapter at all and show a toast instead.
		assertEquals(null, activity.gallery.getAdapter());
		assertNotNull(ShadowToast.getLatestToast());
	}
}
