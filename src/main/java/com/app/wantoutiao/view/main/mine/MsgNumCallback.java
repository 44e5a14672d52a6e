/*
 * Shows or hides the message dot on MineFragment from the unread counts in a successful reply.
 * Network failures and error replies leave the dot as it was.
 */
package com.app.wantoutiao.view.main.mine;

import android.text.TextUtils;
import android.view.View;

import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.message.MsgNum;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

class MsgNumCallback extends ResponseCallback {
    final MineFragment owner;

    MsgNumCallback(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        DataBean<MsgNum> resInfo = (DataBean<MsgNum>) result;
        handleMsgNumResult(resInfo);
    }

    @Override
    public void onError(VolleyError error) {
    }

    public void handleMsgNumResult(DataBean<MsgNum> resInfo) {
        if (resInfo.noErrorData()) {
            // Nothing is done while the dot view is absent.
            if (owner.msgDot != null) {
                MsgNum msgNum = resInfo.getData();
                String num2 = msgNum.getSysMsgNum();
                String num1 = msgNum.getBoardMsg();
                // The dot shows when either the system count or the board count parses to a number
                // above 0. Empty or unparsable values count as 0, so "0" and "3" show it, while ""
                // and "abc" hide it.
                if ((!TextUtils.isEmpty(num2) && NumberUtil.parseIntOrDefault(num2, 0) > 0)
                        || (!TextUtils.isEmpty(num1) && NumberUtil.parseIntOrDefault(num1, 0) > 0)) {
                    owner.msgDot.setVisibility(View.VISIBLE);
                } else {
                    owner.msgDot.setVisibility(View.GONE);
                }
            }
        }
    }
}
