/*
 * Turns a list of menu labels into rows of one text view, reusing rows through a ViewHolder tag.
 * When highlight is set, menuType picks which of four static indices in TVLivePlayer marks the
 * current choice. That row gets the focus color and the other rows stay white. Each item is cast
 * to String when shown, so a non-String item throws ClassCastException.
 */
package app.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz.tv.R;
import com.drarimex.sjkj.tvlive.TVLivePlayer;

import java.util.List;

public class MenuItemAdapter<T> extends BaseAdapter{
	public LayoutInflater inflater = null;
	public List<T> items = null;
	public Context context = null;
	
	public int menuType = -1;
	public boolean highlight = false;
	
	/**
	 * highlight is a boxed Boolean that is unboxed into the field, so passing null throws
	 * NullPointerException.
	 */
	public MenuItemAdapter(Context context, List<T> items, int menuType, Boolean highlight){
		this.context = context;
		this.items = items;
		this.menuType = menuType;
		this.highlight = highlight;
		this.inflater = (LayoutInflater)context.getSystemService(decode(0, 15, 7237));
	}
	
	@Override
	public int getCount() {
		return this.items.size();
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
		View rowView = convertView;		
		ViewHolder viewHolder;
		if(convertView==null){
			rowView = inflater.inflate(R.layout.mv_controler_menu_item, null);
			viewHolder = new ViewHolder();
			viewHolder.text = (TextView) rowView.findViewById(R.id.tv_menu_item);
			rowView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		viewHolder.text.setText((String) items.get(position));
		// Every row is reset to white first, because a recycled row may still carry the focus
		// color from an earlier position.
		viewHolder.text.setTextColor(context.getResources().getColor(R.color.white));
		if (this.highlight) {
			int selectedOption = 0;
			// the selected index kept by the player for this menu type
			switch (menuType) {
			case 0:
				selectedOption = TVLivePlayer.decodeIndex;
				break;
			case 1:
				selectedOption = TVLivePlayer.scaleIndex;
				break;
			case 2:
				selectedOption = TVLivePlayer.switchIndex;
				break;
			case 3:
				selectedOption = TVLivePlayer.timeoutIndex;
				break;
			default:
				break;
			}

			// Example: with menuType 1 and TVLivePlayer.scaleIndex 2, only the row at position 2
			// gets the focus color. A menuType outside 0..3 leaves selectedOption at 0, so the
			// first row is highlighted.
			if (selectedOption == position) {
				viewHolder.text.setTextColor(context.getResources().getColor(R.color.text_focus));
			}else{
				viewHolder.text.setTextColor(context.getResources().getColor(R.color.white));
			}
		}
		
		return rowView;
	}
	
	/**
	 * Kept as the row's tag, so reusing a row avoids another findViewById.
	 */
	public static class ViewHolder {
		public TextView text;
	}

	private static short[] encodedChars = {
		7209, 7204, 7228, 7210, 7216, 7217, 7194, 7212, 7211, 7203,
		7209, 7204, 7217, 7200, 7223
	};
	/**
	 * Uses the same XOR scheme as the other adapters, but over this class's own table.
	 */
	private static String decode(int start, int end, int key){
		final int length = end - start;
		char[] result = new char[length];
		for(int i=0;i<length;i++){
			result[i] = (char) (key ^ encodedChars[start+i]);
		}
		return new String(result);
	}
}
