/*
 * Listens to the news-icon spin that MainActivity.startNewsRefresh starts and, once it ends,
 * replaces the spinning break icon with the normal news drawable; a null icon is skipped.
 */
package com.app.wantoutiao.view.main;

import android.view.animation.Animation;

import com.app.wantoutiao.R;

class LogoAnimationListener implements Animation.AnimationListener {
    final MainActivity activity;

    LogoAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.newsIcon != null)
            activity.newsIcon.setImageResource(R.drawable.main_news);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
