/*
 * Static helpers for the player screens: the option list of each settings submenu and the layout
 * size for the chosen picture ratio.
 */
package base.player;

import android.view.ViewGroup;

import com.drarimex.sjkj.view.VideoView;

import java.util.Arrays;
import java.util.List;

/** The players' shared settings menus and picture sizes. */
public class PlayerHelper {

	/** The options of settings menu n: 1 decoder, 2 picture ratio, 3 play mode, 4 source timeout. */
	public static List<String> menuOptions(int n) {
		switch (n) {
			case 1:
				return Arrays.asList("Hardware decoding", "Software decoding");
			case 2:
				return Arrays.asList("Original", "4:3", "16:9", "Full screen");
			case 3:
				return Arrays.asList("Auto", "Manual");
			default:
				// Any n other than 1 to 3 gets the timeout list, whose order matches the 5000 to
				// 15000 ms list in TVLivePlayer.applyTimeout.
				return Arrays.asList("5 s", "8 s", "10 s", "12 s", "15 s");
		}
	}

	/** Sizes the video for ratio option index (see menuOptions(2)) on a screen of the given size. */
	public static void applyScale(VideoView view, int index, int screenWidth, int screenHeight) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Starts from full screen, which option 3 and any unknown index keep.
		params.width = screenWidth;
		params.height = screenHeight;
		if (index == 0) {
			// With wrap content, the video takes its own size.
			params.width = params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else if (index == 1 || index == 2) {
			// Multiplying before dividing keeps integer precision. On 1920x1080, 4:3 gives
			// 1080*4/3 = 1440 wide and 16:9 gives 1920, capped at the screen width; the height
			// stays full.
			params.width = Math.min(screenWidth, screenHeight * (index == 1 ? 4 : 16) / (index == 1 ? 3 : 9));
		}
		view.setLayoutParams(params);
	}
}
