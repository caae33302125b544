/*
 * Handles clicks on UserActivity's tab buttons. Each click first reads a stored preference, and
 * when it is absent every tab except rb_user only shows an error toast. The collect, history and
 * alert tabs load albums by type id from albumDb, and a shared tail then shows the list with a
 * count hint or empties the grid. rb_user_app opens EmpowerActivity instead. rb_user switches to
 * app mode, shows appList, and opens either a login/register dialog or a logout dialog depending
 * on whether the stored value is empty.
 */
package app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.cz.tv.R;
import com.drarimex.sjkj.EmpowerActivity;
import com.drarimex.sjkj.UserActivity;

import common.text.StringUtil;
import app.ui.adapter.ItemAdapter;
import app.dialog.CustomDialog;
import app.util.AppUtils;

public class UserTabClickListener implements View.OnClickListener {
	private static short[] encodedStrings = {-29289, -29295, -29305, -29296, -29268, -29309, -29297, -29305, 3756, -11245, -3296,
            -9714, 2173, -10580, -11706, -16048, -16003, 29000, -16087, 401, -7448, -5824, 1931, -1726, 1529, -12004,
            -9553, 29000, -6883, -2549, -2522, 17939, -2446, 14026, -10829, -8677, -9180, 15581, -4620, 17939, -9795,
            -13653, -13690, 31411, -13614, 2666, -5869, -7493, 2639, -10283, -11948, 31411, -10015, 14225, -11032,
            -8384, -12750, -6372, -4945, -18377, -1778, -12256, -10865, -5909, -9142, -7920, -8462, -4483, -13671,
            -7241, -11557, 11059, -14306, -2496, -8375, -29160, -25669, 2931, -15126, -5668, -14115, -26228, -26212,
            -26228, 2372, -14627, -5141};
	public final UserActivity userActivity;
	
	public UserTabClickListener(UserActivity userActivity) {
		this.userActivity = userActivity;
	}

