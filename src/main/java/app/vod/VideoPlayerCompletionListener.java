/*
 * Decides what happens when the player reports that playback finished. It wakes one thread waiting
 * on playLock, marks the player idle and removes pending UI message 5. It then checks the
 * VideoPlayerActivity flags in a fixed order: playNext, playPrevious, decoderChanged, then
 * automatic advance unless autoNextDisabled is set. Moving to another episode or restarting the
 * current one sends messages 16, 17 and 19 to playHandler in that order. At the end of the list it
 * stops the view and finishes the activity. VideoPlayerItemClickListener sets playNext and
 * decoderChanged, so its menu choices are acted on here.
 */
package app.vod;

import com.drarimex.sjkj.vod.VideoPlayerActivity;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class VideoPlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    /**
     * All state this listener reads and writes lives on this activity, including the static
     * selectedIndex.
     */
    public final VideoPlayerActivity activity;

    private static short[] encodedChars = new short[]{(short) 18152, (short) 18162, (short) 18127, (short) 18148, (short) 18169, (short) 18165, (short) 18108, (short) 22041, (short) 22041, (short) 22041, (short) 22041, (short) 22041, (short) 22110, (short) 22084, (short) 22139, (short) 22102, (short) 22084, (short) 22083, (short) 22026, (short) 20411, (short) 20411, (short) 20411, (short) 20411, (short) 20476, (short) 20454, (short) 20421, (short) 20468, (short) 20448, (short) 20454, (short) 20464, (short) 20392, (short) 19693, (short) 19693, (short) 19693, (short) 19693, (short) 19626, (short) 19632, (short) 19591, (short) 19622, (short) 19632, (short) 19639, (short) 19633, (short) 19628, (short) 19642, (short) 19710, (short) 23363, (short) 23371, (short) 23370, (short) 23367, (short) 23375, (short) 23362, (short) 23367, (short) 23389, (short) 23386, (short) 23315, (short) 23315};

    // Decodes a slice of encodedChars by XOR with the given key.
    private static String decode(int i, int i2, int i3) {
        // Produces i2 - i chars from encodedChars starting at index i, each XORed with the key;
        // decode(7, 19, k) yields 12 chars.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public VideoPlayerCompletionListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onCompletion(IMediaPlayer iMediaPlayer) {
        VideoPlayerActivity playerActivity = this.activity;
        // notify needs the monitor of playLock, or it throws IllegalMonitorStateException; it
        // wakes at most one waiting thread.
        synchronized (playerActivity.playLock) {
            playerActivity.playLock.notify();
        }
        // The state becomes idle before any branch runs, so every path below starts from the idle
        // state.
        playerActivity.playerState = VideoPlayerActivity.PlayerState.PLAYER_IDLE;
        // Drops a pending message 5 so it cannot fire after playback has ended.
        playerActivity.uiHandler.removeMessages(5);
        StringBuilder sb = new StringBuilder();
        sb.append(decode(0, 7, 18049));
        sb.append(playerActivity.playNext);
        sb.append(decode(7, 19, 22071));
        sb.append(playerActivity.playPrevious);
        sb.append(decode(19, 31, 20373));
        sb.append(playerActivity.decoderChanged);
        sb.append(decode(31, 45, 19651));
        sb.append(playerActivity.autoNextDisabled);
        // The flags are Boolean objects; booleanValue throws if one of them is null. Only the
        // first true flag in this chain is handled.
        if (playerActivity.playNext.booleanValue()) {
            int size = playerActivity.videoList.size();
            // For example, with 5 videos and playIndex 3, next is 4 and 5 > 4, so it moves to
            // index 4. At index 4, next is 5 and 5 > 5 is false, so playback stops and the
            // activity finishes.
            int next = playerActivity.playIndex + 1;
            if (size > next) {
                playerActivity.playIndex = next;
                VideoPlayerActivity.selectedIndex = playerActivity.playIndex;
                // sourceIndex and seekPosition are reset so the new episode starts from its first
                // source at position 0.
                playerActivity.sourceIndex = 0;
                playerActivity.seekPosition = 0;
                playerActivity.playHandler.sendEmptyMessage(16);
                playerActivity.playHandler.sendEmptyMessage(17);
                playerActivity.playHandler.sendEmptyMessage(19);
            } else {
                playerActivity.videoView.stopPlayback();
                playerActivity.finish();
            }
            // Cleared on both paths, so the next completion is not treated as another skip.
            playerActivity.playNext = Boolean.FALSE;
        } else if (playerActivity.playPrevious.booleanValue()) {
            playerActivity.uiHandler.removeMessages(5);
            // At index 0 nothing restarts; the flag is still cleared, and the player stays idle.
            if (playerActivity.playIndex > 0) {
                playerActivity.playIndex--;
                playerActivity.sourceIndex = 0;
                VideoPlayerActivity.selectedIndex = playerActivity.playIndex;
                playerActivity.seekPosition = 0;
                playerActivity.playHandler.sendEmptyMessage(16);
                playerActivity.playHandler.sendEmptyMessage(17);
                playerActivity.playHandler.sendEmptyMessage(19);
            }
            playerActivity.playPrevious = Boolean.FALSE;
        } else if (playerActivity.decoderChanged.booleanValue()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(decode(45, 56, 23342));
            // The decoder changed: the current episode starts again at seekPosition.
            playerActivity.decoderChanged = Boolean.FALSE;
            // seekPosition is left as it was, unlike the skip branches, which zero it.
            playerActivity.playHandler.sendEmptyMessage(16);
            playerActivity.playHandler.sendEmptyMessage(17);
            playerActivity.playHandler.sendEmptyMessage(19);
        } else if (!playerActivity.autoNextDisabled.booleanValue()) {
            playerActivity.uiHandler.sendEmptyMessage(22);
            int size = playerActivity.videoList.size();
            int current = playerActivity.playIndex;
            // Same bound as the playNext branch: advance only if index current + 1 exists.
            if (size > current + 1) {
                playerActivity.playIndex = current + 1;
                VideoPlayerActivity.selectedIndex = playerActivity.playIndex;
                playerActivity.sourceIndex = 0;
                playerActivity.seekPosition = 0;
                playerActivity.playHandler.sendEmptyMessage(16);
                playerActivity.playHandler.sendEmptyMessage(17);
                playerActivity.playHandler.sendEmptyMessage(19);
            } else {
                playerActivity.videoView.stopPlayback();
                playerActivity.finish();
            }
        }
    }
}
