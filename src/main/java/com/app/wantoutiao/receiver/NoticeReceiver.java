/*
 * A single broadcast receiver that dispatches on the intent action. A token error shows a re-login
 * dialog on the top activity, and a connectivity change switches image fetching and update checks.
 * Package add or remove increments AppConstants.maxRetryCount, and a download notification
 * installs the APK once its progress reaches 100. The clock action requests a push article; the
 * response flows through PushNewsCallback into showPushDialog, and that dialog's
 * PushDialogListener calls requestReadReward when the user accepts. The login action fetches user
 * activities.
 */
package com.app.wantoutiao.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.utils.util.file.FileUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.dialog.RemoteLoginDialog;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PromoDialogManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.DownloadProgressMap;
import com.app.wantoutiao.share.RequestHelper;

import java.io.File;
import java.util.HashMap;

/**
 * 定时器、网络变化监听
 */
public class NoticeReceiver extends BroadcastReceiver {
    public final static String ERROR_TOKEN_ACTION = "com.micai.app.ERROR_TOKEN";
    public final static String DOWNLOAD_PUSH_ACTION = "com.micai.app.DOWNLOAD_PUSH_ACTION";
    public final static String CLOCK_ACTION = "com.wantoutiao.clock_action";
    public final static String USER_LOGIN_ACTION = "com.wantoutiao.USER_LOGIN_IN";
    /**
     * Static, so one dialog instance outlives individual receiver instances. It is rebuilt
     * whenever the current top activity differs from the one it was built for.
     */
    private static RemoteLoginDialog errorTokenDialog;
    public final String connectivityAction = "android.net.conn.CONNECTIVITY_CHANGE";
    private Intent lastIntent;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored before the null checks, so the field always holds the context of the latest
        // broadcast, even an ignored one.
        this.context = context;
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        switch (intent.getAction()) {
            case ERROR_TOKEN_ACTION:
                // In an ordered broadcast, this keeps lower-priority receivers from also handling
                // the token error.
                abortBroadcast();
                // Any exception while building or showing the dialog is swallowed so the broadcast
                // completes.
                try {
                    if (errorTokenDialog == null) {
                        Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
                        errorTokenDialog = new RemoteLoginDialog(topActivity);
                    } else if (errorTokenDialog.getActivity() != ActivityStackManager.getInstance().getTopActivity()) {
                        errorTokenDialog = new RemoteLoginDialog(ActivityStackManager.getInstance().getTopActivity());
                    }

                    errorTokenDialog.show();
                } catch (Exception e) {
                }
                break;
            case connectivityAction:
                updateNetworkState();
                break;
            case Intent.ACTION_PACKAGE_ADDED:
            case Intent.ACTION_PACKAGE_REMOVED:
                AppConstants.maxRetryCount++;
                break;
            case DOWNLOAD_PUSH_ACTION:
                String notifyId = intent.getStringExtra("notifyId");
                if (!TextUtils.isEmpty(notifyId)) {
                    try {
                        // Installs only when recorded progress is at least 100. A notifyId with no
                        // map entry unboxes null and throws, and the catch below absorbs it.
                        int progress = DownloadProgressMap.progressMap.get(notifyId);
                        if (progress >= 100) {
                            String path = intent.getStringExtra("download_path");
                            FileUtils.installApk(new File(path), context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CLOCK_ACTION:
                requestPushNews();
                break;
            case USER_LOGIN_ACTION:
                // As with the token error, this stops an ordered broadcast at this receiver.
                abortBroadcast();
                PromoDialogManager.getInstance().fetchUserActivities();
                break;

        }
    }

    /**
     * 根据网络环境更改图片显示切换
     */
    private void updateNetworkState() {
        // Reads the network type from share.AppConfig, a different class from the router AppConfig
        // whose dataLoaded flag is checked below.
        int networkType = com.app.wantoutiao.share.AppConfig.getNetworkType();

        // Type 1 turns fetching and update checks on. Type 2 turns both off only after
        // AppConfig.dataLoaded is set. Every other case, including type 2 before data has loaded,
        // turns both on. Example: type 2 with dataLoaded true gives fetch disabled and
        // isUpdateChecked false.
        if (networkType == 1) {
            AppConstants.isUpdateChecked = true;
            ImageLoader.getInstance().setFetchEnabled(true);
        } else if (networkType == 2 && AppConfig.dataLoaded){
            ImageLoader.getInstance().setFetchEnabled(false);
            AppConstants.isUpdateChecked=false;
        } else if (networkType == 2 && !AppConfig.dataLoaded) {
            ImageLoader.getInstance().setFetchEnabled(true);
            AppConstants.isUpdateChecked=true;
        }else {
            ImageLoader.getInstance().setFetchEnabled(true);
            AppConstants.isUpdateChecked=true;
        }
    }

    /**
     * 请求推送新闻，有结果时在当前页面弹出提示框
     */
    public void requestPushNews() {
        // The request sends no parameters. The response arrives later in PushNewsCallback, parsed
        // as the DataBean<NewsEntity> type captured by PushNewsTypeToken.
        PushNewsCallback responseCallback = new PushNewsCallback(this);
        RequestHelper.sendRequest("http://api.newsapp.example/news/pushNews", new PushNewsTypeToken(this).getType(),
                "", null, responseCallback);
    }

    /**
     * The activity must be alive because all dialog strings come from its resources. The listener
     * is set on the shared DialogManager before showing, so button presses reach this entity and
     * activity.
     */
    public void showPushDialog(final Activity activity, final NewsEntity newsEntity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", activity.getString(R.string.push_dialog_title));
        map.put("desc", newsEntity.getArticleTitle());
        map.put("btnPosi", activity.getString(R.string.push_go));
        map.put("btnNega", activity.getString(R.string.push_ignore));
        DialogManager.getInstance().setDialogListener(new PushDialogListener(this, newsEntity, activity));
        DialogManager.getInstance().showNormalDialog(activity, map);
    }

    /**
     * 请求阅读奖励，成功后更新用户的现金和金币
     */
    final void requestReadReward() {
        // Does nothing when the user has no task. Otherwise the params are signed after both
        // fields are added, then sent with ReadRewardTypeToken's type.
        if (UserInforManager.getInstance().hasTask()) {
            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("type", "1");
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            RequestHelper.signParams(params);

            ReadRewardCallback responseCallback = new ReadRewardCallback(this);
            RequestHelper.sendRequest("http://api.newsapp.example/taskcenter/getReadReward", new ReadRewardTypeToken(this).getType(),
                    "", params, responseCallback);
        }
    }
}
