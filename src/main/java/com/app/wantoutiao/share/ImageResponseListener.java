/*
 * Volley success listener that shows a decoded Bitmap in the held ImageView.
 */
package com.app.wantoutiao.share;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageResponseListener implements com.android.volley.Response.Listener {
    final ImageView imageView;

    ImageResponseListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to Bitmap; a null bitmap or a null view is skipped.
        setBitmap((Bitmap) response);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
