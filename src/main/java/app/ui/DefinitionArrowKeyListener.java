/*
 * Serves the definition row of the play settings screen. On key down the shown text is looked up
 * in the activity's definitionOptions; left writes the previous option, right writes the next, and
 * the matching arrow switches to its focused image. Key up puts that arrow back to its normal
 * image.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.cz.tv.R;
import com.drarimex.sjkj.SettingPlayActivity;

// Cycles through the definition options with the D-pad, wrapping around at both ends.
public class DefinitionArrowKeyListener implements View.OnKeyListener {
	
	public final SettingPlayActivity settingActivity;
	
	public DefinitionArrowKeyListener(SettingPlayActivity settingActivity) {
		this.settingActivity = settingActivity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		// Stays 0 when no option matches, so unknown text behaves like the first option.
		int currentOption = 0;
		// The cast requires definitionText to hold a String; any other CharSequence throws
		// ClassCastException here, before the action is checked.
		String currentOtionText = (String) settingActivity.definitionText.getText();
		
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
        	
        	switch (keyCode) {
        	
        	case KeyEvent.KEYCODE_DPAD_LEFT:
        		
        		for (int i = 0; i < settingActivity.definitionOptions.length; i++) {
        			String itemOption = settingActivity.definitionOptions[i];
        			if (currentOtionText != null && currentOtionText.equals(itemOption)) {
    					currentOption = i;
    				}
        		}
        		
        		// With three options, index 0 wraps to 2 and index 1 goes to 0.
        		if (currentOption == 0) {
        			settingActivity.definitionText.setText(settingActivity.definitionOptions[settingActivity.definitionOptions.length - 1]);
        		} else {
        			settingActivity.definitionText.setText(settingActivity.definitionOptions[currentOption - 1]);
        		}
        		
        		settingActivity.definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_f);
        		break;
        		
        	case KeyEvent.KEYCODE_DPAD_RIGHT:
        		
        		for (int i = 0; i < settingActivity.definitionOptions.length; i++) {
        			String itemOption = settingActivity.definitionOptions[i];
        			if (currentOtionText != null && currentOtionText.equals(itemOption)) {
    					currentOption = i;
    				}
        		}
        		
        		// With three options, index 2 wraps to 0, and unmatched text, counted as 0, goes
        		// to 1.
        		if (currentOption == settingActivity.definitionOptions.length - 1) {
        			settingActivity.definitionText.setText(settingActivity.definitionOptions[0]);
        		} else {
        			settingActivity.definitionText.setText(settingActivity.definitionOptions[currentOption + 1]);
        		}
        		
        		settingActivity.definitionRightArrow.setImageResource(R.drawable.select_right_arrows_f);
        		break;
        	
        	default:
        		break;
        	}
        	
        } else if (event.getAction() == KeyEvent.ACTION_UP) {
        	
	    	switch (keyCode) {
	    	
	    	case KeyEvent.KEYCODE_DPAD_LEFT:
	    		
	    		settingActivity.definitionLeftArrow.setImageResource(R.drawable.select_left_arrows_n);
	    		break;
	    		
	    	case KeyEvent.KEYCODE_DPAD_RIGHT:
	    		
	    		settingActivity.definitionRightArrow.setImageResource(R.drawable.select_right_arrows_n);
	    		break;
	        	
	    	default:
	    		break;
        	}
		}
        // Never consumes the key, so default handling still follows.
        return false;
    }
	
}
