/*
 * Handles the reply to a treasure-chest request by turning the server's next-open time into a
 * countdown in seconds on the owning MineFragment, then asking the fragment to redraw it. A
 * countdown of 0 means the chest can open now, a positive value is the number of seconds left, and
 * -1 means no time is known. The needRefresh flag on the fragment records whether the chest state
 * should be asked for again. A network error turns the countdown state off and sets that flag.
 */
package com.app.wantoutiao.view.main.mine;

import android.text.TextUtils;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.ChestBean;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

class ChestCallback extends ResponseCallback {
    final MineFragment owner;
    final String type;

    ChestCallback(MineFragment fragment, String chestType) {
        owner = fragment;
        type = chestType;
    }

    @Override
    public void onSuccess(Object result) {
        DataBean<ChestBean> resInfo = (DataBean<ChestBean>) result;
        handleChestResult(resInfo);
    }

    @Override
    public void onError(VolleyError error) {
        ToastUtil.showText("网络错误");
        owner.setCountdownState(false);
        owner.needRefresh = true;
    }

    public void handleChestResult(DataBean<ChestBean> resInfo) {
        if (resInfo.noErrorData()) {
            ChestBean chest = resInfo.getData();
            if (!TextUtils.isEmpty(chest.getNextOpenTime())) {
                // Times are compared in epoch seconds. An unparsable next-open time becomes 0, so
                // it counts as already reached.
                if (System.currentTimeMillis() / 1000 >= NumberUtil.parseLongOrDefault(chest.getNextOpenTime(), 0)) {
                    owner.countdown = 0;
                } else {
                    // The gap comes from the server's own current time rather than the device
                    // clock. For example, a next time of 1000 and a current time of 940 give 60.
                    owner.countdown = (int) (NumberUtil.parseLongOrDefault(chest.getNextOpenTime(), 0)
                            - NumberUtil.parseLongOrDefault(chest.getCurTime(), 0));
                }
            } else {
                owner.countdown = -1;
            }
            owner.needRefresh = false;
            // The reward dialog is shown only for a type "2" request, which is the lingqu button,
            // and only when the pay value is present and not "0".
            if ("2".equals(type) && !TextUtils.isEmpty(chest.getMilitarPay()) && !"0".equals(chest.getMilitarPay())) {
                if (owner.rootView != null) {
                    owner.showChestDialog(chest);
                    if (UserInforManager.getInstance().hasTask()) {
                        owner.loadTaskCenter();
                    }
                    // After a reward is shown, the state is marked stale again so that the next
                    // check reloads it.
                    owner.needRefresh = true;
                }
            }
        } else {
            owner.countdown = -1;
            owner.needRefresh = true;
        }
        // The redraw runs on every path, including the error-reply path that sets -1.
        owner.updateCountdown();
    }
}
