/*
 * Replaces the content of the stock progress dialog with a custom layout that loops a five-frame
 * animation above the message given to the constructor. onCreate sets the layout, turns off
 * background dimming and makes Back finish the host Activity. The OnShowListener rebuilds and
 * restarts the animation and writes the message each time the dialog is shown. The context must be
 * an Activity, because the key handler casts it.
 */
package app.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.tv.R;

public class LoadingProgressDialog extends ProgressDialog {

	public Context context;
	public String message;

	public LoadingProgressDialog(Context context, String message) {
		super(context);
		this.context = context;
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_loading_dialog);
        
        // 背景色透明度
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 0.0f leaves the content behind the dialog undimmed.
        lp.dimAmount=0.0f;
        window.setAttributes(lp);
        
        setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Back finishes the host activity, not just the dialog, and returning true blocks
				// the default dismiss. Other keys return false and are handled normally. onKey is
				// called for both key down and key up, so finish() runs for each.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					((Activity) context).finish();
					return true;
				}
				return false;
			}
		});
        
        // 当dialog显示时，播放动画
        setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				ImageView progressImgView = (ImageView) findViewById(R.id.iv_tv_loading);
		        TextView progressText = (TextView) findViewById(R.id.tv_tv_loading);
		        // setTextSize(float) uses scaled pixels, so this is 20 sp.
		        progressText.setTextSize(20);
		        // 逐帧动画
		        AnimationDrawable anim = new AnimationDrawable();  
		        // Each of the five frames lasts 200 ms, so one loop takes 1000 ms.
		        anim.addFrame(context.getResources().getDrawable(R.drawable.sm_pro1), 200);  
		        anim.addFrame(context.getResources().getDrawable(R.drawable.sm_pro2), 200);  
		        anim.addFrame(context.getResources().getDrawable(R.drawable.sm_pro3), 200);
		        anim.addFrame(context.getResources().getDrawable(R.drawable.sm_pro4), 200);
		        anim.addFrame(context.getResources().getDrawable(R.drawable.sm_pro5), 200);
		        // 设置循环播放
		        anim.setOneShot(false);
		        progressImgView.setImageDrawable(anim);
				anim.start();
				// message is read at show time, so any value assigned to the field before show()
				// is the one displayed.
				progressText.setText(message);
			}
		});
        
	}

}
