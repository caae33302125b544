/*
 * Dialog button listener for the about screen; it holds the activity but only dismisses the dialog
 * it belongs to.
 */
package app.ui;

import android.content.DialogInterface;

import com.drarimex.sjkj.AboutActivity;

/** "Not now" on the about screen's update dialog: closes it. */
public class UpdateCancelListener implements DialogInterface.OnClickListener {
	public final AboutActivity activity;

	public UpdateCancelListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Neither the activity nor which is used here.
		dialog.dismiss();
	}
}
