/*
 * Runs the live player's two-level settings menu. In the main menu, rows 0 to 3 set
 * TVLivePlayer.menuIndex and move from main menu to submenu. They then load the options from
 * PlayerHelper.menuOptions(row + 1). In the submenu, the clicked row becomes the static index of
 * the chosen category. It is stored in the player's SharedPreferences and applied to the player,
 * and then the menu is redrawn. Preference keys and values come from decode slices of one table.
 */
package app.tvlive;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import app.live.adapter.MenuItemAdapter;

import base.player.PlayerHelper;

import com.drarimex.sjkj.tvlive.TVLivePlayer;

public class LiveItemClickListener implements OnItemClickListener {

	public final TVLivePlayer player;

	public LiveItemClickListener(TVLivePlayer player) {
		this.player = player;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int index,
							long id) {

		// Main menu is checked first. A click with neither flag set does nothing.
		if (player.inMainMenu) {
			player.inMainMenu = false;
			player.inSubMenu = true;
			switch (index){
				case 0:
					TVLivePlayer.menuIndex=0;
					// menuOptions gets the row plus one, while the adapter gets the row itself and
					// the new submenu flag.
					player.menuList.setAdapter(new MenuItemAdapter<>(player,PlayerHelper.menuOptions(1), 0, player.inSubMenu));
					break;
				case 1:
					TVLivePlayer.menuIndex=1;
					player.menuList.setAdapter(new MenuItemAdapter<>(player,PlayerHelper.menuOptions(2), 1, player.inSubMenu));
					break;
				case 2:
					TVLivePlayer.menuIndex=2;
					player.menuList.setAdapter(new MenuItemAdapter<>(player,PlayerHelper.menuOptions(3), 2, player.inSubMenu));
					break;
				case 3:
					TVLivePlayer.menuIndex=3;
					player.menuList.setAdapter(new MenuItemAdapter<>(player,PlayerHelper.menuOptions(4), 3, player.inSubMenu));
					break;
			}
		} else if (player.inSubMenu) {

				SharedPreferences.Editor editor;
				switch (TVLivePlayer.menuIndex){
					case 0:
						TVLivePlayer.decodeIndex = index;
						// Row 0 stores 1 under the decode key and row 1 stores 0, each with a
						// companion string under a second key. Other rows store nothing but still
						// run applyDecode.
						if (TVLivePlayer.decodeIndex == 0) {
							editor = player.preferences.edit();
							editor.putInt(decode(42,53,-29864), 1);
							editor.putString(decode(59,70,-31455), decode(53,56,-20590));
							editor.commit();
						} else if (TVLivePlayer.decodeIndex == 1) {
							editor = player.preferences.edit();
							editor.putInt(decode(42,53,-29864), 0);
							editor.putString(decode(59,70,-31455), decode(56,59,-27935));
							editor.commit();
						}
						player.applyDecode();
						// Read after applyDecode: hardDecode true gives mode 0, false gives mode
						// 1.
						player.videoView.setDecodeMode(player.hardDecode?0:1);
						TVLivePlayer.refreshMenu(player);
						player.handler.sendEmptyMessage(18);
						// Returns early after posting message 18. refreshMenu has already run on
						// the line above, so the shared refresh at the end is skipped.
						return;
					case 1:
						TVLivePlayer.scaleIndex = index;
						// The scale is applied to the video view from the screen size before
						// anything is saved.
						PlayerHelper.applyScale(
								player.videoView,
								index,
								player.screenWidth,
								player.screenHeight);
						editor = player.preferences.edit();
						// Rows 0 to 3 each save a different decoded string under the scale key.
						// Other rows save nothing.
						if (TVLivePlayer.scaleIndex == 0) {
							editor.putString(decode(32,42,-26277), decode(17,21,-25065));
							editor.commit();
						} else if (TVLivePlayer.scaleIndex == 1) {
							editor.putString(decode(32,42,-26277), decode(21,24,-28313));
							editor.commit();
						} else if (TVLivePlayer.scaleIndex == 2) {
							editor.putString(decode(32,42,-26277), decode(24,28,-29444));
							editor.commit();
						} else if (TVLivePlayer.scaleIndex == 3) {
							editor.putString(decode(32,42,-26277), decode(28,32,-28453));
							editor.commit();
						}
						break;
					case 2:
						TVLivePlayer.switchIndex = index;
						// Row 0 stores 0 and row 1 stores 1 under the switch key, then applySwitch
						// runs for any row.
						if (TVLivePlayer.switchIndex == 0) {
							editor = player.preferences.edit();
							editor.putInt(decode(10,17,-21216), 0);
							editor.commit();
						} else if (TVLivePlayer.switchIndex == 1) {
							editor = player.preferences.edit();
							editor.putInt(decode(10,17,-21216), 1);
							editor.commit();
						}
						player.applySwitch();
						break;
					case 3:
						TVLivePlayer.timeoutIndex = index;
						editor = player.preferences.edit();
						// Rows map to stored values: 0 to 5000, 1 to 8000, 2 to 10000, 3 to 12000
						// and 4 to 15000. For example, row 2 stores 10000. Rows above 4 store
						// nothing, but applyTimeout still runs.
						if (TVLivePlayer.timeoutIndex == 0) {
							// commit writes synchronously, so applyTimeout can read back the new
							// value.
							editor.putInt(decode(0,10,-27129), 5000);
							editor.commit();
						} else if (TVLivePlayer.timeoutIndex == 1) {
							editor.putInt(decode(0,10,-27129), 8000);
							editor.commit();
						} else if (TVLivePlayer.timeoutIndex == 2) {
							editor.putInt(decode(0,10,-27129), 10000);
							editor.commit();
						}else  if (TVLivePlayer.timeoutIndex == 3){
							editor.putInt(decode(0,10,-27129), 12000);
							editor.commit();
						}else  if (TVLivePlayer.timeoutIndex == 4){
							editor.putInt(decode(0,10,-27129), 15000);
							editor.commit();
						}
						player.applyTimeout();
						break;
					// An unknown menuIndex leaves without redrawing the menu.
					default:
						return;
				}
				// Cases 1 to 3 share this redraw after their apply call.
				TVLivePlayer.refreshMenu(player);

		}
	}

	private static short[] encoded = 
	{-27037,-27038,-27029,-27034,-27010,-27048,-27021,-27026,-27030,-27038,
	-21168,-21172,-21183,-21159,-21136,-21166,-21179,-12920,-14372,-2621,-11876,
	-28333,-28323,-28332,-29491,-29494,-29498,-29499,3587,7039,-15949,-13164,
	-26325,-26313,-26310,-26334,-26364,-26327,-26310,-26321,-26318,-26316,-29899,
	-29935,-29909,-29936,-29905,-29924,-29891,-29893,-29897,-29892,-29891,8445,9841,
	-10349,-5491,6914,-5408,-31407,-31411,-31424,-31400,-31362,-31419,-31420,-31422,
	-31410,-31419,-31420};
	/** The preference keys the submenus store under, for the player to read back. */
	public static final String DECODE_KEY = decode(42,53,-29864), SWITCH_KEY = decode(10,17,-21216), TIMEOUT_KEY = decode(0,10,-27129);
	/**
	 * XOR slice decoder. The public key constants are built with it, so they match the keys
	 * written above.
	 */
	private static String decode(int f,int t,int k)
	{
		char[] ch = new char[t-f];
		for(int i = 0;i<t-f;i++)
		{
			ch[i] = (char) (encoded[f + i] ^ k);
		}
		return new String(ch);
	}
}
