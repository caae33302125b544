/*
 * Volley success listener that starts one player RequestThread for each response. The response
 * body itself is not read. The request string is a decoded prefix, then player.playerMode in lower
 * case, then a decoded suffix. The thread also gets a decoded second argument and 4.
 */
package app.tvlive;

import com.android.volley.Response;
import com.drarimex.sjkj.tvlive.TVLivePlayer;

import common.text.StringUtil;

public class SourceResponseListener implements Response.Listener<String> {

	public final TVLivePlayer player;

	public SourceResponseListener(TVLivePlayer player) {
		this.player = player;
	}

	@Override
	public void onResponse(String response) {
		// playerMode must be non-null here, or toLowerCase throws NullPointerException.
		// toLowerCase uses the default locale.
		player.new RequestThread(StringUtil.newBuilder(decode(0,30,9298)).append(player.playerMode.toLowerCase()).append(decode(30,34,13827)).toString(), decode(34,42,10307), 4).start();
	}
	private static short[] encoded = {9274,9254,9254,9250,9320,9341,9341,9253,9253,9253,9340,9249,9279,9254,9252,
		9256,9279,9340,9265,9277,9279,9341,9258,9279,9278,9268,9275,9278,9271,9341,13869,13947,13934,13935,10279,
		10274,10295,10274,10349,10299,10286,10287,};
	/**
	 * XOR slice decoder: the three slices used above are 0–30, 30–34 and 34–42, each with its own
	 * key.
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
