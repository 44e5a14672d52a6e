/*
 * Shows one gallery article as horizontally paged, zoomable images with a numbered caption, author
 * avatar, comment and share badges, a collect toggle and a share menu. Any page past the last
 * image shows the adapter's recommendation view. onCreate reads the article id and source type
 * from the launch Intent, looks up the views and posts a detail request, and bindDetail later
 * fills the badges, installs the pager adapter and shows the first caption. Page changes update
 * the caption, and a drag that ends idle on the last page opens the next article. Vertical swipes
 * from the container move the pager, fade the background and push the top and bottom bars away; on
 * release, everything either animates out or springs back.
 */
package com.app.wantoutiao.view.newsdetail;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.anim.AnimationUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.view.SectorProgressView;
import com.app.utils.util.view.ZoomImageView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.news.GalleryEntity;
import com.app.wantoutiao.bean.news.ImageDetailBean;
import com.app.wantoutiao.bean.news.RecommendGalleryEntity;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.HackyViewPager;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.VerticalRelativeLayout;
import com.app.wantoutiao.share.CollectManager;
import com.app.wantoutiao.share.CommentManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.ImageDownloader;
import com.app.wantoutiao.share.ShareHelper;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.adapter.ImageDetailPagerAdapter;
import com.app.wantoutiao.view.newsdetail.view.RecommendGalleryView;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图集详情界面
 */

