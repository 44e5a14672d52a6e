/*
 * Main screen that holds four tab fragments behind a FragmentSwitcher, with a bottom bar whose
 * buttons all share one MainTabClickListener. onCreate builds the status bar, tabs and fragments
 * in that order, then registers with EventBus so onEventMainThread can show guides or forward
 * index events, and starts background laud loading when needed. Tab switches update both the
 * bottom-bar highlight (selectTab) and the switcher, and switches, pauses and refreshes release
 * the shared video player. Back-key handling, activity results and orientation changes are routed
 * here, and a second back press within two seconds exits the app.
 */
package com.app.wantoutiao.view.main;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.LogUtil;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.StatusBarTintHelper;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.FragmentSwitcher;
import com.app.wantoutiao.base.PermissionHelper;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PromoDialogManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.share.ShareReminderScheduler;
import com.app.wantoutiao.share.UpgradeChecker;
import com.app.wantoutiao.videoplayer.VideoPlayerManager;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.main.home.HomeFragment;
import com.app.wantoutiao.view.main.home.VideoHomeFragment;
import com.app.wantoutiao.view.main.mine.MineFragment;
import com.app.wantoutiao.view.newsdetail.fragment.NewWebFragment;
import com.baidu.mobstat.StatService;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends PermissionHelper
{
   public void onIndexEvent(int i){

   }


    private String TAG = MainActivity.class.getSimpleName();

    /**
     * 登录返回
     */
    public static final int REQUEST_LOGIN = 1;
    /**
     * 重新创建Activity
     */
    public static final int REQUEST_RECREATE = 2;

    private int selectedTab = 0;

    /**
     * Package-private so MainTabClickListener and LogoAnimationListener can reach these fragments,
     * views and the switcher directly.
     */
    HomeFragment homeFragment;
    VideoHomeFragment videoFragment;
    NewWebFragment shoutuFragment;
    private MineFragment mineFragment;

    /**
     * List order fixes the tab indices used everywhere: home 0, video 1, web page 2, mine 3.
     */
    private ArrayList<Fragment> fragments;
    FragmentSwitcher pagerAdapter;
    /**
     * Time in ms of the last back press that showed the exit toast; it starts at 0, so the first
     * press is always more than 2000 ms later and shows the toast.
     */
    private long lastBackPressTime;


    /**
     * News tab icon, spun by startNewsRefresh and reset by LogoAnimationListener.
     */
    ImageView newsIcon;
    private LinearLayout bottomBar;
    private View newsButton, videoButton, shoutuButton, myButton;

    /**
     * Created lazily on the first refresh and reused for later ones.
     */
    Animation rotateAnimation;
    /**
     * One listener serves the tab buttons, the push prompt buttons and the guide overlay,
     * dispatching on view id.
     */
    DebouncedClickListener clickListener = new MainTabClickListener(this);
    /**
     * Stays null unless initStatusBar takes its debug branch or setStatusBarColor creates it.
     */
    StatusBarTintHelper statusBarTint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log("Mainactivity--oncreate----");
        // Closes any remaining LunchActivity instances once the main screen starts.
        ActivityStackManager.getInstance().finishAllOf(LunchActivity.class);
        // Push startup runs unless the isPull preference was turned off; a missing value counts as
        // enabled.
        if (PreferenceHelper.getInstance().getBoolean(PrefKeys.isPull, true)) {
            PushAgent.getInstance(this).onAppStart();
        }
        // The layout must be set before initStatusBar and initComponents, which look up views by
        // id.
        setContentView(R.layout.activity_main);
        ActivityStackManager.getInstance().pushActivity(this);
        initStatusBar();
        initComponents();
        // The permission prompt is scheduled only when this stored flag is true and
        // READ_PHONE_STATE is not yet granted; the Handler runs it 1000 ms later on the main
        // thread.
        boolean needReadIMEI = PreferenceHelper.getInstance().getBoolean(PrefKeys.firstshowPermissionImei, false);
        if (needReadIMEI && !hasPermissions(new String[]{Manifest.permission.READ_PHONE_STATE})) {
            new Handler().postDelayed(new PhonePermissionRunnable(this), 1000);
        }
        ShareReminderScheduler.getInstance().scheduleReminders();
        // Must follow initComponents, because initFragments creates pagerAdapter.
        PromoDialogManager.getInstance().initWithHost(pagerAdapter);
    }

    private void initComponents() {
        initBottomTabs();
        initFragments();

        UserInforManager.getInstance().weiLogin((Context) this);
        new UpgradeChecker().checkUpgrade(this, false);

        // Registration lets onEventMainThread receive events; onDestroy undoes it.
        EventBus.getDefault().register(this);

        loadDataIfNeeded();
    }

    private void loadDataIfNeeded() {
        // Starts the background load when laud IDs are not loaded yet or hasTask() is false; when
        // both are already set nothing is loaded.
        if (InteractionManager.getInstance().getLaudIds() == null || !UserInforManager.getInstance().hasTask()) {
            new DataLoadThread(this).start();
        }
    }

    private void resetState() {
    }

    private void placeholder() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics sessions are resumed here and paused in onPause, keeping the calls paired.
        StatService.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Checked on every resume, so the prompt can return after a day if push is still off.
        showPushPrompt();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
        // Stops video playback whenever the screen leaves the foreground.
        VideoPlayerManager.releasePlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Persists the laud data gathered while the screen was alive.
        InteractionManager.getInstance().saveLauds();
    }

    private void showPushPrompt() {
        // Only users for whom hasTask() is true ever see the prompt.
        if (!UserInforManager.getInstance().hasTask())
            return;
        long lastShowTime = PreferenceHelper.getInstance().getLong(PrefKeys.pushDialogShowTime, 0L);
        boolean isPush = PreferenceHelper.getInstance().getBoolean(PrefKeys.isPull, true);
        boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();

        // Shows the prompt when push is off in preferences or system notifications are disabled,
        // and it was either never shown (stored time 0) or last shown more than
        // AppConstants.oneDayMillis ago; with push on and notifications enabled it never shows,
        // whatever the time.
        if (((!isPush) || (!isEnabled)) && lastShowTime == 0 || ((!isPush) || (!isEnabled)) && lastShowTime != 0 && System.currentTimeMillis() - lastShowTime > AppConstants.oneDayMillis) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_push_prompt, null);
            TextView push_na = (TextView) contentView.findViewById(R.id.push_na);
            TextView push_pos = (TextView) contentView.findViewById(R.id.push_pos);
            // Both buttons route through clickListener's push_na and push_pos cases, which close
            // the dialog.
            push_na.setOnClickListener(clickListener);
            push_pos.setOnClickListener(clickListener);
            Map<String, Object> params = new HashMap<>();
            params.put("width", 300);
            params.put("height", -1);
            params.put("anim", R.style.dialogWindowAnim2);
            DialogManager.getInstance().showCustomDialog(contentView, this, params, null);
            // Recording the show time starts the waiting period checked above.
            PreferenceHelper.getInstance().putLong(PrefKeys.pushDialogShowTime, System.currentTimeMillis());
        }
    }

    private void initBottomTabs() {
        bottomBar = (LinearLayout) findViewById(R.id.main_bottom);
        newsButton = findViewById(R.id.main_news_btn);
        newsButton.setOnClickListener(clickListener);
        // News is the starting selection and is never hidden here.
        newsButton.setSelected(true);

        videoButton = findViewById(R.id.main_video_btn);
        videoButton.setOnClickListener(clickListener);
        // Optional tabs stay hidden when their preference is absent.
        boolean showVideo = PreferenceHelper.getInstance().getBoolean(PrefKeys.showVideo, false);
        if (showVideo)
            videoButton.setVisibility(View.VISIBLE);
        else
            videoButton.setVisibility(View.GONE);

        shoutuButton = findViewById(R.id.main_shoutu);
        shoutuButton.setOnClickListener(clickListener);
        boolean showShoutu = PreferenceHelper.getInstance().getBoolean(PrefKeys.showShoutu, false);
        if (!showShoutu) {
            shoutuButton.setVisibility(View.GONE);
        } else {
            shoutuButton.setVisibility(View.VISIBLE);
        }

        newsIcon = (ImageView) findViewById(R.id.main_news_img);

        myButton = findViewById(R.id.main_my_btn);
        myButton.setOnClickListener(clickListener);
        boolean showMy = PreferenceHelper.getInstance().getBoolean(PrefKeys.showMy, false);
        if (!showMy) {
            myButton.setVisibility(View.GONE);
        } else {
            myButton.setVisibility(View.VISIBLE);
        }
        // With every optional tab hidden, the bar gets zero height and turns invisible, leaving
        // only the content area.
        if (videoButton.getVisibility() == View.GONE && shoutuButton.getVisibility() == View.GONE && myButton.getVisibility() == View.GONE ){
            if (bottomBar.getLayoutParams() != null){
                bottomBar.getLayoutParams().height = 0 ;
            }
            bottomBar.setVisibility(View.INVISIBLE);
        }

    }

    private void initFragments() {
        // Creates fresh fragment instances on each call; recreateActivity removes the old ones
        // before calling this again.
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        fragments.add(homeFragment);
        videoFragment = new VideoHomeFragment();
        fragments.add(videoFragment);

        // The tab 2 fragment is a web page that gets its url and title through its arguments.
        shoutuFragment = new NewWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://portal.example/apps/apprentice/acceptApprentice");
        bundle.putString("title", "收徒");
        shoutuFragment.setArguments(bundle);
        fragments.add(shoutuFragment);
        mineFragment = new MineFragment();
        fragments.add(mineFragment);
        // The switcher shows the fragments inside fl_main_fragment_content, with the list size (4)
        // as its count.
        pagerAdapter = new FragmentSwitcher(getSupportFragmentManager(), fragments, R.id.fl_main_fragment_content,fragments.size());
    }

    /**
     * Hides the guide overlay in two clicks: a visible search guide is hidden first and its parent
     * background cleared; a later click hides v and each of its direct children, so v must be a
     * ViewGroup.
     */
    void hideGuide(View v) {

        View searchImage = findViewById(R.id.iv_guide_search);

        if (searchImage.getVisibility() == View.VISIBLE) {
            FrameLayout parent_Search = (FrameLayout) searchImage.getParent();
            parent_Search.setBackgroundColor(getResources().getColor(R.color.transparent));
            searchImage.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.GONE);
            for (int childNum = 0; childNum < ((ViewGroup) v).getChildCount(); childNum++) {
                ((ViewGroup) v).getChildAt(childNum).setVisibility(View.GONE);

            }

        }


    }

    /**
     * Returns early when there is no news icon yet; otherwise releases the player, shows the break
     * icon and spins it at constant speed.
     */
    final void startNewsRefresh() {
        if (newsIcon == null)
            return;
        VideoPlayerManager.releasePlayer();
        newsIcon.setImageResource(R.drawable.tabbar_break_sel);
        if (rotateAnimation == null) {
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_360);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setAnimationListener(new LogoAnimationListener(this));
        }
        // The listener set above swaps the icon back when the spin ends.
        newsIcon.startAnimation(rotateAnimation);
        if (homeFragment != null) {
            // Hands the spinning icon to the home fragment through setClickedView.
            homeFragment.setClickedView(newsIcon);
        }
    }

    /**
     * Changes only the bar highlight and the status bar colour; callers switch the fragment with
     * pagerAdapter.selectTab. mode is used as a child position: mode 2 selects bottomBar child 2
     * and deselects all others, hidden ones included.
     */
    final void selectTab(int mode) {
        if (bottomBar != null) {
            VideoPlayerManager.releasePlayer();
            for (int childNum = 0; childNum < bottomBar.getChildCount(); childNum++) {
                if (childNum == mode) {
                    bottomBar.getChildAt(childNum).setSelected(true);
                } else {
                    bottomBar.getChildAt(childNum).setSelected(false);
                }
            }

            // Tab 1 gets the common_font_color_4 status bar; every other tab gets app_theme.
            if (mode == 1)
                setStatusBarColor(R.color.common_font_color_4);
            else
                setStatusBarColor(R.color.app_theme);
        }
    }

    /**
     * 双击退出应用或关闭全屏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a null event no key is handled and true is returned, consuming it.
        if (event != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: // 退出
                    // When VideoPlayerManager.backPress() returns true, the player has used the
                    // press and nothing else happens.
                    if (VideoPlayerManager.backPress()) {
                    } else {
                        // On tab 2 the web fragment gets the press first; if its goBack() returns
                        // true the press ends there.
                        if (pagerAdapter != null && pagerAdapter.getCurrentIndex() == 2 && shoutuFragment != null) {
                            if (shoutuFragment.goBack()) {
                                return true;
                            }
                        }
                        String text = "再按一次退出";
                        long currentTimeInMillis = System.currentTimeMillis();
                        // Double-press rule: a press at 10000 ms shows the toast and stores 10000;
                        // another at 11500 is 1500 ms later, not over 2000, so the app exits,
                        // while one at 12500 would show the toast again.
                        if ((currentTimeInMillis - lastBackPressTime) > 2000) {
                            try {
                                ToastUtil.showText(text);
                            } catch (NoClassDefFoundError e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            lastBackPressTime = currentTimeInMillis;
                        } else {
                            try {
                                ActivityStackManager.getInstance().onAppExit(getApplicationContext());
                            } catch (Exception e) {
                            }
                        }
                    }

                    break;
                // The menu key is swallowed.
                case KeyEvent.KEYCODE_MENU:
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        }
        // Back also ends here, so it is always consumed and never reaches the default finish.
        return true;
    }


    private void initStatusBar() {
        // Translucent status and theme tint are applied only when AppConstants.isDebugEnabled is
        // true.
        if (AppConstants.isDebugEnabled) {
            setTranslucentStatus(true);
            statusBarTint = new StatusBarTintHelper(this);
            statusBarTint.setStatusBarTintEnabled(true);
            statusBarTint.setStatusBarTintResource(R.color.app_theme);
        }
    }

    /**
     * Creates the tint helper lazily, so colour changes work even when initStatusBar skipped it.
     */
    private void setStatusBarColor(int colorId) {
        if (statusBarTint == null) {
            statusBarTint = new StatusBarTintHelper(this);
        }
        statusBarTint.setStatusBarTintResource(colorId);
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // on sets FLAG_TRANSLUCENT_STATUS with OR and off clears it with AND of its complement;
        // other window flags keep their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every launch from this screen slides the new activity in from the right while this one
        // stays in place.
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * 第三方登录SDK回调
     * 登录异常重启App返回
     * 如果没登录过，默认选中第1个
     *
     * @param reqeustCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int reqeustCode, int resultCode, Intent data) {
        super.onActivityResult(reqeustCode, resultCode, data);
        // Third-party login results go to UMShareAPI only when data is present; its exceptions are
        // printed and ignored.
        if (data != null) {
            try {
                UMShareAPI.get(this).onActivityResult(reqeustCode, resultCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (reqeustCode) {
            case REQUEST_LOGIN:
                if (!UserInforManager.getInstance().hasTask()) { // 恢复到资讯
                    newsButton.performClick();
                }
                // After a successful login the news button is clicked through clickListener and
                // the switcher is forced to tab 0 when home exists.
                if (resultCode == RESULT_OK) {

                    if (newsButton != null) {
                        newsButton.performClick();
                        if (pagerAdapter != null && homeFragment != null) {
                            pagerAdapter.selectTab(0);
                        }
                    }
                }
                break;
            // Request code 1000 exits the app through ActivityStackManager, ignoring any
            // exception.
            case 1000:
                try {
                    ActivityStackManager.getInstance().onAppExit(getApplicationContext());
                } catch (Exception e) {

                }
                break;
            // Request code 1111 with RESULT_OK returns to news by clicking its button.
            case 1111:
                if (resultCode == RESULT_OK) {
                    if (newsButton != null)
                        newsButton.performClick();
                }
                break;
            case REQUEST_RECREATE:
                if (resultCode == RESULT_OK) {
                    // REQUEST_RECREATE with RESULT_OK rebuilds the whole screen in place.
                    recreateActivity();
                }
                break;
        }
    }

    private void recreateActivity() {
        // Saves the home page index before the rebuild so it can be restored; homeFragment must
        // not be null here.
        int currentItem = homeFragment.currentPageIndex();
        // A new layout discards the old views, so status bar padding and tabs are set up again.
        setContentView(R.layout.activity_main);
        adjustStatusBarPadding();
        initStatusBar();
        initBottomTabs();

        // Old fragments are removed in one transaction and the list emptied before initFragments
        // adds new instances; otherwise the old ones would stay in the fragment manager.
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                tran.remove(fragments.get(i));
            }
            fragments.clear();
        }
        tran.commit();
        initFragments();
        // Restores the saved page index on the new home fragment.
        homeFragment.scrollToPageLater(currentItem);

    }

    /**
     * Returns the switcher's current index, or -1 before pagerAdapter exists.
     */
    public int getCurrentTab() {
        if (pagerAdapter != null) {
            return pagerAdapter.getCurrentIndex();
        } else {
            return -1;
        }
    }

    /**
     * EventBus delivers ArrayList events here on the main thread; the first element's string picks
     * the action: "2" shows the search guide, "5" calls resetState, "4" passes the second element
     * to onIndexEvent. Null, empty or unknown lists are ignored.
     */
    public void onEventMainThread(ArrayList<Object> list) {

        if (list != null && list.size() != 0) {
            String mode = list.get(0).toString();
            if (!TextUtils.isEmpty(mode)) {
                switch (mode) {
                    case "2":
                        showGuideView(R.id.iv_guide_search);
                        break;
                    case "5":
                        resetState();
                        break;
                    case "4":
                        int position = 0;
                        try {
                            // Any exception here leaves position 0; for example ["4"] throws on
                            // get(1), which is caught.
                            position = NumberUtil.parseIntOrDefault(list.get(1).toString(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        onIndexEvent(position);
                        break;

                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //这里监测横竖屏 并设置采取后续动作

        LogUtil.log("newConfig.orientation----" + newConfig.orientation);

        // Records orientation in VideoPlayerManager's static isLandscape flag; other values, such
        // as undefined, leave it unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            VideoPlayerManager.isLandscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            VideoPlayerManager.isLandscape = false;
        }
    }


    @TargetApi(19)
    private void adjustStatusBarPadding() {
        // Looks up the platform status_bar_height dimension; an id of 0 means it was not found and
        // nothing changes.
        int statusId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusId > 0) {
            boolean fitSystem = findViewById(R.id.container).getFitsSystemWindows();
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                // On API 19 and up, pads the container's top by the status bar height so content
                // starts below it.
                findViewById(R.id.container).setPadding(0, getResources().getDimensionPixelSize(statusId), 0, 0);
            }
        }
    }

    /**
     * Shows a guide view and its FrameLayout parent; unknown ids are ignored. The search guide
     * gets the common_black_transparent70per background and others a transparent one, and parent
     * clicks go to clickListener, whose fl_guide_bg case calls hideGuide.
     */
    public void showGuideView(int resId) {

        View guideView = findViewById(resId);

        if (guideView == null)
            return;

        FrameLayout parent = (FrameLayout) guideView.getParent();

        if (resId == R.id.iv_guide_search) {
            parent.setBackgroundColor(getResources().getColor(R.color.common_black_transparent70per));
        } else
            parent.setBackgroundColor(getResources().getColor(R.color.transparent));

        parent.setVisibility(View.VISIBLE);

        guideView.setVisibility(View.VISIBLE);

        parent.setOnClickListener(clickListener);
    }

}
