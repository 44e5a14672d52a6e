/*
 * Handles the reply to a sign-in request. On success it sets the sign-in label to signed, asks
 * UserInforManager to refresh task data, shows the new gold and cash totals, and shows a success
 * toast. On an error reply it resets the label so the user can try again. Each view is updated
 * only if the fragment still holds it.
 */
package com.app.wantoutiao.view.main.mine;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

class SignInCallback extends ResponseCallback {
    final MineFragment owner;

    SignInCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        DataBean<GetTaskBean> resInfo = (DataBean<GetTaskBean>) result;
        handleSignInResult(resInfo);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(VolleyError error) {
        // A network failure only shows a toast and leaves the label unchanged.
        ToastUtil.showText("签到失败,请重试");
    }

    public void handleSignInResult(DataBean<GetTaskBean> resInfo) {
        // noError() is checked here instead of noErrorData(), so a success without data still
        // counts. In that case the gold and cash lines are skipped.
        if (resInfo.noError()) {
            if (owner.signInText != null) {
                owner.signInText.setText("已签");
            }
            // The task refresh is started before the totals are drawn from this reply.
            UserInforManager.getInstance().refreshTask(owner.getActivity(), false);
            if (owner.collectCountText != null && resInfo.getData() != null) {
                owner.collectCountText.setText("金币：" + resInfo.getData().getGold());
            }
            if (owner.incomeText != null && resInfo.getData() != null) {
                owner.incomeText.setText("零钱：" + resInfo.getData().getCash());
            }
            ToastUtil.showCenterText("签到成功");
        } else if (owner.signInText != null) {
            owner.signInText.setText("签到");
        }
    }
}
