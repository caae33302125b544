/*
 * Dialog click listener for the live player. Any button dismisses the dialog, sets
 * player.playerMode to a decoded six-character string and calls reload. which is not read, so
 * every button has the same effect.
 */
package app.tvlive;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.drarimex.sjkj.tvlive.TVLivePlayer;

public class PlayerDialogClickListener implements OnClickListener {
	public final TVLivePlayer player;
	public PlayerDialogClickListener(TVLivePlayer tvLivePlayer)
	{
		player= tvLivePlayer;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The mode is set before reload so it is in place when reload runs.
		player.playerMode = decode(0,6,-32127);
		player.reload();
	}
	private static short[] encoded = {-32014,-32020,-32079,-32079,-32079,-32080};
	/**
	 * Decodes encoded[f..t-1] XOR k. (0,6) reads the whole six-entry table.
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
