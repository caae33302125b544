/*
 * Lists launchable apps in a grid; a click launches the app, and the menu key opens a popup whose
 * first entry toggles the favourite and whose second uninstalls, both handled by
 * AppManageItemListener. loadApps gathers the apps on a worker thread, then on the UI thread
 * replaces appList and protectedPackages and sends message 1001. The handler for that message sets
 * a new adapter and restores the selection. Selecting an item records selectedIndex,
 * selectedPackage and loveAction, which onKeyDown uses to label the menu. A receiver registered in
 * onCreate reloads the list when its broadcast arrives.
 */
package com.drarimex.sjkj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import arm.Loader;

import app.ui.AppManageItemListener;
import app.history.LovedApps;
import app.util.AppUtils;

import com.cz.tv.R;
import com.umeng.analytics.MobclickAgent;
import com.drarimex.sjkj.dao.bean.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppManageActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	public class AppGridAdapter extends BaseAdapter {
		/**
		 * Slices 0–11 and 11–24 give the attribute key and the event id sent to MobclickAgent.
		 */
		private final short[] encodedChars = {-23475, -23442, -23454, -23456, -23488, -23439, -23439, -23473, -23456,
				-23444, -23452, -18738, -18739, -18751, -18749, -18723, -18749, -18734, -18734, -18723, -18740, -18749,
				-18737, -18745};

		/**
		 * Shared by all getView calls; it holds the holder of whichever row was bound last.
		 */
		public ViewHolder holder;

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return appList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View view, ViewGroup group) {
			// New rows are inflated once and keep their holder in the view tag; recycled rows
			// fetch it back.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(AppManageActivity.this, R.layout.myapp_gridview_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.myapp_gridview_item_iv);
				holder.loveIcon = (ImageView) view.findViewById(R.id.myapp_gridview_item_love_iv);
				holder.nameText = (TextView) view.findViewById(R.id.myapp_gridview_item_tv);
				holder.flagText = (TextView) view.findViewById(R.id.myapp_gridview_item_flag_tv);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// One params object with a 10-pixel negative top margin goes to both the name text
				// and the row's RelativeLayout, pulling each up.
				layoutParams.setMargins(0, -10, 0, 0);
				holder.nameText.setLayoutParams(layoutParams);

				RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.myapp_rl);
				relativeLayout.setLayoutParams(layoutParams);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			AppInfo appInfo = appList.get(position);
			holder.icon.setImageDrawable(appInfo.getAppicon());
			holder.nameText.setText(appInfo.getAppname());
			holder.flagText.setText(appInfo.getApppack());

			HashMap<String, String> AppLoadMaps = new HashMap<String, String>();
			String AppName = appInfo.getAppname();
			AppLoadMaps.put(decode(0, 11, -23551), AppName);
			// The event is sent every time a row is bound, so scrolling back to an app sends it
			// again.
			MobclickAgent.onEvent(AppManageActivity.this, decode(11, 24, -18814), AppLoadMaps);
			if (appInfo.isLove()) {
				holder.loveIcon.setVisibility(View.VISIBLE);
			} else {
				holder.loveIcon.setVisibility(View.GONE);
			}
			return view;
		}

		// XOR-decodes the characters [start, end) of encodedChars with key
		private String decode(int start, int end, int key) {
			int length = end - start;
			char[] stringArray = new char[length];
			for (int i = 0; i < length; i++) {
				stringArray[i] = (char) (key ^ (int) encodedChars[i + start]);
			}
			return new String(stringArray);
		}
	}

	/**
	 * Inflates a fresh row on every call; it holds the two items added in onCreate, and onKeyDown
	 * rewrites item 0.
	 */
	public class MenuAdapter extends BaseAdapter {
		public Context ctx;
		public ArrayList<String> mMenuItems;

		public MenuAdapter(Context context, ArrayList<String> menuItems) {
			ctx = context;
			mMenuItems = menuItems;
		}

		@Override
		public int getCount() {
			return mMenuItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mMenuItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(ctx).inflate(R.layout.mv_controler_menu_item, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_menu_item);
			tv.setText(mMenuItems.get(position));
			return view;
		}
	}

	public class ViewHolder {
		public ImageView icon;
		public ImageView loveIcon;
		public TextView nameText;
		public TextView flagText;
	}

	public List<AppInfo> appList;
	/**
	 * Packages of system apps and of this app, filled by loadApps.
	 */
	public List<String> protectedPackages;
	public ListView menuList;
	public LovedApps favourites;
	public LinearLayout contentLayout;
	/**
	 * -1 means no item has been selected yet.
	 */
	public int selectedIndex = -1;
	public GridView appGrid;
	public PopupWindow menuPopup;
	/**
	 * 1002 when the selected app is a favourite, 1003 when it is not.
	 */
	public int loveAction;
	public String selectedPackage;
	public ImageView iconView;
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if (message.what == 1001) {
				appGrid.setAdapter(new AppGridAdapter());
				appGrid.setOnItemSelectedListener(AppManageActivity.this);
				// Index -1 or 0 selects and records the first app directly. An index inside the
				// new list is kept. An index equal to the new size steps back one, so index 5 with
				// 5 apps selects 4. Larger indexes leave the grid's default selection.
				if (selectedIndex != -1 && selectedIndex != 0) {
					if (selectedIndex != -1 && selectedIndex < appList.size()) {
						appGrid.setSelection(selectedIndex);
					} else if (selectedIndex != -1 && selectedIndex == appList.size()) {
						appGrid.setSelection(selectedIndex - 1);
					}

				} else {
					appGrid.setSelection(0);
					selectedPackage = appList.get(0).getApppack();
					loveAction = appList.get(0).isLove() ? 1002 : 1003;
				}
				return;
			}
			return;
		}
	};
	public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		private final short[] encodedChars = {20711, 20712, 20706, 20724, 20713, 20719, 20706, 20648, 20719, 20712,
				20722, 20707, 20712, 20722, 20648, 20711, 20709, 20722, 20719, 20713, 20712, 20648, 20694, 20679, 20677,
				20685, 20679, 20673, 20675, 20697, 20692, 20675, 20683, 20681, 20688, 20675, 20674};

		@Override
		public void onReceive(Context context, Intent intent) {
			// The action must equal the decoded 37-character string, and reloading waits until the
			// grid exists.
			if (intent.getAction().equals(decode(0, 37, 20614))) {
				if (appGrid != null) {
					loadApps(AppManageActivity.this);
				}
			}
		}

		// XOR-decodes the characters [start, end) of encodedChars with key
		private String decode(int start, int end, int key) {
			int length = end - start;
			char[] stringArray = new char[length];
			for (int i = 0; i < length; i++) {
				stringArray[i] = (char) (key ^ (int) encodedChars[i + start]);
			}
			return new String(stringArray);
		}
	};

	/** No Java caller; what the lost native code did with it is unknown. */
	public final void c(int touchAction, int pointerCount, float x, float y) {
	}

	@Override
	public void onBackPressed() {
		// Back closes the menu first; only a second press leaves the screen.
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.layout_app_manage);
		contentLayout = (LinearLayout) findViewById(R.id.app_manage_ll);
		appGrid = (GridView) findViewById(R.id.app_manage_gv);
		appGrid.setOnItemClickListener(this);
		favourites = new LovedApps(this);
		ArrayList<String> items = new ArrayList<String>();
		items.add(getString(R.string.app_manage_love));
		items.add(getString(R.string.app_manage_uninstall));
		menuList = new ListView(this);
		menuList.setAdapter(new MenuAdapter(this, items));
		menuList.setOnItemClickListener(new AppManageItemListener(this));
		// 360 pixels wide, and focusable (the last argument), so key presses reach the menu list.
		menuPopup = new PopupWindow(menuList, 360, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// ARGB colour with alpha 0xE0, a mostly opaque dark backing.
		menuPopup.setBackgroundDrawable(new ColorDrawable(0xE0202830));
		// The action comes from the receiver's own table, the same 0–37 slice onReceive compares
		// with. Because a data scheme is added from SettingRemoteActivity's 59–66 slice, only
		// intents whose data carry that scheme match.
		IntentFilter filter = new IntentFilter(AppUtils.hidden(refreshReceiver.getClass(), refreshReceiver, "decode", 0, 37, 20614));
		filter.addDataScheme(AppUtils.hidden(SettingRemoteActivity.class, null, "decode", 59, 66, -26586));
		registerReceiver(refreshReceiver, filter);
		loadApps(this);
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; skipping it would leak the receiver.
		unregisterReceiver(refreshReceiver);
		menuPopup.dismiss();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Null for packages without a launcher entry, in which case the click does nothing.
		Intent intent = getPackageManager().getLaunchIntentForPackage(appList.get(position).getApppack());
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		selectApp(position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu opens only after some app has been selected, since the menu acts on
		// selectedPackage.
		if (keyCode == KeyEvent.KEYCODE_MENU && selectedPackage != null) {
			MenuAdapter menu = (MenuAdapter) menuList.getAdapter();
			// Item 0 switches between unlove and love according to the selected app's state.
			menu.mMenuItems.set(0, getString(loveAction == 1002 ? R.string.app_manage_unlove : R.string.app_manage_love));
			menu.notifyDataSetChanged();
			menuPopup.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// MobclickAgent's onPause and onResume calls are kept in pairs with the activity
		// lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/** Takes the app at position as the one the menu acts on. */
	public final void selectApp(int position) {
		selectedIndex = position;
		selectedPackage = appList.get(position).getApppack();
		loveAction = appList.get(position).isLove() ? 1002 : 1003;
	}

	/** Lists the launchable apps off the main thread, marks the favourites, then shows them. */
	public static void loadApps(final AppManageActivity activity) {
		// The package queries and the favourites load run off the UI thread.
		new Thread() {
			@Override
			public void run() {
				PackageManager pm = activity.getPackageManager();
				List<String> loved = activity.favourites.loadPackages();
				final List<AppInfo> apps = new ArrayList<AppInfo>();
				final List<String> kept = new ArrayList<String>();
				Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
				// One ResolveInfo per launcher activity, so a package with two launcher activities
				// appears twice.
				for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
					String pack = info.activityInfo.packageName;
					AppInfo app = new AppInfo();
					app.setAppname(info.loadLabel(pm).toString());
					app.setApppack(pack);
					app.setAppicon(info.loadIcon(pm));
					app.setLove(loved.contains(pack));
					apps.add(app);
					// System apps and this app may not be uninstalled from here.
					if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
							|| pack.equals(activity.getPackageName())) {
						kept.add(pack);
					}
				}
				// The finished lists are handed over on the UI thread, so the adapter never sees a
				// list that is still being filled.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.appList = apps;
						activity.protectedPackages = kept;
						activity.handler.sendEmptyMessage(1001);
					}
				});
			}
		}.start();
	}

	static { Loader.registerNativesForClass(1); native_special_clinit1(); }
	/**
	 * Empty here; the static block calls it after the Loader registration.
	 */
	private static void native_special_clinit1() {
	}
	// Filled by the native class initializer
	private static short[] $;
	private static String $(int start, int end, int key) {
		return "";
	}
}
