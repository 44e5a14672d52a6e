/*
 * Lists the comments of one article, whose id arrives in the parameter1 extra, on top of
 * BaseListActivity's paged list. loadData fetches a page by article id and the base pageIndex, and
 * a bottom bar is added once the views are ready. A result from a screen opened with request code
 * 1 can raise the praise count of the adapter's selected comment.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.util.NumberUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListActivity;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.share.CommentDialogManager;
import com.app.wantoutiao.view.comment.adapter.NormalCommentAdapter;

import java.util.HashMap;
import java.util.Map;

public class ImageDetailCommentActivity extends BaseListActivity<NormalComment> {

    private String articleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            articleId = intent.getStringExtra("parameter1");
            if (TextUtils.isEmpty(articleId)) {
                // finish() does not end onCreate, so requestTag is still set and super.onCreate
                // still runs for an activity that is closing.
                finish();
            }
        }

        requestTag = "ImageDetailCommentActivity";
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onViewsReady() {
        setPageTitle(getResources().getString(R.string.detail_image_comment_title));
        if (bottomLayout != null) {
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.layout_imagecomment_bottom, null);
            bottomLayout.addView(view);
            // Taps on the added bottom bar are handled by CommentActivityClickListener.
            bottomLayout.setOnClickListener(new CommentActivityClickListener(this));
        }
    }

    /**
     * Creates the comment callback on first use, then opens the comment dialog for this article
     * with it.
     */
    final void initViews() {
        if (commentAdapter == null) {
            commentAdapter = new ImageCommentListener(this);
        }
        CommentDialogManager.getInstance().show(activity, requestTag, articleId,
                null, commentAdapter, true);
    }


    @Override
    protected void loadData(boolean on) {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        // pageIndex is the base class's page counter; the on flag is only passed through to the
        // callback.
        params.put("page", pageIndex + "");
        requestGet("http://service.example/comment/newCmtList", new ImageCommentListTypeToken(this).getType(), params,
                new ImageCommentListCallback(this, on));
    }

    int currentPage;
    boolean hasMore = true;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A true boolean under parameter1 adds one praise to the selected comment: "12" becomes
        // "13", and text that fails to parse takes the fallback 0 and becomes "1".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null && adapter != null) {
                NormalCommentAdapter adapter = (NormalCommentAdapter) this.adapter;
                NormalComment selectedComment = adapter.getSelectedComment();
                if (selectedComment != null) {
                    boolean hasPraised = data.getBooleanExtra("parameter1", false);
                    if (hasPraised) {
                        int num = NumberUtil.parseIntOrDefault(selectedComment.getPraiseNum(), 0);
                        num += 1;
                        selectedComment.setPraiseNum(num + "");
                    }
                }
                // The list is refreshed whenever a result with data arrives, even when no praise
                // was added.
                adapter.notifyDataSetChanged();
            }
        }
    }

    private com.app.wantoutiao.view.comment.CommentCallback commentAdapter;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // currentPage is reset only when the list already has items; the base refresh runs either
        // way.
        if (items != null) {
            currentPage = 0;
        }
        super.onPullDownToRefresh(refreshView);
    }


}
