/*
 * Buffer callback for the playback screen that sends one empty message once buffering reports 100
 * percent or more.
 */
package app.tvback;

import com.drarimex.sjkj.tvback.TVBackActivity;
import com.drarimex.sjkj.view.VideoView;

/** Once the whole part is buffered, the buffering indicator goes away. */
public class BufferCacheListener implements VideoView.OnPlayingBufferCacheListener {
	public final TVBackActivity activity;

	public BufferCacheListener(TVBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayingBufferCache(int percent) {
		if (percent >= 100) {
			// Each report at or above 100 sends it again; lower values send nothing.
			activity.messageHandler.sendEmptyMessage(16);
		}
	}
}
