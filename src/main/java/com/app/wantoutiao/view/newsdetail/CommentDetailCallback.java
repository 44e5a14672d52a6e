/*
 * Handles the server response for one comment's detail page and feeds it into
 * CommentDetailActivity's shared state. onStart and onError only switch the load state, while
 * onSuccess passes the parsed DataBean to handleCommentDetail. That method binds the detail header
 * and merges child replies into activity.items. It then either creates the list adapter once or
 * notifies the existing one. The refresh flag fixed at construction decides whether existing rows
 * are replaced, with a new header entry at index 0, or appended to.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.CommentListAdapter;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentDetail;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class CommentDetailCallback extends ResponseCallback {
    final CommentDetailActivity activity;
    final boolean refresh;

    CommentDetailCallback(CommentDetailActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onSuccess(Object obj) {
        // The cast is unchecked, and handleCommentDetail assumes the payload is a CommentDetail.
        handleCommentDetail((DataBean) obj);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onStart() {
        this.activity.showLoadState(2, null);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onError(com.android.volley.VolleyError error) {
        this.activity.showLoadState(0, AppApplication.getInstance().getString(R.string.neterror_click));
    }

    public void handleCommentDetail(DataBean<CommentDetail> dataBean) {
        // A server error shows its own message; success with no data falls through to DataBean's
        // generic error message below.
        if (dataBean.noError()) {
            CommentDetail commentDetail = dataBean.getData();
            if (commentDetail != null) {
                this.activity.bindDetail(commentDetail);
                // items is created lazily because the adapter is built over this same list
                // instance.
                if (this.activity.items == null) {
                    this.activity.items = new ArrayList();
                }
                List<NewsComment> list = commentDetail.getChildList();
                if (list != null && list.size() > 0) {
                    // On refresh the old rows are cleared and a NewsComment carrying only a type
                    // name is put first as a section header. Appends on later pages skip this, so
                    // the header appears once.
                    if (this.refresh) {
                        this.activity.items.clear();
                        NewsComment c = new NewsComment();
                        c.setCommentTypeName("全部评论");
                        this.activity.items.add(0, c);
                    }
                    this.activity.items.addAll(list);
                }
                if (this.activity.adapter != null) {
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    // With no replies and no adapter yet, one null entry is added, so the adapter
                    // is built over a one-row list rather than an empty one.
                    if (this.activity.items.size() == 0) {
                        this.activity.items.add(null);
                    }
                    this.activity.adapter = new CommentListAdapter(this.activity.items, this.activity.activity);
                    this.activity.listView.setListAdapter(this.activity.adapter);
                }
                this.activity.showLoadState(3, null);
                return;
            }
            this.activity.showLoadState(1, DataBean.getErrorMsg());
            return;
        }
        this.activity.showLoadState(1, dataBean.getMsg());
    }
}
