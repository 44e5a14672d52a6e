/*
 * Listens to the Fresco controller for the splash image. Once the final image is set, it applies
 * the activity's start-image style and reveals the skip text. Intermediate images are routed to
 * onImageReady, which does nothing, and failures and release are ignored.
 */
package com.app.wantoutiao.view.lunch;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class LunchImageListener implements ControllerListener{

    final LunchActivity activity;

    LunchImageListener(LunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        // The cast assumes the controller delivers an ImageInfo; any other type would throw
        // ClassCastException.
        ImageInfo imageInfo1 = (ImageInfo) imageInfo;
        showSplashImage(id, imageInfo1, anim);
    }

    @Override
    public void onIntermediateImageSet(String id, Object imageInfo) {
        ImageInfo imageInfo1 = (ImageInfo) imageInfo;
        onImageReady(id, imageInfo1);
    }

    public void showSplashImage(String id, ImageInfo imageInfo, Animatable anim) {

        activity.applyStartImgStyle();

        activity.skipText.setVisibility(View.VISIBLE);
    }

    public void onImageReady(String id, ImageInfo imageInfo){
    }

    @Override
    public void onIntermediateImageFailed(String id, Throwable throwable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }

    @Override
    public void onRelease(String id) {
    }
}
