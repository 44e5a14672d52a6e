/*
 * Handles the response to a follow request sent by InteractionManager.followUser. Start, failure
 * and success are forwarded to the optional ListStateCallback. On success, the new status from the
 * server is written back into the IAttUser kept as the AttentionView's tag, so the next followUser
 * call picks the opposite request type.
 */
package com.app.wantoutiao.share;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.AttentionStautsBean;
import com.app.wantoutiao.bean.speak.IAttUser;
import com.app.wantoutiao.callback.ListStateCallback;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.view.AttentionView;

import java.util.ArrayList;

class FollowCallback extends ResponseCallback {
    final InteractionManager owner;
    final ListStateCallback listener;
    final AttentionView userView;

    FollowCallback(InteractionManager owner, ListStateCallback listener, AttentionView userView) {
        this.owner = owner;
        this.listener = listener;
        this.userView = userView;
    }

    @Override
    public void onSuccess(Object result) {
        handleFollowResult((DataBean) result);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.handleStart(null);
        }
    }

    @Override
    public void onError(VolleyError error) {
        // A network error is reported to the listener as a failure, and a generic error toast is
        // shown when a context is known.
        if (listener != null) {
            listener.handleFail(null);
        }
        if (owner.context != null) {
            ToastUtil.showCenterText(owner.context.getResources().getString(R.string.neterror));
        }
    }

    public void handleFollowResult(DataBean<AttentionStautsBean> result) {
        // Success needs both a no-error result and a data object; a missing data body is handled
        // like a server error.
        if (result.noError() && result.getData() != null) {
            ((IAttUser) userView.getTag()).setIAttType(result.getData().getStatus());
            if (listener != null) {
                // The listener receives a one-element list that holds only the new status.
                ArrayList results = new ArrayList<>();
                results.add(result.getData().getStatus());
                listener.handleSuccess(results);
            }
        } else {
            if (listener != null) {
                listener.handleFail(null);
            }
            ToastUtil.showCenterText(result.getNnderstoodMsg());
        }
    }
}
