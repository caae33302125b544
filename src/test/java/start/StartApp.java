/*
 * Drives the whole app the way a remote control would, from the manifest's launcher intent through
 * every entry of the keys property, and then prints what is left on screen. start() opens the
 * launch activity and then alternates one input (press or type) with settleAndFollow().
 * settleAndFollow() advances the main looper and keeps the stack of ActivityController objects in
 * step with the activities the app starts or finishes. The last entry of stack is always the
 * activity treated as on screen, so current(), topWindow() and report() need at least one open()
 * first. Toast texts are copied into toasts as they appear, so report() can list them even after
 * later toasts have replaced them.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import testsupport.AppTest;

/**
 * Starts the program as the device would: the manifest's application class (Robolectric makes it),
 * then the launcher activity, with the stand-in server running. Sends the remote-control keys of
 * -Dkeys (KeyEvent names without KEYCODE_, comma-separated; "text:abc" types text), one at a time,
 * letting the app settle, then prints what the screen shows and writes a screenshot (-Dshot).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	/**
	 * Controllers of the activities opened by open(), oldest first; only the last one is resumed,
	 * and the ones below it are left paused and stopped.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/** The texts of the toasts shown so far, in order, each read when it was seen. */
	private final List<String> toasts = new ArrayList<>();

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// open() reads this intent's component class name, so the manifest must declare a launcher
		// activity for the test to start.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The host's media player plays whatever the stand-in server serves, as one minute of media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 100));
		// A TV box has a remote control, no touch screen.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
		open(launch);
		// This first wait is twice the 1500 ms allowed after each key, giving the launch
		// activity's startup requests time to be answered and followed.
		settleAndFollow(3000);
		String keys = System.getProperty("keys", "");
		// An empty property splits into one empty string, and doubled or trailing commas leave
		// empty entries; both are skipped. Example: "DPAD_DOWN,,text:ab" presses DPAD_DOWN, skips
		// the empty entry and types ab.
		for (String key : keys.split(",")) {
			if (key.isEmpty()) {
				continue;
			}
			if (key.startsWith("text:")) {
				// Only key names are trimmed, so spaces inside a text: entry are typed as they
				// are; substring(5) drops the five characters of "text:".
				type(key.substring(5));
			} else {
				press(KeyEvent.keyCodeFromString("KEYCODE_" + key.trim()));
			}
			settleAndFollow(1500);
		}
		report();
	}

	private Activity current() {
		// Throws IndexOutOfBoundsException on an empty stack, so this only works after open() has
		// run once.
		return stack.get(stack.size() - 1).get();
	}

	private void open(Intent intent) throws Exception {
		// follow() passes only intents with a component, so the class can be loaded by name and
		// any activity of the app can be built without being listed here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		if (!stack.isEmpty()) {
			// The activity underneath is paused and stopped before the new one is set up, the
			// order in which a device hides one screen behind another.
			stack.get(stack.size() - 1).pause().stop();
		}
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	/** Follows the activities that the app starts and finishes. */
	private void follow() throws Exception {
		// Drains every start recorded since the last call, including starts made by an activity
		// during its own setup in open(), since the loop asks again until none is left.
		for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (next.getComponent() != null) {
				open(next);
			} else {
				System.out.println("started outside the app: " + next);
			}
		}
		// Unwinds finished activities from the top, restarting and resuming each one that is
		// revealed. The bottom entry is never removed, so current() stays valid even if the launch
		// activity finishes.
		while (stack.size() > 1 && current().isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			stack.get(stack.size() - 1).restart().resume();
		}
	}

	private void settleAndFollow(long ms) throws Exception {
		AppTest.settle(ms);
		follow();
		// The second short settle and follow catch work posted by activities that the first
		// follow() just opened or resumed.
		AppTest.settle(300);
		follow();
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		// Only toasts newer than those already recorded are read: with 3 recorded and 5 shown, the
		// sublist covers positions 3 and 4.
		for (Toast toast : shown.subList(toasts.size(), shown.size())) {
			// The app's own toasts are custom views (tv_toast); a plain one keeps its text in the shadow.
			StringBuilder text = new StringBuilder();
			if (toast.getView() != null) {
				collect(toast.getView(), text);
			}
			// The custom view's TextView texts, joined and trimmed, win; an empty result falls
			// back to the text the shadow keeps in its private field.
			toasts.add(text.length() > 0 ? text.toString().trim() : ReflectionHelpers.getField(shadowOf(toast), "text"));
		}
	}

	/** The window that keys and text go to: a showing dialog's, else the current activity's. */
	private Window topWindow() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog can still be the latest one, so isShowing() decides whether its
		// window or the activity's gets the input.
		return dialog != null && dialog.isShowing() ? dialog.getWindow() : current().getWindow();
	}

	/**
	 * A key goes to the top window; one that nothing handles moves the focus, as the device's
	 * input queue does.
	 */
	private void press(int code) {
		Window window = topWindow();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
		// Down and up both go through the window callback, and the key counts as handled if either
		// half was consumed.
		boolean handled = window.getCallback().dispatchKeyEvent(down);
		handled |= window.getCallback().dispatchKeyEvent(KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
		// Only the four D-pad arrows map to a focus direction; every other key yields 0 and never
		// moves the focus.
		int direction = code == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : code == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
				: code == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : code == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT : 0;
		if (!handled && direction != 0) {
			View focused = window.getDecorView().findFocus();
			// With nothing focused, the decor view is asked to take focus instead, so the first
			// arrow press gives the screen its first focused view.
			View next = focused == null ? window.getDecorView() : focused.focusSearch(direction);
			if (next != null) {
				next.requestFocus(direction);
			}
		}
	}

	private void type(String text) {
		Window window = topWindow();
		View focus = window.getCurrentFocus();
		// A focused EditText takes the text directly; otherwise the text is turned into the
		// virtual keyboard's key events and each one is sent to the window.
		if (focus instanceof EditText) {
			((EditText) focus).append(text);
			return;
		}
		for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray())) {
			window.getCallback().dispatchKeyEvent(event);
		}
	}

	/**
	 * The screenshot is drawn from the activity's decor view only, so a showing dialog is listed
	 * in text but does not appear in the picture.
	 */
	private void report() throws Exception {
		Activity activity = current();
		System.out.println("== activity: " + activity.getClass().getName());
		View focus = activity.getWindow().getDecorView().findFocus();
		System.out.println("== focused: " + describe(focus));
		View root = activity.getWindow().getDecorView();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog: focused " + describe(dialog.getWindow().getDecorView().findFocus()));
			texts(dialog.getWindow().getDecorView());
		}
		System.out.println("== texts:");
		texts(root);
		System.out.println("== toasts:");
		for (String toast : toasts) {
			System.out.println("  " + toast);
		}
		// Math.max keeps the bitmap at least 1x1, because createBitmap rejects a zero width or
		// height, which a view that was never laid out has.
		Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		String path = System.getProperty("shot", "target/screen.png");
		try (FileOutputStream out = new FileOutputStream(path)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + path);
	}

	/**
	 * Returns the view's simple class name and its id's entry name, such as "TextView tv_title"; a
	 * view whose id has no name gives the class name and a trailing space.
	 */
	private String describe(View view) {
		if (view == null) {
			return "none";
		}
		String id = "";
		try {
			id = view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException noName) {
			// a view without an id, or with one that no resource names
		}
		return view.getClass().getSimpleName() + " " + id;
	}

	/**
	 * Walks the tree depth-first and appends every TextView's text followed by a space, including
	 * the texts of views that are not visible; settleAndFollow() trims the end.
	 */
	private void collect(View view, StringBuilder text) {
		if (view instanceof TextView) {
			text.append(((TextView) view).getText()).append(' ');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	/**
	 * Unlike collect(), this skips any view that is not VISIBLE together with its whole subtree,
	 * and it skips TextViews with empty text, printing the others in tree order.
	 */
	private void texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + describe(view) + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i));
			}
		}
	}
}