	@Override
	public void onClick(View view) {
		// hideMenu is reset on every click, including clicks the guard below refuses.
		userActivity.hideMenu = false;
		
		// null means the entry is absent. An empty string passes the guard at 210 for the other
		// tabs, but the check at 247 still treats it as empty.
		String storedValue = userActivity.preferences.getString(decode(0, 8, -29214), null);
        // rb_user is exempt from the guard, so the account dialog can be reached before anything
        // is stored.
        if (storedValue == null && view.getId() != R.id.rb_user) {
            AppUtils.showToastThrottled(userActivity, decode(8, 14, -31397), R.drawable.toast_err);
        } else {
            switch (view.getId()) {
                case R.id.rb_user_collect:
                	// Each album tab sets selectedIndex to the same type id it loads: collect 1,
                	// history 2, alert 0.
                	userActivity.isAppMode = false;
                    userActivity.selectedIndex = 1;
                    userActivity.statusView.setText(decode(28, 40, -18158));
                    // The result may be null or empty, and both cases are handled in the tail at
                    // 286.
                    userActivity.albums = userActivity.albumDb.findByTypeId(1);
                    break;
                case R.id.rb_user_history:
                	userActivity.isAppMode = false;
                    userActivity.selectedIndex = 2;
                    userActivity.statusView.setText(decode(14, 28, -29111));
                    userActivity.albums = userActivity.albumDb.findByTypeId(2);
                    break;
                case R.id.rb_user_alert:
                	userActivity.isAppMode = false;
                    userActivity.selectedIndex = 0;
                    userActivity.statusView.setText(decode(40, 52, -31310));
                    userActivity.albums = userActivity.albumDb.findByTypeId(0);
                    break;
                case R.id.rb_user_app:
                	userActivity.startActivity(new Intent(userActivity, EmpowerActivity.class));
                	userActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Returning here skips the shared tail, so the grid, hint and mode stay as
                    // they were.
                    return;
                case R.id.rb_user:
                	
                	// With isAppMode true, UserItemClickListener reads from cell views instead of
                	// albums, and the tail at 285 is skipped.
                	userActivity.isAppMode = true;
                	userActivity.albums = null;
                	
                	userActivity.statusView.setVisibility(View.VISIBLE);
                	userActivity.hintView.setVisibility(View.GONE);
                	
                	// The last argument true matches app mode for the adapter built over appList.
                	userActivity.gridAdapter = new ItemAdapter<>(userActivity, userActivity.appList, userActivity.imageLoader, true);
                	userActivity.menuGrid.setAdapter(userActivity.gridAdapter);
                	
                     if (TextUtils.isEmpty(storedValue)) {
                     	
                    	userActivity.statusView.setText(decode(52, 60, -18359));
                         
                     	// An empty stored value leads to a form with name and password fields. The
                     	// same two EditTexts are given to both the login and register listeners.
                     	CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(userActivity.context);
             			
             			View formView = View.inflate(userActivity.context, R.layout.user_form, null);
             			
             			final EditText nameEt = (EditText) formView.findViewById(R.id.user_name_et);
             		    final EditText passwordEt = (EditText) formView.findViewById(R.id.user_pass_et);
             			
             			builder.contentView = formView;
                         builder.positiveText = decode(60, 62, -28811);
                         builder.positiveListener = new LoginClickListener(userActivity, nameEt, passwordEt);
                         builder.negativeText = decode(62, 64, -18073);
                         builder.negativeListener = new RegisterClickListener(userActivity, nameEt, passwordEt);
                         // The dialog is kept on the activity so other code can reach it. Each
                         // click here builds a new one and overwrites the field.
                         userActivity.accountDialog = builder.create();
                         userActivity.accountDialog.show();
                         
                     } else {
                    	 
                    	 // A non-empty stored value shows the logout dialog instead, with its own
                    	 // pair of listeners.
                    	 userActivity.statusView.setText(decode(64, 70, -17182));
                         
                    	 CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(userActivity.context);
             			
             			View dialogView = View.inflate(userActivity.context, R.layout.logout_dialog, null);
             			
             			builder.contentView = dialogView;
                         builder.positiveText = decode(70, 72, -16845);
                         builder.positiveListener = new LogoutClickListener(userActivity);
                         builder.negativeText = decode(72, 74, -25656);
                         builder.negativeListener = new LogoutNegativeClickListener(userActivity);
                         userActivity.accountDialog = builder.create();
                         userActivity.accountDialog.show();
                     }
                 	break;
            }
            
            // Only the album tabs reach this tail, since rb_user sets app mode and rb_user_app has
            // already returned.
            if (!userActivity.isAppMode) {
            	if (userActivity.albums != null && userActivity.albums.size() > 0) {
            	
        		// The hint is a prefix, the album count, then a suffix. For example, 3 albums
        		// gives the prefix, "3" and the suffix.
        		userActivity.hintView.setText(StringUtil.newBuilder(decode(74, 76, -29128)).append(userActivity.albums.size()).append(decode(76, 80, -25701)).toString());
        		
				userActivity.hintView.setVisibility(View.VISIBLE);
        		userActivity.statusView.setVisibility(View.GONE);
        		
            	// The adapter is rebuilt from the albums just loaded, so UserItemClickListener's
            	// positions index the same list.
            	userActivity.gridAdapter = new ItemAdapter<>(userActivity, userActivity.albums, userActivity.imageLoader, userActivity.isAppMode);
            	// The grid is made visible in case an earlier state hid it.
            	if (userActivity.menuGrid.getVisibility() != View.VISIBLE) {
            		userActivity.menuGrid.setVisibility(View.VISIBLE);;
            	}
            	userActivity.menuGrid.setAdapter(userActivity.gridAdapter);
            	
            	} else {
            	
            	// With no albums, the status text is shown together with an empty-state hint.
            	userActivity.statusView.setVisibility(View.VISIBLE);
        		userActivity.hintView.setText(decode(80, 87, -26196));
        		userActivity.hintView.setVisibility(View.VISIBLE);
            	
            	// gridAdapter is null until some tab has built one, so it is checked before
            	// clearing. notifyDataSetChanged makes the grid redraw empty.
            	if (userActivity.gridAdapter != null) {
            		userActivity.gridAdapter.clear();
            		userActivity.gridAdapter.notifyDataSetChanged();
            	}
            	}
            }
            
        }
	}

	// XOR-decodes a slice of encodedStrings with the given key
	private static String decode(int start, int end, int key) {
        // Builds the string from the [start, end) slice. For example, decode(60, 62, k) yields two
        // chars, matching the short button labels.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }
}
