/*
 * Handles the reply to one follow or unfollow request made by onFollowClick. onStart shows a
 * loading dialog, and onError hides it and shows a network-error toast. onSuccess casts the reply
 * and passes it to handleResult, which hides the dialog and shows a follow or unfollow toast. It
 * then copies the new status into the row's bean and refreshes the adapter.
 */
package com.app.wantoutiao.view.user.userinfo.adapter;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.AttentionAndFansBean;
import com.app.wantoutiao.bean.infor.AttentionStautsBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class FollowCallback extends ResponseCallback {

    /**
     * The adapter provides the context and the refresh; the bean is the row the request was made
     * for.
     */
    final AttentionAndFansAdapter adapter;
    final AttentionAndFansBean bean;

    FollowCallback(AttentionAndFansAdapter adapter, AttentionAndFansBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Object info) {
        // The cast holds because onFollowClick parses the reply with FollowStatusType.
        @SuppressWarnings("unchecked")
        DataBean<AttentionStautsBean> dataBean = (DataBean<AttentionStautsBean>) info;
        handleResult(dataBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        /**加载体验的loading框*/
        if (adapter.context != null) {
            // Casting the adapter's context needs it to be an Activity.
            DialogManager.getInstance().showLoading(((Activity) adapter.context),
                    AppApplication.getInstance().getResources().getString(R.string.homepage_attention_start));
        }
    }

    @Override
    public void onError(VolleyError error) {
        DialogManager.getInstance().dismissLoading();
        if (adapter.context != null) {
            ToastUtil.showCenterText(adapter.context.getResources().getString(R.string.neterror));
        }
    }

    /**
     * 得到结果
     */
    public void handleResult(DataBean<AttentionStautsBean> result) {
        DialogManager.getInstance().dismissLoading();
        if (result.noError() && result.getData() != null) {
            AttentionStautsBean bean1 = result.getData();
            if (bean1 != null) {
                // The status is read before it is overwritten below, so it reflects the action
                // taken: "0" meant not yet following, so the request was a follow.
                if (TextUtils.equals(bean.getStatus(), "0")) {
                    ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.homepage_attentionsucc));
                } else {
                    ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.homepage_attentioncanclesucc));
                }
                bean.setStatus(bean1.getStatus());
                // Refreshing reruns bindFollowButton, so the button shows the new status.
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.dataerror));
            }
        } else {
            // A reply with an error or no data shows the server's message.
            ToastUtil.showCenterText(result.getNnderstoodMsg());
        }
    }

}
