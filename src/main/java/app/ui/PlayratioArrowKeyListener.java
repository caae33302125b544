/*
 * Serves the play ratio row of the play settings screen. Key down on left or right looks up the
 * shown text in the activity's playratioOptions, writes the neighbouring option to playratioText
 * with wrap-around and shows that arrow's focused image. Key up restores the normal image.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.SettingPlayActivity;

// Cycles through the play ratio options with the D-pad, wrapping around at both ends.
public class PlayratioArrowKeyListener implements View.OnKeyListener {
	
	public final SettingPlayActivity settingActivity;
	
	public PlayratioArrowKeyListener(SettingPlayActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// Stays 0 if nothing matches, so unknown or null text acts as the first option.
		int currentOption = 0;
		// The cast requires playratioText to hold a String; another CharSequence type throws
		// ClassCastException.
		String currentOtionText = (String) settingActivity.playratioText.getText();
		
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        	
        	switch (keyCode) {
        	
        	case KeyEvent.KEYCODE_DPAD_LEFT:
        		
        		for (int i = 0; i < settingActivity.playratioOptions.length; i++) {
        			String itemOption = settingActivity.playratioOptions[i];
        			if (currentOtionText != null && currentOtionText.equals(itemOption)) {
    					currentOption = i;
    				}
        		}
        		
        		// With two options, index 0 wraps to 1 and index 1 goes back to 0.
        		if (currentOption == 0) {
        			settingActivity.playratioText.setText(settingActivity.playratioOptions[settingActivity.playratioOptions.length - 1]);
        		} else {
        		    settingActivity.playratioText.setText(settingActivity.playratioOptions[currentOption - 1]);
        		}
        		
        		settingActivity.playratioLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
        		break;
        		
        	case KeyEvent.KEYCODE_DPAD_RIGHT:
        		
        		for (int i = 0; i < settingActivity.playratioOptions.length; i++) {
        			String itemOption = settingActivity.playratioOptions[i];
        			if (currentOtionText != null && currentOtionText.equals(itemOption)) {
    					currentOption = i;
    				}
        		}
        		
        		// With two options, index 1 wraps to 0, and unmatched text, counted as 0, moves to
        		// 1.
        		if (currentOption == settingActivity.playratioOptions.length - 1) {
        			settingActivity.playratioText.setText(settingActivity.playratioOptions[0]);
        		} else {
        			settingActivity.playratioText.setText(settingActivity.playratioOptions[currentOption + 1]);
        		}
        		
        		settingActivity.playratioRightArrow.setImageResource(R.drawable.select_right_arrows_f);
        		break;
        	
        	default:
        		break;
        	}
        	
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
        	
	    	switch (keyCode) {
	    	
	    	case KeyEvent.KEYCODE_DPAD_LEFT:
	    		
	    		settingActivity.playratioLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
	    		break;
	    		
	    	case KeyEvent.KEYCODE_DPAD_RIGHT:
	    		
	    		settingActivity.playratioRightArrow.setImageResource(R.drawable.select_right_arrows_n);
	    		break;
	        	
	    	default:
	    		break;
        	}
		}
        // Always false, so the view's default key handling still runs.
        return false;
    }
	
}
