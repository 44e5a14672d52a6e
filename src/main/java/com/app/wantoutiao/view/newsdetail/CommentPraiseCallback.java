/*
 * Handles the response listing users who praised a comment and merges it into
 * CommentPariseActivity's items, adapter and footer. Rows are filtered before merging: blacklisted
 * users are removed, and each uid is admitted once. Admitted uids are tracked in activity.params,
 * which persists across pages, so a user seen on an earlier page is dropped from later ones. A
 * refresh clears both items and params first. The notice text is stored in activity.title and
 * decides the footer's visibility after every successful parse, whether or not new rows arrived.
 */
package com.app.wantoutiao.view.newsdetail;

import android.text.TextUtils;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.PariseBean;
import com.app.wantoutiao.bean.comment.PariseList;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.view.newsdetail.adapter.PariseAdapter;

import java.util.ArrayList;
import java.util.List;

class CommentPraiseCallback extends ResponseCallback {
    final CommentPariseActivity activity;
    final boolean refresh;

    CommentPraiseCallback(CommentPariseActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onSuccess(Object obj) {
        handlePraiseList((DataBean) obj);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onStart() {
        activity.showLoadState(2, null);
    }

    @Override // com.app.wantoutiao.callback.ResponseCallback
    public void onError(com.android.volley.VolleyError error) {
        activity.showLoadState(0, AppApplication.getInstance().getString(R.string.neterror_click));
    }

    public void handlePraiseList(DataBean<PariseList> dataBean) {
        // A server error and a null payload are treated alike, showing the text from
        // getNnderstoodMsg.
        if (!dataBean.noError() || dataBean.getData() == null) {
            activity.showLoadState(1, dataBean.getNnderstoodMsg());
            return;
        }
        PariseList list = dataBean.getData();
        List<PariseBean> praiseList = list.getPraiseList();
        activity.title = list.getNotice();
        // An empty page ends with one of two messages: the pullup_no_data resource when nothing
        // has been loaded yet, or the fixed text when earlier rows exist.
        if (praiseList == null || praiseList.size() <= 0) {
            if (activity.items == null || activity.items.isEmpty()) {
                activity.showLoadState(3, AppApplication.getInstance().getString(R.string.pullup_no_data));
            } else {
                activity.showLoadState(3, "没有数据了");
            }
        } else {
            if (activity.items == null) {
                activity.items = new ArrayList();
            }
            if (refresh) {
                activity.items.clear();
                // params is cleared together with items, so uids from the discarded rows don't
                // block the same users on the new first page.
                activity.params.clear();
            }
            // drop blacklisted users and duplicate uids
            int i = 0;
            // The list from the response is edited in place. The index steps back after each
            // removal, so the element that slides into slot i is checked. For example, uids
            // [5,5,7] with params empty: the first 5 is kept, the second is removed and i returns
            // to 1, then 7 is kept.
            while (i < praiseList.size()) {
                if (InteractionManager.getInstance().isBlacklisted(praiseList.get(i).getUid())) {
                    praiseList.remove(praiseList.get(i));
                    i--;
                } else if (activity.params.get(praiseList.get(i).getUid()) == null) {
                    activity.params.put(praiseList.get(i).getUid(), praiseList.get(i).getUid());
                } else {
                    praiseList.remove(i);
                    i--;
                }
                i++;
            }
            activity.items.addAll(praiseList);
            if (activity.adapter == null) {
                activity.adapter = new PariseAdapter(activity.items, activity.activity);
                activity.listView.setListAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            activity.showLoadState(3, null);
        }
        // The footer shows the notice as VISIBLE (0) only when it is non-empty; otherwise it is
        // set GONE (8).
        if (!TextUtils.isEmpty(activity.title)) {
            activity.footerView.setText(activity.title);
            activity.footerView.setVisibility(0);
            return;
        }
        activity.footerView.setVisibility(8);
    }
}
