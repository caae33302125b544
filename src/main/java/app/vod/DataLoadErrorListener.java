/*
 * Handles a failed Volley request for the detail screen by showing a throttled error toast built
 * from the activity's context and error string, then dismissing the loading dialog, whatever the
 * error type.
 */
package app.vod;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cz.tv.R;
import com.drarimex.sjkj.vod.VodDetailsActivity;
import app.util.AppUtils;

public class DataLoadErrorListener implements Response.ErrorListener {
    public final VodDetailsActivity activity;

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showToastThrottled(activity.context, activity.getString(R.string.str_data_loading_error), R.drawable.toast_err);

        if (!(error instanceof TimeoutError)
                && (error instanceof AuthFailureError)) {
            error.toString();
        }

        // Reached for every error type, since nothing above returns early.
        AppUtils.dismissLoadingDialog();
    }

    public DataLoadErrorListener(VodDetailsActivity ownerActivity) {
        this.activity = ownerActivity;
    }

}
