/*
 * Runs once the activity has fetched a time value and sends an authorization request for the user.
 * It builds a plain-text payload from fixed labels, userId, token and the fetched time, encrypts
 * it with Api.getRC4Key, and signs the payload plus a fixed suffix. Both go in one request on the
 * activity's queue, and EmpowerResponseListener-style listeners handle the reply.
 */
package app.ui;

import app.net.VolleyHelper;
import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.EmpowerActivity;

public final class EmpowerSubmitter implements EmpowerActivity.TimeCallback {
    private static short[] encodedChars = {2489, 2491, 2491, 2487, 2477, 2486, 2476, 2533, 884, 825, 819, 831, 827, 879, 6944, 7026, 6971, 1890, 2794, 2793, 2793, 2797, 2746, 2797, 2798, 2784, 2797, 2794, 2792, 2785, 2745, 2785, 2798, 2746, 2797, 2749, 2795, 2792, 2746, 2748, 2793, 2747, 2745, 2793, 2747, 2746, 2798, 2796, 2793, 2798, 1231, 1230, 1230, 1230, 1230};

    private static String decodeString(int startIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return new String(chars);
    }
    public final EmpowerActivity activity;
    public final String token;
    public final String userId;

    public EmpowerSubmitter(EmpowerActivity activity, String userId, String token) {
        this.activity = activity;
        this.userId = userId;
        this.token = token;
    }
    @Override
    public final void onTimeFetched(String str) {
        // The order of labels and values sets the exact text that is both encrypted and signed, so
        // the two stay consistent only if this string is built once.
        String payload = decodeString(0, 8, 2520) + this.userId + decodeString(8, 14, 850) + this.token + decodeString(14, 17, 6918) + str;
        String encrypted = VolleyHelper.CryptoUtil.encrypt(payload, Api.getRC4Key());
        // The signature covers the plain payload plus a fixed suffix, not the encrypted text.
        String signature = VolleyHelper.CryptoUtil.sign(payload + decodeString(17, 18, 1860) + decodeString(18, 50, 2776));
        EmpowerActivity empowerActivity = this.activity;
        // Method 1 is POST in Volley; EmpowerStatusListener takes the response and
        // EmpowerErrorListener takes failures.
        empowerActivity.requestQueue.add(new EmpowerStringRequest(empowerActivity, 1, Api.getCardUrl(decodeString(50, 55, 1278)), new EmpowerStatusListener(empowerActivity), new EmpowerErrorListener(empowerActivity), encrypted, signature));
    }
}