public class ImageDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ZoomImageView.ZoomStateListener, VerticalRelativeLayout.ScrollListener,
        RecommendGalleryView.GalleryActionListener {

    private static final int REQUEST_STORAGE_PERMISSION = 1010;
    private static final int REQUEST_STORAGE_PERMISSION_RETRY = 1011;
    RecommendGalleryView recommendView;

    private HackyViewPager imagePager;

    int currentPosition = 0;
    private HashMap<String, Object> dialogParams;
    private VerticalRelativeLayout verticalContainer;

    LinearLayout bottomBar, titleBar;

    TextView commentCountView;
    private TextView appTitleView, contentView, commentButton, shareCountView;
    private ImageView backIcon, menuIcon, collectIcon, shareIcon;
    LoadView2 loadView;

    Handler handler = new ImageDetailHandler(this);

    ImageDownloader.DownloadListener downloadListener = new SaveImageCallback(this);

    com.nineoldandroids.animation.Animator.AnimatorListener animatorListener = new ImageDetailAnimatorListener(this);

    private String articleId, sourceType;

    ImageDetailBean detailBean;

    private Intent launchIntent;
    private ImageDetailPagerAdapter imageAdapter;
    private CommentCallback shareCallback;
    private ShareHelper shareHelper;
    private View saveDialogView;
    private static SectorProgressView sPopupHelper;
    private RelativeLayout commentLayout;
    private CustomImageView authorAvatar;

    private String commentCount;

    private final int SWIPE_DISMISS_DIVISOR = 6;
    private final int ANIM_DURATION = 400;
    private int screenHeight;
    private TranslateAnimation slideOutAnim, slideInAnim;
    boolean barsHidden;
    private boolean pageDragging;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        gestureEnabled = true;
        super.onCreate(savedInstanceState);
        tintEnabled = true;
        requestTag = "ImageDetailActivity";
        setContentBackground(R.color.transparent);
        // Must run before loadDetail, because fillRequestParams builds the request from the
        // articleId and sourceType read here.
        readIntentExtras();
        setTitleBarVisible(false);
        addContentLayout(R.layout.activity_imagedetail);
        setStatusBarColor(R.color.common_bg_color_8);

        // initViews has to precede bindListeners, which dereferences the view fields that
        // initViews assigns.
        initViews();
        bindListeners();

        loadDetail();

    }

    /**
     * Posts the gallery detail request with parameters from fillRequestParams. When articleId is
     * empty, a toast appears and the request still goes out with an empty map. The load view's
     * error page also calls this, so it doubles as the retry.
     */
    private void loadDetail() {
        HashMap<String, String> requestParams = new HashMap<>();
        fillRequestParams(requestParams);
        requestPost("http://service.example/news/galleryDetail", new ImageDetailTypeToken(this).getType(),
                requestParams, new ImageDetailCallback(this));

    }

    /**
     * Renders a loaded detail: it hides the loading view, loads the author thumbnail and sets the
     * comment badge through setCommentCount. The share badge is restyled only for a non-empty
     * count other than "0"; otherwise it keeps its layout defaults.
     */
    void bindDetail(ImageDetailBean resultObject) {
        loadView.hide();
        ImageLoader.getInstance().loadThumbnail(authorAvatar, resultObject.getAuthorHeadPic());
        setCommentCount(resultObject.getCommentNum());
        if (!TextUtils.isEmpty(resultObject.getShareNum()) && !"0".equals(resultObject.getShareNum())) {
            shareCountView.setText(resultObject.getShareNum());
            shareCountView.setBackgroundResource(R.drawable.detail_comment_count_bg);
            RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams) shareCountView.getLayoutParams();
            if (shareParams != null) {
                shareParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                shareParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                shareCountView.setLayoutParams(shareParams);
            }
        }
        // The share icon gets its click listener only here, so it responds only after a detail has
        // been bound. The menu icon, wired in bindListeners, opens the same share dialog before
        // that.
        shareIcon.setOnClickListener(this);

        // The adapter is built once from the first result; later binds reuse it and only call
        // notifyDataSetChanged.
        if (imageAdapter == null) {
            imageAdapter = new ImageDetailPagerAdapter(resultObject);
            imageAdapter.setListener(this);
            imagePager.setAdapter(imageAdapter);
            imagePager.setPageMargin(ScreenUtils.dpToPx(ImageDetailActivity.this, 30));
        } else {
            imageAdapter.notifyDataSetChanged();
        }
        // Keeps up to three pages on each side of the current one alive. The jump to item 0
        // returns to the first image on every bind.
        imagePager.setOffscreenPageLimit(3);
        imagePager.setCurrentItem(0);

        // Reads the detailBean field, not the resultObject argument.
        bindGalleryData();

    }

    /**
     * Hides the comment badge for null, empty or "0"; any other text is shown as-is. Does nothing
     * while the badge view is null.
     */
    private void setCommentCount(String commentNum) {
        if (commentCountView != null) {
            if (TextUtils.isEmpty(commentNum) || TextUtils.equals("0", commentNum)) {
                commentCountView.setVisibility(View.GONE);
            } else {
                commentCountView.setVisibility(View.VISIBLE);
                commentCountView.setText(commentNum);
            }
        }
    }

    /**
     * Fills the comment count, collect state and first caption from detailBean. It returns early
     * when there is no bean, no comment count or an empty gallery list, so in those cases the
     * views keep what they showed before.
     */
    private void bindGalleryData() {

        if (detailBean == null) {
            return;
        }
        if (TextUtils.isEmpty(detailBean.getCommentNum()) || detailBean.getGalleryList() == null
                || detailBean.getGalleryList().size() <= 0) {
            return;
        }
        commentCount = detailBean.getCommentNum();
        boolean isCollect = detailBean.getIsCollect();
        // Sets only the text, leaving the visibility chosen by setCommentCount unchanged.
        commentCountView.setText(commentCount);
        collectIcon.setSelected(isCollect);
        // The tag mirrors the selected state because toggleCollect reads the collected flag from
        // the tag, not from isSelected.
        collectIcon.setTag(isCollect);
        showPageTitle(0, detailBean.getGalleryList());
    }

    private void initViews() {
        verticalContainer = (VerticalRelativeLayout) findViewById(R.id.vrl_container);
        verticalContainer.setScrollListener(this);

        titleBar = (LinearLayout) findViewById(R.id.ll_title);
        View bgView = findViewById(R.id.view_bg);
        bgView.setVisibility(View.VISIBLE);
        bgView.setBackgroundColor(getResources().getColor(R.color.common_black_transparent70per));

        bottomBar = (LinearLayout) findViewById(R.id.ll_botm);

        imagePager = (HackyViewPager) findViewById(R.id.hvp_imagecontainer);

        commentButton = (TextView) findViewById(R.id.tv_comment);//自己写评论
        commentCountView = (TextView) findViewById(R.id.tv_commentSum);//评论数量
        shareCountView = (TextView) findViewById(R.id.tv_shareSum);//分享的数量
        commentLayout = (RelativeLayout) findViewById(R.id.imagedetail_comment_layout);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        shareIcon = (ImageView) findViewById(R.id.iv_share);

        loadView = (LoadView2) findViewById(R.id.lv_loadview);

        contentView = (TextView) findViewById(R.id.tv_content);
        authorAvatar = (CustomImageView) findViewById(R.id.civ_author);
        authorAvatar.setOnClickListener(this);
        authorAvatar.setVisibility(View.VISIBLE);

        // The write-comment button takes half the screen width.
        commentButton.getLayoutParams().width = ScreenUtils.getScreenWidth() / 2;

        slideOutAnim = AnimationUtil.slideOutAnimation();
        slideInAnim = AnimationUtil.slideInAnimation();

        backIcon = (ImageView) findViewById(R.id.iv_appleft);
        backIcon.setImageResource(R.drawable.infor_picture_shut);
        appTitleView = (TextView) findViewById(R.id.tv_apptitle);
        menuIcon = (ImageView) findViewById(R.id.tv_appright);
        appTitleView.setVisibility(View.GONE);
        menuIcon.setImageResource(R.drawable.detail_menu_white_selector);
    }

    private void bindListeners() {
        loadView.setErrorClickListener(this);
        commentButton.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        menuIcon.setOnClickListener(this);
        imagePager.addOnPageChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.tv_comment:
                openComments();
                break;
            // Opens the full comment list with request code 1, and the click is ignored without an
            // article id. The launch Intent, when present, is the same object returned by
            // getIntent, retargeted to the comment screen, so its parameter1 and parameter2 extras
            // go along. A fresh Intent carries only parameter1.
            case R.id.imagedetail_comment_layout:
                if (TextUtils.isEmpty(articleId)) {
                    return;
                }
                if (launchIntent != null) {
                    launchIntent.setClass(ImageDetailActivity.this, ImageDetailCommentActivity.class);
                    startActivityForResult(launchIntent, 1);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(ImageDetailActivity.this, ImageDetailCommentActivity.class);
                    intent.putExtra("parameter1", articleId);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.iv_collect:
                toggleCollect();
                break;
            case R.id.iv_share:
                shareArticle();
                break;
            // tv_cancel and tv_save are the two buttons of the save-image dialog inflated in
            // showSaveDialog; both close the dialog first.
            case R.id.tv_cancel:
                DialogManager.getInstance().dismissCustomDialog();
                break;
            case R.id.tv_save:
                DialogManager.getInstance().dismissCustomDialog();
                saveImage();
                break;
            case R.id.tv_appright:
                shareArticle();
                break;
            // The load view's error page, wired in bindListeners, reissues the detail request.
            case R.id.error_page:
                loadDetail();
                break;
        }
    }

    /**
     * Downloads the image at currentPosition into AppConstants.imgDir. Without write-storage
     * permission it requests the permission and hands the outcome to ImageDownloadListener instead
     * of downloading now.
     */
    private void saveImage() {
        if (detailBean != null) {
            if (detailBean.getGalleryList() != null && !detailBean.getGalleryList().isEmpty()) {
                String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                if (hasPermissions(perms)) {
                    String tempUri = detailBean.getGalleryList().get(currentPosition).getGalleryUrl();
                    String s = tempUri.substring((detailBean.getGalleryList().get(currentPosition).getGalleryUrl().lastIndexOf
                            ("/") + 1)) + ".jpg";
                    ImageDownloader.getInstance().downloadFileForce(detailBean.getGalleryList().get(currentPosition)
                            .getGalleryUrl(), AppConstants.imgDir, s, downloadListener);
                    ToastUtil.showCenterText("开始下载");
                } else {
                    requestPermissions(perms, new ImageDownloadListener(this));
                }
            }
        }
    }

    private void shareArticle() {
        ensureShareHelper();
        shareHelper.showShareDialog(detailBean, "1");
    }

    private void ensureShareHelper() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper(this);
        }
    }

    /**
     * Adds or removes the article from the collection depending on the icon's tag. Only a
     * successful call flips the icon image and the tag; a failed call shows the failure toast and
     * leaves both unchanged.
     */
    private void toggleCollect() {
        if (detailBean == null || detailBean == null) {
            ToastUtil.showIconText(R.drawable.handle_fail, "操作失败");
            return;
        }
        Object object = collectIcon.getTag();
        // The collected state is read from the icon's tag, which is set when the detail is bound
        // and by this method; a missing tag counts as not collected.
        boolean isCollect = object != null && (boolean) object;
        // 判断是取消收藏还是收藏状态
        if (isCollect) {
            boolean rs = CollectManager.getInstance().removeCollect(detailBean.getArticleId());
            if (rs) {
                ToastUtil.showIconText(R.drawable.infor_pop_collection_cancel, "取消收藏");
                collectIcon.setImageResource(R.drawable.detail_collect_white_selector);
                collectIcon.setTag(false);
            } else {
                ToastUtil.showIconText(R.drawable.handle_fail, "操作失败");
            }
        } else {
            boolean rs = CollectManager.getInstance().addCollect(detailBean.getArticleId());
            if (rs) {
                ToastUtil.showIconText(R.drawable.infor_pop_collection_yes, "收藏成功");
                collectIcon.setImageResource(R.drawable.infor_tabbar_collection_vis);
                collectIcon.setTag(true);
            } else {
                ToastUtil.showIconText(R.drawable.handle_fail, "操作失败");
            }
        }
    }

    /**
     * The comment callback is created on first use and reused on later opens.
     */
    private void openComments() {
        if (shareCallback == null) {
            shareCallback = new ImageCommentCallback(this);
        }
        CommentManager.getInstance().show(this, requestTag, articleId, null, shareCallback);
    }

    /**
     * 发送网络请求时填充请求参数
     *
     * @param requestParams
     */
    public void fillRequestParams(Map<String, String> requestParams) {
        // Cleared first so a reused map never keeps an articleId, sourceType or uid from an
        // earlier call.
        requestParams.clear();
        if (TextUtils.isEmpty(articleId)) {
            ToastUtil.showCenterText(getResources().getString(R.string.neterror));
            return;
        }
        requestParams.put("articleId", articleId);
        if (!TextUtils.isEmpty(sourceType)) {
            requestParams.put("sourceType", sourceType);
        }
        // The uid is sent only when the user manager's hasTask() returns true.
        if (UserInforManager.getInstance().hasTask()) {
            requestParams.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // currentPosition is the index saveImage later uses to pick the image to download.
        currentPosition = i;
        if (detailBean != null && detailBean.getGalleryList() != null && detailBean.getGalleryList().size() > 0) {
            // Positions 0 to size-1 are images; any later position is the recommendation page.
            // With 8 images, positions 0-7 show the captions "1/8" to "8/8", and a later position
            // hides the caption and avatar.
            if (i <= detailBean.getGalleryList().size() - 1) {
                List<GalleryEntity> galleryList = detailBean.getGalleryList();
                contentView.setVisibility(View.VISIBLE);
                showPageTitle(i, galleryList);
                if (authorAvatar.getVisibility() == View.GONE) {
                    authorAvatar.setVisibility(View.VISIBLE);
                }
            } else {
                // The recommendation view's listener is re-attached on every visit to that page,
                // so its change, next and grid clicks reach onChangeClicked, onNextClicked and
                // gridViewClick here.
                recommendView = imageAdapter.getRecommendView();
                if (recommendView != null) {
                    recommendView.setGalleryActionListener(this);
                }
                contentView.setVisibility(View.GONE);
                authorAvatar.setVisibility(View.GONE);
                clearTitle();

            }
        }
    }

    /**
     * pageDragging is false only while a drag is in progress: DRAGGING clears it, and SETTLING and
     * IDLE set it. The next article opens on the last page only when IDLE follows DRAGGING with no
     * SETTLING in between. A page that arrives through a settle does not trigger it.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        if (detailBean == null) {
            return;
        }
        switch (i) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (imagePager.getCurrentItem() == imagePager.getAdapter().getCount() - 1
                        && !pageDragging) {
                    // 下一篇
                    if (!TextUtils.isEmpty(detailBean.getNextArticleId())) {
                        openArticle(detailBean.getNextArticleId());
                    }

                }
                // Every IDLE re-arms the flag, so another open from the last page needs a fresh
                // DRAGGING first.
                pageDragging = true;

                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                pageDragging = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                pageDragging = true;
                break;
        }

    }

    /**
     * Builds "index/size  caption" with three sizes. For i=2, 10 images and caption "Sky", the
     * title is "3/10  Sky", str2 is "3" (length 1) and str1 is "3/10  " (length 6). Spans cover
     * [0,1) at size 18, [1,6) at size 14 and [6,9) at size 16.
     */
    private void showPageTitle(int i, List<GalleryEntity> galleryList) {
        String title = String.valueOf(i + 1) + "/" + galleryList.size()
                + "  " + galleryList.get(i).getGalleryTitle();

        // str1 counts detailBean's list, so it relies on galleryList being that same list, as both
        // callers pass it; otherwise the span boundaries would not match the title.
        String str1 = String.valueOf(i + 1) + "/" + detailBean.getGalleryList().size() + "  ";
        String str2 = "" + String.valueOf(i + 1);

        SpannableString styleTitle = new SpannableString(title);

        styleTitle.setSpan(new TextAppearanceSpan(this, R.style.style_font_size_18), 0, str2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleTitle.setSpan(new TextAppearanceSpan(this, R.style.style_font_size_14), str2.length(), str1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleTitle.setSpan(new TextAppearanceSpan(this, R.style.style_font_size_16), str1.length(), title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (contentView != null) {
            contentView.setText(styleTitle, TextView.BufferType.SPANNABLE);
        }

    }

    private void clearTitle() {
        contentView.setText("");
    }

    /**
     * 读取启动Intent中携带的参数
     */
    private void readIntentExtras() {
        launchIntent = this.getIntent();
        if (launchIntent != null) {
            // parameter1 holds the article id and parameter2 the source type; both stay null when
            // the extras are absent.
            articleId = launchIntent.getStringExtra("parameter1");
            sourceType = launchIntent.getStringExtra("parameter2");
        }
    }

    /**
     * A single tap alternates the bars: hiding slides both away by their own height, and showing
     * animates their paddings back to 0. barsHidden records which one happened last.
     */
    private void toggleBars() {
        if (!barsHidden) {
            barsHidden = true;
            animateSlide(bottomBar, false);
            animateSlide(titleBar, true);
        } else {
            barsHidden = false;
            animatePadding(bottomBar, false);
            animatePadding(titleBar, true);
        }
    }

    @Override
    public void onBackPressed() {
        // With MainActivity on the activity stack, back behaves normally. Otherwise the stack
        // manager finishes the top activity and MainActivity is started, so back leads to the main
        // screen.
        if (ActivityStackManager.getInstance().hasActivity(MainActivity.class)
                ) {
            super.onBackPressed();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            ActivityStackManager.getInstance().finishTopActivity();
            startActivity(intent);
        }
    }

    /**
     * Requests the recommended galleries for the current article with a GET; the result goes to
     * RecommendGalleryCallback.
     */
    @Override
    public void onChangeClicked() {
        if (TextUtils.isEmpty(articleId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        requestGet("http://service.example/news/galleryList", new RecommendGalleryTypeToken(this).getType(),
                params, new RecommendGalleryCallback(ImageDetailActivity.this));
    }

    @Override
    public void onNextClicked() {
        if (detailBean != null) {
            String nextArticleId = detailBean.getNextArticleId();
            if (!TextUtils.isEmpty(nextArticleId)) {
                openArticle(nextArticleId);
            }
        }
    }

    @Override
    public void gridViewClick(View view) {
        // Each grid cell carries its entity under the aboutImageGridView tag key; the instanceof
        // test also rejects a missing tag.
        Object object = view.getTag(R.id.aboutImageGridView);
        if (object instanceof RecommendGalleryEntity) {
            RecommendGalleryEntity entity = (RecommendGalleryEntity) object;
            String articleId = entity.getArticleId();
            if (!TextUtils.isEmpty(articleId)) {
                openArticle(articleId);
            }
        }
    }

    /**
     * Starts a new instance of this screen with only the article id, so that screen's requests
     * carry no sourceType.
     */
    private void openArticle(String newArticleId) {
        Intent intent = new Intent();
        intent.setClass(this, ImageDetailActivity.class);
        intent.putExtra("parameter1", newArticleId);
        startActivity(intent);
    }

    /**
     * 将本activity创建后各种业务交互动作返回的结果交由umeng的处理类处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are not passed to the share SDK, and an exception from it is
        // printed and swallowed.
        if (data == null) {
            return;
        }
        try {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 图片上下滑动时回调
     *
     * @param offset
     * @param totalOffset
     */
    @Override
    public void onScrollOffset(int offset, int totalOffset) {
        // screenHeight is cached on the first vertical scroll; onSwipeRelease and
        // animateBackground read it for their threshold without filling it in.
        if (screenHeight == 0) {
            screenHeight = ScreenUtils.getScreenHeight();
        }
        // The background alpha follows the running totalOffset, while the pager and bars move by
        // the per-call offset, which builds up in their padding.
        updateBackgroundAlpha(totalOffset);
        shiftPadding(imagePager, offset);
        adjustTopPadding(titleBar, offset, totalOffset);
        adjustBottomPadding(bottomBar, offset, totalOffset);
    }

    /**
     * 图片上下滑动松开手指时回调
     *
     * @param totalOffset
     */
    @Override
    public void onSwipeRelease(int totalOffset) {
        // Dismiss threshold is one sixth of the screen height: with 1920 px, a release beyond 320
        // px either way slides the pager out in the swipe direction, slides both bars away and
        // fades the background to 0.
        if (Math.abs(totalOffset) > screenHeight / 6) {
            animateMargin(imagePager, totalOffset);
            animateSlide(titleBar, true);
            animateSlide(bottomBar, false);
            animateBackground(totalOffset);
        } else {
            // Below the threshold everything springs back: pager and bar paddings animate to 0 and
            // the background returns to fully opaque.
            animatePadding(imagePager, true);
            animatePadding(titleBar, true);
            animatePadding(bottomBar, false);
            animateBackground(totalOffset);
        }
    }

    /**
     * Moves a bar out by its own height through padding: with height 120 and padding 0 it animates
     * from 0 to -120. The top bar uses padding-top, the bottom bar padding-bottom, and
     * ViewPaddingUpdateListener applies each frame.
     */
    private void animateSlide(final View bar, boolean animOut) {
        int distance = bar.getHeight();
        ValueAnimator animator;
        if (animOut) {
            int paddingTop = bar.getPaddingTop();
            animator = ValueAnimator.ofInt(new int[]{paddingTop, -distance + paddingTop});
        } else {
            int paddingBottom = bar.getPaddingBottom();
            animator = ValueAnimator.ofInt(new int[]{paddingBottom, -distance + paddingBottom});
        }
        animator.addUpdateListener(new ViewPaddingUpdateListener(this, animOut, bar));
        animator.addListener(animatorListener);
        animator.setDuration(ANIM_DURATION);
        animator.start();
    }

    /**
     * Animates the top margin to +height for a downward swipe or to -height otherwise, moving the
     * view fully out of its slot. ImageDetailExitListener is attached to the animation. Views
     * whose layout params are not margin params are left alone.
     */
    private void animateMargin(final View content, float offset) {
        int height = content.getHeight();
        Object obj = content.getLayoutParams();
        if (obj == null || !(obj instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) obj;

        int topMargin = lp.topMargin;
        ValueAnimator animator;
        if (offset > 0) {
            animator = ValueAnimator.ofInt(new int[]{topMargin, height});
        } else {
            animator = ValueAnimator.ofInt(new int[]{topMargin, -height});
        }
        animator.setDuration(ANIM_DURATION);


        animator.addUpdateListener(new MarginAnimationUpdateListener(this, lp, content));

        animator.addListener(new ImageDetailExitListener(this));

        animator.start();

    }

    /**
     * 根据偏移量计算背景透明度
     *
     * @param totalOffset
     */
    private void updateBackgroundAlpha(float totalOffset) {
        // Alpha falls linearly with the distance: with screenHeight 2000 and totalOffset -500, it
        // is (2000-500)/2000 = 0.75, and it reaches 0 at a full screen of travel.
        float alpha = (screenHeight - Math.abs(totalOffset)) / screenHeight;
        View contentBackground = findViewById(R.id.image_bg);
        contentBackground.setAlpha(alpha);
    }

    private void animateBackground(float totalOffset) {
        View bg = findViewById(R.id.image_bg);
        float alpha = bg.getAlpha();

        // Uses the same one-sixth threshold as onSwipeRelease, so the fade direction matches the
        // branch chosen there.
        if (Math.abs(totalOffset) > screenHeight / 6) {

            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{alpha, 0f});
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new AlphaAnimationUpdateListener(this, bg));
            animator.start();
        } else {

            ValueAnimator animator = ValueAnimator.ofFloat(new float[]{alpha, 1f});
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new FadeAnimationUpdateListener(this, bg));
            animator.start();
        }
    }

    /**
     * Animates from the current top padding (onTop) or bottom padding to 0 over ANIM_DURATION.
     * PaddingUpdateListener applies each frame, and animatorListener is attached as in
     * animateSlide.
     */
    private void animatePadding(final ViewGroup bar, boolean onTop) {
        int paddingTop;
        if (onTop) {
            paddingTop = bar.getPaddingTop();
        } else {
            paddingTop = bar.getPaddingBottom();
        }
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{paddingTop, 0});
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new PaddingUpdateListener(this, onTop, bar));
        animator.addListener(animatorListener);
        animator.start();
    }

    /**
     * 通过偏移量更新左右滑动的view的padding
     *
     * @param imagePager
     * @param offset
     */
    private void shiftPadding(ViewGroup imagePager, int offset) {
        // Shifts the pager without resizing it: top padding grows by offset while bottom padding
        // shrinks by the same amount. With offset 10 and paddings 0/0, they become 10/-10. Left
        // and right padding are forced to 0.
        int paddingTop = imagePager.getPaddingTop();
        int paddingBottom = imagePager.getPaddingBottom();

        int newPaddingTop = paddingTop + offset;
        int newPaddingBottom = paddingBottom - offset;
        imagePager.setPadding(0, newPaddingTop, 0, newPaddingBottom);

        imagePager.requestLayout();
    }

    /**
     * 上下滑动时，让底部bar随着滑动方向而消失或隐藏
     *
     * @param titleBar
     * @param offset
     */
    private void adjustBottomPadding(ViewGroup titleBar, int offset, int totalOffset) {
        // Both offset signs follow the same rule: when totalOffset is positive, padding drops by
        // offset, and when negative it rises by offset. So the bar hides further as the swipe
        // moves away from its start and returns as it moves back. Examples: total +15 with step
        // +15 takes 0 to -15, and total +30 with step -10 raises it by 10. A zero total resets it
        // to 0, and a zero offset leaves it unchanged.
        int paddingBottom = titleBar.getPaddingBottom();

        if (offset > 0) {
            if (totalOffset > 0) {
                // 向下滑动，hide bottombar
                paddingBottom = paddingBottom - offset;
            } else if (totalOffset < 0) {
                // 向上滑动，show bottombar
                paddingBottom = paddingBottom + offset;
            } else {
                // totalOffset == 0 reset，show bottombar
                paddingBottom = 0;
            }
        } else if (offset < 0) {
            if (totalOffset > 0) {
                // 向下滑动，hide bottombar
                paddingBottom = paddingBottom - offset;
            } else if (totalOffset < 0) {
                // 向上滑动，show bottombar
                paddingBottom = paddingBottom + offset;
            } else {
                // totalOffset == 0 reset
                paddingBottom = 0;
            }
        }


        // Clamped so the padding never goes positive; the bar can only be pushed off, never pulled
        // in beyond its resting place.
        paddingBottom = paddingBottom > 0 ? 0 : paddingBottom;

        // Only bottom padding is set; top, left and right padding are reset to 0.
        titleBar.setPadding(0, 0, 0, paddingBottom);

        titleBar.requestLayout();
    }

    /**
     * 上下滑动时，让顶部topbar随着滑动方向而消失或隐藏
     *
     * @param titleBar
     * @param offset
     */
    private void adjustTopPadding(ViewGroup titleBar, int offset, int totalOffset) {

        // Same rules as adjustBottomPadding, applied to the top padding of the title bar.
        int paddingTop = titleBar.getPaddingTop();
        if (offset > 0) {
            if (totalOffset > 0) {
                // 向下滑动，hide topbar
                paddingTop = paddingTop - offset;
            } else if (totalOffset < 0) {
                // 向上滑动，show topbar
                paddingTop = paddingTop + offset;
            } else {
                // totalOffset == 0 reset，show topbar
                paddingTop = 0;
            }
        } else if (offset < 0) {
            if (totalOffset > 0) {
                // 向下滑动，hide topbar
                paddingTop = paddingTop - offset;

            } else if (totalOffset < 0) {
                // 向上滑动，show topbar
                paddingTop = paddingTop + offset;
            } else {
                // totalOffset == 0 reset
                paddingTop = 0;
            }
        }

        // Clamped to 0 or below, for the same reason as the bottom bar.
        paddingTop = paddingTop > 0 ? 0 : paddingTop;

        titleBar.setPadding(0, paddingTop, 0, 0);

        titleBar.requestLayout();
    }

    @Override
    public void onSingleTap() {
        toggleBars();
    }

    /**
     * 显示保存图片的dialog
     */
    @Override
    public void showSaveDialog() {
        // The dialog view is inflated once and reused. Its cancel and save buttons route to
        // onClick as tv_cancel and tv_save.
        if (saveDialogView == null) {
            LayoutInflater factory = LayoutInflater.from(this);//提示框
            saveDialogView = factory.inflate(R.layout.dialog_save_image, null);
            TextView noSave = (TextView) saveDialogView.findViewById(R.id.tv_cancel);
            TextView yesSave = (TextView) saveDialogView.findViewById(R.id.tv_save);
            noSave.setOnClickListener(this);
            yesSave.setOnClickListener(this);
        }
        // Dialog options are built once: the dialogWindowAnim style and bottom gravity.
        if (dialogParams == null) {
            dialogParams = new HashMap<>();
            dialogParams.put("anim", R.style.dialogWindowAnim);
            dialogParams.put("local", Gravity.BOTTOM);
        }
        DialogManager.getInstance().showCustomDialog(saveDialogView, this, dialogParams, null);
    }
}
