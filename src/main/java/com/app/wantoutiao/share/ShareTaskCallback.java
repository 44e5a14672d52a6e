/*
 * Handles the server's reply to a share-task check. If the reply has no error and its data marks
 * the "分享文章" task as earned, it asks UserInforManager to refresh tasks for the helper's activity.
 * Every other outcome, including a Volley error, shows the share-success toast instead.
 */
package com.app.wantoutiao.share;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.infor.GetTaskBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.manager.UserInforManager;

class ShareTaskCallback extends ResponseCallback {

    final ShareHelper shareHelper;
    ShareTaskCallback(ShareHelper shareHelper) {
        super();
        this.shareHelper = shareHelper;
    }

    @Override
    public void onSuccess(Object data) {
        handleTaskResult((DataBean<GetTaskBean>) data);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        ToastUtil.showIconText(R.drawable.handle_success, "分享成功");
    }

    public void handleTaskResult(DataBean<GetTaskBean> dataBean)
    {
        if(dataBean.noError())
        {
            // Null data goes to the toast branch, so each reply leads to exactly one of the two
            // results: a task refresh or the toast.
            if(dataBean.getData()!=null && dataBean.getData().getIsGetTask("分享文章"))
            {
                UserInforManager.getInstance().refreshTask(shareHelper.activity,false);
            }
            else
            {
                ToastUtil.showIconText(R.drawable.handle_success,"分享成功");
            }
        }
        else
        {
            ToastUtil.showIconText(R.drawable.handle_success,"分享成功");
        }
    }
}
