/*
 * Handles taps in the player's two-level menu. At the root level, the tapped row picks a category:
 * 0 lists the episodes, and 1 to 3 list option sets from CryptoUtil.getOptions with that number.
 * In the item level, the stored menuType decides the action. Episodes change playIndex and set
 * flags. Decoder, display ratio and play mode write SharedPreferences with commit, then apply the
 * change on the activity. After cases 0 to 3 the menu is hidden. The playNext and decoderChanged
 * flags set here are read by VideoPlayerCompletionListener when playback ends.
 */
package app.vod;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import app.vod.adapter.MenuAdapter;

import com.drarimex.sjkj.vod.VideoPlayerActivity;

import app.net.VolleyHelper.CryptoUtil;

public final class VideoPlayerItemClickListener implements AdapterView.OnItemClickListener {

    public final VideoPlayerActivity activity;

    private static short[] encodedChars = new short[]{(short) -22111, (short) -22083, (short) -22096, (short) -22104, (short) -22143, (short) -22109, (short) -22092, (short) -13167, (short) -14651, (short) -2854, (short) -12155, (short) -22340, (short) -22350, (short) -22341, (short) -32116, (short) -32117, (short) -32121, (short) -32124, (short) 14059, (short) 9111, (short) -1701, (short) -2948, (short) -25530, (short) -25510, (short) -25513, (short) -25521, (short) -25495, (short) -25532, (short) -25513, (short) -25534, (short) -25505, (short) -25511, (short) -27070, (short) -27042, (short) -27053, (short) -27061, (short) -27027, (short) -27050, (short) -27049, (short) -27055, (short) -27043, (short) -27050, (short) -27049, (short) -21232, (short) -21196, (short) -21234, (short) -21195, (short) -21238, (short) -21191, (short) -21224, (short) -21218, (short) -21230, (short) -21223, (short) -21224, (short) 9804, (short) 8384, (short) -11998, (short) -1379, (short) 2834, (short) -1296};

