/*
 * Handles the response to a block or unblock request sent by InteractionManager.toggleBlacklist.
 * onStart shows a loading dialog, and both onError and the result handler dismiss it. On a success
 * code, the IDefriend's flag is flipped and the manager's shared blacklist uid cache is changed to
 * match. The optional DefriendView is then redrawn from the new flag.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.interactive.IDefriend;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.view.user.userinfo.DefriendView;

class BlacklistCallback extends ResponseCallback {
    final InteractionManager owner;
    final IDefriend defriend;
    final DefriendView view;

    BlacklistCallback(InteractionManager owner, IDefriend defriend, DefriendView view) {
        this.owner = owner;
        this.defriend = defriend;
        this.view = view;
    }

    @Override
    public void onSuccess(Object result) {
        handleBlacklistResult((DataBean) result);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (owner.context != null) {
            // The cast requires owner.context, which toggleBlacklist sets, to be an Activity.
            DialogManager.getInstance().showLoading((Activity) owner.context, AppApplication.getInstance().getResources().getString(R.string.homepage_attention_start));
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogManager.getInstance().dismissLoading();
        if (owner.context != null) {
            ToastUtil.showCenterText(owner.context.getResources().getString(R.string.neterror));
        }
    }

    public void handleBlacklistResult(DataBean<String> result) {
        DialogManager.getInstance().dismissLoading();
        // Only code "0" counts as success; any other code shows the server message and leaves both
        // the flag and the cache unchanged.
        if (TextUtils.equals(result.getCode(), "0")) {
            // The branch follows the state before the request: an entry already blocked was just
            // unblocked, so its uid is deleted from the cache (delete = true); otherwise the uid
            // is added.
            if (defriend.getIInBlacklist()) {
                ToastUtil.showCenterText("解除拉黑");
                defriend.setInBlacklist("0");
                owner.updateBlacklist(defriend.getIToUid(), true);
            } else {
                ToastUtil.showCenterText("拉黑成功");
                defriend.setInBlacklist("1");
                owner.updateBlacklist(defriend.getIToUid(), false);
            }
            if (view != null) {
                view.updateBlacklistState(defriend.getIInBlacklist());
            }
        } else {
            ToastUtil.showCenterText(result.getMsg());
        }
    }
}
