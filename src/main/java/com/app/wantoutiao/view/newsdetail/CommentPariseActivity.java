/*
 * Lists the users who liked one comment, identified by the article and comment ids that
 * CommentDetailActivity passes as "parameter1" and "parameter2". Each page request posts both ids
 * with uid and page and hands the response to CommentPraiseCallback. A non-clickable text footer
 * is added under the list.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListActivity;
import com.app.wantoutiao.bean.comment.PariseBean;
import com.app.wantoutiao.manager.UserInforManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 赞过的人
 */
public class CommentPariseActivity extends BaseListActivity<PariseBean> {
    TextView footerView;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestTag and the ids are set before super.onCreate, so they are in place for anything
        // the base class does during it.
        requestTag = "CommentPariseActivity";
        Intent intent = getIntent();
        if ( intent != null ) {
            articleId = intent.getStringExtra("parameter1");
            commentId = intent.getStringExtra("parameter2");
        }
        super.onCreate(savedInstanceState);
    }

    private String articleId,commentId;
    HashMap<String,String> params = new HashMap<>();

    @Override
    protected void onViewsReady() {
        // The base setup runs first, then the title and the footer are added.
        super.onViewsReady();
        setPageTitle("赞过的人");
        footerView = (TextView) getLayoutInflater().inflate(R.layout
                .layout_text_center, null);
        footerView.setClickable(false);
        ((ListView)listView.getRefreshableView()).addFooterView(footerView);
    }

    @Override
    protected void loadData(boolean clearOthers) {
        Map<String,String> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("commentId", commentId);
        if (UserInforManager.getInstance().hasTask()) {
            params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        } else {
            // An empty uid is sent when hasTask() is false, whereas the message and like requests
            // send "0".
            params.put("uid", "");
        }
        // pageIndex is the inherited page counter, sent as text.
        params.put("page", "" + pageIndex);
        CommentPraiseCallback praiseCallback = new CommentPraiseCallback(this, clearOthers);
        PraiseListTypeToken typeToken = new PraiseListTypeToken(this);
        requestPost("http://api.newsfeed.example/comment/praiseList", typeToken.getType
                (), params, praiseCallback);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
