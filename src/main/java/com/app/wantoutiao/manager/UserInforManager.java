/*
 * Singleton Observable holding the current user and a pending user, loading the current user from
 * UserDbManager on demand. weiLogin posts a signed request; its LoginCallback stores pendingUser
 * and calls refreshTask, whose TaskCallback attaches the task, promotes the user, saves it and
 * notifies observers. It also shows the redeem dialog and a delayed follow-up, and the
 * once-per-version market rating dialog, for which it is the click listener. It also masks the
 * mobile number and opens login, web and level-up screens. Package-visible fields are shared with
 * those callback classes.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.dialog.PermissionDialog;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

/**
 * 用户信息管理器
 */
public class UserInforManager extends Observable implements View.OnClickListener {
    private static UserInforManager instance;

    /**
     * Request code that openLogin passes to startActivityForResult.
     */
    public static final int REQUEST_LOGIN = 0xbe;
    /**
     * Current user; null until set or until getUserInfor loads it from the database.
     */
    UserInfor userInfor;
    /**
     * User from weiLogin waiting for its task; TaskCallback moves it into userInfor and clears it.
     */
    UserInfor pendingUser;
    private String uid;
    /**
     * Built on the first openLogin call and reused by all later ones.
     */
    private Intent loginIntent;

    private UserInforManager() {

    }

    public static UserInforManager getInstance() {
        if (instance == null) {
            instance = new UserInforManager();
        }
        return instance;
    }


    /**
     * Reads the field directly, so unlike getUserInfor it never queries the database.
     */
    public boolean hasTask() {
        return userInfor != null && userInfor.getTask() != null;
    }


    /**
     * 已登录时返回当前用户的uid，否则返回"0"
     */
    public String getUid2() {
        // A user whose task has not loaded yet still yields "0".
        if (getInstance().hasTask()) {
            uid = getUserInfor().getUid();
        } else {
            uid = "0";
        }
        return uid;
    }

    public void setUserInfor(UserInfor userInfor) {
        this.userInfor = userInfor;
        if (this.userInfor !=null){
            this.userInfor.getIsGetTask("每日登录");
        }
    }

    public void setPendingUser(UserInfor pendingUser) {
        this.pendingUser = pendingUser;
    }

    public UserInfor getUserInfor() {
        // If the database has no user this returns null and queries again on the next call.
        if (userInfor == null) {
            this.userInfor = UserDbManager.getInstance().loadUserInfor(AppApplication.getInstance());
        }
        return userInfor;
    }

