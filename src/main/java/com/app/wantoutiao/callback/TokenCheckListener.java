/*
 * Sits between Volley and ResponseCallback.onSuccess. It reads the code of a DataBean response.
 * When the code equals "17", it broadcasts an ordered intent, clears the in-memory user and
 * empties the user_infor and user_task tables. Every response is then passed to the callback,
 * whatever its code.
 */
package com.app.wantoutiao.callback;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.UserInforManager;

class TokenCheckListener implements Response.Listener {

    final ResponseCallback callback;

    TokenCheckListener(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        String code = null;
        // A response that is not a DataBean throws ClassCastException here. The exception is
        // printed and code stays null, so nothing is cleared.
        try {
            DataBean db = (DataBean) response;
            code = db.getCode();
        }catch (Exception e){
            e.printStackTrace();
        }
        // TextUtils.equals accepts a null code and returns false for it.
        if (TextUtils.equals("17", code)) {
            Intent tokenIntent = new Intent("com.micai.app.ERROR_TOKEN");
            // Broadcast delivery is asynchronous, so receivers may run after the user data below
            // is already cleared.
            AppApplication.getInstance().sendOrderedBroadcast(tokenIntent, null);
            UserInforManager.getInstance().setUserInfor((UserInfor) null);
            UserDbManager.getInstance().clearTable("user_infor", AppApplication.getInstance());
            UserDbManager.getInstance().clearTable("user_task", AppApplication.getInstance());
        }
        callback.onSuccess(response);
    }
}
