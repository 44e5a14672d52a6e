package com.app.utils.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of one guide overlay. Sizes (padding, offset) are in dp, the duration is
 * the fade-in time in ms.
 */
public class GuideBuilder {

    View targetView;
    int duration;
    int padding;
    int offset;
    boolean outsideCancelable;
    boolean autoDismiss;
    int exitAnimation;
    OnGuideListener listener;
    final List<GuidePage> pages = new ArrayList<>();

    /** 需要高亮的view */
    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** 高亮区域向外扩展的距离 */
    public GuideBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** 高亮区域的纵向偏移 */
    public GuideBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    /** 点击高亮区域以外是否关闭 */
    public GuideBuilder setOutsideCancelable(boolean outsideCancelable) {
        this.outsideCancelable = outsideCancelable;
        return this;
    }

    /** 点击任意位置是否关闭，GuideController.setDismissOnTouch可再修改 */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** 关闭时的动画资源，0为无动画 */
    public void setExitAnimation(int animRes) {
        this.exitAnimation = animRes;
    }

    public void addOnGuideListener(OnGuideListener listener) {
        this.listener = listener;
    }

    public void addPage(GuidePage page) {
        pages.add(page);
    }

    public GuideController build() {
        return new GuideController(this);
    }
}
