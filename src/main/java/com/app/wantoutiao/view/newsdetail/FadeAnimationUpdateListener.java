package com.app.wantoutiao.view.newsdetail;

import android.view.View;

/**
 * Applies the animated value as the view's alpha.
 */
class FadeAnimationUpdateListener implements com.b.a.af.b_2 {
    final ImageDetailActivity activity;
    final View view;

    FadeAnimationUpdateListener(ImageDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override // com.b.a.af.b_2
    public void onAnimationUpdate(com.b.a.af animation) {
        // The animated value must be a Float; any other type throws a ClassCastException.
        float value = (Float) animation.u();
        view.setAlpha(value);
    }
}
