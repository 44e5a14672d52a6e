/*
 * Saves the device token from a successful Umeng registration under the umeng_token preference
 * key; the result of the following isEnabled query is not kept.
 */
package com.app.wantoutiao.manager;

import com.app.wantoutiao.app.AppApplication;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

class PushRegisterCallback implements IUmengRegisterCallback {
    final PushManager pushManager;


    PushRegisterCallback(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void onRegistered(String deviceToken) {

        PreferenceHelper.getInstance().putString("umeng_token", deviceToken);

        PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());
        mPushAgent.isEnabled();
    }
}
