/*
 * Counts down the seconds shown in a VideoAdView by one per run and hides the ad at zero, reading
 * and writing the view's package-private fields directly.
 */
package com.app.wantoutiao.ad.video;

import android.view.View;

import com.app.utils.util.NumberUtil;

class CountdownTask implements Runnable {
    final VideoAdView view;

    CountdownTask(VideoAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // A label of "3" shows 2, 1 and 0 on three ticks and dismisses on the fourth; text that is
        // not a number parses as 0 and dismisses on that same run.
        Integer count = NumberUtil.parseIntOrDefault(view.countdownLabel.getText().toString(), 0);
        if (count > 0) {
            count--;
            view.countdownLabel.setText(count.toString());
            view.handler.postDelayed(view.countdownTask, 1 * 1000);
        } else {
            view.coverImage.setVisibility(View.GONE);
            view.container.setVisibility(View.GONE);
            if (view.listener != null) {
                view.listener.onAdDismissed();
            }
        }
    }
}