    /**
     * Returns "" without a user or mobile. With no Jiamiphone value it keeps the first three and
     * last two characters and stars the rest, e.g. "12345678901" becomes "123******01"; under six
     * characters it is returned unchanged.
     */
    public String getMaskedMobile() {
        String mask = "";
        if (getUserInfor() == null) {
            return mask;
        }
        String num = getUserInfor().getMobile();
        String psNum = getUserInfor().getJiamiphone();
        if (TextUtils.isEmpty(num)) {
            return mask;
        }
        if (TextUtils.isEmpty(psNum)) {
            if (num.length() < 6) {
                return num;//no need to mask the trivial number
            }
            String n = num.substring(0, 3);
            String l = num.substring(num.length() - 2);
            String mm = num.substring(3, num.length() - 2);
            for (int i = 0; i < mm.length(); i++) {
                n += "*";
            }
            n += l;
            return n;
        }
        // With a Jiamiphone value, it is returned as-is when its last two characters match the
        // mobile's; otherwise the mobile is masked as above.
        String endUser = "";
        String endPrev = "";
        // A value shorter than two characters throws here and leaves its ending empty. A
        // one-character mobile therefore leaves both endings "", and psNum is returned.
        try {
            endUser = num.substring(num.length() - 2, num.length());
            endPrev = psNum.substring(psNum.length() - 2, psNum.length());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (TextUtils.equals(endUser, endPrev)) {
            return psNum;
        }
        if (num.length() < 6) {
            return num;//no need to mask the trivial number
        }
        String n = num.substring(0, 3);
        String l = num.substring(num.length() - 2);
        String mm = num.substring(3, num.length() - 2);
        for (int i = 0; i < mm.length(); i++) {
            n += "*";
        }
        n += l;
        return n;
    }
    /**
     * Observable notifies only after setChanged, so both calls are needed for observers to run.
     */
    public void notifyChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * Bound to the Looper of the thread that first calls getInstance. A what == -1 message carries
     * a Context and shows the redeem dialog again only if pendingHongbao was set again during the
     * delay.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg != null) {
                if(-1 == msg.what){
                    Context context = (Context)msg.obj;
                    if(pendingHongbao && context!=null){
                        showRedeemDialog(context);
                    }
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * Sent along with every request made through postRequest.
     */
    private String tag = "UserInforManager";

    protected void postRequest(@android.support.annotation.NonNull String uri, @android.support.annotation.NonNull Type type, Map<String, String> params, @android.support.annotation.NonNull ResponseCallback<?> callback) {
        RequestHelper.sendRequest(uri, type, tag, params, callback);
    }


    /**
     * Does nothing without a user. Sends uid, device id, version code and type "1", signing only
     * after every field has been put.
     */
    public void weiLogin(final Context context) {
        if (getUserInfor() == null) {
            return;
        }
        String uid = userInfor.getUid();
        UrlEncodedParams enc = new UrlEncodedParams();
        enc.putEncoded("uid", uid);
        String imei = DeviceUtil.getDeviceId();
        enc.putEncoded("imei", imei);
        String version = DeviceUtil.getVersionCode() + "";
        enc.putEncoded("version", version);
        enc.putEncoded("type", "1");
        RequestHelper.signParams(enc);
        postRequest("https://api.newsreader.example/user/weiLogin", new LoginTypeToken().getType(), enc, new LoginCallback(this, context));
    }


    /**
     * Needs a user with a non-empty uid; otherwise it returns at once, and only a finishOnDone
     * caller gets a toast and has its loading dialog closed. With finishOnDone, TaskCallback later
     * closes the calling Activity with RESULT_OK.
     */
    public void refreshTask(final Context context, final boolean finishOnDone) {
        if(getUserInfor()==null || TextUtils.isEmpty(getInstance().getUserInfor().getUid())) {
            if(finishOnDone) {
                ToastUtil.showCenterText("获取用户信息失败,请稍后再试");
                DialogManager.getInstance().dismissLoading();
            }
            return;
        }
        UrlEncodedParams enc = new UrlEncodedParams();
        enc.putEncoded("uid", getInstance().getUserInfor().getUid());
        RequestHelper.signParams(enc);
        postRequest("https://api.newsreader.example/taskcenter/fightCenter", new TaskTypeToken().getType(), enc, new TaskCallback(this, finishOnDone, context));
    }


    /**
     * Clears pendingHongbao first, so the three-second follow-up message shows the dialog again
     * only if setPendingHongbao(true) is called in between. HongbaoCallback removes that message
     * on confirm.
     */
    void showRedeemDialog(Context context) {
        pendingHongbao = false;
        DialogManager.getInstance().dismissLoading();
        Map<String, String> params = new HashMap<>();
        params.put("title",context.getResources().getString(R.string.hongbao_sucess));
        params.put("desc",context.getResources().getString(R.string.hongbao_promt));
        params.put("btnPosi",context.getResources().getString(R.string.hongbao_confirm));
        DialogManager.getInstance().setDialogListener(new HongbaoCallback(this, context));
        DialogManager.getInstance().showNormalDialog(context, params);

        //延时3秒通知handler
        Message msg= Message.obtain();
        msg.what = -1;
        msg.obj = context;
        handler.sendMessageDelayed(msg,3000);

    }

    /**
     * While true, TaskCallback (without finishOnDone) and the delayed handler message show the
     * redeem dialog.
     */
    boolean pendingHongbao;

    public void setPendingHongbao(boolean pendingHongbao) {
        this.pendingHongbao = pendingHongbao;
    }


    /**
     * Activity of the last market dialog, used by onClick to open the store page.
     */
    private Activity activity;

    /**
     * 展示市场评分对话框
     */
    void checkMarketPrompt(Activity activity){
        // The stored value has the form "true_<versionName>", written by showMarketDialog. The
        // dialog shows when nothing is stored, or when a two-part value names another version or
        // does not start with "true". For example, "true_X" shows it again when the current name
        // is Y. A value that does not split into exactly two parts never shows it.
        String isShowMarketDialog = PreferenceHelper.getInstance().getString(PrefKeys.isShowMarketDialog, "");
        if(TextUtils.isEmpty(isShowMarketDialog)){//第一次安装app或者清空数据之后
            //弹框
            ToastUtil.cancelToast();
            showMarketDialog(activity);
        }else {
            String[] split = isShowMarketDialog.split("_");
            if(split!=null && split.length ==2){
                String versionName = split[1];
                if(!TextUtils.equals(DeviceUtil.getVersionName(),versionName) || !Boolean.valueOf(split[0])){
                    //与当前版本号不一致，重新开始
                    //弹框
                    ToastUtil.cancelToast();
                    showMarketDialog(activity);
                }
            }
        }
    }
    /**
     * Records the Activity for onClick and makes this manager the listener for all three buttons.
     * The preference is written as soon as the dialog shows, so it appears once per version name
     * whichever button is pressed.
     */
    private void showMarketDialog(Activity context){
        this.activity = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_market, null);
        TextView tvok = (TextView)inflate.findViewById(R.id.tv_ok);
        TextView tvrefuse = (TextView)inflate.findViewById(R.id.tv_refuse);
        TextView tvcancel = (TextView)inflate.findViewById(R.id.tv_cancel);
        tvok.setOnClickListener(this);
        tvrefuse.setOnClickListener(this);
        tvcancel.setOnClickListener(this);

        Map<String, Object> params = new HashMap<>();
        params.put("width", 300);
        DialogManager.getInstance().showCustomDialog(inflate, context, params, null);
        PreferenceHelper.getInstance().putString(PrefKeys.isShowMarketDialog,true+"_"+DeviceUtil.getVersionName());
    }

    @Override
    public void onClick(View v) {
        if(v!=null){
            switch (v.getId()){
                case R.id.tv_ok:
                    // If no app handles the market URI, startActivity throws
                    // ActivityNotFoundException and a toast shows instead; the dialog is dismissed
                    // either way.
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showText(AppApplication.getInstance().getString(R.string.set_nomark));
                    }
                    DialogManager.getInstance().dismissCustomDialog();
                    break;
                // Refuse and cancel only dismiss, since the preference was already written when
                // the dialog opened.
                case R.id.tv_refuse:
                    DialogManager.getInstance().dismissCustomDialog();
                    break;
                case R.id.tv_cancel:
                    DialogManager.getInstance().dismissCustomDialog();
                    break;
            }
        }
    }


