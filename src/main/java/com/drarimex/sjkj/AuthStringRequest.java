/*
 * Volley string request that attaches one fixed header and posts two form fields. getHeaders
 * builds the header value from a decoded prefix followed by the Base64 of another decoded
 * constant. getParams sends the two constructor strings under two decoded keys. In
 * postAccountRequest these strings are the encrypted payload and its signature, not a plain email
 * and password.
 */
package com.drarimex.sjkj;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AuthStringRequest extends StringRequest {
	public final String email;
	public final String password;

	private static short[] encodedChars=new short[]{-23851, -23856, -23847, -23843, -23846, -23922, -23931, -23930, -23929, -23936, -22237, -22272, -22254, -22264, -22270, -22207, -18395, -18415, -18416, -18420, -18421, -18410, -18419, -18402, -18427, -18416, -18419, -18421, -18422, 1421, 1416, 1437, 1416, 3708, 3686, 3688, 3681};

	// XOR-decodes the slice [start, end) of encodedChars with the given key
	private static String decode(int start, int end, int key) {
		// The result always has end − start characters, so decode(29, 33, k) yields four; casting
		// to char keeps the low 16 bits of each XOR.
		char[] chars=new char[end - start];
		for(int index=0; index < end - start; index++) {
			chars[index]=(char)(encodedChars[(index + start)] ^ key);
		}
		return new String(chars);
	}

	public AuthStringRequest(UserActivity activity, int i, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String str, String str2) {
		super(i, url, listener, errorListener);
		this.email=str;
		this.password=str2;
	}

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> header=new HashMap<String, String>();
		String defaultPwd=decode(0, 10, -23884);
		byte[] pwdBytes=defaultPwd.getBytes();
		// NO_WRAP keeps Base64 from inserting line breaks, which would otherwise end up inside the
		// header value.
		String pwd=new String(Base64.encode(pwdBytes, Base64.NO_WRAP));
		String auth=decode(10, 16, -22175) + pwd;
		header.put(decode(16, 29, -18332), auth);
		return header;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params=new HashMap<String, String>();
		String email=this.email;
		// Both values are put as given, so a null argument becomes a null form value.
		params.put(decode(29, 33, 1513), email);
		String password=this.password;
		params.put(decode(33, 37, 3599), password);
		return params;

	}
}
