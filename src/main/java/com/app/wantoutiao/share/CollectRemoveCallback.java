/*
 * Response handler passed with the delete-favorite request from CollectManager.removeCollect,
 * which has already deleted the local row before sending; parsed replies reach handleResult as a
 * DataBean.
 */
package com.app.wantoutiao.share;

import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.callback.ResponseCallback;

/**
 * 删除收藏记录 回调接口
 */
class CollectRemoveCallback extends ResponseCallback {
    final CollectManager manager;

    CollectRemoveCallback(CollectManager collectManager) {
        this.manager = collectManager;
    }

    @Override
    public void onSuccess(Object o) {
        handleResult((DataBean) o);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {

    }

    public void handleResult(DataBean baseBean) {

    }
}
