/*
 * Drives the user's personal center screen: profile and balances, daily sign-in, a treasure-box
 * countdown, a message dot, a carousel of promotional banners and a five-step tutorial overlay.
 * The view is inflated once and cached, and every clickable view, including the treasure-box
 * dialog buttons, shares one MineClickListener. onStart and onResume send signed requests whose
 * callback objects hold this fragment and write results back through its package-private fields
 * and methods. userId, visitedFlag and needRefresh decide whether a visit also requests the
 * treasure box. The countdown advances through a Timer whose MessagePollTask posts to handler once
 * per second.
 */
package com.app.wantoutiao.view.main.mine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.guideview.GuideBuilder;
import com.app.utils.guideview.GuideController;
import com.app.utils.guideview.OnGuideListener;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.view.pulltozoom.PullToZoomScrollViewEx;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter2.ServiceBannerAdapter;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.bean.infor.ChestBean;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.share.ShareImgData;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.AutoScrollViewPager;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PromoDialogManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

/**
 * 用户的个人中心
 */
@SuppressLint("JavascriptInterface")
public class MineFragment extends Fragment {

    /**
     * Cached root view; onCreateView inflates and wires it only while this is null, so later calls
     * return the same tree and listeners.
     */
    View rootView;

    /**
     * Host activity stored in onAttach; used before getActivity() when showing the guide and for
     * the banner dot margins.
     */
    Activity activity;

    /**
     * When true, loadTaskCenter also requests the treasure box; onStart clears it when the same
     * uid returns and sets it when the uid changes or is first seen.
     */
    boolean needRefresh = true;

    private ArrayList<File> imageFiles;

    TextView signInText;

    TextView collectCountText;//收藏数量控件

    TextView incomeText;//收益数量

