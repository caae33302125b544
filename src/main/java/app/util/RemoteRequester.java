/*
 * Sends one POST through Volley to Api.a(), carrying three caller values and a Settings.Secure
 * value read through context. The constructor must set context and requestQueue before
 * sendRequest. The payload goes out encrypted with Api.getRC4Key as one form field and signed as
 * another, and a header carries Base64 of a decoded string. The static table feeds the payload
 * text and the anonymous request's own table feeds field names and header.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.drarimex.sjkj.Api;

import app.net.VolleyHelper.CryptoUtil;

import java.util.HashMap;
import java.util.Map;

public class RemoteRequester {
	public Context context;
	public RequestQueue requestQueue;
	public SharedPreferences preferences;

	public final void sendRequest(String firstValue, String secondValue, String lastValue,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		// The fixed order of decoded labels and values sets the exact text both param and r cover.
		String payload = decode(6, 14, 3037) + firstValue + decode(14, 24, 327)
				+ secondValue + decode(24, 34, 9524)
				+ Settings.Secure.getString(context.getContentResolver(), decode(34, 44, 5024)) + decode(44, 47, 2838)
				+ lastValue;
		String param = CryptoUtil.encrypt(payload, Api.getRC4Key());
		// r signs the payload joined with two more decoded strings, not the payload alone.
		String r = CryptoUtil.sign(payload + decode(47, 48, 5190) + decode(48, 80, 1793));

		StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.a(), listener, errorListener) {
			// The anonymous request's decode shadows the outer static one, so indices in getParams
			// and getHeaders refer to this table.
			private short[] encodedStrings = { -21240, -21235, -21244, -21248, -21241, -21165, -21160, -21157,
					-21158, -21155, -19376, -19341, -19359, -19333, -19343, -19406, -29344, -29356, -29355, -29367,
					-29362, -29357, -29368, -29349, -29376, -29355, -29368, -29362, -29361, 16109, 16104, 16125, 16104,
					393, 403, 413, 404 };

			private String decode(int start, int end, int xor) {
				char[] cArray = new char[end - start];
				for (int i = 0; i < end - start; i++) {
					cArray[i] = (char) (encodedStrings[start + i] ^ xor);
				}
				return new String(cArray);
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				// Volley calls getParams when building the POST body; param and r are captured
				// from sendRequest.
				map.put(decode(29, 33, 16009), param);
				map.put(decode(33, 37, 506), r);
				return map;
			}

			@Override
			public Map<String, String> getHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				// NO_WRAP keeps the Base64 value free of line breaks; bytes come from the decoded
				// string in the platform default charset.
				String keyvalue = new String(Base64.encode(decode(0, 10, -21143).getBytes(), Base64.NO_WRAP));
				String key = decode(10, 16, -19438) + keyvalue;
				headers.put(decode(16, 29, -29407), key);
				return headers;
			}
		};
		requestQueue.add(stringRequest);
	}

	private static String decode(int start, int end, int xor) {
		char[] cArray = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			cArray[i] = (char) (encodedStrings[start + i] ^ xor);
		}
		return new String(cArray);
	}

	private static short[] encodedStrings = { 1479, 1500, 1489, 1498, 1497, 1493, 3004, 3006, 3006, 2994, 2984, 2995,
			2985, 3040, 353, 311, 294, 308, 308, 304, 296, 309, 291, 378, 9490, 9561, 9557, 9542, 9567, 9559, 9563,
			9552, 9553, 9481, 5057, 5070, 5060, 5074, 5071, 5065, 5060, 5119, 5065, 5060, 2864, 2914, 2859, 5216, 1843,
			1840, 1840, 1844, 1891, 1844, 1847, 1849, 1844, 1843, 1841, 1848, 1888, 1848, 1847, 1891, 1844, 1892, 1842,
			1841, 1891, 1893, 1840, 1890, 1888, 1840, 1890, 1891, 1847, 1845, 1840, 1847 };

	public RemoteRequester(Context context, RequestQueue q) {
		this.context = context;
		this.requestQueue = q;
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = this.context.getSharedPreferences(decode(0, 6, 1460), 0);
	}

}
