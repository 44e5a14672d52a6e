/*
 * Task center screen. onCreate builds a list whose header holds the gold text, a seven-day sign
 * row and a message marquee, then requests the task list and the first marquee page. Its fields
 * are package-private, so the listener and callback classes here can read and update them; each
 * holds this activity, and RandWithdrawCallback, for one, updates retryCount and pageNum. The
 * daily bonus uses two dialogs, showBonusDialog and, once shareBonus is set, showShareDialog. The
 * activitySignEnd preference and a per-user signHongbao flag decide in refreshSignHongbao whether
 * the small bonus entry is shown. The activity observes UserInforManager from onCreate to
 * onDestroy to keep the gold text current.
 */
package com.app.wantoutiao.view.user.usertask;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.ad.AdIdBean;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.infor.BonusInfo;
import com.app.wantoutiao.bean.infor.ChildTaskBean;
import com.app.wantoutiao.bean.infor.NewTaskBean;
import com.app.wantoutiao.bean.infor.OpenBouns;
import com.app.wantoutiao.bean.infor.ReplaceBean;
import com.app.wantoutiao.bean.infor.SignBean;
import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.custom.view.MarqueeView;
import com.app.wantoutiao.custom.view.dialog.StyledDialog;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.AdSelector;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.share.ShareManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 任务中心
 */
public class TaskActivity extends BaseActivity implements View.OnClickListener, Observer {

