/*
 * Receives the message-count response and drives the announcement badge of UserMsgActivity: the
 * badge shows the board count when it is positive and is hidden otherwise.
 */
package com.app.wantoutiao.view.main.msgcenter;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.MsgNum;
import com.app.wantoutiao.callback.ResponseCallback;

class MsgNumCallback extends ResponseCallback  {
    final UserMsgActivity activity;
    MsgNumCallback(UserMsgActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSuccess(Object successObject) {
        DataBean<MsgNum> dataBean = (DataBean<MsgNum>) successObject;
        showBoardMsg(dataBean);

    }

    /**
     * Errors are ignored, so the badge keeps whatever visibility it already has.
     */
    @Override
    public void onError(VolleyError error) {

    }

    public void showBoardMsg( DataBean<MsgNum> dataBean ) {
        // Skips a response without valid data, and a badge view that was never found.
        if (!dataBean.noErrorData() || activity.badgeView == null ) {
            return;
        }
        // 公告消息
        String broadNum = dataBean.getData().getBoardMsg();
        // For example "3" shows the badge with text 3, while "0" or an empty value hides it.
        if (!TextUtils.isEmpty(broadNum)
                && NumberUtil.parseIntOrDefault(broadNum, 0) > 0) {
            activity.badgeView.setVisibility(View.VISIBLE);
            activity.badgeView.setText(broadNum);
        } else {
            activity.badgeView.setVisibility(View.GONE);
        }

    }

}
