/*
 * A RelativeLayout that carries per-ad settings for showing an ad: a display time, an action
 * callback, and image and video settings, plus a close hook that forwards to a
 * OneStepShowAdListener.
 */
package com.uk.ads.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.uk.ads.common.engine.base.ActionCallBack;

public class OttoAdView extends RelativeLayout {

    /**
     * Stays 0 until setAdShowTime is called.
     */
    private int adShowTime = 0;
    private OneStepShowAdListener oneStepShowAdListener;
    private ActionCallBack actionCallBack;
    /**
     * Both settings objects are created with the view, so their getters never return null.
     */
    private ImageSetting imageSetting = new ImageSetting();
    private VideoSetting videoSetting = new VideoSetting();

    public OttoAdView(Context context) {
        this(context,null);
    }

    public OttoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdShowTime(int adShowTime) {
        this.adShowTime = adShowTime;
    }

    public int getAdShowTime(){
        return adShowTime;
    }

    public void setOneStepShowAdListener(OneStepShowAdListener oneStepShowAdListener) {
        this.oneStepShowAdListener = oneStepShowAdListener;
    }

    public void setActionCallBack(ActionCallBack actionCallBack) {
        this.actionCallBack = actionCallBack;
    }

    public ActionCallBack getActionCallBack() {
        return actionCallBack;
    }

    public ImageSetting getImageSetting() {
        return imageSetting;
    }

    public VideoSetting getVideoSetting() {
        return videoSetting;
    }

    public void close() {
        // With no listener set, close does nothing.
        if(oneStepShowAdListener != null) {
            oneStepShowAdListener.close();
        }
    }
}
