/*
 * A ListView that loads an article's comments page by page into a CommentListAdapter, with a
 * LoadMoreFooterView that shows loading, error, empty or nothing. load and reload reset the list,
 * set page to 1 and headerCount to 0, then send the first request. Stopping a scroll near the end,
 * or clicking the error view, calls loadNextPage, which raises page and sends another request.
 * CommentListCallback reads and writes comments, adapter, headerCount, page and hasMore directly.
 * showLoadingFooter sets the loading flag and updateFooterState clears it, so loadNextPage starts
 * nothing while the loading footer is up.
 */
package com.app.wantoutiao.custom.view.listivew;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.CommentListAdapter;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.comment.CommentList;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.view.LoadMoreFooterView;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListView extends ListView implements View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Count of leading list entries that come before the newest comments; addComment inserts at
     * this index. A value of 0 means no page has been answered since the last load or reload.
     */
    int headerCount;
    Activity activity;

    LoadMoreFooterView footerView;
    private boolean loading;
    List<NewsComment> comments;
    CommentListAdapter adapter;
    private String articleId;
    private String requestTag;
    /**
     * 1-based page number sent with each request. It is raised before each next-page request and
     * lowered again by the callback on failure.
     */
    int page = 1;
    boolean hasMore = true;


    public CommentListView(Context context) {
        super(context);
        initView(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        setVerticalScrollBarEnabled(true);
        footerView = new LoadMoreFooterView(context);
        footerView.setErrorClickListener(this);
        addFooterView(footerView);
        setOnScrollListener(this);

    }

    /**
     * Does nothing for a null or finishing activity. Otherwise it always builds a new list and
     * adapter before asking for page 1.
     */
    public void load(Activity activity, String articleId, String tag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        this.activity = activity;
        this.articleId = articleId;
        this.requestTag = tag;

        comments = new ArrayList<>();
        adapter = new CommentListAdapter(comments, this.activity);
        setAdapter(adapter);

        page = 1;
        headerCount = 0;

        requestComments();
    }

    /**
     * Unlike load, this reuses an existing list and adapter. The list is cleared in place, so an
     * adapter already holding it sees it empty once notified.
     */
    public void reload(Activity activity, String articleId, String requestTag) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        this.activity = activity;
        this.articleId = articleId;
        this.requestTag = requestTag;

        if (comments == null) {
            comments = new ArrayList<>();
        } else {
            comments.clear();
        }

        if (adapter == null) {
            adapter = new CommentListAdapter(comments, this.activity);
        }

        if (getAdapter() == null) {
            setAdapter(this.adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        page = 1;
        headerCount = 0;
        requestComments();
    }

    public void showLoadingFooter(String text) {
        if (footerView != null) {
            footerView.showLoading(text);
            loading = true;
        }
    }

    // 1：隐藏，2：显示提示信息，3：显示空状态
    final void updateFooterState(int state, String content) {
        if (footerView != null) {
            switch (state) {
                case 2:
                    footerView.showError(content);
                    break;
                case 3:
                    footerView.showEmpty();
                    break;
                case 1:
                    footerView.hide();
                    break;
            }
            // loading is cleared for any state value, including unknown ones, as long as the
            // footer exists.
            loading = false;
        }
    }

    public void setFooterColor(int color) {
        if (footerView != null) {
            footerView.setBackgroundColor(getResources().getColor(color));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // getCount includes the footer. With a count of 12, a next page is asked for once the
            // last visible position is 10 or more.
            if (view.getLastVisiblePosition() >= view.getCount() - 2) {

                loadNextPage();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void loadNextPage() {
        // Asks for nothing while a request shows the loading footer, or after a page came back
        // empty (hasMore false).
        if (!this.isLoading() && hasMore) {
            page++;
            requestComments();
        }
    }

    private void requestComments() {
        // Without an article id no request is sent and the footer is left as it is.
        if( TextUtils.isEmpty(articleId)){
           return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("page", page + "");

        // The user's uid is sent only when hasTask is true.
        if (UserInforManager.getInstance().hasTask()) {
            params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        }
        ResponseCallback<DataBean<CommentList>> callback = new CommentListCallback(this);
        RequestHelper.sendRequest("http://api.news.example/comment/newCmtList",
                new CommentListTypeToken(this).getType(), requestTag, params, callback);
    }

    /**
     * 增加评论的方法
     */
    public void addComment(NewsComment comment) {
        if (comments == null) {
            comments = new ArrayList<NewsComment>();
        }
        // An empty list first gets the same placeholder entry the callback adds for an empty first
        // page.
        if (comments.size() == 0) {
            NewsComment headerComment = new NewsComment();
            headerComment.setCommentTypeName("最新评论");
            comments.add(headerComment);
        }
        try {
            // The new comment goes in right after the leading entries: with 3 hot comments,
            // headerCount is 5, so it lands at index 5. If headerCount exceeds the list size, the
            // exception is caught and the comment is not added.
            comments.add(headerCount, comment);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adapter == null) {
            adapter = new CommentListAdapter(comments, activity);
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // State 1 hides the footer, since the list now has at least one comment.
        updateFooterState(1, "");
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.load_error_page) {
            // A failed request has stepped the page back, so the error view's click asks for the
            // failed page again.
            loadNextPage();
        }
    }

    public void setFooterClickListener(OnClickListener listener) {
        if (footerView != null) {
            footerView.setEmptyClickListener(listener);
        }
    }

    public void notifyAdapter(boolean isLike) {
        // Only a like (isLike true) is forwarded to the adapter.
        if (isLike && adapter != null) {
            adapter.addPraise();
        }
    }
}