    LoadView2 loadView;
    ExpandableListView taskList;
    MarqueeView marqueeView;
    TextView signRewardButton;
    LinearLayout signContainer;
    /**
     * 提示声明
     */
    private TextView questionText;
    private TextView goldText;
    private String earnUrl;
    /**
     * 签到的红包领取提示
     */
    View signHongbaoView;
    /**
     * 每日签到红包领取
     */
    Dialog hongbaoDialog;
    /**
     * 每日签到红包分享
     */
    Dialog shareDialog;
    /**
     * 每日签到红包
     */
    View hongbaoView;
    /**
     * showShareDialog does nothing while this is null.
     */
    OpenBouns shareBonus;
    /**
     * One instance serves both bonus dialogs, so releasing back on either calls
     * refreshSignHongbao.
     */
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);
    NewTaskBean taskData;
    /**
     * Raised by loadMarquee on each request, reset to 0 on a non-empty page; RandWithdrawCallback
     * retries only while it is below 3.
     */
    int retryCount = 0;
    /**
     * Sent as the page parameter; starts at 1 and goes up by one after each non-empty page.
     */
    int pageNum = 1;
    /**
     * Passed to every marqueeView.start, so the end of a shown page leads to the next fetch.
     */
    Animation.AnimationListener marqueeAnimListener = new MarqueeAnimationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be added before initViews looks up views, and initViews must run before
        // updateGold and the requests fill them.
        addContentLayout(R.layout.activity_task);
        setPageTitle("任务");
        // Removed in onDestroy; update only refreshes the gold text.
        UserInforManager.getInstance().addObserver(this);
        initViews();
        updateGold();
        loadTasks();
        loadMarquee();
    }


    private void updateGold() {
        // Without goldText or task data the text is left as it was.
        if (goldText != null && UserInforManager.getInstance().hasTask()) {
            goldText.setText("金币: " + UserInforManager.getInstance().getUserInfor().getTask().getGold());
        }
    }

    private void initViews() {

        taskList = (ExpandableListView) findViewById(R.id.exListView);
        signHongbaoView = findViewById(R.id.signHongbao);
        // The bonus entry starts hidden; only refreshSignHongbao shows it.
        signHongbaoView.setVisibility(View.GONE);
        // Header views live in this separately inflated layout, so they are looked up on it and
        // not on the activity.
        View view = getLayoutInflater().inflate(R.layout.view_task_head, null);


        marqueeView = (MarqueeView) view.findViewById(R.id.marqueeView);
        signRewardButton = (TextView) view.findViewById(R.id.signReward);
        goldText = (TextView) view.findViewById(R.id.leftGold);
        questionText = (TextView) view.findViewById(R.id.rightQuestion);
        signContainer = (LinearLayout) view.findViewById(R.id.sign_container);
        taskList.addHeaderView(view);

        questionText.setOnClickListener(this);

        loadView = (LoadView2) findViewById(R.id.loadview);
        // The load view's retry reissues the task list request.
        loadView.setErrorClickListener(new TaskRefreshListener(this));
        signRewardButton.setOnClickListener(this);
    }

    final void loadTasks() {
        // Without task data the screen closes, the user is asked to log in again, and no request
        // is sent.
        if (!UserInforManager.getInstance().hasTask()) {
            onBackPressed();
            ToastUtil.showCenterText("未检测到账户信息,请重新登录");
            return;

        }

        // Same shape as the other requests here: uid, then signParams, then a send whose type
        // token names the response type.
        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        RequestHelper.signParams(params);
        NewTaskCallback callback = new NewTaskCallback(this);
        String mUrl = "https://service.example/taskcenter/newTaskList";
        // Sent with requestTag, while the sign and marquee requests pass an empty tag.
        RequestHelper.sendRequest(mUrl, new NewTaskTypeToken(this).getType(), requestTag, params, callback);
    }

    final void refreshSignHongbao() {
        if (signHongbaoView != null) {
            // Not signed: arm the per-user flag and hide. Signed with activitySignEnd (default
            // true): hide. Signed with it false: show only if the per-user flag is true.
            boolean signed = UserInforManager.getInstance().getUserInfor().getTask().getSignIn();
            boolean activitySignEnd = PreferenceHelper.getInstance().getBoolean(PrefKeys.activitySignEnd, true);
            if (signed) {
                if (activitySignEnd) {
                    signHongbaoView.setVisibility(View.GONE);
                } else {
                    // The key is signHongbao plus an underscore and the user's uid2, so each user
                    // has a separate flag; a share click in onClick sets it to false.
                    boolean hasSignDialog = PreferenceHelper.getInstance().getBoolean(PrefKeys.signHongbao + "_" + UserInforManager.getInstance().getUid2(), false);
                    if (hasSignDialog) {
                        signHongbaoView.setVisibility(View.VISIBLE);
                        signHongbaoView.setOnClickListener(this);
                    } else {
                        signHongbaoView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Armed before sign-in, so after signing in the entry can appear while
                // activitySignEnd is false.
                PreferenceHelper.getInstance().putBoolean(PrefKeys.signHongbao + "_" + UserInforManager.getInstance().getUid2(), true);
                signHongbaoView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Copies gold and earnUrl from taskData into the header and redraws the sign row; does nothing
     * until taskData is set.
     */
    final void updateSignUi() {
        if (taskData != null) {
            // Used later by the rightQuestion click to open the earning guide page.
            earnUrl = taskData.getEarnUrl();
            String gold = taskData.getGold();
            if (goldText != null) {
                goldText.setText("金币: " + gold);
            }
            List<SignBean> signLists = taskData.getSignList();
            // The row is filled only when the server sends exactly seven days and the header has
            // seven children, so day i maps to child i.
            if (signLists != null && signLists.size() == 7
                    && signContainer != null && signContainer.getChildCount() == 7
                    && signRewardButton != null) {
                // Starts as the signed, disabled button; any day with status "1" below turns it
                // back into an enabled sign button.
                signRewardButton.setText(getString(R.string.signed_text));
                signRewardButton.setEnabled(false);
                signRewardButton.setSelected(false);
                signContainer.setVisibility(View.VISIBLE);

                for (int i = 0; i < signLists.size(); i++) {
                    if (signLists.get(i) != null) {
                        SignBean item = signLists.get(i);
                        String status = item.getRewardStatus();
                        TextView textView = (TextView) signContainer.getChildAt(i);
                        // Each child needs a top compound drawable; its level is the status parsed
                        // as an int, or 0 when not numeric.
                        textView.getCompoundDrawables()[1].setLevel(NumberUtil.parseIntOrDefault(status, 0));
                        // Status "1" uses color_7 and marks the claimable day, "2" uses color_10,
                        // "0" and any other value use color_6.
                        if ("1".equals(status)) {
                            signRewardButton.setSelected(true);
                            signRewardButton.setText(getString(R.string.sign_text));
                            signRewardButton.setEnabled(true);
                            // Holds the claimable day's index; if several days are "1", the last
                            // one wins.
                            signRewardButton.setTag(i);
                            textView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_7));
                        } else if ("0".equals(status)) {
                            textView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_6));
                        } else if ("2".equals(status)) {
                            textView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_10));
                        } else {
                            textView.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_6));
                        }

                        textView.setText(item.getCondition() + "\n" + item.getRewardGold());
                    } else {
                        // A null day hides the whole row, yet the loop goes on filling the later
                        // days.
                        signContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qq:
            case R.id.wx:
            case R.id.circle:
                // Share buttons act only after showShareDialog tagged them with a ShareImgData;
                // untagged buttons do nothing.
                if (v.getTag() != null && v.getTag() instanceof ShareImgData) {
                    ShareImgData data = (ShareImgData) v.getTag();
                    String type = data.getType();
                    String name = "朋友圈";
                    // Picks the label for the share event: "2" or "5" and "3" get their own names,
                    // any other type keeps the default, e.g. "4".
                    if ("2".equals(type) || "5".equals(type)) {
                        name = "微信";
                    } else if ("3".equals(type)) {
                        name = "QQ";
                    } else {
                        name = "朋友圈";
                    }
                    ShareManager.getInstance().share2(data,  "签到红包分享-" + name);
                    // Clearing the per-user flag makes refreshSignHongbao keep the entry hidden
                    // while the user stays signed in.
                    PreferenceHelper.getInstance().putBoolean(PrefKeys.signHongbao + "_" + UserInforManager.getInstance().getUid2(), false);
                }
                break;
            case R.id.signHongbao:
                // Tapping the entry opens the bonus directly, with no error text view.
                animateBonus(v, null);
                break;


            case R.id.tv_button: {
                // Task buttons carry their kind in tag_first and, for link tasks, a ChildTaskBean
                // in tag_secong.
                String type = (String) v.getTag(R.id.tag_first);
                if ("is_yaoqing".equals(type)) {
                    openWebPage("输入邀请码", "https://web.example/apps/my/invite");
                } else if ("is_shoutu".equals(type)) {
                    Intent intent2 = new Intent(this, WebActivity.class);
                    intent2.putExtra("url", "https://web.example/apps/apprentice/shareMaster");
                    intent2.putExtra("title", "收徒");
                    startActivity(intent2);
                } else if ("is_read".equals(type)) {
                        // A read task returns RESULT_OK to the caller and closes this screen.
                        setResult(Activity.RESULT_OK, new Intent(this, MainActivity.class));
                        onBackPressed();
                } else if ("is_link".equals(type)) {
                    ChildTaskBean bean = (ChildTaskBean) v.getTag(R.id.tag_secong);
                    if (bean != null) {
                        openWebPage(bean.getChildTitle(), bean.getJumpUrl());
                    } else {
                        ToastUtil.showCenterText("链接失效");
                    }
                }
            }
            break;

            case R.id.signReward: {
                // Without task data only a toast is shown and nothing is sent.
                if (!UserInforManager.getInstance().hasTask()) {
                    ToastUtil.showCenterText(getString(R.string.user_expired));
                    return;

                }
                // Not signed yet: send the sign request. Already signed: relabel the button and
                // store "1/1" as the sign-in value.
                if (!UserInforManager.getInstance().getUserInfor().getTask().getSignIn()) {
                    signIn();
                } else {
                    signRewardButton.setText(getString(R.string.signed_text));
                    UserInforManager.getInstance().getUserInfor().getTask().setSignIn("1/1");
                }

            }
            break;

            case R.id.rightQuestion:

                // Empty until updateSignUi copies earnUrl from taskData, so early taps do nothing.
                if (!TextUtils.isEmpty(earnUrl)) {
                    openWebPage("如何赚钱", earnUrl);
                }

                break;
        }

    }

    private void signIn() {
        if (!UserInforManager.getInstance().hasTask()) {
            ToastUtil.showText(getString(R.string.user_expired));
            return;
        }

        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        RequestHelper.signParams(params);
        SignCallback callback = new SignCallback(this);
        String mUrl = "https://service.example/taskcenter/daySign";
        // POST with an empty tag, parsed through SignTypeToken and handled by SignCallback.
        RequestHelper.sendPostRequest(mUrl, new SignTypeToken(this).getType(), "", params, callback);
    }


    private void openWebPage(String title, String url) {
        // A null or empty url opens nothing, so link tasks with no jump url are inert.
        if (!TextUtils.isEmpty(url)) {
            Intent it = new Intent(this, WebActivity.class);
            it.putExtra("url", url);
            it.putExtra("title", title);
            startActivity(it);
        }
    }

    /**
     * 显示每日签到的红包弹窗
     */
    final void showBonusDialog(BonusInfo bouns) {
        // A non-null bonus sets activitySignEnd to false before the dialog is built; null sets it
        // to true, so refreshSignHongbao hides the entry.
        if (bouns != null) {
            PreferenceHelper.getInstance().putBoolean(PrefKeys.activitySignEnd, false);
            hongbaoView = getLayoutInflater().inflate(R.layout.dialog_sign_hongbao, null);
            View btn = hongbaoView.findViewById(R.id.cancle);
            TextView bonusNotice = (TextView) hongbaoView.findViewById(R.id.bonusNotice);
            View bt = hongbaoView.findViewById(R.id.btn);
            TextView errorText = (TextView) hongbaoView.findViewById(R.id.error_promot);
            bonusNotice.setText(bouns.getBonusNotice());
            // The open button's listener gets this layout's button and error text view.
            bt.setOnClickListener(new HongbaoButtonListener(this, bt, errorText));
            btn.setOnClickListener(new CancelListener(this));
            FrameLayout adContainer = (FrameLayout) hongbaoView.findViewById(R.id.adContainer);
            // The ad container becomes visible only if showAds manages to build an ad view.
            showAds(bouns.getAdList(), adContainer);
            hongbaoDialog = new StyledDialog(this,  R.style.CustomDialogStyle);
            // Outside touches do not close it; back passes through keyListener, which returns
            // false, and setCancelable(true) then lets back dismiss it.
            hongbaoDialog.setCanceledOnTouchOutside(false);
            hongbaoDialog.setOnKeyListener(keyListener);
            hongbaoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is shown first; then its window is centered, given the animation style
            // and set to 310dp wide, and only then is the content set.
            hongbaoDialog.show();
            if (hongbaoDialog.getWindow() != null) {
                hongbaoDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                hongbaoDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim2);
                WindowManager.LayoutParams params = hongbaoDialog.getWindow().getAttributes();
                params.width = ScreenUtils.dpToPx(this, 310);
                hongbaoDialog.getWindow().setAttributes(params);
                hongbaoDialog.setCancelable(true);
            }

            hongbaoDialog.setContentView(hongbaoView);
        } else {
            PreferenceHelper.getInstance().putBoolean(PrefKeys.activitySignEnd, true);
        }
    }

    /**
     * 设置红包的动画效果
     *
     * @param view 事件的来源
     * @param message 错误提示文本
     */
    final void animateBonus(final View view, final TextView message) {
        // Scales the X axis from 0 to full width around the centre, 300 ms per pass, repeating
        // without end in reverse mode. It is not started here; it goes to OpenBonusCallback with
        // the view and the message view.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,

                0.5f);
        animation.setDuration(300);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(false);
        UrlEncodedParams params = new UrlEncodedParams();
        // uid is added with put here, not putEncoded as in the other requests.
        params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        RequestHelper.signParams(params);
        OpenBonusCallback callback = new OpenBonusCallback(this, view, animation, message);
        // Sent through the base activity's requestPost rather than RequestHelper.
        requestPost("https://service.example/taskcenter/openBonus", new OpenBonusTypeToken(this).getType(), params, callback);
    }


    /**
     * 领取完红包之后的分享弹窗
     */
    final void showShareDialog() {
        // Nothing is built until shareBonus is set.
        if (shareBonus != null) {
            // hongbaoView now points at the share layout instead of the bonus dialog's view.
            hongbaoView = getLayoutInflater().inflate(R.layout.dialog_sign_hongbao2share, null);
            hongbaoView.findViewById(R.id.cancle).setOnClickListener(new ShareDialogCloseListener(this));
            TextView money = (TextView) hongbaoView.findViewById(R.id.money);
            String text = shareBonus.getRewardMoney();
            if (!TextUtils.isEmpty(text)) {
                money.setText(text);
            }
            TextView desc = (TextView) hongbaoView.findViewById(R.id.hongbaoDesc);
            // Each "<::>" marker in the description is filled from the replace list and colored.
            highlightText(desc, shareBonus.getDesc(), shareBonus.getReplaceList(), "<::>");
            View circle = hongbaoView.findViewById(R.id.circle);
            View wx = hongbaoView.findViewById(R.id.wx);
            View qq = hongbaoView.findViewById(R.id.qq);
            List<ShareImgData> listData = shareBonus.getShareList();
            // Type "2" or "5" tags wx, "4" tags circle, "3" tags qq, and other types are dropped;
            // a later entry of the same type replaces the earlier tag.
            if (listData != null && listData.size() > 0) {
                for (ShareImgData data : listData) {
                    if (data != null) {
                        String type = data.getType();
                        if ("2".equals(type) || "5".equals(type)) {
                            wx.setTag(data);
                        } else if ("4".equals(type)) {
                            circle.setTag(data);
                        } else if ("3".equals(type)) {
                            qq.setTag(data);
                        }
                    }

                }
            }
            // Listeners are set on untagged buttons too; onClick ignores them.
            qq.setOnClickListener(this);
            wx.setOnClickListener(this);
            circle.setOnClickListener(this);
            FrameLayout adContainer = (FrameLayout) hongbaoView.findViewById(R.id.adContainerShare);

            showAds(shareBonus.getAdList(), adContainer);
            // The entry stays hidden while sharing; the close button and back key both call
            // refreshSignHongbao, which decides again.
            if (signHongbaoView != null) {
                signHongbaoView.setVisibility(View.GONE);
            }
            shareDialog = new StyledDialog(this,  R.style.CustomDialogStyle);
            shareDialog.setCanceledOnTouchOutside(false);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.setOnKeyListener(keyListener);
            shareDialog.show();
            if (shareDialog.getWindow() != null) {
                shareDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                shareDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim2);
                WindowManager.LayoutParams params = shareDialog.getWindow().getAttributes();
                params.width = ScreenUtils.dpToPx(this, 310);
                shareDialog.getWindow().setAttributes(params);
                shareDialog.setCancelable(true);
            }

            shareDialog.setContentView(hongbaoView);
        }
    }

    /**
     * 对文案的字体进行重新设置
     *
     * @param textView 文案显示view
     * @param content  需要处理的文本内容
     * @param list     要加入的内容
     * @param flag     指示位
     */
    private void highlightText(TextView textView, String content, List<ReplaceBean> list, String flag) {

        // Each marker is replaced in turn and its start is recorded, so later starts already count
        // earlier replacements. E.g. "Get <::> now <::>" with texts "5 coins" and "today" gives
        // starts 4 and 16 and spans [4,11) and [16,21). replaceFirst reads the flag as a regex and
        // the text as a replacement string, so a '$' or '\' in getText is interpreted, not copied.
        ArrayList<Integer> position = new ArrayList<>();
        ArrayList<ReplaceBean> used = new ArrayList<>();
        // Null entries are skipped, and entries beyond the number of markers are never used.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null) {
                if (content.indexOf(flag) != -1) {
                    position.add(content.indexOf(flag));
                    used.add(list.get(i));
                    content = content.replaceFirst(flag, list.get(i).getText());
                }
            }
        }

        SpannableString sp = new SpannableString(content);
        for (int j = 0; j < position.size(); j++) {
            // Span j uses the entry that filled position j. Color.parseColor throws
            // IllegalArgumentException on a colour string it cannot parse.
            ReplaceBean bean = used.get(j);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(bean.getColor()));
            sp.setSpan(colorSpan, position.get(j), position.get(j) + bean.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Highlight color 0 is fully transparent, so touching the text shows no highlight.
        textView.setHighlightColor(0);
        textView.setText(sp);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 设置广告
     *
     * @param list  广告数据
     * @param frame 广告所在的view
     */
    private void showAds(List<NativeAd> list, FrameLayout frame) {
        // Builds one NativeAd from the id data of every non-null entry, lets AdSelector choose by
        // rate, and adds the chosen ad's view. With an empty list, no pick or no view, the frame
        // keeps its layout visibility.
        if (list != null && !list.isEmpty()) {
            if (list != null && !list.isEmpty()) {
                NativeAd ad = new NativeAd();
                for (NativeAd item : list) {
                    if (item != null) {
                        ad.addAdBean(new AdIdBean(item.getAdType(), item.getAdId(), item.getSerialId(), item.getRates(), item.getStyle()));
                    }

                }
                // The chosen entry's id, type and serial id are copied onto the combined ad before
                // its view is built.
                AdIdBean adBean = new AdSelector().pickAdByRate(ad.getAdIdBeanList());
                if (adBean != null) {
                    ad.setAdId(adBean.getAdId());
                    ad.setAdType(adBean.getAdType());
                    ad.setSerialId(adBean.getSerialId());
                    View view = AdHelper.createActivityAdView(this, ad, null);
                    if (view != null) {
                        frame.addView(view);
                        frame.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }


    final void loadMarquee() {
        if (!UserInforManager.getInstance().hasTask()) {
            ToastUtil.showText(getString(R.string.user_expired));
            return;

        }
        // Raised before sending, so RandWithdrawCallback's below-3 check includes this attempt.
        retryCount++;
        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        // pageNum is sent as a string, e.g. "2" after one non-empty page.
        params.putEncoded("page", "" + pageNum);
        RequestHelper.signParams(params);
        RandWithdrawCallback callback = new RandWithdrawCallback(this);
        String mUrl = "https://service.example/taskcenter/randWithdrawMsg";
        RequestHelper.sendPostRequest(mUrl, new MarqueeTypeToken(this).getType(), "", params, callback);

    }


    @Override
    protected void onDestroy() {
        // Without this, the manager's observer list would keep this activity referenced and keep
        // calling update after it is destroyed.
        UserInforManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable and its argument are ignored; the gold text is re-read from
        // UserInforManager.
        updateGold();
    }


}
