/*
 * Forwards a click on one marquee line to the MarqueeView's item listener, passing the line's
 * index and TextView, both fixed when this listener is created.
 */
package com.app.wantoutiao.custom.view;

import android.view.View;
import android.widget.TextView;

class MarqueeClickListener implements View.OnClickListener {
    final MarqueeView marqueeView;
    final int index;
    final TextView textView;

    MarqueeClickListener(MarqueeView marqueeView, int index, TextView textView) {
        this.marqueeView = marqueeView;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // The listener field is read at click time, so a listener set after the line was built
        // still gets clicks. With none set, the click is dropped.
        if (marqueeView.itemClickListener != null) {
            marqueeView.itemClickListener.onItemClick(index, textView);
        }
    }
}
