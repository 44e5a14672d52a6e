/*
 * Shows a single comment with its replies. The comment itself is drawn in a list header, and paged
 * replies come from loadData through CommentDetailCallback. bindDetail fills the header once from
 * the first CommentDetail it receives and builds the row of liker avatars. After that,
 * commentDetail is what the click handlers use to open the article, open the list of likers, reply
 * or like. A like is applied to the screen and to CommentListAdapter's shared liked-id set before
 * the request is sent, and the like view's tag holds whether the comment is already liked.
 */
package com.app.wantoutiao.view.newsdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.CommentListAdapter;
import com.app.wantoutiao.base.BaseListActivity;
import com.app.wantoutiao.bean.comment.CommentDetail;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.bean.comment.PariseBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.CircleImageView;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.animation.FloatTextAnim;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.CommentManager;
import com.app.wantoutiao.share.RequestHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 评论详情页面
 */
public class CommentDetailActivity extends BaseListActivity<NewsComment> {
    /**
     * Both ids come from the intent extras, commentId from "parameter2" and articleId from
     * "parameter1", and both go into every page request.
     */
    private String commentId;
    private String articleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestTag = "CommentDetailActivity";
        // The extras are read before super.onCreate, so the ids are already set for any
        // onViewsReady or loadData call the base class makes during it.
        initViews();
        super.onCreate(savedInstanceState);
    }

    private void initViews() {
        Intent intent = getIntent();
        // Without an intent, both ids stay null.
        if (intent != null) {
            articleId = intent.getStringExtra("parameter1");
            commentId = intent.getStringExtra("parameter2");
        }
    }

    @Override
    protected void onViewsReady() {
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // replies.
        View headerView = LayoutInflater.from(this).inflate(R.layout
                .layout_comment_detail_head, null);
        avatarView = (CustomImageView) headerView.findViewById(R.id.comment_usericon);
        nameView = (TextView) headerView.findViewById(R.id.comment_username);
        rankIcon = (CustomImageView) headerView.findViewById(R.id.comment_rank);
        zanView = (TextView) headerView.findViewById(R.id.comment_zan);
        timeView = (TextView) headerView.findViewById(R.id.comment_time);
        contentView = (BiaoQinTextView) headerView.findViewById(R.id.comment_message);
        newsThumbView = (CustomImageView) headerView.findViewById(R.id.comment_news_img);
        newsTitleView = (TextView) headerView.findViewById(R.id.comment_news_title);
        rankNameView = (TextView) headerView.findViewById(R.id.comment_rank_name);
        // The article row, comment text, avatar, name and like count all route to onClick below.
        headerView.findViewById(R.id.comment_news_layout).setOnClickListener(this);
        contentView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        zanView.setOnClickListener(this);
        ListView listView = (ListView) this.listView.getRefreshableView();
        listView.addHeaderView(headerView);
        if (bottomLayout != null) {//添加评论框
            View commentBox = getLayoutInflater().inflate(R.layout.layout_imagecomment_bottom,
                    null);
            bottomLayout.addView(commentBox);
            bottomLayout.setOnClickListener(this);
        }
        if(PreferenceHelper.getInstance().getBoolean(PrefKeys.firstshowComment,true)){
            // 显示评论新手引导
            ImageView guideView = new ImageView(this);
            guideView.setScaleType(ImageView.ScaleType.FIT_END);
            guideView.setImageResource(R.drawable.guide_comment);
            guideView.setBackgroundColor(getResources().getColor(R.color
                    .common_black_transparent50per));
            guideView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            guideView.setOnClickListener(new HideOnClickListener(this));
            contentLayout.addView(guideView);
            // Cleared at once, so the overlay is shown on one visit only, even if it is never
            // tapped.
            PreferenceHelper.getInstance().putBoolean(PrefKeys.firstshowComment,false);
        }
    }

    @Override
    protected void loadData(boolean clearOthers) {
        // These parameters go out as a plain map, without the RequestHelper.signParams step that
        // the like request uses.
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        // pageIndex is the inherited page counter.
        params.put("page", pageIndex + "");
        params.put("commentId", commentId);
        CommentDetailTypeToken commentsType = new CommentDetailTypeToken(this);
        // clearOthers is passed on unchanged to CommentDetailCallback.
        CommentDetailCallback comCallback = new CommentDetailCallback(this, clearOthers);
        requestPost("http://api.newsfeed.example/comment/commentDetail", commentsType.getType(), params,
                comCallback);
    }


    private CustomImageView rankIcon;

    private TextView rankNameView;

    private TextView zanView;

    private TextView timeView;

    private BiaoQinTextView contentView;

    private CustomImageView newsThumbView;

    private TextView newsTitleView;

    private LinearLayout zanListLayout;

    private TextView zanSumView;

    private CustomImageView avatarView;

    private TextView nameView;

    /**
     * Null until the first bindDetail call, so the article, liker-list and like clicks do nothing
     * until then; later bindDetail calls do not replace it.
     */
    CommentDetail commentDetail;

    @Override
    public void onItemClick(AdapterView parent, View view, int datPosition, long id) {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click before the ids below are checked.
        super.onClick(v);
        if ( v != null ) {
            switch (v.getId()) {
                // The bottom comment bar and the comment text both open the reply options.
                case R.id.fl_common_bottom:
                    showCommentOptions();
                    break;
                case R.id.comment_message:
                    showCommentOptions();
                    break;
                case R.id.comment_news_layout:
                    openNewsDetail();
                    break;
                case R.id.comment_zan:
                    onPraiseClick(v);
                    break;
                // bindDetail makes this row visible and clickable only when the comment has
                // likers.
                case R.id.comment_parise_layout:
                    if ( commentDetail != null ) {
                        Intent intent = new Intent(this,CommentPariseActivity.class);
                        // CommentPariseActivity reads these as articleId and commentId.
                        intent.putExtra("parameter1",commentDetail.getArticleId());
                        intent.putExtra("parameter2",commentDetail.getId());
                        startActivity(intent);
                    }
                    break;
            }
        }
    }

    private void openNewsDetail() {
        if ( commentDetail != null ) {
            // Only the id and the type are copied into the entity handed to ArticleRouter.
            NewsEntity news = new NewsEntity();
            news.setArticleId(commentDetail.getArticleId());
            news.setArticleType(commentDetail.getArticleType());
            ArticleRouter.openArticle(news,this,"");
        }
    }

    /**
     * Created on the first reply request and reused for later ones.
     */
    private CommentCallback callback;

    private void showCommentOptions() {
        if ( callback == null ) {
            callback = new CommentSubmitListener(this);
        }
        // commentDetail is passed as is, so it is null if the header has not been bound yet.
        CommentManager.getInstance().show(this, requestTag, articleId, commentDetail, callback);
    }

    private void onPraiseClick(View v) {
        if ( commentDetail != null ) {
            // 点赞
            if (Boolean.valueOf(v.getTag().toString())) {
                ToastUtil.showCenterText("您已经赞过");
            } else {
                TextView praiseView = (TextView) v;
                v.setSelected(true);
                // The new count is the displayed text plus one, so "12" becomes "13"; it is
                // written back both to the view and to commentDetail.
                String praiseStr = "" + (NumberUtil.parseIntOrDefault(praiseView.getText().toString(), 0) + 1);
                praiseView.setText(praiseStr);
                commentDetail.setPraiseNum(praiseStr);
                // Recording the id in the shared liked set lets bindDetail mark this comment as
                // liked on a later visit.
                CommentListAdapter.loadLikedIds().add(commentDetail.getId());
                // 显示加一的动画
                if (zanPopup == null) {
                    zanPopup = new FloatTextAnim(this);
                }
                zanPopup.setContent("+1", Color.parseColor("#e55d5d"), 12);
                zanPopup.show(v);
                // From here on, a second tap only shows the already-liked toast.
                v.setTag(true);
                // 添加当前用户头像信息
                if ( zanListLayout == null ) {
                    zanListLayout = (LinearLayout) findViewById(R.id.comment_zan_list);
                }
                // The user's avatar is added at the front only when hasTask() is true and fewer
                // than five avatars are shown, so the row holds at most five, the same cap that
                // bindDetail keeps.
                if (UserInforManager.getInstance().hasTask() && zanListLayout
                        .getChildCount() < 5) {
                    if ( zanListLayout.getVisibility() == View.GONE ) {
                        zanListLayout.setVisibility(View.VISIBLE);
                    }
                    UserInfor infor = UserInforManager.getInstance().getUserInfor();
                    CircleImageView cInfor = new CircleImageView(
                            this, infor.getHeadPic(), 32);
                    zanListLayout.addView(cInfor,0);
                    cInfor.setTag(infor.getUid());
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)cInfor
                            .getLayoutParams();
                    // A 5dp right margin matches the spacing bindDetail gives the other avatars.
                    lp.rightMargin = ScreenUtils.dpToPx(this,5.0F);
                    cInfor.setLayoutParams(lp);
                    cInfor.setOnClickListener(new NoopClickListener(this));
                }

                // 发送点赞请求
                UrlEncodedParams params = new UrlEncodedParams();
                // The uid is "0" when hasTask() is false.
                if (UserInforManager.getInstance().hasTask()) {
                    params.putEncoded("uid", UserInforManager.getInstance().getUserInfor()
                            .getUid());
                } else {
                    params.putEncoded("uid", "0");
                }
                params.putEncoded("type", "1");
                params.putEncoded("articleId", commentDetail.getArticleId());
                params.putEncoded("toUid", commentDetail.getUid());
                params.putEncoded("commentId", commentDetail.getId());
                params.putEncoded("operateType", "0");
                params.putEncoded("parentCmtId", "0");
                RequestHelper.signParams(params);
                CommentZanCallback callback = new CommentZanCallback(this);
                // The like is already shown before this request completes; CommentZanCallback gets
                // the response.
                RequestHelper.sendRequest("http://api.newsfeed.example/comment/praise", new DataBeanTypeToken(this).getType(), null, params,
                        callback);
                // The launching activity receives RESULT_OK once this one finishes.
                setResult(RESULT_OK);
            }
        }
    }

    private FloatTextAnim zanPopup;


    void bindDetail(CommentDetail detail) {
        // Only the first call binds; any later call is ignored, so the header and the liker row
        // are built once.
        if (commentDetail == null) {
            commentDetail = detail;
            // 显示头部信息
            ImageLoader.getInstance().loadThumbnail(avatarView, commentDetail.getHeadPic());
            nameView.setText(commentDetail.getNickName());
            rankNameView.setText(commentDetail.getRankName());
            zanView.setText(commentDetail.getPraiseNum());
            // A comment found in the shared liked set starts selected, with tag true, so
            // onPraiseClick refuses a second like.
            if ( CommentListAdapter.loadLikedIds().contains(commentDetail.getId()) ) {
                zanView.setSelected(true);
                zanView.setTag(true);
                // When hasTask() is true, the current user is put at the front of the praise list
                // so the avatar loop below draws them first; a null praise list is left alone.
                if (UserInforManager.getInstance().hasTask()) {
                    UserInfor infor = UserInforManager.getInstance().getUserInfor();
                    PariseBean bean = new PariseBean();
                    bean.setHeadPic(infor.getHeadPic());
                    bean.setNickName(infor.getNickName());
                    bean.setUid(infor.getUid());
                    if (commentDetail.getPraiseList() != null) {
                        commentDetail.getPraiseList().add(0, bean);
                    }
                }
            } else {
                zanView.setSelected(false);
                zanView.setTag(false);
            }
            timeView.setText(commentDetail.getPublishTime());
            newsTitleView.setText("[" + commentDetail.getCommentTypeName() + "]" + commentDetail.getArticleTitle());
            // Only the first thumbnail is shown, and only when the array is non-empty.
            if ( commentDetail.getArticleThumb() != null && commentDetail.getArticleThumb().length > 0 ) {
                ImageLoader.getInstance().loadImageBase(newsThumbView, commentDetail.getArticleThumb()[0]);
            }
            ImageLoader.getInstance().loadImageBase(rankIcon, commentDetail.getRankIcon());
            contentView.showExpressionText(commentDetail.getContent());
            List<PariseBean> zanList = commentDetail.getPraiseList();
            // The liker row, its divider and the total are shown only when at least one liker
            // exists.
            if ( zanList != null && zanList.size() != 0 ) {
                if (zanListLayout == null) {
                    zanListLayout = (LinearLayout) findViewById(R.id.comment_zan_list);
                }
                View layout = findViewById(R.id.comment_parise_layout);
                layout.setVisibility(View.VISIBLE);
                layout.setOnClickListener(this);
                findViewById(R.id.commont_zan_driver).setVisibility(View.VISIBLE);
                // 显示点赞列表
                EmptyViewClickListener clickListener = new EmptyViewClickListener(this);
                // 头像超过四个时停止添加
                for (int i = 0; i < zanList.size(); i++) {
                    PariseBean bean = zanList.get(i);
                    // A non-null entry at index 0 is always drawn, and later entries matching the
                    // current user are skipped so an inserted avatar is not repeated; when
                    // hasTask() is false, every non-null entry is drawn. For example [me, A, me,
                    // B, C, D, E] draws me, A, B, C and D, then stops.
                    if (bean != null &&
                            (i == 0 || !UserInforManager.getInstance().hasTask() || !TextUtils.equals(UserInforManager.getInstance()
                                    .getUserInfor().getUid(), bean.getUid()))
                            ) {
                        CircleImageView cInfor = new CircleImageView(
                                this, bean.getHeadPic(), 32);
                        zanListLayout.addView(cInfor);
                        // Each avatar is tagged with its uid, and all of them share one
                        // EmptyViewClickListener.
                        cInfor.setTag(bean.getUid());
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)cInfor
                                .getLayoutParams();
                        lp.rightMargin = ScreenUtils.dpToPx(this,5.0F);
                        cInfor.setLayoutParams(lp);
                        cInfor.setOnClickListener(clickListener);
                        // The check runs after each add, so adding the fifth avatar ends the loop.
                        if ( zanListLayout.getChildCount() > 4 ) {
                            break;
                        }
                    }
                }

                zanSumView = (TextView) findViewById(R.id.comment_zan_sum);
                // The total comes from praiseNum, not from the list size; for example "12" gives
                // "12个人赞过".
                zanSumView.setText(commentDetail.getPraiseNum() + "个人赞过");
            }
        }
    }



}
