/*
 * Image-loading listener for the VOD detail poster. It overrides none of
 * SimpleImageLoadingListener's empty callbacks and only holds the activity.
 */
package app.vod;

import com.drarimex.sjkj.vod.VodDetailsActivity;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** The detail poster's loading: the image loader's own placeholders cover every state. */
public class ImageLoadListener extends SimpleImageLoadingListener {
    public final VodDetailsActivity activity;

    public ImageLoadListener(VodDetailsActivity activity) {
        this.activity = activity;
    }
}
