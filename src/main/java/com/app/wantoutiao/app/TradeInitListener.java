/*
 * Receives the result of AlibcTradeSDK.asyncInit and stores it as the boolean
 * PrefKeys.couponUrlEnable, true on success and false on failure; on success it also turns on
 * MemberSDK debugging.
 */
package com.app.wantoutiao.app;

import com.ali.auth.third.core.MemberSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;

class TradeInitListener implements AlibcTradeInitCallback {
    final AppApplication app;

    TradeInitListener(AppApplication application) {
        app = application;
    }

    @Override
    public void onSuccess() {
        PreferenceHelper.getInstance().putBoolean(PrefKeys.couponUrlEnable, true);
        MemberSDK.turnOnDebug();
    }

    @Override
    public void onFailure(int code, String msg) {
        // The failure code and message are not kept; only the flag is cleared.
        PreferenceHelper.getInstance().putBoolean(PrefKeys.couponUrlEnable, false);
    }
}
