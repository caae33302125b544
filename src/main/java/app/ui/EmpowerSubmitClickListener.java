/*
 * On click, reads the typed code and a stored preference value, then asks EmpowerActivity to fetch
 * the time with an EmpowerSubmitter callback that receives both values.
 */
package app.ui;

import android.view.View;

import com.drarimex.sjkj.EmpowerActivity;

public final class EmpowerSubmitClickListener implements View.OnClickListener {
    private static short[] encoded = {-26622, -26620, -26606, -26619, -26567, -26602, -26598, -26606};

    // XORs a slice of the encoded table with the key to get the plain string.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public final EmpowerActivity activity;

    public EmpowerSubmitClickListener(EmpowerActivity empowerActivity) {
        this.activity = empowerActivity;
    }

    @Override
    public final void onClick(View view) {
        EmpowerActivity empowerActivity = this.activity;
        String code = empowerActivity.codeInput.getText().toString();
        // Returns null when the preference is missing, and that null is passed on unchecked.
        String string = empowerActivity.preferences.getString(decode(0, 8, -26505), null);
        // Submission is deferred to the time callback, so nothing is sent from the click itself.
        empowerActivity.fetchTime(new EmpowerSubmitter(empowerActivity, string, code));
    }
}
