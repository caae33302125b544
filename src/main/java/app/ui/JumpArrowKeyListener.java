/*
 * Serves the jump row of the play settings screen. On key down, left or right finds the shown text
 * in the activity's jumpOptions and writes the neighbouring option back to jumpText, wrapping at
 * both ends. It then swaps that arrow to its focused image, and key up restores the normal image.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.SettingPlayActivity;

// Cycles through the jump options with the D-pad, wrapping around at both ends.
public class JumpArrowKeyListener implements View.OnKeyListener {
	
	public final SettingPlayActivity settingActivity;
	
	public JumpArrowKeyListener(SettingPlayActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// Left at 0 when no option matches, so unknown or null text is treated as the first
		// option.
		int currentOption = 0;
		// Assumes jumpText holds a String; a different CharSequence makes this cast throw
		// ClassCastException.
		String currentOtionText = (String) settingActivity.jumpText.getText();
		
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        	
        	switch (keyCode) {
        	
        	case KeyEvent.KEYCODE_DPAD_LEFT:
        		
        		for (int i = 0; i < settingActivity.jumpOptions.length; i++) {
        			String itemOption = settingActivity.jumpOptions[i];
        			if (currentOtionText != null && currentOtionText.equals(itemOption)) {
    					currentOption = i;
    				}
        		}
        		
        		// With four options, index 0 wraps to 3 and index 2 goes to 1.
        		if (currentOption == 0) {
        			settingActivity.jumpText.setText(settingActivity.jumpOptions[settingActivity.jumpOptions.length - 1]);
        		} else {
        		    settingActivity.jumpText.setText(settingActivity.jumpOptions[currentOption - 1]);
        		}
        		
        		settingActivity.jumpLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
        		break;
        		
        	case KeyEvent.KEYCODE_DPAD_RIGHT:
        		
        		for (int i = 0; i < settingActivity.jumpOptions.length; i++) {
        			String itemOption = settingActivity.jumpOptions[i];
        			if (currentOtionText != null && currentOtionText.equals(itemOption)) {
    					currentOption = i;
    				}
        		}
        		
        		// With four options, index 3 wraps to 0, and unmatched text, counted as 0, moves
        		// to 1.
        		if (currentOption == settingActivity.jumpOptions.length - 1) {
        			settingActivity.jumpText.setText(settingActivity.jumpOptions[0]);
        		} else {
        			settingActivity.jumpText.setText(settingActivity.jumpOptions[currentOption + 1]);
        		}
        		
        		settingActivity.jumpRightArrow.setImageResource(R.drawable.select_right_arrows_f);
        		break;
        	
        	default:
        		break;
        	}
        	
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
        	
	    	switch (keyCode) {
	    	
	    	case KeyEvent.KEYCODE_DPAD_LEFT:
	    		
	    		settingActivity.jumpLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
	    		break;
	    		
	    	case KeyEvent.KEYCODE_DPAD_RIGHT:
	    		
	    		settingActivity.jumpRightArrow.setImageResource(R.drawable.select_right_arrows_n);
	    		break;
	        	
	    	default:
	    		break;
        	}
		}
        // The event is never consumed, so default key handling still runs.
        return false;
    }
	
}
