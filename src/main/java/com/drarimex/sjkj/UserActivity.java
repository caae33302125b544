/*
 * User centre screen. It shows the login state, a grid of favourite installed apps or albums, and
 * a popup delete/clear menu opened with MENU. Logging in takes two requests in order: a
 * server-time request, then a POST of the encrypted and signed name, password and time. uiHandler
 * is the shared channel through which the listeners show toasts, set the status and open or close
 * the loading dialog. The tab, grid and menu listeners receive this activity and work on its
 * public fields.
 */
package com.drarimex.sjkj;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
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
import app.history.LovedApps;
import app.net.VolleyHelper.CryptoUtil;
import app.ui.AlbumItemClickListener;
import app.ui.TimeListener;
import app.ui.UserItemClickListener;
import app.ui.UserTabClickListener;
import app.ui.adapter.ItemAdapter;
import app.util.AppUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.cz.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarimex.sjkj.dao.bean.AppInfo;
import com.drarimex.sjkj.vod.db.Album;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {
	public static final int DEFAULT_REQUEST = 0;
	public Dialog accountDialog;
	public RadioGroup tabGroup;
	public RadioButton accountTab;
	public TextView accountView;
	public TextView statusView;
	public TextView hintView;
	public LinearLayout menuLayout;
	public GridView menuGrid;
	public AlbumDb albumDb;
	public LovedApps lovedApps;
	public PopupWindow popupMenu;
	public List<Album> albums = null;
	public ItemAdapter gridAdapter = null;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public ListView menuList;
	public int currentPosition;
	public int menuPosition = -1;
	public MenuAdapter menuAdapter = null;
	/**
	 * Created while the activity is built, so it runs messages on the main thread's looper. Any
	 * message number not listed below is ignored.
	 */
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
				// Message 1 sets the logged-in status text; onCreate sends it when a saved name
				// exists.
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
				// Messages 6 and 7 form a pair. sendAccountRequest sends 6, and the response and
				// error listeners send 7.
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
	public Boolean isAppMode = true;
	public Boolean hideMenu = false;

	/**
	 * Adapter for the popup menu; the item id is just the position.
	 */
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
			// A new row is inflated on every call, without a parent.
			View res = LayoutInflater.from(context).inflate(
					R.layout.mv_controler_menu_item, null);
			((TextView) res.findViewById(R.id.tv_menu_item)).setText(this.items
					.get(position));
			return res;
		}
	}

	static {
		Loader.registerNativesForClass(2);
		native_special_clinit1();
	}

	private static String $(int var0, int var1, int var2) {
		return "";
	}

	private static void native_special_clinit1() {
	}

	public int selectedIndex;

	/** The login-name pref key, taken at run time from the tab listener's own decode call. */
	private static String loginKey() {
		return AppUtils.hidden(UserTabClickListener.class, null, "decode", 0, 8, -29214);
	}

	/** My apps: the installed, launchable apps marked as favourites in the app manager. */
	public final List<AppInfo> loadMyApps() {
		List<AppInfo> apps = new ArrayList<AppInfo>();
		PackageManager pm = getPackageManager();
		// Apps appear in the order loadPackages returns them, and every entry is marked as loved.
		for (String pack : lovedApps.loadPackages()) {
			try {
				// Packages with no launch intent are skipped, so the grid only holds apps that can
				// be started.
				if (pm.getLaunchIntentForPackage(pack) == null) {
					continue;
				}
				ApplicationInfo info = pm.getApplicationInfo(pack, 0);
				AppInfo app = new AppInfo();
				app.setAppname(info.loadLabel(pm).toString());
				app.setApppack(pack);
				app.setAppicon(info.loadIcon(pm));
				app.setLove(true);
				apps.add(app);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return apps;
	}

	/** Login with the two fields; the reply stores the account. */
	public final void login(EditText nameField, EditText passwordField) {
		// The listener gets the same trimmed name and untrimmed password that sendAccountRequest
		// posts, so the saved credentials match what was sent.
		sendAccountRequest(nameField, passwordField, Api.getLoginUrl(""), new LoginResponseListener(this,
				nameField.getText().toString().trim(), passwordField.getText().toString()));
	}

	/** Checks the fields, then fetches the server time and sends the account request. */
	public final void sendAccountRequest(EditText nameField, EditText passwordField,
			final String url, final Response.Listener<String> listener) {
		final String name = nameField.getText().toString().trim();
		final String pwd = passwordField.getText().toString();
		// The name is trimmed, so a name of only spaces is rejected, while a password made of
		// spaces is accepted.
		if (name.isEmpty() || pwd.isEmpty()) {
			AppUtils.showToastThrottled(context, getString(R.string.user_fill_in), R.drawable.toast_err);
			return;
		}
		// The loading dialog stays open through both requests; it closes only when
		// LoginResponseListener or ToastErrorListener sends message 7.
		uiHandler.sendEmptyMessage(6);
		// The account POST is sent only from the time callback, so it always carries the server's
		// time. requestQueue must already exist, which onCreate ensures.
		requestQueue.add(new StringRequest(Api.getTimeUrl(),
				new TimeListener(time -> postAccountRequest(url, name, pwd, time, listener)), new ToastErrorListener(this)));
	}

	/** Posts name, password and time, RC4-encrypted and signed. */
	public final void postAccountRequest(String url, String name, String pwd,
			String time, Response.Listener<String> listener) {
		// Uri.Builder percent-encodes each value, so name "bob", pwd "p w" and time "123" give
		// name=bob&pwd=p%20w&time=123.
		String payload = new Uri.Builder().appendQueryParameter("name", name)
				.appendQueryParameter("pwd", pwd).appendQueryParameter("time", time)
				.build().getEncodedQuery();
		// The encrypted payload and its signature become AuthStringRequest's two form fields. Both
		// replies and errors are handled on this activity.
		requestQueue.add(new AuthStringRequest(this, Request.Method.POST, url, listener,
				new ToastErrorListener(this), CryptoUtil.encrypt(payload, Api.getRC4Key()), CryptoUtil.sign(payload)));
	}

	/** Shows the menu that deletes the focused album or clears the tab. */
	public final void showAlbumMenu() {
		// Both fields keep the grid position that was focused when the menu opened. The two menu
		// rows are delete at 0 and clear at 1.
		currentPosition = menuGrid.getSelectedItemPosition();
		menuPosition = currentPosition;
		ArrayList<String> items = new ArrayList<String>();
		items.add(getString(R.string.user_menu_delete));
		items.add(getString(R.string.user_menu_clear));
		menuAdapter = new MenuAdapter(this, items);
		menuList.setAdapter(menuAdapter);
		popupMenu.setAnimationStyle(R.style.AnimationMenu);
		popupMenu.showAtLocation(menuLayout, Gravity.RIGHT | Gravity.TOP, 0, 0);
		// The size is set after showAtLocation, making the popup 350 dimension units wide and
		// screenHeight tall at the top right.
		popupMenu.update(0, 0, getResources().getDimensionPixelSize(R.dimen.sm_350), screenHeight);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_user);
		tabGroup = (RadioGroup) findViewById(R.id.user_tab_group);
		accountTab = (RadioButton) findViewById(R.id.rb_user);
		accountView = (TextView) findViewById(R.id.user_account_tv);
		statusView = (TextView) findViewById(R.id.user_status_tv);
		hintView = (TextView) findViewById(R.id.user_hint_tv);
		menuLayout = (LinearLayout) findViewById(R.id.user_menu_layout);
		menuGrid = (GridView) findViewById(R.id.user_menu_grid);
		albumDb = new AlbumDb(this);
		lovedApps = new LovedApps(this);
		// The queue is created before any login can run, because both account requests are added
		// to it.
		requestQueue = Volley.newRequestQueue(this, new HurlStack());
		View menuView = View.inflate(this, R.layout.mv_controler_menu, null);
		menuList = (ListView) menuView.findViewById(R.id.media_controler_menu);
		popupMenu = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupMenu.setOutsideTouchable(true);
		popupMenu.setFocusable(true);
		menuList.setOnItemClickListener(new AlbumItemClickListener(this));
		UserTabClickListener tabListener = new UserTabClickListener(this);
		// One listener handles all five tabs, so it has to tell them apart by the clicked view.
		for (int id : new int[] { R.id.rb_user, R.id.rb_user_collect, R.id.rb_user_history, R.id.rb_user_alert, R.id.rb_user_app }) {
			findViewById(id).setOnClickListener(tabListener);
		}
		menuGrid.setOnItemClickListener(new UserItemClickListener(this));
		// The grid starts with the app list, which matches isAppMode starting true.
		appList = loadMyApps();
		gridAdapter = new ItemAdapter<AppInfo>(this, appList, imageLoader, true);
		menuGrid.setAdapter(gridAdapter);
		accountTab.setChecked(true);
		// With no saved name, the view shows the not-logged-in text and the status is left
		// unchanged.
		String name = preferences.getString(loginKey(), null);
		if (TextUtils.isEmpty(name)) {
			accountView.setText(R.string.no_login);
		} else {
			accountView.setText(name);
			uiHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The analytics pause and resume calls are paired so sessions are counted per visible
		// period.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/** MENU over a listed album tab opens the delete/clear menu. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent keyEvent) {
		// Only ACTION_DOWN is matched, so one press opens the menu once. In app mode, or with no
		// albums, the key goes to the default handling.
		if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MENU && keyEvent.getAction() == KeyEvent.ACTION_DOWN
				&& !isAppMode && albums != null && albums.size() > 0) {
			showAlbumMenu();
			return true;
		}
		return super.dispatchKeyEvent(keyEvent);
	}
}
