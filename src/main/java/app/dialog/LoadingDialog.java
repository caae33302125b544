/*
 * Shows a cancelable loading dialog with a spinning image and a public text view for callers to
 * set. The rotate animation starts in the constructor, before the dialog is shown, so it is
 * already running when the dialog appears.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz.tv.R;

public class LoadingDialog extends Dialog {
	
	public TextView loadingText;

	public LoadingDialog(Context context) {
		super(context, R.style.Exitdialog);
		
		View view = LayoutInflater.from(context).inflate(R.layout.live_loading_dialog, null);
		loadingText = (TextView) view.findViewById(R.id.live_loading_tv);
		ImageView loadingImage = (ImageView) view.findViewById(R.id.live_loading_img);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        loadingImage.startAnimation(loadingAnimation);
		setCancelable(true);
        
        setContentView(view);
	}
}
