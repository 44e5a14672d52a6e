/*
 * Handles the request for an image set's details. onStart shows the activity's loading view, and a
 * network error shows an error message from the string resources. A successful result is cast to a
 * DataBean of ImageDetailBean, stored in the activity's detailBean field (which other listeners
 * read, such as the download one) and checked. Only a bean that has a gallery list reaches
 * bindDetail.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.ImageDetailBean;
import com.app.wantoutiao.callback.ResponseCallback;

// 加载组图详情对象的回调接口
class ImageDetailCallback extends ResponseCallback {
    final ImageDetailActivity activity;

    ImageDetailCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onImageDetailLoaded((DataBean<ImageDetailBean>) result);
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadView.showLoading((CharSequence) null);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        activity.loadView.showErrorWithMessage(activity.getResources().getString(R.string.neterror_click));
    }

    // 组图详情对象从服务器加载完毕
    public void onImageDetailLoaded(DataBean<ImageDetailBean> detail) {
        if (!detail.noError()) {
            activity.loadView.showErrorWithMessage(activity.getResources().getString(R.string.dataerror));
            return;
        }

        activity.detailBean = detail.getData();
        // detailBean is assigned before this check, so a null bean, or one without a gallery list,
        // still overwrites the activity's field before the error is shown.
        if (activity.detailBean == null || activity.detailBean.getGalleryList() == null) {
            activity.loadView.showErrorWithMessage(activity.getResources().getString(R.string.neterror));
            return;
        }
        activity.bindDetail(activity.detailBean);

    }
}
