/*
 * Handles the weiLogin response. Only when noError() is true and data is present does it store the
 * user as the manager's pendingUser, save it to the database, send an ordered login broadcast and
 * request task data through refreshTask. TaskCallback later makes pendingUser the current user.
 * Network errors and error bodies are ignored.
 */
package com.app.wantoutiao.manager;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.ResponseCallback;

class LoginCallback extends ResponseCallback {
    LoginCallback(UserInforManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    final UserInforManager manager;
    final Context context;

    @Override
    public void onSuccess(Object object)
    {
        handleLogin((DataBean<UserInfor>) object);
    }

    @Override
    public void onError(VolleyError error) {

    }

    public void handleLogin(DataBean<UserInfor> res) {
        if (!res.noError()) {
            return;
        }
        manager.pendingUser = res.getData();
        if (manager.pendingUser != null) {
            // Only the token is copied for now, because the current user object stays in place
            // until TaskCallback swaps in pendingUser.
            if (manager.userInfor != null) {
                manager.userInfor.setToken(manager.pendingUser.getToken());
            }
            manager.pendingUser.getIsGetTask("每日登录");
            UserInforManager.getInstance().saveUserInfor(manager.pendingUser);
            Intent tintent = new Intent("com.wantoutiao.USER_LOGIN_IN");
            AppApplication.getInstance().sendOrderedBroadcast(tintent, null);
            UserInforManager.getInstance().refreshTask(context, false);
        }
    }
}
