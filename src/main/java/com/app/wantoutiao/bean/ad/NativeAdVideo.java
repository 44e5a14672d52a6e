/*
 * Groups the ads for one video, shown at the head, on pause and at the tail (any of which may be
 * null), together with an insert time value.
 */
package com.app.wantoutiao.bean.ad;

import android.text.TextUtils;

public class NativeAdVideo {
    private NativeAd head;
    private String insertAdTime;
    private NativeAd pause;
    private NativeAd tail;

    public NativeAd getHead() {
        return head;
    }

    public void setHead(NativeAd head) {
        this.head = head;
    }

    public NativeAd getPause() {
        return pause;
    }

    public void setPause(NativeAd pause) {
        this.pause = pause;
    }

    public NativeAd getTail() {
        return tail;
    }

    public void setTail(NativeAd tail) {
        this.tail = tail;
    }

    public String getInsertAdTime() {
        // A missing or empty time is replaced with "5" and stored, so every later read returns
        // that default until setInsertAdTime changes it.
        if (TextUtils.isEmpty(insertAdTime)){
            insertAdTime = "5";
        }
        return insertAdTime;
    }

    public void setInsertAdTime(String insertAdTime) {
        this.insertAdTime = insertAdTime;
    }

}
