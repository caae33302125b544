/*
 * Focus listener on the title RadioGroup itself, so focus entering the group lands on the checked
 * tab instead of the group.
 */
package base.app.tv;

import android.view.View;
import android.widget.RadioGroup;

import com.drarimex.sjkj.HomeActivity;

/** Focus reaching the title group goes on to its checked tab. */
public class TitleGroupFocusListener implements View.OnFocusChangeListener {
	public final HomeActivity activity;

	public TitleGroupFocusListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// v must be the RadioGroup. With nothing checked the id is -1, findViewById returns null,
		// and focus stays where it is.
		View checked = v.findViewById(((RadioGroup) v).getCheckedRadioButtonId());
		if (hasFocus && checked != null) {
			checked.requestFocus();
		}
	}
}
