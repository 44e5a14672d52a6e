/*
 * Handles the reply to an app-upgrade check. Both outcomes first close the progress dialog if it
 * is still showing, ignoring any exception from cancel. A successful reply passes the AppVersion,
 * the showError flag and the context to UpgradeChecker.showUpgradeDialog. A network error shows a
 * toast only when showError is true.
 */
package com.app.wantoutiao.share;

import android.app.ProgressDialog;
import android.content.Context;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.AppVersion;
import com.app.wantoutiao.callback.ResponseCallback;

/**
 * app升级检查 回调接口
 */
class UpgradeCallback extends ResponseCallback {
    /**
     * When true, a network failure shows a toast; the value is also forwarded to
     * showUpgradeDialog.
     */
    final boolean showError;
    final ProgressDialog progressDialog;
    final Context context;
    final UpgradeChecker checker;

    UpgradeCallback(UpgradeChecker upgradeChecker, ProgressDialog progressDialog, boolean z, Context context) {
        this.checker = upgradeChecker;
        this.progressDialog = progressDialog;
        this.showError = z;
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((DataBean) o);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.cancel();
            } catch (Exception e) {
            }
        }
        if (this.showError) {
            ToastUtil.showCenterText("服务器连接失败,请稍后再试");
        }
    }

    public void handleResult(DataBean<AppVersion> baseBean) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.cancel();
            } catch (Exception e) {
            }
        }
        // A reply that fails noError closes the progress dialog but shows nothing, whatever
        // showError is.
        if (baseBean.noError()) {
            this.checker.showUpgradeDialog(baseBean.getData(), this.showError, this.context);
        }
    }
}
