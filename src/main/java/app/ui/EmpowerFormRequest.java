/*
 * A Volley StringRequest for EmpowerActivity that carries one key and one value as request
 * parameters. Volley calls getParams to fill the body of POST or PUT requests.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarimex.sjkj.EmpowerActivity;

import java.util.HashMap;
import java.util.Map;

public class EmpowerFormRequest extends StringRequest {

	public final String key;
	public final String value;

	public EmpowerFormRequest(EmpowerActivity activity, int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,
			String key, String value) {
		super(method, url, listener, errorListener);
		this.key = key;
		this.value = value;
	}

	@Override
	public Map<String, String> getParams() {
		// A new map is built on every call, so the two fields are read fresh each time Volley asks
		// for the parameters.
		Map<String, String> params = new HashMap<String, String>();

		// Both parameter names are four chars, decoded from entries 0 to 3 and 4 to 7 of encoded
		// with different keys.
		params.put(decode(0, 4, 5550), key);
		params.put(decode(4, 8, 6653), value);
		return params;
	}
	
	private static short[] encoded = {5578,5583,5594,5583,6542,6548,6554,6547};
	private static String decode(int start, int end, int keyCode) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ keyCode));
		return new String(chars);
	}
}
