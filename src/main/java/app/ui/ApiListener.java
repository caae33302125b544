/*
 * Volley callback for the payment screen's request.
 */
package app.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.drarimex.sjkj.EmpowerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the payment image address ("pic") and has the screen load it. */
public final class ApiListener implements Response.Listener<String> {
	public final EmpowerActivity activity;

	public ApiListener(EmpowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String response) {
		try {
			String pic = new JSONObject(response).optString("pic");
			if (!TextUtils.isEmpty(pic)) {
				// qrCodeUrl is set before message 8 is sent, so the handler finds it when the
				// message runs.
				activity.qrCodeUrl = pic;
				activity.messageHandler.sendEmptyMessage(8);
			}
		} catch (JSONException e) {
			// Bad JSON is only logged; nothing is sent.
			e.printStackTrace();
		}
	}
}
