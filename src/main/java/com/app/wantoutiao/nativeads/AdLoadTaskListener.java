/*
 * Receives SDK results for one AdLoadTask. Ads from a successful load are appended to the task's
 * shared list, and an event is logged under the task's tag. The task is then resumed or dropped
 * through NativeAdCache's static task registry.
 */
package com.app.wantoutiao.nativeads;

import android.text.TextUtils;

import com.app.utils.util.LogUtil;
import com.app.wantoutiao.ads.AdHelper;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;

import java.util.List;

class AdLoadTaskListener implements OttoAdLoaderListener<OttoNativeAd>{

    final AdLoadTask task;

    AdLoadTaskListener(AdLoadTask adLoadTask) {
        this.task=adLoadTask;
    }

    @Override
    public void onAdLoadSuccess(List<OttoNativeAd> list) {
        LogUtil.log(NativeAdCache.EMPTY_TEXT,task.posId+"    优效请求成功-------"+list.size());
        if (list != null && list.size() > 0) {
            task.items.addAll(list);
            if (!TextUtils.isEmpty(task.tag)) {
                AdHelper.logAdEvent(task.tag, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
            }
        }else{
            if (!TextUtils.isEmpty(task.tag)) {
                AdHelper.logAdEvent(task.tag, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
            }
        }
        // 缓存不足5条时继续请求，否则移除任务
        if (task.items.size() < 5) {
            // With fewer than 5 ads held, for example 3, resumeLoadTask either reloads the task or
            // drops it once its count is above 3. At 5 or more the task is removed outright.
            NativeAdCache.resumeLoadTask(task.key);
        } else {
            NativeAdCache.removeLoadTask(task.key);
        }
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
        // A failure also goes through resumeLoadTask, so retries stop once the task's count passes
        // 3.
        NativeAdCache.resumeLoadTask(task.key);
        if (!TextUtils.isEmpty(task.tag)) {
            AdHelper.logAdEvent(task.tag, NativeAdCache.EMPTY_TEXT, NativeAdCache.EMPTY_TEXT);
        }
        LogUtil.log(NativeAdCache.EMPTY_TEXT,task.posId+""+s+"     "+i);
    }
}
