/*
 * Handles failed Volley requests for VodTypeActivity according to the error class. A timeout shows
 * a toast and rolls the page back. A parse error resets the count text, the page and the shared
 * poster list. Every path ends by dismissing the loading dialog.
 */
package app.vod;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cz.tv.R;
import com.drarimex.sjkj.vod.VodTypeActivity;

import app.util.AppUtils;
import app.vod.adapter.TypeDetailsPosterAdapter;

public class VodTypeErrorListener implements Response.ErrorListener{
public final VodTypeActivity activity;
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError instanceof TimeoutError) {
        	AppUtils.showToastThrottled(activity.context, activity.getString(R.string.str_data_loading_error), R.drawable.toast_err);
        	// The page goes back to 0 when no items have loaded yet. Otherwise it stays at
        	// currentPage.
        	activity.page = (activity.vodList == null || activity.vodList.size() <= 0) ? 0 : activity.currentPage;
        } else if (volleyError instanceof ParseError) {
        	activity.countView.setText(decode(0, 3, -21044));
            activity.page = 2;
            if (activity.posterAdapter != null) {
                // videoList is static on the adapter class, so this clears the list for every
                // adapter instance that shares it.
                TypeDetailsPosterAdapter.videoList.clear();
                activity.posterAdapter.notifyDataSetChanged();
            }
            AppUtils.showToastThrottled(activity.context, decode(3, 15, -18724), R.drawable.toast_err);
            volleyError.toString();
        } else if (volleyError instanceof AuthFailureError) {
            volleyError.toString();
        }
        AppUtils.dismissLoadingDialog();
    }

	// XOR-masked string table
	private static short[] encodedStrings = {-835, -20996, 15652, -1938, 18896, -9603, -11819, -11584, -13314, -6932, -16348, -6225, -6311, -4763, 18909};

	/**
	 * Same XOR-over-a-slice scheme as above, applied to this class's own table.
	 */
	private static String decode(int begin, int end, int xor) {
		char[] temp = new char[end - begin];
		for (int i = 0; i < end - begin; i++) {
			temp[i] = (char) (encodedStrings[begin + i] ^ xor);
		}
		return new String(temp);
	}

    public VodTypeErrorListener(VodTypeActivity activity) {
        this.activity = activity;
    }
}
