/*
 * Follows the request that saves a new value from EditorIpayActivity. onStart shows a loading
 * dialog, onError shows the network-error toast, and onSuccess hands the reply to
 * handleAlipayResult. A reply with no error writes `alipay` into the cached user record, saves it
 * through UserInforManager, and closes the screen with onBackPressed. Otherwise the server's
 * message is toasted and the screen stays open.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.config.AppControl;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;

class IpaySaveCallback extends ResponseCallback {
    final EditorIpayActivity activity;
    final String alipay;

    IpaySaveCallback(EditorIpayActivity editorIpayActivity, String str) {
        this.activity = editorIpayActivity;
        this.alipay = str;
    }

    @Override
    public void onSuccess(Object obj) {
        // onSuccess receives an Object, so this cast throws ClassCastException for anything that
        // is not a DataBean.
        handleAlipayResult((DataBean) obj);
    }

    @Override
    public void onStart() {
        DialogManager.getInstance().showLoading(this.activity, "正在提交");
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        DialogManager.getInstance().dismissLoading();
    }

    public void handleAlipayResult(DataBean<AppControl> dataBean) {
        DialogManager.getInstance().dismissLoading();
        if (dataBean.noError()) {
            // If there is no cached user, the local update is skipped, but success is still shown
            // and the screen still closes.
            if (UserInforManager.getInstance().getUserInfor() != null) {
                UserInforManager.getInstance().getUserInfor().setAlipay(this.alipay);
                UserInforManager.getInstance().saveUserInfor(UserInforManager.getInstance().getUserInfor());
            }
            ToastUtil.showCenterText("修改成功");
            this.activity.onBackPressed();
            return;
        }
        ToastUtil.showCenterText(dataBean.getMsg());
    }
}
