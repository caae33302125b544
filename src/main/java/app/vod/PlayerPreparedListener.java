/*
 * Reacts to the ijk media player reporting that it is prepared. It logs a verbose line whose tag
 * and text come from decode, records PLAYER_PREPARED on the activity, posts codes 18 and 20 to its
 * handler, and posts code 5 to its timerHandler. What those codes do is decided by the activity's
 * handlers.
 */
package app.vod;

import android.util.Log;

import com.drarimex.sjkj.vod.VideoPlayerActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    private static short[] encoded = { -22560, -22561, -22574,
            -22573, -22567, -22554, -22566, -22569, -22577, -22573, -22588,
            -22537, -22571, -22590, -22561, -22592, -22561, -22590, -22577,
            -16588, -16587, -16629, -16599, -16578, -16597, -16582, -16599,
            -16578, -16577,
    };
    private static String decode( int s, int e, int k) {
        char d[] = new char[e-s];
        for ( int i = 0; i < e-s; i++) {
            d[i] = (char)(encoded[s+i]^k);
        }
        return new String(d);
    }

    public final VideoPlayerActivity activity;

    public PlayerPreparedListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(IMediaPlayer mp) {
        Log.v(decode(0, 19, -22602),
                decode(19, 29, -16549));
        activity.playerState = VideoPlayerActivity.PlayerState.PLAYER_PREPARED;
        // The messages are queued rather than run inline, and 18 is queued before 20 on the same
        // handler.
        activity.handler.sendEmptyMessage(18);
        activity.handler.sendEmptyMessage(20);
        // SeekBarListener removes and re-sends this same code 5 around a drag, pausing it while
        // the user seeks.
        activity.timerHandler.sendEmptyMessage(5);
    }

}
