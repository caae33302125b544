/*
 * Feeds a recommendation list with one poster-and-title item per VodDataInfo. Posters load
 * asynchronously through the supplied ImageLoader using one DisplayImageOptions set built in the
 * constructor, while titles are set directly. Item views are recycled, and their child views are
 * cached in a ViewHolder stored as the view tag.
 */
package app.vod.adapter;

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
import com.drarimex.sjkj.vod.domain.VodDataInfo;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	public List<VodDataInfo> videoList;
	public ImageLoader imageLoader;
	public LayoutInflater inflater;
	public DisplayImageOptions displayOptions;

	public RecommendAdapter(Context context, ArrayList<VodDataInfo> videoList, ImageLoader imageLoader) {
		// The caller's list is held directly, so later changes to it are what getCount and getView
		// see.
		this.videoList = videoList;
		this.imageLoader = imageLoader;
		this.inflater = (LayoutInflater) context.getSystemService(decodeString(0, 15,6312));
		// One placeholder image covers loading, an empty URI and a failed load.
		// resetViewBeforeLoading clears a recycled poster so the previous film's image is not
		// shown while the new one loads. RGB_565 stores 2 bytes per pixel instead of the 4 used by
		// ARGB_8888, and the fade-in lasts 300 ms.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_film_img)
				.showImageForEmptyUri(R.drawable.default_film_img)
				.showImageOnFail(R.drawable.default_film_img)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(300))
				.build();
	}

	@Override
	public int getCount() {
		return this.videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Overwritten on every getView call, it holds only the holder of the item being bound and is
	 * tied to no position.
	 */
	public ViewHolder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.mv_video_details_recommend_item, null);
			holder = new ViewHolder();
			holder.poster = (ImageView) convertView.findViewById(R.id.details_recommend_poster);
			holder.nameText = (TextView) convertView.findViewById(R.id.details_recommend_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		VodDataInfo videoInfo = videoList.get(position);
		// The load is asynchronous. getView returns before the poster arrives, and the stub image
		// shows until then.
		this.imageLoader.displayImage(videoInfo.getPic(), holder.poster, this.displayOptions);
		holder.nameText.setText(videoInfo.getTitle());
		return convertView;
	}

	public class ViewHolder {
		public ImageView poster;
		public TextView nameText;
	}

	private static short[] encodedChars = {6340, 6345, 6353, 6343, 6365, 6364, 6391, 6337, 6342, 6350, 6340, 6345, 6364, 6349, 6362};
	/**
	 * Returns the characters of encodedChars between startIndex and endIndex, end excluded, each
	 * XOR-ed with the low 16 bits of keyChar.
	 */
	private static String decodeString(int startIndex, int endIndex, int keyChar) {
		char[] str = new char[endIndex - startIndex];
		for (int i = 0; i < endIndex - startIndex; i++) {
			char c = (char) encodedChars[startIndex + i];
			str[i] = (char) (c ^ (char) keyChar);
		}
		return new String(str);
	}


}
