/*
 * Handles the reply to one comment-page request for a CommentListView by writing straight into
 * that view's package-visible fields. onStart shows the loading footer. onError, and a reply that
 * carries an error, step the view's page back and show the error footer. A good reply has comments
 * from blacklisted users removed, then its comments are appended and a footer state is chosen. The
 * first page since load or reload (headerCount still 0) sets headerCount from the hot-comment
 * count and takes the combined list, while later pages take only normal comments.
 */
package com.app.wantoutiao.custom.view.listivew;

import com.android.volley.VolleyError;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.CommentListAdapter;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.share.InteractionManager;

import java.util.ArrayList;
import java.util.List;

class CommentListCallback extends ResponseCallback<DataBean<CommentList>> {
    final CommentListView listView;

    CommentListCallback(final CommentListView listView_) {
        super();
        listView = listView_;
    }

    @Override
    public void onSuccess(final DataBean<CommentList> response) {
        handleResponse(response);
    }

    @Override
    public void onStart() {
        listView.showLoadingFooter(null);
    }

    @Override
    public void onError(final VolleyError error) {
        // The failed page is asked for again by the next scroll to the bottom or the error view.
        listView.page--;
        // State 2 shows the error footer, whose click in CommentListView asks for the page again.
        listView.updateFooterState(2, null);
    }

    public void handleResponse(final DataBean<CommentList> bean) {
        String content = null;
        // Starts at 2 so that a reply carrying an error, which skips the whole success branch,
        // still ends on the error footer.
        int state = 2;
        if (bean.noError()) {
            // The list and adapter are created here if the view still has none, so the appends
            // below never hit null.
            if (listView.comments == null) {
                listView.comments = new ArrayList<NewsComment>();
            }
            if (listView.adapter == null) {
                listView.adapter = new CommentListAdapter(listView.comments, listView.activity);
                listView.setAdapter(listView.adapter);
            }
            final CommentList data = bean.getData();
            if (data != null && data.getHotCmtList() != null && data.getHotCmtList().size() > 0) {
                // Elements are removed while walking by index, so i-- makes the loop look at the
                // element that slid into the freed slot: with [a, b, c] and a blacklisted, a is
                // removed, i goes back to 0 and b is checked next.
                for (int i = 0; i < data.getHotCmtList().size(); i++) {
                    if (InteractionManager.getInstance().isBlacklisted(data.getHotCmtList().get(i).getUid())) {
                        data.getHotCmtList().remove(data.getHotCmtList().get(i));
                        i--;
                    }
                }
            }

            if (data != null && data.getNormalCmtList() != null && data.getNormalCmtList().size() > 0) {
                for (int i = 0; i < data.getNormalCmtList().size(); i++) {
                    if (InteractionManager.getInstance().isBlacklisted(data.getNormalCmtList().get(i).getUid())) {
                        data.getNormalCmtList().remove(data.getNormalCmtList().get(i));
                        i--;
                    }
                }
            }
            List<NewsComment> comments = null;
            if (data != null) {
                // A headerCount of 0 marks the first reply since load or reload. With 3 hot
                // comments, headerCount becomes 5 (2 + 3) and the adapter's currentPosition
                // becomes 3. With no hot comments, headerCount becomes 1.
                if (listView.headerCount == 0) {

                    if (data.getHotCmtList() != null && data.getHotCmtList().size() > 0) {
                        listView.headerCount = 2 + data.getHotCmtList().size();
                        listView.adapter.currentPosition = data.getHotCmtList().size();
                    } else {
                        listView.headerCount = 1;
                    }

                    comments = data.getAllCommentList();
                } else {
                    comments = data.getNormalCmtList();
                }
            }


            // 有可能是最后一页，使用下面判断
            if (comments != null && comments.size() > 0) {
                listView.comments.addAll(comments);
                listView.adapter.notifyDataSetChanged();

                listView.hasMore = true;
                state = 1;

            } else if (listView.comments != null && listView.comments.size() > 0) {
                listView.hasMore = false;
                state = 2;
                content = AppApplication.getInstance().getString(R.string.comment_data_empty);
            } else {
                // listView.comments is non-null here because it was created at the start of the
                // success branch.
                if (listView.comments.size() == 0) {
                    NewsComment headerComment = new NewsComment();
                    headerComment.setCommentTypeName("最新评论");
                    listView.comments.add(headerComment);
                    listView.adapter.notifyDataSetChanged();
                }
                listView.hasMore = false;
                state = 3;
            }
        } else {
            // Stepping the page back makes the next loadNextPage ask for this same page again.
            listView.page--;
        }
        listView.updateFooterState(state, content);
    }

}
