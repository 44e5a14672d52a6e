// Stand-in for Baidu Mobads' native video ad loader: every load answers no fill.
package com.baidu.mobad.nativevideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.RequestParameters;

import java.util.List;

public class BaiduVideoNative {

    public interface BaiduVideoNetworkListener {
        void onAdLoad(List<BaiduVideoResponse> ads);

        void onAdFail(NativeErrorCode code);
    }

    private final BaiduVideoNetworkListener listener;

    public BaiduVideoNative(Context context, String placeId, BaiduVideoNetworkListener listener) {
        this.listener = listener;
    }

    public void makeRequest(RequestParameters params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFail(NativeErrorCode.LOAD_AD_FAILED);
            }
        });
    }
}
