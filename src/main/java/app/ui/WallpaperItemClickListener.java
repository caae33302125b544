/*
 * Reacts to a tap on a wallpaper item. It stores the tapped position in the activity's
 * selectedIndex and shows one fixed message through the toast held in AppUtils. The toast and its
 * custom layout are created on first use and then reused.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;
import com.cz.tv.R;
import com.drarimex.sjkj.SettingWallpaperActivity;

public class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    private static short[] encodedChars = {2411, -581, -7995, -12214, -32007, 4821, -11473, 2352, -2151, 5559, -8040, 552, -2594, -12059, -6243, -6839, -10701};

    private static String decodeString(int startIndex, int endIndex, int key) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            chars[i] = (char) (encodedChars[startIndex + i] ^ key);
        }
        return new String(chars);
    }
    public final SettingWallpaperActivity activity;

    public WallpaperItemClickListener(SettingWallpaperActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The index is stored before the toast is shown, so a later step in the activity can read
        // the choice even if showing the toast fails.
        this.activity.selectedIndex = position;
        Context context = this.activity.context;
        // The view parameter is replaced here, so the tapped item's view is not used after this
        // point.
        if (AppUtils.toast == null) {
            AppUtils.toast = new Toast(context);
            // The layout is inflated only the first time; later taps reuse the view already
            // attached to the shared toast.
            view = LayoutInflater.from(context).inflate(R.layout.tv_toast, null);
        } else {
            view = AppUtils.toast.getView();
        }
        TextView textView = (TextView) view.findViewById(R.id.tv_smtv_toast);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_smtv_toast);
        // The same text is shown whatever position was tapped.
        textView.setText(decodeString(0, 17, -32043));
        imageView.setBackgroundResource(R.drawable.toast_smile);
        AppUtils.toast.setView(view);
        AppUtils.toast.setDuration(Toast.LENGTH_SHORT);
        AppUtils.toast.show();
    }
}
