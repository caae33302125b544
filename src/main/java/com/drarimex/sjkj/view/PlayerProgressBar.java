/*
 * A progress bar that draws a white text label centred over itself. setProgress rebuilds the label
 * from the new value plus a one-character decoded suffix. onDraw measures that label with the
 * shared paint and centres it within the view's width and height.
 */
package com.drarimex.sjkj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.cz.tv.R;

public class PlayerProgressBar extends ProgressBar {

    public Paint paint;
    public String text;

    /**
     * A single encoded character, decoded by XOR in decodeString.
     */
    private static short[] encodedChars = new short[]{24751};

    private static String decodeString(int start, int end, int factor) {
        char[] q = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            q[i] = (char) (encodedChars[start + i] ^ factor);
        }
        return new String(q);
    }

    public PlayerProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public PlayerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PlayerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, R.style.CustomProgressStyle);
        initPaint();
    }

    private void setText(int text) {
        // The label is the decimal progress followed by the one character decoded from
        // encodedChars.
        this.text = String.valueOf(text) + decodeString(0, 1, 24714);
    }

    public final void initPaint() {
        paint = new Paint();
        // The text size is read in pixels from a dimension resource, so it follows the device
        // density.
        paint.setTextSize(this.getResources().getDimensionPixelSize(R.dimen.sm_24));
        paint.setColor(Color.WHITE);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // Centring subtracts the text bounds' centre from the view's centre. For example, width
        // 200 with a bounds centreX of 30 gives x=70. Bounds are relative to the baseline, so a
        // centreY of -9 with height 40 gives a baseline of y=29.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is updated before the superclass stores the value.
        setText(progress);
        super.setProgress(progress);
    }
}
