/*
 * Runs as the time callback after a successful status check. It builds a payload from a decoded
 * prefix, a stored preference value and the fetched time, then encrypts it with the Api key. It
 * signs the plain payload with a decoded suffix appended. Finally it queues a form request whose
 * results go to EmpowerResponseListener and EmpowerErrorListener.
 */
package app.ui;

import com.drarimex.sjkj.Api;
import com.drarimex.sjkj.EmpowerActivity;

import app.net.VolleyHelper.CryptoUtil;

public final class EmpowerSubmitHandler implements com.drarimex.sjkj.EmpowerActivity.TimeCallback {
	private static short[] encoded = {9846, 9837, 9833, 9831, 9836, 9791, 8737, 8745, 8747, 8748, 8740, 8749, 4846, 4796, 4853, 9720, 6240, 6243, 6243, 6247, 6192, 6247, 6244, 6250, 6247, 6240, 6242, 6251, 6195, 6251, 6244, 6192, 6247, 6199, 6241, 6242, 6192, 6198, 6243, 6193, 6195, 6243, 6193, 6192, 6244, 6246, 6243, 6244, 1403, 1402, 1402, 1402, 1402};

	// XORs a slice of the encoded table with the key to get the plain string.
	private static String decode(int start, int end, int key) {
		char[] chars = new char[(end - start)];
		for (int i = 0; i < end - start; i++) {
			chars[i] = (char) (encoded[start + i] ^ key);
		}
		return new String(chars);
	}

	public final EmpowerActivity activity;

	public EmpowerSubmitHandler(EmpowerActivity empowerActivity) {
		this.activity = empowerActivity;
	}

	@Override
	public final void onTimeFetched(String time) {
		EmpowerActivity empowerActivity = this.activity;
		// If the preference is missing, the concatenation inserts the text "null" in its place.
		String payload = decode(0, 6, 9730) + empowerActivity.preferences.getString(decode(6, 12, 8770), null) + decode(12, 15, 4808) + time;
		String encrypted = CryptoUtil.encrypt(payload, Api.getRC4Key());
		// The signature covers the plain payload plus a separator and a fixed string, not the
		// encrypted text.
		String sign = CryptoUtil.sign(payload + decode(15, 16, 9694) + decode(16, 48, 6226));
		// The request is only queued here; sending it and delivering the reply are left to the
		// activity's requestQueue.
		empowerActivity.requestQueue.add(new EmpowerFormRequest(empowerActivity, 1, Api.getInfoUrl(decode(48, 53, 1354)), new EmpowerResponseListener(empowerActivity), new EmpowerErrorListener(empowerActivity), encrypted, sign));
	}

}
