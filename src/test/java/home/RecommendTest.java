/*
 * Tests of the recommend page inside HomeActivity, checked against the stub's home/recommend.json.
 * They check that each slot shows its server title and picture and that focus animates a slot. A
 * clicked entry must be checked with the server and then lead to EmpowerActivity. A reply code of
 * 127 must clear stored login values, and requests must go out with the method asked for. Requests
 * are observed through the server log or a request-finished listener on the page's queue, and
 * hidden strings come from HomeTest.hidden.
 */
package home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.ScaleAnimation;

import app.recommend.RecommendActionResponse;
import app.recommend.RecommendRequest;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.HomeActivity;
import com.drarimex.sjkj.TopicActivity;
import com.drarimex.sjkj.domain.Recommend;
import com.drarimex.sjkj.fragment.AuthRequest;
import com.drarimex.sjkj.fragment.RecommendFragment;
import com.drarimex.sjkj.network.GsonRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import stub.server.StubServer;
import testsupport.AppTest;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendTest extends AppTest {

	@Test
	public void slotsShowTheServersTitlesAndAClickIsCheckedThenAsksForActivation() throws Exception {
		HomeActivity activity = HomeTest.home();
		RecommendFragment page = activity.recommendFragment;
		// Titles are indexed from slot 3, so an entry with slot 5 must show its tjinfo in
		// textViews[2], while its 16 pixel wide picture is in imageViews[5].
		for (var item : JsonParser.parseString(StubServer.dataText("home/recommend.json")).getAsJsonArray()) {
			int slot = item.getAsJsonObject().get("slot").getAsInt();
			assertEquals(item.getAsJsonObject().get("tjinfo").getAsString(), page.textViews[slot - 3].getText().toString());
			assertEquals(16, ((BitmapDrawable) page.imageViews[slot].getDrawable()).getBitmap().getWidth());
		}
		// Focus alone must start a ScaleAnimation on the slot and show the activity's flyingView.
		page.imageViews[4].requestFocusFromTouch();
		assertTrue(page.imageViews[4].getAnimation() instanceof ScaleAnimation);
		assertEquals(View.VISIBLE, activity.flyingView.getVisibility());

		// Clicking slot 4 must POST to /motion/recommend and then open EmpowerActivity; slot 0
		// must lead to EmpowerActivity as well.
		page.imageViews[4].performClick();
		settle(1000);
		assertTrue(HomeTest.served("POST", "/motion/recommend"));
		assertEquals(EmpowerActivity.class, HomeTest.next());
		page.imageViews[0].performClick();
		settle(1000);
		assertEquals(EmpowerActivity.class, HomeTest.next());
	}

	@Test
	public void code127ClearsTheStoredLogin() throws Exception {
		RecommendFragment page = HomeTest.home().recommendFragment;
		// The three keys are hidden strings of RecommendActionResponse, each given a value first
		// so their removal can be seen.
		String[] keys = {HomeTest.hidden(RecommendActionResponse.class, "decryptString", 27, 35, 11022),
				HomeTest.hidden(RecommendActionResponse.class, "decryptString", 35, 43, 12919),
				HomeTest.hidden(RecommendActionResponse.class, "decryptString", 43, 49, 4527)};
		for (String key : keys) {
			page.preferences.edit().putString(key, "x").commit();
		}
		// The reply is built as a one-field JSON object whose name is the class's hidden text and
		// whose value is 127.
		new RecommendActionResponse(page, 0, null)
				.onResponse("{\"" + HomeTest.hidden(RecommendActionResponse.class, "decryptString", 0, 4, 4790) + "\":127}");
		for (String key : keys) {
			assertFalse(page.preferences.contains(key));
		}
	}

	@Test
	public void anEntryNamingAScreenIsCheckedWithThatScreensIntent() throws Exception {
		RecommendFragment page = HomeTest.home().recommendFragment;
		// StringRequest keeps its listener in the private field mListener, so reflection with
		// setAccessible is needed to reach the response object and its intent.
		Field listener = StringRequest.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		List<Intent> checked = new ArrayList<>();
		// Only AuthRequest instances are recorded; other requests finishing on the same queue are
		// ignored.
		page.requestQueue.<String>addRequestFinishedListener(request -> {
			try {
				if (request instanceof AuthRequest) {
					checked.add(((RecommendActionResponse) listener.get(request)).intent);
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
		JsonObject topic = null;
		// The loop keeps the last entry whose tjtype is topic. If the file has none, topic stays
		// null and the click below throws NullPointerException.
		for (var item : JsonParser.parseString(StubServer.dataText("home/recommend.json")).getAsJsonArray()) {
			topic = item.getAsJsonObject().get("tjtype").getAsString().equals("topic") ? item.getAsJsonObject() : topic;
		}
		page.imageViews[topic.get("slot").getAsInt()].performClick();
		settle(1000);
		// The first checked intent must target TopicActivity and carry the entry's tjurl under
		// TopicActivity's hidden key. After the check, EmpowerActivity must still be opened.
		assertEquals(TopicActivity.class.getName(), checked.get(0).getComponent().getClassName());
		assertEquals(topic.get("tjurl").getAsString(),
				checked.get(0).getStringExtra(HomeTest.hidden(TopicActivity.class, "decode", 18, 25, 30977)));
		assertEquals(EmpowerActivity.class, HomeTest.next());
	}

	@Test
	public void gsonRequestsGoOutWithTheMethodAskedFor() throws Exception {
		RecommendFragment page = HomeTest.home().recommendFragment;
		// Earlier traffic may already have hit /top, so the count is taken first and must grow by
		// exactly two.
		long before = server.log.stream().filter(line -> line.startsWith("POST") && line.endsWith("/top")).count();
		page.requestQueue.add(new RecommendRequest(page, Request.Method.POST, Api.getTopUrl(), Recommend.class, reply -> {}, error -> {}));
		page.requestQueue.add(new GsonRequest<>(Request.Method.POST, Api.getTopUrl(), Recommend.class, reply -> {}, error -> {}, new Gson()));
		settle(1000);
		assertEquals(before + 2, server.log.stream().filter(line -> line.startsWith("POST") && line.endsWith("/top")).count());
	}
}
