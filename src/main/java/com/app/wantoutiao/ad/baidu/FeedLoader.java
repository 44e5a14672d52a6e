/*
 * Specialises AdLoader to request Baidu native feed ads for its posId. FeedLoadListener delivers
 * the results into the items list passed to the constructor.
 */
package com.app.wantoutiao.ad.baidu;

import android.content.Context;

import com.app.wantoutiao.ads.AdLoader;
import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;

import java.util.LinkedList;

public class FeedLoader extends AdLoader<NativeResponse> {
    public FeedLoader(int key, Context context, String posId, LinkedList<NativeResponse> items) {
        super(key, context, posId, items);
    }
    @Override
    protected void fetchAds() {
        // Each fetch builds a fresh BaiduNative and listener bound to this loader, so every
        // request reports back to it on its own.
        BaiduNative baiduNative = new BaiduNative(context, this.posId, new FeedLoadListener(this));
        // Uses the same download-confirm policy value, 1, as the other requests in this package.
        RequestParameters requestParams = new RequestParameters.Builder().downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParams);
    }
}
