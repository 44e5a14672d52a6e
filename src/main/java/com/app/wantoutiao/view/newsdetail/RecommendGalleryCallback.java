/*
 * Loads recommended image sets. onStart shows a loading dialog through DialogManager, and each
 * ending (network error, server error flag or data) dismisses it. A successful result is cast to a
 * DataBean holding a list of RecommendGalleryEntity, and a non-empty list is passed to the
 * activity's recommendView.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

import java.util.List;

// 推荐图集的回调类
class RecommendGalleryCallback extends ResponseCallback {
    final ImageDetailActivity activity;

    RecommendGalleryCallback(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        onRecommendLoaded((DataBean<List<RecommendGalleryEntity>>) result);
    }

    @Override
    public void onStart() {
        super.onStart();
        DialogManager.getInstance().showLoading(activity);
    }

    @Override
    public void onError(com.android.volley.VolleyError error) {
        DialogManager.getInstance().dismissLoading();
        ToastUtil.showCenterText(activity.getResources().getString(R.string.neterror));
    }

    public void onRecommendLoaded(DataBean<List<RecommendGalleryEntity>> recommend) {
        // A response flagged as an error dismisses the dialog and then shows the same
        // network-error toast as onError.
        if (!recommend.noError()) {
            DialogManager.getInstance().dismissLoading();
            ToastUtil.showCenterText(activity.getResources().getString(R.string.neterror));
            return;
        }
        List<RecommendGalleryEntity> recommendMessages = recommend.getData();
        DialogManager.getInstance().dismissLoading();
        // A null or empty list leaves recommendView untouched, so any items already shown there
        // stay.
        if (recommendMessages != null && recommendMessages.size() > 0)
            activity.recommendView.setItems(recommendMessages);
    }
}
