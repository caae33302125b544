/*
 * Lists wallpaper thumbnails, reusing the station item layout and its image view for each
 * wallpaper. Unlike TvStationAdapter, it takes its Volley ImageLoader from VolleyHelper.instance,
 * so that helper must be set up before construction. The wallpaper list is held by reference, and
 * getView recycles tagged holders before issuing one image request per bind.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.net.VolleyHelper;

import com.android.volley.toolbox.ImageLoader;
import com.cz.tv.R;
import com.drarimex.sjkj.domain.WallpaperInfo;

import java.util.List;


public class WallpaperAdapter extends BaseAdapter {
	/**
	 * Encoded characters of the fixed prefix placed before each skin path. The layout matches
	 * TvStationAdapter's table, but these entries use their own XOR key.
	 */
	private static short[] encodedStrings = {
			(short) -22660, (short) -22688, (short) -22688, (short) -22684, (short) -22738, (short) -22725, (short) -22725, (short) -22685, (short) -22685, (short) -22685, (short) -22726,
			(short) -22681, (short) -22663, (short) -22688, (short) -22686, (short) -22674, (short) -22663, (short) -22726, (short) -22665, (short) -22661, (short) -22663, (short) -22725
	};

	private static String decodeString(int index, int end, int xorVal) {
		char[] chars = new char[end - index];
		for (int i = 0; i < (end - (index)); i++) {
			chars[i] = (char) (encodedStrings[index + i] ^ xorVal);
		}
		return new String(chars);
	}

	public ImageLoader imageLoader;
	public ViewHolder holder;
	public Context context;
	public List<WallpaperInfo> wallpapers;

	public WallpaperAdapter(Context context, List<WallpaperInfo> wallpapers) {
		this.context = context;
		this.wallpapers = wallpapers;
		// The loader is read once here, so a null VolleyHelper.instance throws during
		// construction.
		imageLoader = VolleyHelper.instance.getImageLoader();
	}

	@Override
	public int getCount() {
		return wallpapers.size();
	}

	@Override
	public Object getItem(int position) {
		return wallpapers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (convertView == null) {

			holder = new ViewHolder();
			// This reuses tvstation_item, so the image view is looked up by that layout's id,
			// tvs_item_img_iv.
			v = LayoutInflater.from(context).inflate(R.layout.tvstation_item,
					null);

			holder.icon = (ImageView) v.findViewById(R.id.tvs_item_img_iv);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v = convertView;
		}

		// The URL is the decoded prefix plus getSkinpath(). With maxWidth 201 and maxHeight 150,
		// Volley decodes the bitmap to fit within 201 by 150 pixels, keeping its aspect ratio.
		// Transparent fills the view while loading and on error.
		imageLoader.get(decodeString(0, 22, -22764)
						+ wallpapers.get(position).getSkinpath(),
						/* requestImageListener */ImageLoader
								.getImageListener(/* icon */holder.icon,
										/* defaultImageResId */android.R.color.transparent,
										/* errorImageResId */android.R.color.transparent),
						/* maxWidth */201, /* maxHeight */150);
		return v;
	}

	public class ViewHolder {
		public ImageView icon;
	}
}
