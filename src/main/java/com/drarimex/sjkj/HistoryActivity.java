/*
 * Lists the albums stored under type id 2 in the local AlbumDb in a grid, with a popup menu whose
 * list handles keys and clicks through listeners that receive this activity. Before querying, it
 * checks a stored preference. If that is missing or empty, it opens UserActivity, shows an error
 * toast and finishes without loading albums. The grid's select, long-click and click listeners
 * also receive the activity and can read its public fields such as albums, selectedPosition and
 * menuPopup.
 */
package com.drarimex.sjkj;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.util.AppUtils;
import app.album.db.AlbumDb;
import app.ui.TypeGridSelectListener;
import app.ui.HistoryItemLongClickListener;
import app.ui.HistoryItemClickListener;
import app.ui.MenuKeyListener;
import app.ui.HistoryMenuClickListener;
import app.ui.adapter.ItemAdapter;

import com.cz.tv.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarimex.sjkj.vod.db.Album;

import java.util.List;

public class HistoryActivity extends BaseActivity {
	/**
	 * Table read by decode. The key and message strings come from slices 0..14, 14..22 and 22..28.
	 */
	private static short[] stringTable = { 3782, 7632, 7677, -21048, 7593, -8943, 15976, 13760, -9461, 9666, -9863, 3484, 1583, -21048, 30005, 30003, 29989, 30002, 29966, 29985, 29997, 29989, -9167, 1678, 8637, 2195, -9504, 1073 };
	public AlbumDb albumDbHelper;
	public GridView typeGrid;
	public TextView noDataText;
	public View typeDetailsView;
	public List<Album> albums = null;
	public ItemAdapter albumAdapter = null;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * -1 means no grid item is selected yet.
	 */
	public int selectedPosition = -1;
	public PopupWindow menuPopup;
	public ListView menuList;
	public int albumType;
	/**
	 * Starts as TRUE, but onCreate sets it to false before the adapter is built, so the adapter
	 * receives false.
	 */
	public Boolean isAppMode = Boolean.TRUE;
	public UserActivity.MenuAdapter menuAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		this.albumDbHelper = new AlbumDb(this);
		View menuView = View.inflate(this, R.layout.mv_controler_menu, null);
		this.menuList = ((ListView) menuView
				.findViewById(R.id.media_controler_menu));
		// Sized to its content. It is made focusable so the menu list can receive key events for
		// MenuKeyListener.
		this.menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.menuPopup.setOutsideTouchable(true);
		this.menuPopup.setTouchable(true);
		this.menuPopup.setFocusable(true);
		this.menuList.setOnKeyListener(new MenuKeyListener(this));
		this.menuList .setOnItemClickListener(new HistoryMenuClickListener(this));
		this.typeGrid = (GridView) findViewById(R.id.type_details_grid);
		// A transparent selector removes the grid's default highlight.
		this.typeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.noDataText = (TextView) findViewById(R.id.tv_no_data);
		this.typeDetailsView = findViewById(R.id.type_details);
		// Type id 2 is the value passed to findByTypeId below.
		this.albumType = 2;
		this.noDataText.setText(decode(0, 14, 21193));
		this.isAppMode = false;
		this.typeGrid.setOnItemSelectedListener(new TypeGridSelectListener(this));
		this.typeGrid .setOnItemLongClickListener(new HistoryItemLongClickListener(this));
		this.typeGrid .setOnItemClickListener(new HistoryItemClickListener(this));
		String str = this.preferences.getString(decode(14, 22, 30016), null);
		// TextUtils.isEmpty is true for null as well as "", so both an absent preference (default
		// null) and an empty one redirect.
		if (TextUtils.isEmpty(str)) {
			Intent localIntent = new Intent();
			localIntent.setClass(this, UserActivity.class);
			startActivity(localIntent);
			AppUtils.showToastThrottled(this.context, decode(22, 28, 22470), R.drawable.toast_err);
			// Finishing after startActivity removes this screen, so going back from UserActivity
			// does not return here.
			finish();
		} else {
			this.albums = this.albumDbHelper.findByTypeId(this.albumType);
			// A null or empty result keeps the no-data text visible instead of filling the grid.
			if ((this.albums != null) && (this.albums.size() > 0)) {
				this.noDataText.setVisibility(View.GONE);
				this.albumAdapter = new ItemAdapter<>(this, this.albums, this.imageLoader, this.isAppMode);
				if (this.typeGrid.getVisibility() != View.VISIBLE)
					this.typeGrid.setVisibility(View.VISIBLE);
				this.typeGrid.setAdapter(this.albumAdapter);
			} else {
				this.noDataText.setVisibility(View.VISIBLE);
				// On a first create the adapter is still null, so this block only runs if an
				// adapter already exists.
				if (this.albumAdapter != null) {
					this.albumAdapter.clear();
					this.albumAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	// XOR-decodes a slice of the string table
	private static String decode(int paramInt1, int paramInt2, int paramInt3) {
		char[] arrayOfChar = new char[paramInt2 - paramInt1];
		for (int i = 0; i < paramInt2 - paramInt1; i++)
			arrayOfChar[i] = ((char) (stringTable[(paramInt1 + i)] ^ paramInt3));
		return new String(arrayOfChar);
	}
}
