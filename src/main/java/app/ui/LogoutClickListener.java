/*
 * Dialog button handler that logs the user out in UserActivity: it removes two stored preference
 * strings, resets the status and account labels, then closes the dialog. The which argument is
 * ignored, so any button of the dialog triggers it.
 */
package app.ui;

import android.content.DialogInterface;

import com.cz.tv.R;
import com.drarimex.sjkj.UserActivity;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    private static short[] encryptedChars = {-32289, -32295, -32305, -32296, -32284, -32309, -32313, -32305, -24710, -24725, -24711,
            -24711, -24739, -24731, -24712, -24722, -402, 4382, -3481, -1585, -5955, -15981, -13792, -24904};
    public final UserActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Putting null removes each key; commit writes synchronously before the labels change.
        this.activity.preferences.edit()
                .putString(decryptString(0, 8, -32342), null)
                .putString(decryptString(8, 16, -24822), null)
                .commit();
        this.activity.statusView.setText(decryptString(16, 24, -24890));
        this.activity.accountView.setText(R.string.no_login);
        dialog.dismiss();
    }

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public LogoutClickListener(UserActivity userActivity) {
        this.activity = userActivity;
    }
}
