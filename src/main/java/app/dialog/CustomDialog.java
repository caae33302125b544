/*
 * Builds a dialog with two buttons and a middle area that can hold a view supplied by the caller,
 * using the WiFi dialog layout and style. create() reads the button texts and contentView once,
 * but each click handler reads its listener from the builder at click time. Nothing here makes the
 * dialog non-cancelable. Each call to show() applies the window animation and then turns on
 * cancel-on-outside-touch.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cz.tv.R;

public class CustomDialog extends Dialog {


	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public void show() {
		this.getWindow().setWindowAnimations(R.style.DialogAnim);
		// This runs on every show, so an earlier setCanceledOnTouchOutside(false) by the caller is
		// overridden.
		this.setCanceledOnTouchOutside(true);
		super.show();
	}

	public static class CustomDialogBuilder {
		
		public Context context;
		public OnClickListener positiveListener;
		public OnClickListener negativeListener;
		public String positiveText;
		public String negativeText;
		public View contentView;
        /**
         * Uses the same XOR table scheme as AlertDialog2: decode XORs entries [s, e) with k, and
         * create() decodes all 15 entries.
         */
        private static short[] encoded = { 555, 550, 574,
                552, 562, 563, 536, 558, 553, 545, 555,
                550, 563, 546, 565,
        };
        private static String decode( int s, int e, int k) {
            char d[] = new char[e-s];
            for ( int i = 0; i < e-s; i++) {
                d[i] = (char)(encoded[s+i]^k);
            }
            return new String(d);
        }
        
        public CustomDialogBuilder(Context context) {
        	this.context = context;
        }
        
		public CustomDialog create() {
        	 LayoutInflater inflater = (LayoutInflater) context.getSystemService(decode(0, 15, 583));
        	 final CustomDialog dialog = new CustomDialog(context, R.style.WiFiDialog);
        	 View layout = inflater.inflate(R.layout.wifi_dialog, null);
        	 dialog.addContentView(layout, new ViewGroup.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        	 if (positiveText != null) {
        		 ((Button) layout.findViewById(R.id.wifi_dialog_bt1)).setText(positiveText);
        		 // The click handler reads positiveListener from the builder when clicked, so
        		 // replacing the listener after create() takes effect. A listener that was null
        		 // when create() ran is never wired.
        		 if (positiveListener != null) {
	        		 ((Button) layout.findViewById(R.id.wifi_dialog_bt1)).setOnClickListener(new View.OnClickListener() {
	                     public void onClick(View v) {
	                    	 positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	                     }
	                 });
        		 }
        	 } else {
        		 layout.findViewById(R.id.wifi_dialog_bt1).setVisibility(View.GONE);
        	 }
        	 
        	 if (negativeText != null) {
        		 ((Button) layout.findViewById(R.id.wifi_dialog_bt2)).setText(negativeText);
        		 if (negativeListener != null) {
	        		 ((Button) layout.findViewById(R.id.wifi_dialog_bt2)).setOnClickListener(new View.OnClickListener() {
	                     public void onClick(View v) {
	                    	 // As in AlertDialog2, the second button reports BUTTON_NEUTRAL.
	                    	 negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	                     }
	                 });
        		 }
        	 } else {
        		 layout.findViewById(R.id.wifi_dialog_bt2).setVisibility(View.GONE);
        	 }
        	 
        	 // Any views already in the content container are removed first, so contentView ends
        	 // up as its only child. contentView must not already have a parent, or addView
        	 // throws.
        	 if (contentView != null) {
        		 ((LinearLayout)layout.findViewById(R.id.wifi_dialog_content)).removeAllViews();
        		 ((LinearLayout)layout.findViewById(R.id.wifi_dialog_content)).addView(contentView,new ViewGroup.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        	 }
        	 dialog.setContentView(layout);
        	 return dialog;
        }
	}

}
