/*
 * Same shape as the form request: a StringRequest whose getParams returns exactly two entries, the
 * stored key and value, under two decoded parameter names. Only the request method given to the
 * constructor decides whether Volley sends them.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarimex.sjkj.EmpowerActivity;

import java.util.HashMap;
import java.util.Map;

public class EmpowerStringRequest extends StringRequest {

	public final String key;
	public final String value;

	public EmpowerStringRequest(EmpowerActivity activity, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			String key, String value) {
		super(method, url, listener, errorListener);
		this.key = key;
		this.value = value;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();

		// Entries 0 to 3 and 4 to 7 of encoded are decoded separately. Each range is XOR-ed with
		// its own key before becoming a char.
		params.put(decode(0, 4, 14915), key);
		params.put(decode(4, 8, 2563), value);
		return params;
	}
	
	private static short[] encoded = {14887,14882,14903,14882,2672,2666,2660,2669};
	private static String decode(int start, int end, int keyCode) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ keyCode));
		return new String(chars);
	}
}
