/*
 * Dismisses the dialog passed to onClick, whatever button index arrives, and changes no state of
 * the stored activity.
 */
package app.ui;

import android.content.DialogInterface;

import com.drarimex.sjkj.UserActivity;

/** Cancel button of the logout dialog: closes it and keeps the account. */
public final class LogoutNegativeClickListener implements DialogInterface.OnClickListener {
	public final UserActivity activity;

	public LogoutNegativeClickListener(UserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
