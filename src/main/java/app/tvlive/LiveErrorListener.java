/*
 * Volley error callback for the live player. Every failed request shows a throttled toast with
 * decoded text and the toast_shut drawable, using the player as context.
 */
package app.tvlive;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cz.tv.R;
import com.drarimex.sjkj.tvlive.TVLivePlayer;

import app.util.AppUtils;

public class LiveErrorListener implements Response.ErrorListener {
	public final TVLivePlayer player;

	public LiveErrorListener(TVLivePlayer player) {
		super();
		this.player = player;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The toast is shown before the error type is checked, so it appears for every kind of
		// VolleyError.
		AppUtils.showToastThrottled(this.player,decode(0,17,-24467),
				R.drawable.toast_shut);

		if (error instanceof TimeoutError) {

		} else if (error instanceof AuthFailureError) {
			error.toString();
		}
	}
	private static short[] encoded = {-4385,-11684,-10519,-10939,-15782,24417,-16187,-2973,-3171,12576,-8445,
			-10519,-15075,-15613,-14492,11138,24428,};
	/**
	 * Decodes encoded[f..t-1] with XOR key k into a string of t-f chars.
	 */
	private static String decode(int f,int t,int k)
	{
		char[] ch = new char[t-f];
		for(int i = 0;i<t-f;i++)
		{
			ch[i] = (char) (encoded[f + i] ^ k);
		}
		return new String(ch);
	}
}
