/*
 * Receives the Umeng unregister result; it ignores the passed string and only queries the agent's
 * enabled state, without storing the answer.
 */
package com.app.wantoutiao.manager;

import com.app.wantoutiao.app.AppApplication;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

class PushUnregisterCallback implements IUmengUnregisterCallback {
    final PushManager pushManager;

    PushUnregisterCallback(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    public void onUnregistered(String s) {
        PushAgent mPushAgent = PushAgent.getInstance(AppApplication.getInstance());
        mPushAgent.isEnabled();
    }
}
