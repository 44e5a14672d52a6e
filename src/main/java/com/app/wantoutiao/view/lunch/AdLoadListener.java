/*
 * Receives the result of a native ad request made for the splash screen. On success, it makes the
 * first returned ad the activity's current ottoNativeAd, loads the first entry of that ad's "imgs"
 * content array into the given image view with the supplied ControllerListener, and reports the ad
 * as shown. A successful load, an empty result and a failure each log an event under the ad's
 * serial id when one is present.
 */
package com.app.wantoutiao.view.lunch;

import android.text.TextUtils;

import com.app.utils.util.LogUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.facebook.drawee.controller.ControllerListener;
import com.uk.ads.common.nati.OttoAdLoaderListener;
import com.uk.ads.common.nati.OttoNativeAd;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AdLoadListener implements OttoAdLoaderListener<OttoNativeAd> {

    final LunchActivity activity;

    /**
     * Used only as a prefix for the log lines.
     */
    final String tag;

    final NativeAd ad;

    final CustomImageView imageView;

    final ControllerListener listener;

    AdLoadListener(LunchActivity activity, String tag, NativeAd ad, CustomImageView imageView, ControllerListener listener) {
        this.activity = activity;
        this.tag = tag;
        this.ad = ad;
        this.imageView = imageView;
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess(List<OttoNativeAd> list) {
        LogUtil.log("",tag + "  开屏  优效请求成功-------" + list.size());
        if (list != null && list.size() > 0) {
            if (null != ad && !TextUtils.isEmpty(ad.getSerialId())) {
                AdHelper.logAdEvent(ad.getSerialId(),"","");
            }
            // The ad is stored on the activity so that AdClickListener can later forward taps to
            // this same ad.
            activity.ottoNativeAd = list.get(0);
            JSONObject obj = activity.ottoNativeAd.getContent();
            try {
                JSONArray array = obj.getJSONArray("imgs");
                // onAdShowed is reported only once an image URL exists. A missing "imgs" key makes
                // getJSONArray throw JSONException, which is printed, and the ad then stays stored
                // but is never reported as shown.
                if (array != null && array.length() > 0 && array.getString(0) != null) {
                    ImageLoader.getInstance().loadImageWithListenerAlt(imageView, array.getString(0), listener);
                    activity.ottoNativeAd.onAdShowed(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (null != ad && !TextUtils.isEmpty(ad.getSerialId())) {
                AdHelper.logAdEvent(ad.getSerialId(),"","");
            }
        }
    }

    @Override
    public void onAdLoadFailed(int i, String s) {
        LogUtil.log("",tag + "  开屏  优效失败-------" + s + "     " + i);
        if (null != ad && !TextUtils.isEmpty(ad.getSerialId())) {
            AdHelper.logAdEvent(ad.getSerialId(),"","");
        }
    }
}
