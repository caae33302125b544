/*
 * A GsonRequest that parses responses into TVStation and sends a single authorization header. The
 * header value is a decoded prefix followed by the Base64 encoding of a decoded credential string.
 */
package app.ui;

import android.util.Base64;

import com.android.volley.Response;
import com.drarimex.sjkj.TvStationActivity;
import com.drarimex.sjkj.domain.TVStation;
import com.drarimex.sjkj.network.GsonRequest;

import java.util.HashMap;
import java.util.Map;

public class TvStationGsonRequest extends GsonRequest<TVStation> {

	public TvStationGsonRequest(TvStationActivity activity, int method, String url,
			Class<TVStation> clazz, Response.Listener<TVStation> listener,
			Response.ErrorListener errorListener) {
		super(method, url, clazz, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
		// The map is built here without calling the superclass, so only this one header is sent.
		Map<String, String> headers = new HashMap<String, String>();
		// getBytes uses the platform default charset. NO_WRAP keeps the Base64 output on one line,
		// because the default flag inserts line breaks that a header value cannot hold.
		String credentials = new String(Base64.encode(decode(0, 10, -20210).getBytes(), Base64.NO_WRAP));
		String authorization = decode(10, 16, -23178) + credentials;
		headers.put(decode(16, 29, -19156), authorization);
		return headers;
	}
	private static short[] encoded = {-20113,-20118,-20125,-20121,-20128,-20172,-20161,-20164,-20163,-20166,-23244,-23273,-23291,-23265,-23275,-23210,-19091,-19111,-19112,-19132,-19133,-19106,-19131,-19114,-19123,-19112,-19131,-19133,-19134};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
