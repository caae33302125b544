/*
 * Starts playback for the player activity, reached through its PlayerTask. The task prepares the
 * player, seeks, starts it and records the state. A pending seekPosition in milliseconds takes
 * priority over startPosition in seconds, and is reset to 0 after use so it applies only once.
 */
package app.vod;

import com.drarimex.sjkj.vod.VideoPlayerActivity;

public final class PlaybackStartTask implements Runnable {
    private static short[] encoded = { -21894,
    };
    private static String decode( int s, int e, int k) {
        char d[] = new char[e-s];
        for ( int i = 0; i < e-s; i++) {
            d[i] = (char)(encoded[s+i]^k);
        }
        return new String(d);
    }

    public final VideoPlayerActivity.PlayerTask host;

    public PlaybackStartTask(VideoPlayerActivity.PlayerTask host) {
        this.host = host;
    }

    // 开始播放
    @Override
    public final void run() {
        VideoPlayerActivity.PlayerTask task = this.host;
        VideoPlayerActivity activity = task.outer;

        // 预准备播放
        activity.prepare();

        // 记忆播放跳转（优先级高）
        if (activity.seekPosition > 0) {
            // seekPosition is passed through unchanged, while startPosition below is multiplied by
            // 1000; for example "90" seeks to 90000 ms.
            activity.mediaPlayer.seekTo(activity.seekPosition);// if player seek a position,go the position and start play.
            activity.seekPosition = 0;
        } else {
            // 断点续播跳转
            if (!activity.startPosition.equals(decode(0, 1, -21942))) {
                activity.mediaPlayer.seekTo(Integer.parseInt(activity.startPosition)*1000);// the time format is second
            }
        }
        // 开始播放
        activity.mediaPlayer.start();
        activity.playerState = VideoPlayerActivity.PlayerState.PLAYER_PREPARING;
    }

}
