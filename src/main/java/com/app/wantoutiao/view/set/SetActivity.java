/*
 * Settings screen: it shows and saves the text size, Wi-Fi and push switches, measures and clears
 * the app's folders, and opens the market, the about page and the upgrade check. It can also clear
 * the stored user. onCreate binds the views, then loadSettings reads the preferences and starts
 * CacheSizeThread, which later writes the size into cacheSizeView. Text size goes through a lazily
 * built dialog whose TextSizeDialogListener writes back into this activity's fields. Cache
 * clearing and user clearing share one confirmation dialog, and the clearingCache flag, set just
 * before it opens, tells onPositive which action to run.
 */
package com.app.wantoutiao.view.set;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.ScreenUtils;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.custom.view.SwitchButton;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PushManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.ChannelUtils;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.share.UpgradeChecker;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;
import com.baidu.mobstat.StatService;

import java.util.HashMap;

public class SetActivity extends BaseActivity implements
        View.OnClickListener, DialogManager.DialogListener {

    private View versionOption, clearOption, aboutView, textSizeOption, pingfenOption;
    private SwitchButton wifiSwitch, pullSwitch;
    private TextView versionSizeView;
    /**
     * Package-visible so that CacheSizeUpdater, ClearCacheHandler and TextSizeDialogListener can
     * write into these views.
     */
    TextView cacheSizeView, textSizeView;
    private View cancelLoginView;
    /**
     * Assigned in loadSettings during onCreate; saveSwitchState and TextSizeDialogListener depend
     * on it being set first.
     */
    SharedPreferences preferences;
    /**
     * The clear-cache option sets this true and the sign-out option sets it false before the
     * shared confirmation dialog opens; onPositive branches on it.
     */
    private boolean clearingCache;
    int clickCount;
    /**
     * Five labels indexed 0 to 4, the same index stored under PrefKeys.textSize and held in
     * AppConfig.launchCount. The strings are fetched from the application when the activity
     * instance is built.
     */
    String[] textSizeLabels = {
            AppApplication.getInstance().getString(R.string.set_textsize_xiao),
            AppApplication.getInstance().getString(R.string.set_textsize_zhong),
            AppApplication.getInstance().getString(R.string.set_textsize_da),
            AppApplication.getInstance().getString(R.string.set_textsize_teda),
            AppApplication.getInstance().getString(R.string.set_textsize_chaoda)};
    /**
     * Built once on first use and then reused, so the radio selection made last time persists
     * between openings.
     */
    AlertDialog textSizeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestTag = "SetActivity";
        addContentLayout(R.layout.activity_set);
        initViews();
        loadSettings();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so the sign-out entry shows or hides according to
        // hasTask() after changes made elsewhere.
        if (cancelLoginView != null) {
            cancelLoginView.setVisibility(UserInforManager.getInstance().hasTask() ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews() {
        setPageTitle("设置");

        this.findViewById(R.id.page_head_title).setOnClickListener(this);
        wifiSwitch = (SwitchButton) findViewById(R.id.option_wifi);
        textSizeView = (TextView) findViewById(R.id.textView_size);
        cacheSizeView = (TextView) findViewById(R.id.clear);

        versionSizeView = (TextView) findViewById(R.id.option_version_size);


        pullSwitch = (SwitchButton) findViewById(R.id.option_pull);
        aboutView = findViewById(R.id.option_about);
        textSizeOption = findViewById(R.id.option_textsize);
        pingfenOption = findViewById(R.id.option_pingfen);
        versionOption = findViewById(R.id.option_vertion);
        clearOption = findViewById(R.id.option_clear);
        cancelLoginView = findViewById(R.id.textView_cancel_login);
        aboutView.setOnClickListener(this);
        textSizeOption.setOnClickListener(this);
        pingfenOption.setOnClickListener(this);
        pullSwitch.setOnClickListener(this);
        wifiSwitch.setOnClickListener(this);
        versionOption.setOnClickListener(this);
        clearOption.setOnClickListener(this);
        cancelLoginView.setOnClickListener(this);
    }


    private void loadSettings() {
        // Must run before any switch or text-size save, because those edit this preferences
        // object.
        preferences = PreferenceHelper.getInstance().getPreferences();
        // A missing text-size key defaults to index 1, the second label.
        textSizeView.setText(textSizeLabels[preferences.getInt(PrefKeys.textSize, 1)]);
        wifiSwitch.setChecked(preferences.getBoolean(PrefKeys.isWifi, false));
        // The size is measured off the UI thread, so cacheSizeView keeps its layout text until
        // CacheSizeUpdater posts the result.
        new CacheSizeThread(SetActivity.this).start();
        versionSizeView.setText(DeviceUtil.getVersionName());
        // Push defaults to on when its key is missing, while Wi-Fi defaults to off.
        pullSwitch.setChecked(preferences.getBoolean(PrefKeys.isPull, true));
    }

    /**
     * Builds the text-size dialog on the first call and re-shows the cached one afterwards;
     * neither path shows it while the activity is finishing.
     */
    public void showTextSizeDialog() {
        if (textSizeDialog == null) {
            View dialogView = getLayoutInflater().inflate(
                    R.layout.dialog_set_textsize, null);
            View container = dialogView.findViewById(android.R.id.background);
            // Integer division happens first: a 1080-pixel screen gives 1080/5 = 216, times 4 =
            // 864 pixels.
            container.getLayoutParams().width = ScreenUtils.getScreenWidth() / 5 * 4;
            TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_negative);
            TextView btnComfirm = (TextView) dialogView.findViewById(R.id.btn_positive);
            btnCancel.setText(getResources().getString(R.string.common_cancel));
            btnComfirm.setText(getResources().getString(R.string.common_confirm));
            RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.text_radio_group);
            // Preselects the radio button that matches the current index 0 to 4; any other value
            // falls back to the first button.
            switch (AppConfig.launchCount) {
                case 0:
                    radioGroup.check(android.R.id.button1);
                    break;
                case 1:
                    radioGroup.check(android.R.id.button2);
                    break;
                case 2:
                    radioGroup.check(android.R.id.button3);
                    break;
                case 3:
                    radioGroup.check(R.id.button4);
                    break;
                case 4:
                    radioGroup.check(R.id.button5);
                    break;
                default:
                    radioGroup.check(android.R.id.button1);
                    break;
            }
            // One listener serves both buttons and reads the radio group only when confirm is
            // pressed.
            TextSizeDialogListener listener = new TextSizeDialogListener(SetActivity.this, radioGroup);
            btnCancel.setOnClickListener(listener);
            btnComfirm.setOnClickListener(listener);

            // If the activity is finishing, textSizeDialog stays null, so the next call rebuilds
            // everything.
            if (!isFinishing()) {
                textSizeDialog = new AlertDialog.Builder(this,
                        R.style.Dialog).create();
                // show() comes before setContentView because AlertDialog installs its own content
                // when first shown, which would replace a view set earlier.
                textSizeDialog.show();
                textSizeDialog.setCanceledOnTouchOutside(true);
                textSizeDialog.getWindow().setContentView(dialogView);
                textSizeDialog.getWindow().setGravity(Gravity.CENTER);
            }
        } else {
            // Exceptions from re-showing are logged and swallowed so that a failed show does not
            // crash the screen.
            try {
                if (!isFinishing()) {
                    textSizeDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * commit() writes synchronously, storing the checked state the switch reports when it is
     * clicked.
     */
    private void saveSwitchState(SwitchButton switchButton, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, switchButton.isChecked());
        editor.commit();
    }

    private void handleClearCache() {
        // "0.0MB" is the text CacheSizeUpdater writes for an empty folder (0 bytes gives 0.0,
        // shown as "0.0MB") and also the text ClearCacheHandler writes after clearing; in those
        // cases no dialog opens and the set_clear_cache_no toast appears.
        if ("0.0MB".equals(cacheSizeView.getText())) {
            ToastUtil.showCenterText(AppApplication.getInstance().getString(R.string.set_clear_cache_no));
        } else {
            showConfirmDialog(R.string.set_clear_cache_sure);
        }
    }

    private void openMarket() {
        // A market: URI built from this package name; if no installed app handles it,
        // startActivity throws ActivityNotFoundException and a toast appears instead.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showText(AppApplication.getInstance().getString(R.string.set_nomark));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.option_textsize:
                showTextSizeDialog();
                break;
            case R.id.option_wifi:
                toggleWifiOption();
                break;
            case R.id.option_pull:
                saveSwitchState(pullSwitch, PrefKeys.isPull);
                if (pullSwitch.isChecked()) {
                    PushManager.getInstance().enablePush();
                } else {
                    PushManager.getInstance().unregisterPush();
                }
                break;
            case R.id.option_clear:
                clearingCache = true;
                handleClearCache();
                break;
            case R.id.option_vertion:
                new UpgradeChecker().checkUpgrade(this, true);
                break;
            case R.id.option_pingfen:
                openMarket();
                break;
            case R.id.option_about: {
                Intent intent = new Intent(SetActivity.this, WebActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "https://news.example/app/task/about");
                intent.putExtra("encryption", false);
                startActivity(intent);
                break;
            }
            case R.id.textView_cancel_login:
                // The sign-out dialog opens only while hasTask() is true, the same test onStart
                // uses to show this option.
                if (UserInforManager.getInstance().hasTask()) {
                    clearingCache = false;
                    showConfirmDialog(R.string.exitlogin_text1);
                }
                break;
            case R.id.page_head_title:
                onTitleClicked();
                break;

        }
    }

    private void clearCache() {
        // clearCache runs on the UI thread from onPositive, so the Handler binds to the main
        // looper and ClearCacheHandler updates the views there.
        Handler handler = new ClearCacheHandler(SetActivity.this);
        new ClearCacheThread(SetActivity.this, handler).start();
    }

    /**
     * Saves the Wi-Fi switch, copies its state into AppConfig.dataLoaded, then sets image fetching
     * and AppConstants.isUpdateChecked.
     */
    private void toggleWifiOption() {
        if (wifiSwitch != null) {
            saveSwitchState(wifiSwitch, PrefKeys.isWifi);
            AppConfig.dataLoaded = wifiSwitch.isChecked();
            // Image fetching is turned off only when getNetworkType() returns 2 and the switch is
            // on; every other combination turns it back on.
            if (com.app.wantoutiao.share.AppConfig.getNetworkType() == 2 && AppConfig.dataLoaded) {
                ImageLoader.getInstance().setFetchEnabled(false);
                AppConstants.isUpdateChecked = false;
            } else {
                ImageLoader.getInstance().setFetchEnabled(true);
                AppConstants.isUpdateChecked = true;
            }
        }
    }

    // Every fifth tap on the title shows the channel and device id
    private void onTitleClicked() {
        clickCount++;
        if (clickCount >= 5) {
            // Each reveal also reports a StatService event with id "012" and value 1.
            StatService.onEvent(this, "012", "渠道点击", 1);
            ToastUtil.showText("当前渠道:\n"
                    + ChannelUtils.getChannelOrDefault(this, "no_channel") + "\n" + DeviceUtil.getDeviceId());
            clickCount = 0;
        }
    }

    @Override
    public void onPositive() {
        DialogManager.getInstance().dismissNormalDialog();
        // The dialog is already dismissed here; clearingCache now picks either cache clearing or
        // clearing the user.
        if (clearingCache) {
            clearCache();
        } else {
            // Clears the in-memory user, empties the user_infor and user_task tables, reloads
            // lauds and leaves the screen.
            UserInforManager.getInstance().setUserInfor((UserInfor) null);
            UserDbManager.getInstance().clearTable("user_infor", SetActivity.this);
            UserDbManager.getInstance().clearTable("user_task", SetActivity.this);
            InteractionManager.getInstance().loadLauds();
            onBackPressed();
        }
    }

    @Override
    public void onNegative() {
        DialogManager.getInstance().dismissNormalDialog();
    }

    /**
     * Fills the four text entries that DialogManager's normal dialog reads, and registers this
     * activity as its listener so that onPositive and onNegative receive the button presses.
     */
    private void showConfirmDialog(int resId) {
        HashMap<String, String> dialogData = new HashMap<>();
        dialogData.put("title", activity.getResources().getString(R.string.common_prompt));
        dialogData.put("desc", getString(resId));
        dialogData.put("btnPosi", getString(R.string.common_confirm));
        dialogData.put("btnNega", getString(R.string.common_cancel));
        DialogManager.getInstance().setDialogListener(this);
        DialogManager.getInstance().showNormalDialog(this, dialogData);
    }

}
