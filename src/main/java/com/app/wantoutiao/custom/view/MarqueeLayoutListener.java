/*
 * One-shot layout callback that waits until the MarqueeView has been laid out, then starts the
 * marquee for text with the width that is now known.
 */
package com.app.wantoutiao.custom.view;

import android.view.ViewTreeObserver;

class MarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MarqueeView marqueeView;
    final String text;

    MarqueeLayoutListener(MarqueeView marqueeView, String text) {
        this.marqueeView = marqueeView;
        this.text = text;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so layouts caused by marquee itself do not start it again.
        marqueeView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        marqueeView.marquee(text, marqueeView.getWidth());
    }
}