    /**
     * Saves with the false flag first and repeats with true only if that returns false; a null
     * task is ignored.
     */
    public void saveTask(UserTask task)
    {
        if (task !=null && !UserDbManager.getInstance().saveUserTask(task, false)){
            UserDbManager.getInstance().saveUserTask(task, true);
        }
    }
    /**
     * Same two-step save as saveTask, using the application context.
     */
    public void saveUserInfor(UserInfor userinfo)
    {
        if(userinfo!=null &&!UserDbManager.getInstance().saveUserInfor(AppApplication.getInstance(), userinfo, false)){
            UserDbManager.getInstance().saveUserInfor(AppApplication.getInstance(), userinfo, true);
        }
    }

    /**
     * Starts WebActivity with "title" and "url" extras; any exception, including from a null
     * context, is only printed.
     */
    public void openWeb(Activity context,String title, String url)
    {
        try {
            Intent takePhotoIntent = new Intent(context, WebActivity.class);

            takePhotoIntent.putExtra("title", title);
            takePhotoIntent.putExtra("url", url);

            context.startActivity(takePhotoIntent);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Skips a null or finishing Activity, and any call while PhoneLoginNewActivity is already on
     * the activity stack. The result returns to the calling Activity under REQUEST_LOGIN.
     */
    public  void openLogin(Activity context)
    {
        if(context == null || context.isFinishing()){
            return;
        }
        if(ActivityStackManager.getInstance().hasActivity(PhoneLoginNewActivity.class)) {
            return;//避免同时打开两个登录页面
        }
        if (loginIntent == null){
            loginIntent = new Intent(context, PhoneLoginNewActivity.class);
        }
        context.startActivityForResult(loginIntent, REQUEST_LOGIN);
        context.overridePendingTransition(R.anim.translate_slide_in_bottom, R.anim.slide_out_left);

    }

    /**
     * Shows the dialog only while getIsLevelUp() is true, then sets the in-memory task's flag to
     * "0" so it shows once. That change is not saved to the database here.
     */
    public void showLevelUp(Activity activity) {
        if (UserInforManager.getInstance().getUserInfor() == null || UserInforManager.getInstance().getUserInfor().getTask() == null)
            return;
        UserTask task = UserInforManager.getInstance().getUserInfor().getTask();
        if(task == null || !task.getIsLevelUp())
            return;
        PermissionDialog.getInstance().showLevelUpDialog(activity, task.getPrevRankName(), task.getRankName());
        task.setIsLevelUp("0");
    }
}
