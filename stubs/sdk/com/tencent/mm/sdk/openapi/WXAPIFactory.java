// Stand-in for the old WeChat SDK's WXAPIFactory: WeChat is not installed, so every call answers false or 0.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            public boolean registerApp(String id) { return false; }
            public boolean isWXAppInstalled() { return false; }
            public int getWXAppSupportAPI() { return 0; }
            public boolean sendReq(BaseReq req) { return false; }
        };
    }
}
