/*
 * Fits a CustomImageView to each image loaded through the image pipeline. When a request is
 * submitted the view is made square. When the final image arrives it is reshaped to the image's
 * own width-to-height ratio, with the screen width as its width cap. Unlike AspectRatioListener,
 * it applies no clamping.
 */
package com.app.wantoutiao.callback;

import android.graphics.drawable.Animatable;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class DefaultAspectListener<INFO> extends BaseControllerListener<INFO> {

    private CustomImageView imageView;

    public DefaultAspectListener(CustomImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        // A 1:1 shape holds the view's size until the real ratio is known.
        imageView.setAspectRatio(1);
    }

    @Override
    public void onFinalImageSet(
            String id,
            INFO imageInfo,
            Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        if (imageInfo != null && imageInfo instanceof ImageInfo) {
            ImageInfo info = (ImageInfo) imageInfo;
            int height = info.getHeight();
            int width = info.getWidth();
            float ratio = (float) width / height;
            imageView.setMaxWidth(ScreenUtils.getScreenWidth());
            // An 800x400 image gives 2.0 and replaces the square. A square image matches 1 and is
            // skipped.
            if (imageView.getAspectRatio() != ratio) {
                imageView.setAspectRatio(ratio);
            }
        }

    }
}
