package com.app.wantoutiao.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.news.ShareBean;
import com.app.wantoutiao.callback.ListStateCallback;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.SlideSelectView;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.ApiUrls;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.baidu.mobstat.StatService;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 分享面板:微信好友、朋友圈、QQ、微博;文章"更多"菜单(统计标识"13")另有字体大小和夜间模式
 */
public class ShareHelper implements View.OnClickListener {
    private static final int ITEM_CANCEL = 0;
    private static final int ITEM_WECHAT = 1;
    private static final int ITEM_TIMELINE = 2;
    private static final int ITEM_QQ = 3;
    private static final int ITEM_SINA = 4;
    private static final int ITEM_NIGHT = 5;
    private static ShareHelper instance;
    final Activity activity;
    private ShareCallback shareCallback;
    private ActionListener actionListener;
    private ListStateCallback rewardListener;
    private SlideSelectView.FontSizeChangeListener fontSizeListener;
    private Dialog shareDialog;
    private Dialog shareMoneyDialog;
    private ShareBean shareBean;
    private String statLabel;

    public ShareHelper(Activity activity) {
        this(activity, null);
    }

    public ShareHelper(Activity activity, ShareCallback shareCallback) {
        this.activity = activity;
        this.shareCallback = shareCallback;
    }

    /**
     * 晒收入页用的实例,不绑定页面
     */
    public static ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper(null);
        }
        return instance;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRewardListener(ListStateCallback rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * 字体滑块选定后交给宿主(保存偏好并重刷正文);不设时只保存偏好
     */
    public void setFontSizeListener(SlideSelectView.FontSizeChangeListener fontSizeListener) {
        this.fontSizeListener = fontSizeListener;
    }

    /**
     * 显示分享面板。面板只建一次,换了统计标识也沿用第一次的样式
     */
    public void showShareDialog(ShareBean shareBean, String statLabel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (shareBean == null) {
            ToastUtil.showText("分享失败,请稍候再试");
            return;
        }
        this.shareBean = shareBean;
        this.statLabel = statLabel;
        if (shareDialog == null) {
            shareDialog = createBottomDialog(buildShareView(TextUtils.equals("13", statLabel)));
        }
        shareDialog.show();
    }

    public void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 晒收入:分享到朋友圈或取消,点击交给listener(按钮id share_money_to_weixin / share_money_cancle)
     */
    public void showShareMoneyDialog(Activity activity, View.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissShareMoneyDialog();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        addItem(root, "分享到朋友圈", -1, listener).setId(R.id.share_money_to_weixin);
        addItem(root, "取消", -1, listener).setId(R.id.share_money_cancle);
        shareMoneyDialog = createBottomDialog(root);
        shareMoneyDialog.show();
    }

    public void dismissShareMoneyDialog() {
        if (shareMoneyDialog != null) {
            if (shareMoneyDialog.isShowing()) {
                shareMoneyDialog.dismiss();
            }
            shareMoneyDialog = null;
        }
    }

    private Dialog createBottomDialog(View contentView) {
        Dialog dialog = new Dialog(contentView.getContext(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        return dialog;
    }

    private View buildShareView(boolean more) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout platforms = new LinearLayout(activity);
        root.addView(platforms);
        addItem(platforms, "微信好友", ITEM_WECHAT, this);
        addItem(platforms, "朋友圈", ITEM_TIMELINE, this);
        addItem(platforms, "QQ", ITEM_QQ, this);
        addItem(platforms, "微博", ITEM_SINA, this);
        if (more) {
            // 字体大小,与设置页共用同一个偏好
            SlideSelectView slider = new SlideSelectView(activity);
            slider.setLabels(new String[]{activity.getString(R.string.set_textsize_xiao), activity.getString(R.string.set_textsize_zhong),
                    activity.getString(R.string.set_textsize_da), activity.getString(R.string.set_textsize_teda), activity.getString(R.string.set_textsize_chaoda)});
            slider.setSelectedIndex(AppConfig.launchCount);
            slider.setOnSelectListener(fontSizeListener != null ? fontSizeListener : new SlideSelectView.FontSizeChangeListener() {
                @Override
                public void onSelect(int position) {
                    AppConfig.launchCount = position;
                    PreferenceHelper.getInstance().putInt(PrefKeys.textSize, position);
                }
            });
            root.addView(slider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            boolean night = CacheCleaner.getNightMode() == Configuration.UI_MODE_NIGHT_YES;
            addItem(root, night ? "日间模式" : "夜间模式", ITEM_NIGHT, this);
        }
        addItem(root, "取消", ITEM_CANCEL, this);
        return root;
    }

    private TextView addItem(LinearLayout parent, String text, int item, View.OnClickListener listener) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(15);
        view.setTextColor(Color.DKGRAY);
        view.setGravity(Gravity.CENTER);
        view.setTag(item);
        view.setOnClickListener(listener);
        int height = ScreenUtils.dpToPx(parent.getContext(), parent.getOrientation() == LinearLayout.HORIZONTAL ? 80 : 48);
        parent.addView(view, parent.getOrientation() == LinearLayout.HORIZONTAL
                ? new LinearLayout.LayoutParams(0, height, 1) : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    @Override
    public void onClick(View v) {
        int item = (Integer) v.getTag();
        if (item == ITEM_NIGHT) {
            // 切换和重刷页面由宿主完成
            if (actionListener != null) {
                actionListener.onAction();
            }
            if (rewardListener != null) {
                rewardListener.changeView(new ArrayList<Object>());
            }
            return;
        }
        dismissShareDialog();
        if (item == ITEM_CANCEL) {
            return;
        }
        StatService.onEvent(AppApplication.getInstance(), ShareManager.STAT_EVENT_ID, statLabel, 1);
        if (item == ITEM_WECHAT || item == ITEM_TIMELINE) {
            shareToWeChat(item == ITEM_TIMELINE);
        } else if (item == ITEM_QQ && !UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.QQ)) {
            ToastUtil.showCenterText("请先安装QQ客户端");
        } else {
            new ShareAction(activity).setPlatform(item == ITEM_QQ ? SHARE_MEDIA.QQ : SHARE_MEDIA.SINA)
                    .setCallback(new ShareResultListener(this))
                    .withTitle(shareBean.getShareTitle())
                    .withText(shareBean.getShareSummary())
                    .withTargetUrl(shareBean.getShareUrl())
                    .withMedia(new UMImage(activity, shareBean.getShareImg()))
                    .share();
        }
        if (shareCallback != null) {
            shareCallback.onShareFinish();
        }
    }

    /**
     * 网页卡片发到微信,缩略图先下载分享图;分享方式"2"时再用注册过的接口发一次
     */
    private void shareToWeChat(boolean timeline) {
        if (!UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            ToastUtil.showCenterText("请先安装微信客户端");
            return;
        }
        PreferenceHelper pref = PreferenceHelper.getInstance();
        IWXAPI api = WXAPIFactory.createWXAPI(new PackageContext(activity, pref.getString(PrefKeys.sharePackName, "")),
                pref.getString(PrefKeys.shareAppId, ""));
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getShareWxurl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = shareBean.getShareTitle();
        message.description = shareBean.getShareSummary();
        boolean twice = ShareManager.MODE_2.equals(pref.getString(PrefKeys.shareWayShoutu, ShareManager.MODE_1));
        ImageDownloader.DownloadListener listener;
        if (timeline) {
            listener = twice ? new ShareToWxRegisterCallback(this, activity, message, api) : new ShareToWxCallback(this, activity, message, api);
        } else {
            listener = twice ? new WeChatSendRegisterCallback(this, activity, message, api) : new WeChatSendCallback(this, activity, message, api);
        }
        String img = shareBean.getShareImg();
        ImageDownloader.getInstance().downloadFile(img, AppConstants.imgDir, "share_" + img.hashCode() + ".jpg", listener);
        // 微信不回传结果,发出即上报分享任务,不另提示
        if (timeline) {
            reportShare("wxcircle", new GetTaskCallback(this), new GetTaskTypeToken(this).getType());
        } else {
            reportShare("wx", new ShareTaskSilentCallback(this), new GetTaskStatusTypeToken(this).getType());
        }
    }

    /**
     * 友盟回传分享成功:上报分享任务,提示分享成功或任务奖励
     */
    void recordShareResult(SHARE_MEDIA media) {
        reportShare(media == null ? "" : media.name().toLowerCase(), new ShareTaskCallback(this), new TaskBeanTypeToken(this).getType());
    }

    /**
     * /taskcenter/userShare;未登录不上报,只提示成功
     */
    private void reportShare(String platform, ResponseCallback callback, Type type) {
        if (!UserInforManager.getInstance().hasTask()) {
            if (callback instanceof ShareTaskCallback) {
                ToastUtil.showIconText(R.drawable.handle_success, "分享成功");
            }
            return;
        }
        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        params.putEncoded("articleId", TextUtils.isEmpty(shareBean.getArticleId()) ? "" : shareBean.getArticleId());
        params.putEncoded("platform", platform);
        RequestHelper.signParams(params);
        RequestHelper.sendRequest(ApiUrls.USER_SHARE_URL, type, null, params, callback);
    }

    static byte[] bitmapToPngBytes(Bitmap bitmap, boolean cleanSource) {
        return ShareManager.bitmapToPngBytes(bitmap, cleanSource);
    }

    String makeTransactionId(String type) {
        return ShareManager.buildTransaction(type);
    }

    public interface ShareCallback {
        void onShareFinish();
    }

    public interface ActionListener {
        void onAction();
    }
}
