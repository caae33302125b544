/*
 * On a player error, releases the video view and shows a dialog whose single negative button only
 * closes it. The message and button text come from decode over the shared short table.
 */
package app.tvback;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;

import com.drarimex.sjkj.tvback.TVBackActivity;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {

	public final TVBackActivity activity;

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.videoView.release();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(decode(0, 11, -23371));
        builder.setNegativeButton(decode(11, 13, -17496), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
        AlertDialog dialog = builder.create();
        dialog.show();
        // Returning false tells MediaPlayer the error was not handled, so MediaPlayer then calls
        // its completion listener if one is set.
        return false;
	}
	private static short[] encoded = { -180, -5448, 10690, 23476, -15432, -2540, -3363, -1172, -23397, -23397, -23397,
            -15418, -8142, };


    /**
     * Builds end minus start chars, each being the table entry at start+i XORed with key and cut
     * to 16 bits. Start and end must lie within the table.
     */
    private static String decode(int start, int end, int key) {
        char[] cBuf = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cBuf[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(cBuf);
    }

	public PlayerErrorListener(final TVBackActivity activity) {
		super();
		this.activity = activity;
	}

}
