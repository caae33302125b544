/*
 * View holder that keeps a row's TextView so an adapter can reuse the row without looking the view
 * up again.
 */
package app.vod.adapter;

import android.widget.TextView;

/** One row of the player's menu. */
public class MenuItemHolder {
    public TextView textView;
}
