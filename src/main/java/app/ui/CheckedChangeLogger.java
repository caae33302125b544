/*
 * Logs each checked-id change of a RadioGroup at info level, using decoded strings for the tag and
 * message prefix, and changes no state.
 */
package app.ui;

import android.util.Log;
import android.widget.RadioGroup;

import com.drarimex.sjkj.HomeActivity;

public class CheckedChangeLogger implements RadioGroup.OnCheckedChangeListener {
    private static short[] encryptedChars = {16142, 16143, 16162, 16137, 16132, 16130, 16138, 16132, 16133, 16162, 16137, 16128,
            16143, 16134, 16132, 16133, 16219, 16193, 16136, 16133, 16220, 8688, 8663, 8661, 8669, 8697, 8667, 8652,
            8657, 8654, 8657, 8652, 8641};

    /**
     * The HomeActivity argument is accepted but not stored.
     */
    public CheckedChangeLogger(HomeActivity activity) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is appended to the prefix as a number; RadioGroup reports -1 when the
        // selection is cleared.
        Log.i(decryptString(21, 33, 8632), decryptString(0, 21, 16225) + checkedId);
    }

    // XOR-decodes a slice of encryptedChars
    private static String decryptString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
