/*
 * Switches the app between day and night display by clearing the night bits of the application
 * Resources configuration, setting the chosen mode and saving it in preferences under one key. The
 * static nightMode is shared by all instances: the first mode resolved wins, and later
 * constructors reuse it. Constructors resolve a starting mode (saved value, else the current
 * configuration) and apply it, optionally setting a theme. The toggle and switch methods then
 * change the mode and reset dialogs, toasts and image loading. Every path to setNightMode needs
 * activityRef, which each constructor sets.
 */
package com.app.wantoutiao.share;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.manager.PreferenceHelper;

import java.lang.ref.WeakReference;

/**
 * 日间夜间模式切换
 */
public class CacheCleaner {

    /** 夜间模式状态*/
    private static final String NIGHT_MODE_KEY = "nightModeState";

    /** 当前夜间模式*/
    private static int nightMode = 0;

    /** SharedPreference*/
    private SharedPreferences prefs;

    /** Activity弱引用*/
    private WeakReference<Activity> activityRef;

    public CacheCleaner(Activity activity, boolean secondary) {
        // With secondary false only the activity reference is stored; prefs stays null until
        // setNightMode looks it up.
        if (!secondary) {
            activityRef = new WeakReference<Activity>(activity);
        } else {
            // The current night bits serve as the default when no mode has been saved yet.
            int nightModeState = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            prefs = PreferenceHelper.getInstance().getPreferences();
            // Passing -1 as themeRes means no theme is applied.
            applyNightMode(activity, -1, prefs.getInt(NIGHT_MODE_KEY, nightModeState));

            /** 照片取消超低画质*/
            ImageLoader.getInstance().setNightMode(false);
        }
    }

    public CacheCleaner(Activity activity, int themeRes) {
        int nightModeState = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // This constructor reads the activity's default shared preferences, not the
        // PreferenceHelper ones that setNightMode writes to when prefs is null.
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        applyNightMode(activity, themeRes, prefs.getInt(NIGHT_MODE_KEY, nightModeState));
    }

    public CacheCleaner(Activity activity, int themeRes, int mode) {
        applyNightMode(activity, themeRes, mode);
    }

    private void applyNightMode(Activity activity, int themeRes, int mode) {
        activityRef = new WeakReference<>(activity);
        // 0 marks the mode as unresolved, so the passed mode is only taken once; if nightMode is
        // already UI_MODE_NIGHT_NO, a later instance built with UI_MODE_NIGHT_YES still applies
        // NO.
        if (nightMode == 0) {
            nightMode = mode;

        }

        setNightMode(nightMode);
        if (themeRes != -1) {
            activity.setTheme(themeRes);
        }
    }

    private void setNightMode(int mode) {
        // Requires the activity to still be reachable through the weak reference; if it has been
        // collected the call throws before anything changes.
        Activity activity = activityRef.get();
        if (activity == null) {
            throw new IllegalStateException("Activity went away?");
        }

        /** 更新配置*/
        Resources res = AppApplication.getInstance().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Clearing the mask first keeps the device-type bits: uiMode 0x21 with mode
        // UI_MODE_NIGHT_NO (0x10) becomes 0x11.
        conf.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        conf.uiMode |= mode;
        res.updateConfiguration(conf, dm);

        /** 更新夜间模式*/
        nightMode = mode;
        // prefs is null for the secondary-false constructor and the explicit-mode constructor, so
        // the helper's preferences are used for saving.
        if (prefs == null) {
            prefs = PreferenceHelper.getInstance().getPreferences();
        }

        if (prefs != null) {
            prefs.edit().putInt(NIGHT_MODE_KEY, nightMode).apply();
        }
    }

    /**
     * Resolves the mode lazily from saved preferences when no instance has set it yet, updating a
     * copy of the configuration before writing it back.
     */
    public static int getNightMode() {
        if (nightMode == 0) {
            AppApplication app = AppApplication.getInstance();
            Resources res = app.getResources();
            int nightModeState = res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            SharedPreferences prefs = PreferenceHelper.getInstance().getPreferences();
            int mode = prefs.getInt(NIGHT_MODE_KEY, nightModeState);
            Configuration conf = new Configuration(res.getConfiguration());
            conf.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
            conf.uiMode |= mode;
            res.updateConfiguration(conf, null);
            nightMode = mode;
        }
        return nightMode;
    }

    public void toggleNightMode() {
        // Any value other than UI_MODE_NIGHT_YES, including an unresolved 0, switches to night.
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            switchToDay();
        } else {
            switchToNight();
        }
    }

    public void switchToDay() {
        setNightMode(Configuration.UI_MODE_NIGHT_NO);
        System.gc();
        System.runFinalization();
        System.gc();

        // After the mode changes, the dialog manager is reset and any visible toast is cancelled
        // before the image loader is told the new mode.
        DialogManager.getInstance().reset();
        ToastUtil.cancelToast();

        ImageLoader.getInstance().setNightMode(false);
    }

    public void switchToNight() {
        setNightMode(Configuration.UI_MODE_NIGHT_YES);
        System.gc();
        System.runFinalization();
        System.gc();

        DialogManager.getInstance().reset();
        ToastUtil.cancelToast();

        ImageLoader.getInstance().setNightMode(true);
    }
}
