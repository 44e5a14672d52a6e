/*
 * Parses a page of image comments for ImageDetailCommentActivity, which holds the state shared
 * across pages: items, adapter, currentPage and hasMore. Comments by blacklisted authors are
 * removed in place from both the hot and normal lists. The first load (currentPage 0) then takes
 * the combined list from getAllCommentList, and later loads take only the normal list.
 * ImageCommentListener uses currentPage as the insertion index for a newly posted comment, which
 * is why it is set here from the hot-list size. When nothing survives filtering, a refresh shows
 * the empty-comment state, and a list that already has rows shows the no-more-comments text.
 */
package com.app.wantoutiao.view.newsdetail;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList1;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.view.comment.adapter.NormalCommentAdapter;

import java.util.ArrayList;
import java.util.List;

class ImageCommentListCallback extends ResponseCallback {
    final ImageDetailCommentActivity activity;
    final boolean refresh;

    ImageCommentListCallback(ImageDetailCommentActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onSuccess(Object obj) {
        handleCommentList((DataBean) obj);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onStart() {
        super.onStart();
        activity.showLoadState(2, null);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onError(com.android.volley.VolleyError error) {
        activity.showLoadState(0, AppApplication.getInstance().getString(R.string.neterror_click));
    }

    public void handleCommentList(DataBean<CommentList1> dataBean) {
        if (!dataBean.noError()) {
            activity.showLoadState(1, dataBean.getMsg());
        } else {
            CommentList1 data = dataBean.getData();
            // Success with no data is shown as the network-error state with the retry text, not as
            // an empty list.
            if (data == null) {
                activity.showLoadState(0, AppApplication.getInstance().getString(R.string.neterror_click));
                return;
            }
            // drop comments from blacklisted users
            if (data.getHotCmtList() != null && data.getHotCmtList().size() > 0) {
                // i steps back after each removal so the element shifted into slot i is not
                // skipped. For example, uids [a,a,b] with a blacklisted: both a entries go and b
                // is kept.
                for (int i = 0; i < data.getHotCmtList().size(); i++) {
                    if (InteractionManager.getInstance().isBlacklisted(((NormalComment) data.getHotCmtList().get(i)).getUid())) {
                        data.getHotCmtList().remove(data.getHotCmtList().get(i));
                        i--;
                    }
                }
            }
            if (data.getNormalCmtList() != null && data.getNormalCmtList().size() > 0) {
                for (int i = 0; i < data.getNormalCmtList().size(); i++) {
                    if (InteractionManager.getInstance().isBlacklisted(((NormalComment) data.getNormalCmtList().get(i)).getUid())) {
                        data.getNormalCmtList().remove(data.getNormalCmtList().get(i));
                        i--;
                    }
                }
            }
            // Rows are merged only if at least one hot or normal comment survived the filter.
            if ((data.getHotCmtList() != null && data.getHotCmtList().size() > 0) || (data.getNormalCmtList() != null && data.getNormalCmtList().size() > 0)) {
                if (activity.items == null) {
                    activity.items = new ArrayList();
                }
                if (activity.adapter == null) {
                    activity.adapter = new NormalCommentAdapter(activity.items, activity.activity);
                    activity.listView.setListAdapter(activity.adapter);
                }
                List<NormalComment> allCommentList;
                // On the first load with hot comments, currentPage becomes the hot count + 2 and
                // the adapter's selectedPosition becomes the hot count. For example, 3 hot
                // comments give currentPage 5 and selectedPosition 3. Without hot comments,
                // currentPage is 1.
                if (activity.currentPage == 0) {
                    if (data.getHotCmtList() != null && data.getHotCmtList().size() > 0) {
                        activity.currentPage = data.getHotCmtList().size() + 2;
                        ((NormalCommentAdapter) activity.adapter).selectedPosition = data.getHotCmtList().size();
                    } else {
                        activity.currentPage = 1;
                    }
                    allCommentList = data.getAllCommentList();
                } else {
                    allCommentList = data.getNormalCmtList();
                }
                // hasMore is set true when the normal list is present but empty, false when it has
                // entries, and left unchanged when the list is null.
                if (data.getNormalCmtList() != null) {
                    if (data.getNormalCmtList().size() <= 0) {
                        activity.hasMore = true;
                    } else {
                        activity.hasMore = false;
                    }
                }
                // A refresh replaces all rows; otherwise the page is appended to the rows already
                // shown.
                if (refresh) {
                    activity.items.clear();
                }
                if (allCommentList != null) {
                    activity.items.addAll(allCommentList);
                }
                if (activity.adapter == null) {
                    activity.adapter = new NormalCommentAdapter(activity.items, activity.activity);
                    activity.listView.setListAdapter(activity.adapter);
                } else {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.showLoadState(3, null);
            } else {
                // A refresh with nothing to show still creates or notifies the adapter. It shows
                // state 4 with the empty-comment icon only if no rows exist.
                if (refresh) {
                    if (activity.items == null) {
                        activity.items = new ArrayList();
                    }
                    if (activity.adapter == null) {
                        activity.adapter = new NormalCommentAdapter(activity.items, activity.activity);
                        activity.listView.setListAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                    if (activity.items.size() == 0) {
                        activity.showLoadStateArgs(4, R.drawable.empty_icon_comment, new String[]{activity.getResources().getString(R.string.no_comment)});
                    }
                }
                // This branch never clears items, so rows from earlier loads stay and state 3 is
                // shown with the nomore_comment text.
                if (activity.items != null && activity.items.size() > 0) {
                    activity.showLoadState(3, activity.getResources().getString(R.string.nomore_comment));
                }
            }
        }
    }
}
