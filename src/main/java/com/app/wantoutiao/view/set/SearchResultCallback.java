/*
 * Network callback for one search request; showLoading decides whether it drives a loading dialog.
 * onStart marks the activity as loading and shows the dialog when showLoading is set. onSuccess
 * casts the reply to DataBean<NewsList> for onSearchResultLoaded. Both onError and the loaded path
 * clear the loading flag, and they dismiss the dialog only when showLoading is set. With
 * showLoading true a non-empty page replaces the results list; with false it is appended.
 */
package com.app.wantoutiao.view.set;

import com.android.volley.VolleyError;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsList;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.DialogManager;

class SearchResultCallback extends ResponseCallback {

    final SearchActivity activity;
    final boolean showLoading;

    SearchResultCallback(SearchActivity activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onSuccess(Object result) {
        onSearchResultLoaded((DataBean<NewsList>) result);
    }

    @Override
    public void onStart() {
        activity.loading = true;
        if (showLoading) {
            DialogManager.getInstance().showLoading(activity, "正在搜索中");
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.loading = false;
        ToastUtil.showCenterText(AppApplication.getInstance().getResources().getString(R.string.neterror));
        if (showLoading) {
            if (activity.progressDialog != null && !activity.isFinishing()) {
                activity.progressDialog.dismiss();
            } else {
                // When the dialog is absent or the activity is finishing, the field is set to null
                // instead of dismissed.
                activity.progressDialog = null;
            }
            DialogManager.getInstance().dismissLoading();
            activity.showHotWords();
        }
        // When no results are loaded, the page falls back to the hot-word view.
        if (activity.results == null) {
            activity.showHotWords();
        } else if (activity.results == null || activity.results.isEmpty()) {
            activity.showHotWords();
        }
    }

    public void onSearchResultLoaded(DataBean<NewsList> data) {
        activity.loading = false;
        if (data.noError() && activity.results != null) {
            NewsList result = data.getData();
            if (result != null && !result.getNewsList().isEmpty()) {
                if (showLoading) {
                    activity.results.clear();
                    activity.showResultList();
                }
                activity.results.addAll(result.getNewsList());
                activity.resultAdapter.notifyDataSetChanged();
            } else {
                // When showLoading is false and earlier results exist, an empty page leaves the
                // list untouched and shows no toast.
                if (showLoading || activity.results == null || activity.results.isEmpty()) {
                    activity.showHotWords();
                    ToastUtil.showCenterText("未搜索到对应内容");
                }
            }
        } else {
            if (showLoading) {
                ToastUtil.showCenterText("未搜索到对应内容");
            }
        }
        if (showLoading) {
            DialogManager.getInstance().dismissLoading();
        }
    }
}
