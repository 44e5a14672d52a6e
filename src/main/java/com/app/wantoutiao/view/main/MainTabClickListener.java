/*
 * Routes each click that MainActivity's views pass to their shared listener, choosing by view id
 * after DebouncedClickListener's filtering. Tab buttons call activity.selectTab for the bar
 * highlight and pagerAdapter.selectTab for the shown fragment together, so the two stay matched.
 * The web and mine tabs need hasTask() to be true and open login otherwise. The other ids close or
 * accept the push prompt, hide the guide overlay or hand the news icon to the home fragment.
 */
package com.app.wantoutiao.view.main;

import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PushManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.ShareManager;
import com.app.wantoutiao.videoplayer.VideoPlayerManager;
import com.baidu.mobstat.StatService;

class MainTabClickListener  extends DebouncedClickListener {

    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // A null view is ignored.
        if (view == null)
            return;
        switch (view.getId()) {
            case R.id.main_news_btn:
                    if (activity.pagerAdapter == null)
                        return;
                    StatService.onEvent(activity, "001", "资讯", 1);
                    // Tapping news while tab 0 is showing refreshes instead of switching; from
                    // another tab, pending mode 6 is set on ShareManager before switching.
                    if (activity.pagerAdapter.getCurrentIndex() == 0)
                        activity.startNewsRefresh();
                    else {
                        ShareManager.getInstance().setPendingMode(6);
                        activity.selectTab(0);
                        activity.pagerAdapter.selectTab(0);
                    }
                break;

            case R.id.main_video_btn:
                    if (activity.pagerAdapter == null)
                        return;
                    StatService.onEvent(activity, "001", "视频", 1);
                    // Re-tapping the video tab stops playback and clears the fragment's animated
                    // view instead of switching.
                    if (activity.pagerAdapter.getCurrentIndex() == 1) {
                        VideoPlayerManager.releasePlayer();
                        if (activity.videoFragment != null) {
                            activity.videoFragment.bindAnimatedView(null);
                        }
                    }
                    else {
                        activity.selectTab(1);
                        activity.pagerAdapter.selectTab(1);
                    }

                break;

            case R.id.main_shoutu:
                    if (!UserInforManager.getInstance().hasTask()) {
                        UserInforManager.getInstance().openLogin(activity);
                    } else {
                        StatService.onEvent(activity, "001", "收徒", 1);

                        if(activity.shoutuFragment!=null){
                            // For a logged-in user the web page refreshes on every tap, even when
                            // tab 2 is already showing; the switch happens only from another tab.
                            activity.shoutuFragment.refreshPage();
                        }

                        if (activity.pagerAdapter == null || activity.pagerAdapter.getCurrentIndex() == 2)
                            return;
                        ShareManager.getInstance().setPendingMode(1);
                        activity.selectTab(2);
                        activity.pagerAdapter.selectTab(2);
                    }

                break;

            case R.id.main_my_btn:

                    if (UserInforManager.getInstance().hasTask()) {
                        // The mine tab switches only from another tab; re-tapping it does nothing
                        // and sends no stats event.
                        if (activity.pagerAdapter == null || activity.pagerAdapter.getCurrentIndex() == 3)
                            return;
                        StatService.onEvent(activity, "001", "我的", 1);
                        activity.selectTab(3);
                        activity.pagerAdapter.selectTab(3);
                    } else {
                        UserInforManager.getInstance().openLogin(activity);
                    }

                break;
            case R.id.fl_guide_bg:
                activity.hideGuide(view);
                break;
            case R.id.push_na:
                DialogManager.getInstance().dismissCustomDialog();
                break;
            case R.id.push_pos:
                DialogManager.getInstance().dismissCustomDialog();
                // Accepting enables push and stores isPull as true; notification settings open on
                // API 19 and up only when the system blocks notifications, and below 19 on every
                // tap.
                PushManager.getInstance().enablePush();
                PreferenceHelper.getInstance().putBoolean(PrefKeys.isPull, true);
                if (Build.VERSION.SDK_INT >= 19) {
                    // 手机手动关闭了通知
                    if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        PushManager.openNotificationSettings(activity);
                    }
                } else if (Build.VERSION.SDK_INT < 19) {
                    PushManager.openNotificationSettings(activity);
                }
                break;
            case R.id.iv_main_logo:
                // A logo click hands the news icon to the home fragment through setClickedView.
                if(activity.homeFragment != null)
                    activity.homeFragment.setClickedView(activity.newsIcon);
                break;
        }
    }
}
