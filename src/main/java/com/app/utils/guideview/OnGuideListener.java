package com.app.utils.guideview;

/**
 * 引导层显示与消失的回调
 */
public interface OnGuideListener {

    void onShow(GuideController controller);

    void onDismiss(GuideController controller);
}
