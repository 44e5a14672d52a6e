/*
 * Sizes a CustomImageView from the decoded image once the image pipeline reports the final image,
 * so the view's height follows the picture's width-to-height ratio. The constructor that is used
 * sets the width cap and an optional range that the ratio is clamped into. onFinalImageSet applies
 * both.
 */
package com.app.wantoutiao.callback;

import android.graphics.drawable.Animatable;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 描述: 动态计算图片高度
 */

public class AspectRatioListener<INFO> extends BaseControllerListener<INFO> {

    private CustomImageView imageView;
    private int maxWidth; //最大宽度
    /**
     * Lower clamp bound. It stays 0 unless the three-argument constructor is used, and while it is
     * 0 neither bound is applied.
     */
    private float minRatio;

    /**
     * Upper clamp bound. It is only checked when minRatio is positive.
     */
    private float maxRatio;

    public AspectRatioListener(CustomImageView imageView) {
        this.imageView = imageView;
    }

    public AspectRatioListener(CustomImageView imageView, int maxWidth) {
        this.imageView = imageView;
        this.maxWidth = maxWidth;
    }

    public AspectRatioListener(CustomImageView imageView, float maxRatio, float minRatio) {
        this.imageView = imageView;
        this.maxRatio = maxRatio;
        this.minRatio = minRatio;
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable anim) {
        super.onFinalImageSet(id, imageInfo, anim);
        if (imageInfo != null && imageInfo instanceof ImageInfo) {
            ImageInfo info = (ImageInfo) imageInfo;
            int height = info.getHeight();
            int width = info.getWidth();
            float ratio = (float) width / height;
            // A maxWidth of 0 means the screen width is the cap. The one- and three-argument
            // constructors leave maxWidth at 0.
            if (maxWidth > 0) {
                imageView.setMaxWidth(maxWidth);
            } else {
                imageView.setMaxWidth(ScreenUtils.getScreenWidth());
            }
            // The ratio is width over height, so a 1200x600 image gives 2.0. Nothing changes when
            // the view already holds exactly this raw ratio.
            if (imageView.getAspectRatio() != ratio) {
                // With minRatio 0.75 and maxRatio 1.5, a ratio of 2.0 falls to the second branch
                // and becomes 1.5, and 0.5 becomes 0.75.
                if (minRatio > 0 && ratio < minRatio) {
                    imageView.setAspectRatio(minRatio);
                } else if (minRatio > 0 && ratio > maxRatio) {
                    imageView.setAspectRatio(maxRatio);
                } else {
                    imageView.setAspectRatio(ratio);
                }
            }
        }

    }
}
