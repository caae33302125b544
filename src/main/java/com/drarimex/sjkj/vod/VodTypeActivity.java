package com.drarimex.sjkj.vod;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import arm.Loader;

import app.util.AppUtils;
import app.vod.adapter.TypeDetailsPosterAdapter;

import com.android.volley.RequestQueue;
import com.cz.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarimex.sjkj.vod.domain.RequestVo;
import com.drarimex.sjkj.vod.domain.VodDataInfo;
import com.drarimex.sjkj.vod.domain.VodFilterInfo;
import com.drarimex.sjkj.vod.domain.VodTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class VodTypeActivity extends Activity implements AdapterView.OnItemClickListener {
    // Filled in by the native class initializer.
    private static short[] encodedTable;
    public static String typeKey;
    public int selectedPosition;
    public SharedPreferences preferences;
    public int typeIndex;
    public long lastClickTime;
    public ImageView logoView;
    public TextView titleView;
    public TextView countView;
    public ImageView emptyView;
    public GridView posterGrid;
    public int totalCount;
    public int pageSize;
    public VodTypeInfo typeInfo;
    public TypeDetailsPosterAdapter posterAdapter;
    public List<VodFilterInfo> filterInfos;
    public ListView areaList;
    public ListView yearList;
    public ListView sortList;
    public ListView letterList;
    public LinearLayout filterLayout;
    public List<String> areaItems;
    public List<String> yearItems;
    public List<String> sortItems;
    public RequestQueue requestQueue;
    public int currentPage = 1;
    /**
     * The implicit Handler() constructor binds to the looper of the thread that builds the
     * activity, so handleMessage runs there and can show toasts.
     */
    public MessageHandler handler = new MessageHandler(null);
    public String requestUrl = null;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * filterValue and sortValue come from the native $ once per instance, before onCreate runs.
     */
    public String filterValue = $(0, 8, 4678);
    public String sortValue = $(8, 18, 10066);
    public String keyword = "";
    public ArrayList<VodDataInfo> vodList = new ArrayList<>();
    public Context context = this;

    static {
        // This static block finishes before any instance is built, so the field initializers below
        // that call $ run only after native_special_clinit1 has returned.
        Loader.registerNativesForClass(5);
        native_special_clinit1();
    }

    private static native String $(int start, int end, int key);

    private static native void native_special_clinit1();

    public native void a(RequestVo requestVo);

    public native void b(int value);

    public final native void c(String value, int position);

    public native void d(String value);

    public final native void e();

    public native void f();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native void onStop();

    public class MessageHandler extends Handler {
        private static short[] ENCODED = {-6319, 14720, 14213, 15711, 15105, 9377, -7735, 13168, 7180, 13602, 5560, 916, 5784,
                4691, 4326, -7964, 10466, 10016, 4623, 1739, 1729, 31288, -3613, 5718, 5813, 6148, 10379};

        /**
         * The argument is ignored; the activity passes null.
         */
        public MessageHandler(ParamsRequest unused) {}

        // XOR-decodes the table entries from start (inclusive) to end (exclusive) with the given key.
        private static String decode(int start, int end, int key) {
            // Callers must keep start <= end <= ENCODED.length, or array creation or indexing
            // throws. The XOR result is cast to char, which keeps only its low 16 bits.
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }

        @Override
        public void handleMessage(Message message) {
            int what = message.what;
            VodTypeActivity activity;
            String text;
            // Codes 1, 2 and 3 each pick a different slice of ENCODED (19–26, 10–18 and 0–9),
            // which together cover all 27 entries. Any other code is dropped and shows no toast.
            if (what != 1) {
                if (what != 2) {
                    if (what != 3) {
                        return;
                    }
                    activity = VodTypeActivity.this;
                    text = decode(0, 10, 27255);
                } else {
                    activity = VodTypeActivity.this;
                    text = decode(10, 19, 29968);
                }
            } else {
                activity = VodTypeActivity.this;
                text = decode(19, 27, 31252);
            }
            AppUtils.showToast(activity, text, R.drawable.toast_err);
        }
    }
}
