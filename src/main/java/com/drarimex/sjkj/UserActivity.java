package com.drarimex.sjkj;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import arm.Loader;

import app.album.db.AlbumDb;
import app.history.SearchHistory;
import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.cz.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarimex.sjkj.dao.bean.AppInfo;
import com.drarimex.sjkj.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {
	public static final int DEFAULT_REQUEST = 0;
	public Dialog loadingDialog;
	public RadioGroup tabGroup;
	public RadioButton radioButton;
	public TextView accountView;
	public TextView statusView;
	public TextView hintView;
	public LinearLayout menuLayout;
	public GridView menuGrid;
	public AlbumDb prefs;
	public SearchHistory searchHistory;
	public PopupWindow popupMenu;
	public List<Album> albums = null;
	public ItemAdapter albumLoader = null;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public ListView listView;
	public int currentPosition;
	public int menuPosition = -1;
	public MenuAdapter menuAdapter = null;
	public Handler uiHandler = new Handler() {

		private static short[] encodedChars = { 3191, 6747, 3927, 2972, 2345,
				-1749, 12589, 16111, 3008, 1702, 1708, 31317, -3698, 5691,
				5848, 6249, 10470, 6686, -2706, 5655, -2779, 11219, -2160,
				10561, 6194, 9558, 11755, -1537, -151, 8632, 12221, 10519,
				9575, -1192, 9609, 5224, 11704, 3711, -7321, -623, 10444, 5526,
				10868, 6907, 15903, 5937, -7786, 16199, 12610, 15256, 15814,
				8806, -6386, 13751, 6859, 13285 };

		// XOR-decodes the slice [start, end) of encodedChars with the given key
		private static String decode(int start, int end, int key) {
			char[] chars = new char[end - start];
			for (int index = 0; index < end - start; index++) {
				chars[index] = (char) (encodedChars[(index + start)] ^ key);
			}
			return new String(chars);
		}

		@Override
		public void handleMessage(@NonNull Message msg) {
			switch (msg.what) {
			case 1:
				statusView.setText(decode(40, 46, 18532));
				break;
			case 2:
				AppUtils.showToastThrottled(context,
						decode(33, 40, 30334), R.drawable.toast_err);
				break;
			case 3:
				AppUtils.showToastThrottled(context,
						decode(28, 33, 29263), R.drawable.toast_err);
				break;
			case 4:
				AppUtils.showToastThrottled(context,
						decode(24, 28, 29914), R.drawable.toast_err);
				break;
			case 5:
				AppUtils.showToastThrottled(context,
						decode(17, 24, 31414), R.drawable.toast_err);
				break;
			case 6:
				AppUtils.showLoadingDialog(context,
						R.string.is_loading);
				break;
			case 7:

				AppUtils.dismissLoadingDialog();
				break;
			case 8:
				AppUtils.showToastThrottled(context,
						decode(9, 17, 31353), R.drawable.toast_err);
				break;
			case 9:
				AppUtils.showToastThrottled(context,
						decode(0, 9, 27871), R.drawable.toast_err);
				break;
			case 16:
				AppUtils.showToastThrottled(context,
						decode(46, 56, 27824), R.drawable.toast_err);
				break;
			}
		}
	};

	public List<AppInfo> appList = new ArrayList<AppInfo>();
	public RequestQueue requestQueue;
	public Boolean showMenu = true;
	public Boolean hideMenu = false;

	public static class MenuAdapter extends BaseAdapter {
		public Context context;
		public ArrayList<String> items;

		public MenuAdapter(Context context, ArrayList<String> item) {
			this.context = context;
			this.items = item;
		}

		@Override
		public int getCount() {
			return this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View res = LayoutInflater.from(context).inflate(
					R.layout.mv_controler_menu_item, null);
			((TextView) res.findViewById(R.id.tv_menu_item)).setText((String) this.items
					.get(position));
			return res;
		}
	}

	static {
		Loader.registerNativesForClass(2);
		native_special_clinit1();
	}

	private static native String $(int var0, int var1, int var2);

	private static native void native_special_clinit1();

	public final native List<AppInfo> b();

	public final native void c(EditText editText, EditText editText2);

	public final native void d(EditText editText, EditText editText2,
			String str, Response.Listener<String> listener);

	public final native void e(String str, String str2, String str3,
			String str4, Response.Listener<String> listener);

	public final native void f();

	@Override
	public native void onCreate(Bundle bundle);

	@Override
	public native void onPause();

	@Override
	public native void onResume();

	@Override
	public native void onStart();

	@Override
	public native boolean dispatchKeyEvent(KeyEvent keyEvent);
}