    private RelativeLayout shareListLayout;//分享列表按钮布局

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Only the first call builds the view; after that the cached tree and all listener
        // bindings are returned unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_userpage, null);
            // All option rows share the one clickListener instance.
            rootView.findViewById(R.id.option_task_yaoqing)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_zhuanqian)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_shoutu)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_guanfangQQ)//官方qq
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_sun_income)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_wenti)
                    .setOnClickListener(clickListener);

            // Kept in a field because refreshUserInfo and the "UserPageFragment" event both toggle
            // its visibility.
            shareListLayout = (RelativeLayout)rootView.findViewById(R.id.option_task_shoutu_list);
            shareListLayout.setOnClickListener(clickListener);

            rootView.findViewById(R.id.option_task_tixian)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_jifenpaihangbang)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_baidu)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.option_task_yijianfankui)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.ll_user_shoucang)
                    .setOnClickListener(clickListener);
            rootView.findViewById(R.id.ll_user_shouyi)
                    .setOnClickListener(clickListener);
            collectCountText = (TextView)rootView.findViewById(R.id.tv_user_shoucang);
            incomeText = (TextView)rootView.findViewById(R.id.tv_user_shouyi);
            countdownText = (TextView)rootView.findViewById(R.id.daojishi);
            receiveText = (TextView)rootView.findViewById(R.id.lingqu);
            avatarView = (CustomImageView)rootView.findViewById(R.id.user_avatar);
            userNameText = (TextView)rootView.findViewById(R.id.user_name);
            settingsText = (TextView)rootView.findViewById(R.id.user_shezhi_head);
            signInText = (TextView)rootView.findViewById(R.id.option_qiandao);
            avatarView.setOnClickListener(clickListener);
            userNameText.setOnClickListener(clickListener);
            settingsText.setOnClickListener(clickListener);//设置事件
            signInText.setOnClickListener(clickListener);//签到事件
            receiveText.setOnClickListener(clickListener);//领取事件
            redDot = rootView.findViewById(R.id.reddot);
            msgDot = rootView.findViewById(R.id.msg_dot);//消息红点

            msgHead = rootView.findViewById(R.id.user_msg_head);//消息头部事件
            msgHead.setOnClickListener(clickListener);

            // Looked up for setLoadingState, which null-checks them because it may be called
            // before this block runs.
            loadingView = rootView.findViewById(R.id.login_load_pro);
            loadingText = (TextView)rootView.findViewById(R.id.login_load_text);
            apprenticeText = (TextView)rootView.findViewById(R.id.apprenticeInfo);//收徒数量


            //下拉刷新的部分代码写在这里
            circleLayout = (LinearLayout)rootView.findViewById(R.id.circleView);
            bannerContainer = (FrameLayout)rootView.findViewById(R.id.bannerHeight);

            scrollView = (PullToZoomScrollViewEx)rootView.findViewById(R.id.scroll_view);
            // A pull refresh is forwarded to MineScrollListener, which reloads the task center and
            // message count.
            scrollView.setPullToZoomListener(new MineScrollListener(this));
            // Fills the cash label from cached task data, or 0.00, before any network result
            // arrives.
            updateCashText();
        }
        return rootView;
    }


    //视图创建完成加载
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both flags read as false when never stored.
        boolean mineShow = PreferenceHelper.getInstance().getBoolean(PrefKeys.mineShow, false);
        boolean launchMineShow = PreferenceHelper.getInstance().getBoolean(PrefKeys.launchMineShow, false);
        // Auto refresh runs only when the launch flag is set and mineShow is still false, e.g.
        // mineShow=false and launchMineShow=true posts both runnables; every other combination
        // takes the empty branch.
        if (mineShow || !launchMineShow) {

        } else {
            // The zoom starts after 500 ms and RefreshRunnable follows at 1500 ms, so the refresh
            // is queued after the pull effect has begun.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollView.autoZoom();//指定下拉刷新
                }
            }, 500);
            rootView.postDelayed(new RefreshRunnable(this), 1500);
        }
    }

    private void updateCashText() {
        // hasTask guards getTask(), which the logged-in branch dereferences.
        if (UserInforManager.getInstance().hasTask()) {
            incomeText.setText("零钱：" + UserInforManager.getInstance().getUserInfor().getTask().getCash());
        } else {
            incomeText.setText("零钱：0.00");
        }
    }

    //我的页面引导对话框
    private GuideController guideController;

    boolean pendingFlag;

    private String pendingUrl;

    //当前引导步骤
    int guideIndex = 0;

    //引导View展示
    final void showGuide() {
        // Maps guideIndex to the view to spotlight and its image: 0 is the income block, 1 to 3
        // are three task rows, and 4 is the false_gone view with guide_e; any other index leaves
        // view null and nothing is shown.
        int resId = 0;  // 引导图片资源id
        View view = null;
        if (guideIndex == 0) {
            view = rootView.findViewById(R.id.ll_user_shouyi);
            resId = R.drawable.guide_a;
        } else if (guideIndex == 1) {
            view = rootView.findViewById(R.id.option_task_yaoqing);
            resId = R.drawable.guide_b;
        } else if (guideIndex == 2) {
            view = rootView.findViewById(R.id.option_task_zhuanqian);
            resId = R.drawable.guide_c;
        } else if (guideIndex == 3) {
            view = rootView.findViewById(R.id.option_task_wenti);
            resId = R.drawable.guide_d;
        } else if (guideIndex == 4) {
            view = rootView.findViewById(R.id.false_gone);
            resId = R.drawable.guide_e;
        }
        // Both a target and an image are required; a view id missing from the layout ends the
        // tutorial at this step.
        if (view != null && resId != 0) {
            GuideBuilder builder = new GuideBuilder();
            // Neither outside taps nor auto-dismiss close a step, so the chain only advances when
            // the guide library reports a dismiss to the listener below.
            builder.setTargetView(view)
                    .setDuration(150)
                    .setPadding(10)
                    .setOffset(0)
                    .setOutsideCancelable(false)
                    .setAutoDismiss(false);
            // Only the final step gets a fade-out; earlier steps are closed with
            // dismissWithNoExitAnim so the next one appears without a gap.
            if (guideIndex == 4) {
                builder.setExitAnimation(android.R.anim.fade_out);
            }
            builder.addOnGuideListener(new OnGuideListener() {
                @Override
                public void onShow(GuideController controller) {
                }

                @Override
                public void onDismiss(GuideController controller) {
                    // If the user logged out or the fragment was detached in the meantime, the
                    // chain stops and the completion flags stay unwritten.
                    if (!UserInforManager.getInstance().hasTask()) {
                        return;
                    }
                    if (getActivity() == null) {
                        return;
                    }
                    // For steps 0 to 3 the current controller is dismissed before guideIndex++ and
                    // showGuide() replace the field with the next one; e.g. at index 3 an Integer
                    // 1 is posted on EventBus, then index 4 shows guide_e.
                    if (guideIndex < 4) {
                        guideController.dismissWithNoExitAnim();
                        if (guideIndex == 3) {
                            //如果是到新闻页 就切换吧
                            EventBus.getDefault().post(1);
                        }
                        guideIndex++;
                        showGuide();
                    } else {
                        // After the last step, showGuide false and mineShow true are stored;
                        // mineShow true stops the delayed auto refresh in onViewCreated and opens
                        // the promo check in onStart.
                        PreferenceHelper.getInstance().putBoolean(PrefKeys.showGuide, false);
                        PreferenceHelper.getInstance().putBoolean(PrefKeys.mineShow, true);
                    }
                }
            });
            builder.addPage(new GuideImagePage(resId));
            guideController = builder.build();
            guideController.setDismissOnTouch(false);
            // Falls back to getActivity() when onAttach has not stored an activity.
            guideController.show(activity == null ? getActivity() : activity);
        }
    }


    //服务投放数据
    private FrameLayout bannerContainer;

    View msgDot;

    /**
     * Builds a promo dialog from one delivery item: the thumbnail opens the item's jump URL in
     * WebActivity with an empty title, the close icon dismisses through DialogManager, and
     * touchOutside false is passed in the options map.
     */
    private void showActivityDialog(ServiceDeliveryData data) {

        LayoutInflater inflater = LayoutInflater.from(activity);

        View view = inflater.inflate(R.layout.dialog_activity, null);


        View imageCancel = view.findViewById(R.id.iv_cancle);
        CustomImageView imageView = (CustomImageView)view.findViewById(R.id.thumb);
        ImageLoader.getInstance().loadImageBase(imageView, data.getThumb());

        // The click handler below reads only the jump URL of this entity; the article id and type
        // are copied along with it.
        final NewsEntity entity = new NewsEntity();
        entity.setArticleId(data.getArticleId());
        entity.setArticleType(data.getArticleType());
        entity.setJumpUrl(data.getJumpUrl());

        imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                openWebPage("", entity.getJumpUrl());
            }
        });

        imageCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                DialogManager.getInstance().dismissCustomDialog();
            }
        });


        HashMap<String, Object> custom = new HashMap<>();
        custom.put("touchOutside", false);
        DialogManager.getInstance().showCustomDialog(view, activity, custom, null);

    }


    /**
     * Sends the signed treasure-box request, with type sent as a field and also handed to
     * ChestCallback along with this fragment; loadTaskCenter uses "1". Without a logged-in user
     * the uid field is left out entirely.
     */
    void loadTreasureBox(String type) {
        UrlEncodedParams params = new UrlEncodedParams();
        if (UserInforManager.getInstance().hasTask()) {
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        }
        params.putEncoded("type", type);
        // Signing follows the last putEncoded, so the complete field set is passed to it.
        RequestHelper.signParams(params);//签名
        String messageUrl = "http://api.sample-app.example/taskcenter/treasureBox";
        ChestCallback callback = new ChestCallback(MineFragment.this, type);
        Type token = new ChestBeanType(this).getType();
        RequestHelper.sendRequest(messageUrl, token, "", params, callback);
    }

    /**
     * The treasure-box dialog last built; replaced on every showChestDialog call.
     */
    AlertDialog chestDialog;

    /**
     * Share data from the latest treasure-box result, set by showChestDialog and kept on the
     * fragment after it returns.
     */
    ShareImgData shareInfo;

    //宝箱开启对话框
    void showChestDialog(ChestBean bean) {
        Context context = AppApplication.getInstance();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_chest, null);
        TextView chest_word = (TextView)view.findViewById(R.id.chest_word);
        ImageView chest_cancle_top = (ImageView)view.findViewById(R.id.chest_cancle_top);
        TextView chest_msg = (TextView)view.findViewById(R.id.chest_msg);

        TextView chest_btn1 = (TextView)view.findViewById(R.id.chest_btn1);
        TextView chest_btn2 = (TextView)view.findViewById(R.id.chest_btn2);
        // Reward text is "+" then getMilitarPay() then 金币, e.g. 50 gives "+50金币".
        chest_word.setText("+" + bean.getMilitarPay() + "金币");
        shareInfo = bean.getShareInfo();
        // INVISIBLE rather than GONE keeps the message's space when there is no description, so
        // the buttons do not shift.
        if (!TextUtils.isEmpty(bean.getShareDesc())) {
            chest_msg.setText(bean.getShareDesc());
            chest_msg.setVisibility(View.VISIBLE);
        } else {
            chest_msg.setVisibility(View.INVISIBLE);
        }

        chest_btn1.setText(bean.getShareBtn());
        chest_btn2.setText(AppApplication.getInstance().getResources().getString(R.string.common_confirm));
        // All three dialog buttons share clickListener with the main screen.
        chest_btn2.setOnClickListener(clickListener);
        chest_cancle_top.setOnClickListener(clickListener);
        chest_btn1.setOnClickListener(clickListener);

        // A detached or finishing activity gets no dialog; the view built above is then dropped.
        if (getActivity() == null || getActivity().isFinishing()) {

        } else {
            try {
                // show() comes before setContentView because AlertDialog installs its own content
                // when first shown and would replace a view set earlier; the window feature is
                // requested before any content exists. Failures are printed and swallowed.
                chestDialog = new AlertDialog.Builder(getActivity(), R.style.CustomDialogStyle).create();
                chestDialog.setCanceledOnTouchOutside(true);
                chestDialog.requestWindowFeature(10);
                chestDialog.show();
                chestDialog.setContentView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private CustomImageView avatarView;//用户头像显示控件

    private TextView userNameText;//用户名称显示控件

    private TextView settingsText;//设置的文本控件

    ProgressDialog loadingDialog;

    private TextView apprenticeText;//收徒控件

    /**
     * Read by updateCountdown: a positive value keeps the timer running, 0 means the box can be
     * opened and a negative value means loading failed.
     */
    int countdown;

    View redDot;

    TextView countdownText;

    private TextView receiveText;//领取按钮控件

    /**
     * Receives message 0 from MessagePollTask once per second while countdownTimer runs.
     */
    Handler handler = new CountdownHandler(this);

    /**
     * Sets the countdown label and the receive button together: true gives the ready text and an
     * enabled, selected, white button, and false gives the failure text and a disabled grey one.
     * The label is reset to 领取 either way, and the null checks allow calls before onCreateView.
     */
    void setCountdownState(boolean done) {
        if (countdownText != null) {
            if (done) {
                countdownText.setText("开启宝箱时刻到了>>");
            } else {
                countdownText.setText("刷新失败,请下拉刷新");
            }
        }
        if (receiveText != null) {
            receiveText.setSelected(done);
            receiveText.setEnabled(done);
            if (done) {
                receiveText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.white));
            } else {
                receiveText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_5));
            }
            receiveText.setText("领取");
        }
    }

    /**
     * Requests the unread message count and sends uid "0" for a logged-out user, so the field is
     * always present; MsgNumCallback receives the result.
     */
    final void loadMsgCount() {
        UrlEncodedParams params = new UrlEncodedParams();
        if (UserInforManager.getInstance().hasTask()) {
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        } else {
            params.putEncoded("uid", "0");
        }
        RequestHelper.signParams(params);//签名
        String messageUrl = "http://api.sample-app.example/my/myMsgNum";
        MsgNumCallback callback = new MsgNumCallback(this);
        Type token = new MsgNumType(this).getType();
        RequestHelper.sendRequest(messageUrl, token, "", params, callback);
    }

    //计时tick
    Timer countdownTimer;

    //已经访问标志
    private String visitedFlag = "";

    /**
     * Uid seen on the last visit; onStart compares it with the current uid to set needRefresh, and
     * onHiddenChanged clears it on logout.
     */
    private String userId;

    /**
     * Reconciles the timer with countdown: 0 or below cancels the timer, then shows the ready
     * state for 0 or the failure state for negatives. A positive value disables the receive button
     * and starts a timer only if none exists, first tick after 1000 ms and then every 1000 ms, so
     * repeated calls never stack timers.
     */
    final void updateCountdown() {
        if (countdown == 0) {
            if (countdownTimer != null) {
                // Nulling the field lets a later positive countdown create a fresh Timer, since a
                // cancelled Timer cannot schedule again.
                countdownTimer.cancel();
                countdownTimer = null;
            }
            setCountdownState(true);
        } else if (countdown < 0) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            setCountdownState(false);
        } else {
            if(receiveText != null) {
                receiveText.setSelected(false);
                receiveText.setEnabled(false);
                receiveText.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.common_font_color_5));
            }
            if(countdownTimer == null) {
                countdownTimer = new Timer();
                countdownTimer.schedule(new MessagePollTask(this), 1000, 1000);
            }
        }
    }

    /**
     * Starts a chat deep link for a fixed account and returns true only when startActivity does
     * not throw; e.g. if no installed app handles the scheme, the exception is caught, a toast is
     * shown and false is returned.
     */
    public boolean openQQChat(){
        boolean result = false ;
        String qq = "10000";
        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(
                "mqqwpa://im/chat?chat_type=wpa&uin="+qq+"&version=1"));
        try {
            startActivity(intent);
            result = true;
        }catch (Exception ex) {
            ToastUtil.showText("当前QQ版本不支持直接跳转");
        }
        return result;
    }

    private View loadingView;

    private TextView loadingText;

    /**
     * The null checks let callers use this before onCreateView has looked up the views.
     */
    void setLoadingState(boolean show, String text) {
        if (loadingView != null && loadingText != null) {
            if (show) {
                loadingView.setVisibility(View.GONE);
                loadingText.setText(text);
            } else {
                loadingView.setVisibility(View.GONE);//设置为不显示
                loadingText.setText(text);
            }
        }
    }

    /**
     * Sends the daily sign-in only when the cached task says the user has not signed in; otherwise
     * it shows 已签 and writes "1/1" into the cached task. Does nothing for a logged-out user or
     * before the views exist.
     */
    private void updateSignIn(){
        if (signInText != null && UserInforManager.getInstance().hasTask()) {
            if(!UserInforManager.getInstance().getUserInfor().getTask().getSignIn()) {
                signIn();
            }else{
                signInText.setText("已签");
                UserInforManager.getInstance().getUserInfor().getTask().setSignIn("1/1");
            }
        }
    }

    //每日签到功能实现代码
    private void signIn() {
        // Without a logged-in user only the expired toast is shown and no request is made.
        if (!UserInforManager.getInstance().hasTask()) {
            ToastUtil.showText(getString(R.string.user_expired));
        } else {
            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            RequestHelper.signParams(params);//签名
            String signInUrl = "http://api.sample-app.example/taskcenter/daySign";//签到任务
            SignInCallback callback = new SignInCallback(MineFragment.this);
            Type tokenType = new GetTaskBeanType(MineFragment.this).getType() ;//返回
            // Uses sendPostRequest, as loadTaskCenter does, while loadMsgCount and loadTreasureBox
            // use sendRequest.
            RequestHelper.sendPostRequest(signInUrl, tokenType, "", params, callback);
        }
    }


    //打开网页界面
    void openWebPage(String title, String url) {
        // A null or empty URL opens nothing; otherwise the fragment must be attached, since
        // getActivity() is used directly.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            getActivity().startActivity(intent);
        }
    }

    private View msgHead;


    /**
     * EventBus calls this on the main thread for every posted String while the fragment is
     * registered (onCreate to onDestroy); only the "UserPageFragment" tag acts, and
     * refreshUserInfo may show the row again later.
     */
    public void onEventMainThread(String eventTag) {
        if (TextUtils.equals(eventTag, "UserPageFragment")) {
            if (shareListLayout != null) {
                shareListLayout.setVisibility(View.GONE);//隐藏分享列表按钮的显示效果
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user triggers fresh task and message requests; otherwise refreshUserInfo
        // resets the screen to logged-out defaults, which needs the views built by onCreateView.
        if (UserInforManager.getInstance().hasTask()) {
            loadTaskCenter();
            loadMsgCount();
        } else {
           refreshUserInfo();
        }
        // Closes any loading indicator DialogManager left open when returning to this screen.
        DialogManager.getInstance().dismissLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // visitedFlag stays empty until the first onHiddenChanged, so the first start only records
        // the uid and leaves needRefresh at its current value.
        if (!TextUtils.isEmpty(visitedFlag)) {

        //如果有不为空字段证明不是第一次来执行代码

            //用户已经登录
            if (UserInforManager.getInstance().hasTask()) {
                //检查uid
                if (TextUtils.isEmpty(userId)) {
                    // First uid seen: remember it and request the treasure box.
                    userId = UserInforManager.getInstance().getUserInfor().getUid();
                    needRefresh = true;
                } else {
                    // The same uid skips the treasure box; a different uid, e.g. after switching
                    // accounts, requests it again.
                    if (TextUtils.equals(userId, UserInforManager.getInstance().getUserInfor().getUid())) {
                        needRefresh = false;
                    } else {
                        needRefresh = true;
                    }
                }
                // loadTaskCenter reads needRefresh, so the flag must be set above first.
                loadTaskCenter();
                loadMsgCount();
            }
        } else {
            if (UserInforManager.getInstance().hasTask()) {
                userId = UserInforManager.getInstance().getUserInfor().getUid();
            }
        }
        boolean mineShow = PreferenceHelper.getInstance().getBoolean(PrefKeys.mineShow, false);
        boolean launchMineShow = PreferenceHelper.getInstance().getBoolean(PrefKeys.launchMineShow, false);
        // Promo dialogs wait until the tutorial has finished or the launch flag is off, and are
        // then shown only when the host count is exactly 3.
        if (mineShow || !launchMineShow) {
            int hostCount = PromoDialogManager.getInstance().getHostCount();
            if (hostCount == 3) {
                PromoDialogManager.getInstance().showNextDialog(getActivity(), "1");
            }
        }
        // Runs on every start; loadBanner clears the container first so pages do not pile up.
        loadBanner();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Marks the fragment as visited on its first show or hide switch, which enables the uid
        // check in onStart.
        if (TextUtils.isEmpty(visitedFlag)) {
            visitedFlag = "already"; // 已经访问过标志位，进行赋值
        }
        // Clearing userId on logout makes the next login count as a new uid, so needRefresh
        // becomes true.
        if (!UserInforManager.getInstance().hasTask()) {
            userId = "";
        }
    }

    //为指定控件设置相应的数值
    final void refreshUserInfo() {
        //已经登陆
        if (UserInforManager.getInstance().hasTask()) {
            // The views are used without null checks, so this must run only after onCreateView.
            UserInfor info = UserInforManager.getInstance().getUserInfor();
            ImageLoader.getInstance().loadImageBase(avatarView, info.getHeadPic());
            userNameText.setText(info.getNickName());
            collectCountText.setText("金币：" + info.getTask().getGold());// 设置积分
            incomeText.setText("零钱：" + info.getTask().getCash());
            //确认签到是否展示
            if(info.getTask().getSignIn()) {
                signInText.setText("已签");
            }else{
                signInText.setText("签到");
            }
            // A true bonus flag hides the share-list row and false shows it; visibility is set
            // only when it would change.
            if(info.getTask().getIsBbonus()){
                if(shareListLayout.getVisibility() == View.VISIBLE) {
                    shareListLayout.setVisibility(View.GONE);
                }
            }else{

                if(shareListLayout.getVisibility() == View.GONE) {
                    shareListLayout.setVisibility(View.VISIBLE);
                }
            }
            apprenticeText.setText("已收徒弟: " + info.getTask().getPrenticeNum() + "人");
        } else {
            userNameText.setText("点击登录");
            collectCountText.setText("金币：0.00");// 设置积分
            incomeText.setText("零钱：0.00");
            signInText.setText("签到");
            apprenticeText.setText("已收徒弟: 0人");
            ImageLoader.getInstance().loadResourceImage(avatarView, 0, true);
            // Logged-out users always see the share-list row.
            if(shareListLayout.getVisibility() == View.GONE) {
                shareListLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private LinearLayout circleLayout;

    PullToZoomScrollViewEx scrollView;

    //初始化获取任务中心信息
    final void loadTaskCenter() {
        // Without a logged-in user only the expired toast is shown; otherwise the task-center
        // request goes out, and the treasure-box request with type "1" also goes out when
        // needRefresh is true.
        if (!UserInforManager.getInstance().hasTask()) {
            ToastUtil.showText(getString(R.string.user_expired));
        } else {
            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            RequestHelper.signParams(params);
            String messageUrl = "http://api.sample-app.example/taskcenter/fightCenter";
            UserTaskCallback callback = new UserTaskCallback(MineFragment.this);
            Type type = new UserTaskType(MineFragment.this).getType();
            RequestHelper.sendPostRequest(messageUrl, type, "", params, callback);
            if (needRefresh) {
                loadTreasureBox("1");//打开宝箱
            }
        }
    }

    //显示绑定中的进度对话框
    private void showBindDialog() {
        // Built once and reused; if show() throws, the instance is dropped so the next call builds
        // a fresh one.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setTitle(AppApplication.getInstance().getResources().getString(R.string.public_dialog_title));
            loadingDialog.setMessage("正在绑定请稍后");
        }
        try {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            loadingDialog = null;
            e.printStackTrace();
        }
    }

    //关闭提示方法
    private void dismissBindDialog() {
        // Dismiss failures are printed and swallowed, and the instance is kept for reuse.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //我的界面的点击功能实现
    DebouncedClickListener clickListener =  new MineClickListener(MineFragment.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, matching the cached rootView, so String
        // events reach onEventMainThread even while the fragment is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding and calling a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }


    private void loadBanner(){
        // Does nothing until onCreateView has found the container.
        if(bannerContainer != null) {
            bannerContainer.removeAllViews();
            // Banner items come from a JSON list cached in preferences; an empty string means none
            // and hides the dot row.
            String str = PreferenceHelper.getInstance().getString(PrefKeys.userBanner, "");
            if (!TextUtils.isEmpty(str)) {
                ArrayList<ServiceDeliveryData> datas = new Gson().fromJson(str, new ServiceDeliveryListType(this).getType());
                //设置banner图片
                if (datas != null && datas.size() > 0) {
                    //首先设置大小
                    int bannerWidth = ScreenUtils.getScreenWidth();
                    float widthPercent = 0.15f;
                    // Height is 15% of screen width, e.g. a 1080 px width gives (int)(1080 * 0.15)
                    // = 162 px. LinearLayout.LayoutParams assumes the container's parent is a
                    // LinearLayout.
                    int bannerHeight = (int)(bannerWidth * widthPercent);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
                    bannerContainer.setLayoutParams(layoutParams);
                    bannerContainer.invalidate();
                    AutoScrollViewPager viewPager = new AutoScrollViewPager(getActivity());
                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    viewPager.setLayoutParams(layoutParams1);
                    bannerContainer.addView(viewPager);
                    LinearLayout linearLayout = null;
                    // The indicator row is added only for two or more items, bottom-centred with a
                    // 5 dp bottom margin; with one item linearLayout stays null and dots are
                    // skipped.
                    if (datas.size() > 1) {
                        linearLayout = new LinearLayout(getActivity());
                        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        layoutParams2.setMargins(0, 0, 0, ScreenUtils.dpToPx(
                                AppApplication.getInstance(), 5));
                        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        linearLayout.setLayoutParams(layoutParams2);
                        bannerContainer.addView(linearLayout);
                    }
                    circleLayout.setVisibility(View.VISIBLE);
                    ArrayList<ImageView> tagImages = new ArrayList<>();
                    // Pages wrap around: a copy of the last item goes in front of the first and a
                    // copy of the first goes after the last, e.g. items A, B, C give pages C, A,
                    // B, C, A, so the real first item sits at position 1. Null items and items
                    // with an empty thumb get no page and no dot.
                    for (int i = 0; i < datas.size(); i++) {
                        ServiceDeliveryData data = datas.get(i);
                        if (data != null) {

                            if (i == 0) {
                                // Copies are made only for two or more items; each image's tag
                                // holds the item it shows.
                                if (datas.get(datas.size() - 1) != null && datas.size() > 1) {
                                    ServiceDeliveryData data1 = datas.get(datas.size() - 1);
                                    if (!TextUtils.isEmpty(data1.getThumb())) {
                                        CustomImageView imageView = new CustomImageView(getActivity());
                                        imageView.setTag(data1);
                                        imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                                        ));
                                        imageView.setTag(datas.get(datas.size() - 1));
                                        ImageLoader.getInstance().loadImageAutoPlay(imageView,data1.getThumb());
                                        tagImages.add(imageView);
                                    }
                                }
                            }

                                //设置头部运营数据
                                CustomImageView imageView = null;
                                if (!TextUtils.isEmpty(data.getThumb())) {
                                    imageView = new CustomImageView(getActivity());
                                    imageView.setTag(data);
                                    imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                                    ));
                                    imageView.setTag(data);
                                    ImageLoader.getInstance().loadImageAutoPlay(imageView,data.getThumb());
                                    tagImages.add(imageView);
                                    View spotView = new View(getActivity());
                                    LinearLayout.LayoutParams lp;
                                    // The first dot is larger (4 dp) than the rest (2.5 dp); every
                                    // dot has a 5 dp right margin, and the first is marked through
                                    // setSelected below.
                                    if (i == 0) {
                                        lp = new LinearLayout.LayoutParams(
                                                ScreenUtils.dpToPx(AppApplication.getInstance(), 4f),//选中的点
                                                ScreenUtils.dpToPx(AppApplication.getInstance(), 4f));
                                    } else {
                                        lp = new LinearLayout.LayoutParams(
                                                ScreenUtils.dpToPx(AppApplication.getInstance(), 2.5f),//小圆点
                                                ScreenUtils.dpToPx(AppApplication.getInstance(), 2.5f));
                                    }
                                    lp.gravity = Gravity.CENTER;
                                    lp.rightMargin = ScreenUtils.dpToPx(activity, 5);
                                    spotView.setLayoutParams(lp);
                                    spotView.setBackgroundResource(com.app.wantoutiao.R.drawable.news_list_head_yuandian_selector);
                                    if (linearLayout != null) {
                                        linearLayout.addView(spotView);
                                    }
                                }


                            if(i == datas.size() - 1) {
                                if (datas.get(0) != null && datas.size() > 1) {
                                    ServiceDeliveryData data1 = datas.get(0);
                                    if (!TextUtils.isEmpty(data1.getThumb())) {
                                        CustomImageView imageView1 = new CustomImageView(getActivity());
                                        imageView1.setTag(datas.get(0));
                                        imageView1.setLayoutParams(new RelativeLayout.LayoutParams(
                                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                                        ));
                                        imageView1.setTag(datas.get(0));
                                        ImageLoader.getInstance().loadImageAutoPlay(imageView1,datas.get(0).getThumb());
                                        tagImages.add(imageView1);
                                    }
                                }
                            }

                        }
                    }
                    ServiceBannerAdapter viewAdapter = new ServiceBannerAdapter(tagImages,linearLayout,datas,null,getActivity(),viewPager);
                    // Keeps every page, including the wrap copies, alive instead of recreating
                    // them.
                    viewPager.setOffscreenPageLimit(tagImages.size());
                    viewPager.setAdapter(viewAdapter);
                    // Position 1 is the real first item when wrap copies exist.
                    viewPager.setCurrentItem(1);
                    viewPager.setOnPageChangeListener(viewAdapter);
                    if (linearLayout != null && linearLayout.getChildAt(0)!= null) {
                        linearLayout.getChildAt(0).setSelected(true);
                    }
                    // Auto scroll starts only when there is more than one item.
                    if (datas.size() > 1){//开启自动轮播
                        viewPager.startAutoScroll();
                    }
                } else {
                    circleLayout.setVisibility(View.GONE);
                }
            } else {
                circleLayout.setVisibility(View.GONE);
            }

        }
    }

}