    // Decodes a slice of encodedChars by XOR with the given key.
    public static String decode(int i, int i2, int i3) {
        // Returns i2 - i chars; decode(57, 60, k) reads indices 57 to 59, XORs each with the key
        // and keeps 16 bits through the char cast.
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedChars[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public VideoPlayerItemClickListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, android.view.View view, int position, long id) {
        VideoPlayerActivity playerActivity = this.activity;
        // The root flag is cleared and the items flag set before the adapter is built, so
        // MenuAdapter always receives true here.
        if (playerActivity.inMenuRoot) {
            // A menu category was chosen: show its options.
            playerActivity.inMenuRoot = false;
            playerActivity.inMenuItems = true;
            // A root position above 3 still switches the level flags but keeps the old adapter and
            // menuType.
            if (position != 0) {
                switch (position) {
                    case 1:
                        VideoPlayerActivity.menuType = 1;
                        // menuType is static, so the chosen category is shared with the next click
                        // and with any other code that reads it.
                        playerActivity.menuListView.setAdapter(new MenuAdapter(playerActivity, CryptoUtil.getOptions(1), 1, playerActivity.inMenuItems));
                        break;
                    case 2:
                        VideoPlayerActivity.menuType = 2;
                        playerActivity.menuListView.setAdapter(new MenuAdapter(playerActivity, CryptoUtil.getOptions(2), 2, playerActivity.inMenuItems));
                        break;
                    case 3:
                        VideoPlayerActivity.menuType = 3;
                        playerActivity.menuListView.setAdapter(new MenuAdapter(playerActivity, CryptoUtil.getOptions(3), 3, playerActivity.inMenuItems));
                        break;
                    default:
                        break;
                }
            } else {
                VideoPlayerActivity.menuType = 0;
                playerActivity.menuListView.setAdapter(new MenuAdapter(playerActivity, playerActivity.videoList, 0, playerActivity.inMenuItems));
                // Scrolls to the episode last chosen, so the list opens at the current selection.
                playerActivity.menuListView.setSelection(VideoPlayerActivity.selectedIndex);
            }
        } else if (playerActivity.inMenuItems) {
            switch (VideoPlayerActivity.menuType) {
                case 0:
                    // The bound check guards only the playback changes; selectedIndex is set to
                    // position even when it is out of range.
                    if (playerActivity.videoList.size() > position) {
                        // playNext makes the completion listener treat the next end of playback as
                        // a skip, and then clear the flag.
                        playerActivity.playNext = true;
                        playerActivity.episodeChosen = true;
                        playerActivity.playIndex = position;
                        // playEpisode runs only while the player is not idle; from idle, only the
                        // state flags and messages below act.
                        if (playerActivity.playerState != VideoPlayerActivity.PlayerState.PLAYER_IDLE) {
                            playerActivity.playEpisode(position);
                        }
                        if (!playerActivity.started) {
                            playerActivity.startPlayback();
                        }
                        // Message 24 is sent whenever the position is in range, whether or not
                        // playback was started above.
                        playerActivity.playHandler.sendEmptyMessage(24);
                    }
                    VideoPlayerActivity.selectedIndex = position;
                    break;
                case 1:
                    VideoPlayerActivity.decoderIndex = position;
                    SharedPreferences.Editor edit;
                    String decoderKey = decode(32, 43, -27086);
                    String decodeModeKey = decode(43, 54, -21123);
                    // Only positions 0 and 1 write preferences; any other position writes nothing
                    // but still reloads the mode and sets decoderChanged.
                    if (position != 0) {
                        if (position == 1) {
                            edit = playerActivity.preferences.edit();
                            edit.putInt(decodeModeKey, 1);
                            edit.putString(decoderKey, decode(57, 60, -32015));
                            edit.commit();
                        }
                    } else {
                        edit = playerActivity.preferences.edit();
                        edit.putInt(decodeModeKey, 0);
                        edit.putString(decoderKey, decode(54, 57, -22237));
                        edit.commit();
                    }
                    // Reloads decodeMode after the commit and pushes it to the video view, so the
                    // new setting applies at once.
                    playerActivity.loadDecodeMode();
                    playerActivity.videoView.setDecodeMode(playerActivity.decodeMode);
                    playerActivity.decoderChanged = true;
                    // seekPosition is refreshed only while playing; otherwise it keeps its last
                    // value and the seek below uses that.
                    if (playerActivity.videoView.isPlaying()) {
                        playerActivity.seekPosition = playerActivity.videoView.getCurrentPosition();
                    }
                    // When not idle, playback starts again and jumps back to the saved position.
                    if (playerActivity.playerState != VideoPlayerActivity.PlayerState.PLAYER_IDLE) {
                        playerActivity.videoView.start();
                        playerActivity.videoView.seekTo(playerActivity.seekPosition);
                        break;
                    }
                    break;
                case 2:
                    String ratio;
                    VideoPlayerActivity.displayModeIndex = position;
                    // The display mode is applied before it is saved, so the view changes even for
                    // positions with no stored ratio.
                    playerActivity.applyDisplayMode(position);
                    // This edit is the variable declared under case 1; switch cases share one
                    // scope, and it is assigned here before use.
                    edit = playerActivity.preferences.edit();
                    String ratioKey = decode(22, 32, -25546);
                    // Positions 0 to 3 each store their own decoded ratio string under the same
                    // key; a higher position commits nothing.
                    if (position == 0) {
                        ratio = decode(7, 11, -24818);
                        edit.putString(ratioKey, ratio);
                        edit.commit();
                        break;
                    } else if (position == 1) {
                        ratio = decode(11, 14, -22392);
                        edit.putString(ratioKey, ratio);
                        edit.commit();
                        break;
                    } else if (position == 2) {
                        ratio = decode(14, 18, -32067);
                        edit.putString(ratioKey, ratio);
                        edit.commit();
                        break;
                    } else if (position == 3) {
                        ratio = decode(18, 22, -22477);
                        edit.putString(ratioKey, ratio);
                        edit.commit();
                        break;
                    }
                    break;
                case 3:
                    // The index is kept even for positions other than 0 and 1, which write no
                    // preference.
                    VideoPlayerActivity.playModeIndex = position;
                    SharedPreferences.Editor edit2 = playerActivity.preferences.edit();
                    String playModeKey = decode(0, 7, -22063);
                    if (position == 0) {
                        edit2.putInt(playModeKey, 0);
                        edit2.commit();
                    } else if (position == 1) {
                        edit2.putInt(playModeKey, 1);
                        edit2.commit();
                    }
                    // Called for every position, so it acts on whatever play mode is stored,
                    // changed or not.
                    playerActivity.applyPlayMode();
                    break;
                default:
                    // An unknown menuType returns here and skips hideMenu, so the menu stays open.
                    return;
            }
            // Runs after each of cases 0 to 3, so any item choice closes the menu.
            playerActivity.hideMenu();
        }
    }
}
