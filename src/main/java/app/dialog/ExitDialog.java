/*
 * Shows the exit prompt and acts on the user's choice. The constructor inflates the shared exit
 * layout, keeps its views in public fields so callers can change the text, and sends clicks on
 * both button rows to onClick. With returnHome true, confirm starts an activity for a decoded
 * action string and cancel returns to HomeActivity. With returnHome false, confirm ends the
 * process and cancel only closes the dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz.tv.R;
import com.drarimex.sjkj.HomeActivity;

public class ExitDialog extends Dialog implements View.OnClickListener {

	public Context context;
	/**
	 * This boxed Boolean is unboxed on every button click, so it must be set before the user can
	 * press a button.
	 */
	public Boolean returnHome;
	public LinearLayout confirmLayout;
	public LinearLayout cancelLayout;
	public TextView cancelView;
	public TextView confirmView;
	public TextView messageView;
	public TextView titleView;

	public ExitDialog(Context context) {
		super(context, R.style.DialogStyle);
		this.context = context;

		View view = LayoutInflater.from(context).inflate(R.layout.tv_exit_dialog_layout, null);
		titleView = (TextView) view.findViewById(R.id.tv_exit_msg_titile);
		messageView = (TextView) view.findViewById(R.id.tv_exit_msg);
		confirmView = (TextView) view.findViewById(R.id.tv_exit_confirm);
		cancelView = (TextView) view.findViewById(R.id.tv_exit_cancle);
		confirmLayout = (LinearLayout) view.findViewById(R.id.lv_exit_ok);
		cancelLayout = (LinearLayout) view.findViewById(R.id.lv_exit_cancle);

		setContentView(view);

		confirmLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);

		// 设置背景色透明度
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// 0.5f sets the dimming behind the window halfway between none (0) and full black (1).
		lp.dimAmount = 0.5f;
		window.setAttributes(lp);
	}

    /**
     * Uses the same XOR table scheme as the other dialogs; the confirm branch decodes all 34
     * entries into the Intent action.
     */
    private static short[] encoded = { -25253, -25260, -25250, -25272,
            -25259, -25261, -25250, -25324, -25271, -25249, -25266,
            -25266, -25261, -25260, -25251, -25271, -25324, -25235,
            -25229, -25240, -25217, -25226, -25217, -25239, -25239,
            -25243, -25239, -25217, -25234, -25234, -25229, -25228,
            -25219, -25239
    };
    private static String decode( int s, int e, int k) {
        char d[] = new char[e-s];
        for ( int i = 0; i < e-s; i++) {
            d[i] = (char)(encoded[s+i]^k);
        }
        return new String(d);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lv_exit_ok:// 退出按钮
                dismiss();
                // dismiss() has already run before this branch, so the dialog is closed even when
                // the process then exits.
                if (returnHome) {
                    intent = new Intent(decode(0, 34, -25286));
                } else {
                    // The return keeps control from reaching startActivity with intent unassigned,
                    // which the compiler requires.
                    System.exit(0);
                    return;
                }
                break;

            case R.id.lv_exit_cancle:// 返回按钮
                dismiss();
                if (returnHome) {
                    intent = new Intent(context, HomeActivity.class);
                } else {
                    return ;
                }
                break;

            // Other views do nothing here; only the two rows register this listener.
            default:
                return;
        }
        // Both returnHome branches reach this line, and the Activity cast below requires that the
        // dialog was built with an Activity context.
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

	@Override
	public void show() {
		this.getWindow().setWindowAnimations(R.style.DialogAnim);
		this.setCanceledOnTouchOutside(true);
		super.show();
	}
}
