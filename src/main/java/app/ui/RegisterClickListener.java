package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.UserActivity;

/**
 * Dialog button handler that sends a register request with the two fields. The reply goes to a
 * RegisterResponseListener built from the same activity and fields.
 */
public final class RegisterClickListener implements DialogInterface.OnClickListener {
    private static short[] encryptedChars = {-26264, -26263, -26263, -26263, -26263};
    public final UserActivity activity;
    public final EditText nameField;
    public final EditText passwordField;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.sendAccountRequest(nameField, passwordField, Api.getRegisterUrl(decryptString(0, 5, -26279)), new RegisterResponseListener(activity, nameField, passwordField));
    }

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        // Requires start <= end <= encryptedChars.length. Each char is the low 16 bits of (short
        // XOR key), so one key decodes the whole slice.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    public RegisterClickListener(UserActivity userActivity, EditText nameField, EditText passwordField) {
        this.activity = userActivity;
        this.nameField = nameField;
        this.passwordField = passwordField;
    }
}
