/*
 * A RelativeLayout that holds an OttoVideoController reference without using it itself.
 */
package com.uk.ads.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.uk.ads.common.video.OttoVideoController;

public class OttoAdView1 extends RelativeLayout{

    /**
     * Assigned only through setVideoController; neither constructor sets it.
     */
    private OttoVideoController videoController;

    public OttoAdView1(Context context) {
        super(context);
    }

    public OttoAdView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null until setVideoController has been called.
     */
    public OttoVideoController getVideoController() {
        return videoController;
    }

    public void setVideoController(OttoVideoController videoController) {
        this.videoController = videoController;
    }
}
