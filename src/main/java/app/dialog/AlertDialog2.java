/*
 * Builds a non-cancelable dialog with a title, a message and two buttons, on the exit-dialog
 * layout. Callers fill the public fields of AlertDialogBuilder and then call create(), which
 * inflates the layout, writes any title and message that are set, and wires or hides each button.
 * Calling show() on the returned dialog applies the window animation before displaying it. Both
 * buttons pass the dialog itself to their listener as the DialogInterface.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.tv.R;

public class AlertDialog2 extends Dialog {

	public AlertDialog2(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	public void show() {
		// The animation is set on the window before super.show() so that it covers the dialog's
		// appearance.
		this.getWindow().setWindowAnimations(R.style.DialogAnim);
		super.show();
	}

	public static class AlertDialogBuilder {
		public String title;
		public String message;
		public String positiveText;
		public String negativeText;
		public OnClickListener positiveListener;
		public OnClickListener negativeListener;
		public Context context;
        /**
         * Read only by decode, which XORs each entry in [s, e) with the key k and turns the
         * results into chars. s must not exceed e, and e must not exceed the table length of 15.
         */
        private static short[] encoded = { 7627, 7622, 7646,
                7624, 7634, 7635, 7672, 7630, 7625, 7617, 7627, 7622, 7635, 7618,
                7637,
        };
        private static String decode( int s, int e, int k) {
            char d[] = new char[e-s];
            for ( int i = 0; i < e-s; i++) {
                d[i] = (char)(encoded[s+i]^k);
            }
            return new String(d);
        }

		public AlertDialogBuilder(Context context) {
			this.context = context;
		}

		public AlertDialog2 create() {
			// decode over all 15 entries yields the system-service name passed to
			// getSystemService.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(decode(0, 15, 7591));
			final AlertDialog2 dialog = new AlertDialog2(context, R.style.DialogStyle);
			View layout = inflater.inflate(R.layout.tv_exit_dialog_layout, null);
			// Back presses and touches outside cannot dismiss the dialog, so the buttons are the
			// user's only way to close it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.addContentView(layout, new ViewGroup.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			if (title != null) {
				((TextView) layout.findViewById(R.id.tv_exit_msg_titile)).setText(title);
			}

			// set the message
			if (message != null) {
				((TextView) layout.findViewById(R.id.tv_exit_msg)).setText(message);
			}

			// set the confirm button
			if (positiveText != null) {
				((TextView) layout.findViewById(R.id.tv_exit_confirm)).setText(positiveText);
				// If a button has text but no listener, it stays visible but gets no click
				// listener here.
				if (positiveListener != null) {
					((LinearLayout) layout.findViewById(R.id.lv_exit_ok)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			} else {
				 // A null text hides the whole button row with GONE, so the row takes no space in
				 // the layout.
				 layout.findViewById(R.id.lv_exit_ok).setVisibility(View.GONE);
			}

			// set the cancel button
			if (negativeText != null) {
				((TextView) layout.findViewById(R.id.tv_exit_cancle)).setText(negativeText);
				if (negativeListener != null) {
					((LinearLayout) layout.findViewById(R.id.lv_exit_cancle)).setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// The cancel row reports DialogInterface.BUTTON_NEUTRAL, not
							// BUTTON_NEGATIVE, so a listener shared with other dialogs must check
							// for that value.
							negativeListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
						}
					});
				}
			} else {
				layout.findViewById(R.id.lv_exit_cancle).setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
