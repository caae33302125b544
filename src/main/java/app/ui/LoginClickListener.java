/*
 * Links the sign-in dialog's button to the activity. The name and password fields are captured at
 * construction and handed, as EditText objects, to the activity's login when the button fires.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drarimex.sjkj.UserActivity;

/** Login button of the sign-in dialog: logs in with the two fields. */
public final class LoginClickListener implements DialogInterface.OnClickListener {
	public final UserActivity activity;
	public final EditText nameField;
	public final EditText passwordField;

	public LoginClickListener(UserActivity activity, EditText nameField, EditText passwordField) {
		this.activity = activity;
		this.nameField = nameField;
		this.passwordField = passwordField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.login(nameField, passwordField);
	}
}
