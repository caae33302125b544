/*
 * Feeds a list view with either installed-app rows or album poster rows, chosen once by isAppMode
 * at construction. The constructor copies the caller's items, gets a LayoutInflater through a
 * decoded system service name, and builds the image options shared by all posters. When no
 * recycled view is offered, getView inflates one of two layouts and caches its child views in a
 * ViewHolder tag, then binds the item at that position. Items must be AppInfo in app mode and
 * Album otherwise, because getView casts them.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.tv.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.drarimex.sjkj.dao.bean.AppInfo;
import com.drarimex.sjkj.vod.db.Album;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter<T> extends BaseAdapter {
	/**
	 * Encoded characters of the one service name requested in the constructor, read as entries
	 * 0–14.
	 */
	private static short[] encodedStrings = {
		(short) 8744, (short) 8741, (short) 8765, (short) 8747, (short) 8753, (short) 8752, (short) 8731, (short) 8749, (short) 8746, (short) 8738, (short) 8744, (short) 8741, (short) 8752, (short) 8737, (short) 8758
	};

	/**
	 * Restores characters by XOR-ing entries index through end - 1 with xorVal, so decodeString(0,
	 * 15, k) returns 15 characters.
	 */
	private static String decodeString(int index, int end, int xorVal) {
		char[] chars = new char[end - index];
		for (int i = 0; i < (end - (index)); i++) {
			chars[i] = (char) (encodedStrings[index + i] ^ xorVal);
		}
		return new String(chars);
	}
	
	public LayoutInflater inflater;
	
	public Boolean isAppMode;

	public DisplayImageOptions displayOptions;

	public List<T> items = new ArrayList<T>();
	
	/**
	 * Reassigned on every getView call, so it only refers to the holder of the most recently bound
	 * row.
	 */
	public ItemAdapter<T>.ViewHolder holder;
	
	public ImageLoader imageLoader;

	/**
	 * Clear the data collection list
	 */
	public void clear() {
		// Empties the list in place. A null or already empty list is left untouched.
		if (items != null && items.size() > 0) {
			items.clear();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// isAppMode is unboxed here, so a null passed to the constructor throws on the first bind.
		if (isAppMode) {
			if (convertView == null) {

				// A fresh view gets its holder stored as the tag, so later recycled calls can skip
				// findViewById.
				v = inflater.inflate(R.layout.my_app_item, null);

				holder = new ViewHolder();
				holder.iconView = (ImageView) v.findViewById(R.id.app_icon);
				holder.titleView = (TextView) v.findViewById(R.id.app_title);
				holder.packView = (TextView) v.findViewById(R.id.packflag);

				v.setTag(holder);

			} else {
				// A recycled view must carry a ViewHolder tag set by the branch above; the mode
				// never changes, so the holder always has the app-mode views filled in.
				holder = (ViewHolder) convertView.getTag();
			}

			AppInfo info = (AppInfo) items.get(position);

			holder.iconView.setImageDrawable(info.getAppicon());
			holder.titleView.setText(info.getAppname());
			holder.packView.setText(info.getApppack());
		} else {

			if (convertView == null) {
				v = inflater.inflate(R.layout.user_type_details_item, null);

				holder = new ViewHolder();
				holder.posterView = (ImageView) v
						.findViewById(R.id.user_video_poster);
				ImageView checkedView = (ImageView) v
						.findViewById(R.id.user_video_checked);
				holder.stateView = (TextView) v
						.findViewById(R.id.user_video_state);
				holder.nameView = (TextView) v.findViewById(R.id.user_video_name);

				v.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Album album = (Album)items.get(position);
			// Posters load through Universal Image Loader with displayOptions, so a missing or
			// failing picture shows the default film image.
			imageLoader.displayImage(album.getAlbumPic(), holder.posterView, displayOptions);
			holder.nameView.setText(album.getAlbumTitle());
			holder.stateView.setText(album.getAlbumState());
		}

		return v;
	}
	
	/**
	 * View holder class for ItemAdapter
	 */
	public class ViewHolder {
		public TextView nameView;//  name
		public ImageView posterView;// poster
		public TextView stateView;//  state

		// app mode
		public ImageView iconView;
		public TextView titleView;
		public TextView packView;
	}
	
	public ItemAdapter(Context context, List<T> datas, ImageLoader imageLoader , Boolean isAppMode) {
		super();

		// Items are copied into the adapter's own list, so later changes to datas are not seen. A
		// null datas makes addAll throw here.
		this.items.addAll(datas);

		this.imageLoader = imageLoader;
		this.isAppMode = isAppMode;
        // 得到layoutInflater服务对象
        this.inflater =
            (LayoutInflater) context
                .getSystemService(decodeString(0, 15, 8772)
            );
        // Posters show the default film image while loading, for an empty URI and on failure. They
        // are cached in memory and on disk, scaled exactly to the view, decoded as RGB_565 at two
        // bytes per pixel, and faded in over 300 ms.
        this.displayOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_film_img)
            .showImageForEmptyUri(R.drawable.default_film_img)
            .showImageOnFail(R.drawable.default_film_img)
            .resetViewBeforeLoading(true).cacheInMemory(true)
            .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(300)).build();
    }
    
}
