/*
 * On the other settings screen, steps the decode row's value through the activity's turnOffOptions
 * with the D-pad, wrapping at both ends. It shows the pressed arrow image between key down and key
 * up. Keys other than left and right change nothing.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.OtherActivity;

public class DecodeSelectorKeyListener implements View.OnKeyListener {
	public final OtherActivity activity;

	public DecodeSelectorKeyListener(OtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		int i = 0;
		String currentMode = activity.decodeText.getText().toString();
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按键按下时的点击事件
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT: {
				// 当前选项的位置，未找到时为0
				int index = 0;
				// The last matching option wins, and the scan always runs over the full array.
				for (i = 0; i < activity.turnOffOptions.length; i++) {
					if (currentMode != null && currentMode.equals(activity.turnOffOptions[i])) {
						index = i;
					}
				}
				// With three options, index 2 wraps to 0; otherwise the next entry is taken.
				if (index == activity.turnOffOptions.length - 1)
					activity.decodeText.setText(activity.turnOffOptions[0]);
				else
					activity.decodeText.setText(activity.turnOffOptions[index + 1]);
				activity.decodeRightArrow.setImageResource(R.drawable.select_right_arrows_f);
			}
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT: {
				// 当前选项的位置，未找到时为0
				int index = 0;
				for (i = 0; i < activity.turnOffOptions.length; i++) {
					if (currentMode != null && currentMode.equals(activity.turnOffOptions[i])) {
						index = i;
					}
				}
				// With three options, index 0 wraps to 2, so text matching nothing also lands on
				// the last entry.
				if (index == 0)
					activity.decodeText.setText(activity.turnOffOptions[activity.turnOffOptions.length - 1]);
				else
					activity.decodeText.setText(activity.turnOffOptions[index - 1]);
				activity.decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
			}
				break;
			default:
				break;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				activity.decodeRightArrow.setImageResource(R.drawable.select_right_arrows_n);
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				activity.decodeLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
				break;
			}
		}
		// Always false, so the key still reaches the view's default handling after the value has
		// changed.
		return false;
	}
}
