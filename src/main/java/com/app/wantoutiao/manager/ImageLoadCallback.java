/*
 * Links an image prefetch to showing the promotion dialog: it carries the target view, URL and
 * inflated layout, and on load passes them to ShowDialogRunnable on the activity's UI thread,
 * where views must be touched.
 */
package com.app.wantoutiao.manager;

import android.view.View;

import callback.PrefetchCallback;
import com.app.wantoutiao.custom.view.CustomImageView;

class ImageLoadCallback implements PrefetchCallback {
    final PromoDialogManager outer;
    final CustomImageView imageView;
    final String imageUrl;
    final View dialogView;

    ImageLoadCallback(PromoDialogManager outer, CustomImageView backgroundView, String url, View rootView) {
        this.outer = outer;
        imageView = backgroundView;
        imageUrl = url;
        dialogView = rootView;
    }

    @Override
    public void onLoaded() {
        outer.activity.runOnUiThread(new ShowDialogRunnable(this));
    }
}
