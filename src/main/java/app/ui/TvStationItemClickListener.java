/*
 * Runs when a channel is picked in TvStationActivity. It builds a TVSCollect from the chosen
 * channel's name and picture plus an index taken from the launching intent, writes it through
 * DbManager's finalDb, and closes the activity. A boolean intent extra decides whether an existing
 * row is updated or a new row is saved.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.drarimex.sjkj.TvStationActivity;
import com.drarimex.sjkj.dao.bean.TVSCollect;

import app.db.DbManager;

/*
 * 点击列表项执行的事件
 */
public class TvStationItemClickListener implements AdapterView.OnItemClickListener {
	public final TvStationActivity activity;

	public TvStationItemClickListener(TvStationActivity activity) {
		this.activity = activity;
	}
	
	// 选台
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TVSCollect tvs = new TVSCollect();
		tvs.setChannelname(activity.channelList.get(position).getChannelname());
		tvs.setChannelpic(activity.channelList.get(position).getChannelpic());
		// The index is -1 when the intent lacks the extra, and that value is then saved or used in
		// the update condition.
		tvs.setTvindex(activity.getIntent().getIntExtra(decode(0, 5, -28052), -1));
		
		if(activity.getIntent().getBooleanExtra(decode(5, 13, -30093), false)) {
			DbManager dm = DbManager.getInstance(activity.context);
			int tvindex = tvs.getTvindex();
			// The condition string is a decoded prefix with tvindex appended as a decimal number.
			dm.finalDb.update(tvs, decode(13, 21, -22135) + tvindex);
		} else {
			DbManager.getInstance(activity.context).finalDb.save(tvs);
		}
		
		// finish runs after the write in both branches, so the activity closes only once the
		// record is stored or updated.
		activity.finish();
	}
	private static short[] encoded = {-28155,-28158,-28152,-28151,-28140,-30182,-30208,-30170,-30205,-30185,-30190,-30201,-30186,-22019,-22017,-22048,-22041,-22035,-22036,-22031,-22092};
	private static String decode(int start, int end, int key) {
		char[] chars = new char[end - start];
		for (int i = 0; i < end - start; i++)
			chars[i] = ((char)(encoded[(start + i)] ^ key));
		return new String(chars);
	}
}
