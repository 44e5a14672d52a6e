/*
 * Runs the network reply of a report sent by ReportDialog. onStart shows a "submitting" loading
 * indicator over the dialog's activity, and onSuccess and onError dismiss it. A DataBean with no
 * error makes the dialog show its success prompt; otherwise the server message is toasted, and a
 * failed request toasts a failure.
 */
package com.app.wantoutiao.custom.view.dialog;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class ReportCallback extends ResponseCallback {

    final ReportDialog dialog;

    ReportCallback(ReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object object) {
        // The cast depends on the request being parsed as a DataBean, as ReportTypeToken declares.
        DataBean data = (DataBean) object;
        handleResult(data);
    }

    @Override
    public void onStart() {
        DialogManager.getInstance().showLoading(dialog.activity, "正在提交");
    }

    @Override
    public void onError(VolleyError result) {
        DialogManager.getInstance().dismissLoading();
        ToastUtil.showIconText(R.drawable.handle_fail, "举报失败");
    }

    public void handleResult(DataBean dataBean) {
        DialogManager.getInstance().dismissLoading();
        if (dataBean.noError()) {
            dialog.showSuccess();
        } else {
            ToastUtil.showCenterText(dataBean.getMsg());
        }
    }
}
