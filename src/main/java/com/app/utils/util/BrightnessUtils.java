package com.app.utils.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtils {
    /**
     * Returns false when the brightness-mode setting cannot be found.
     */
    public static boolean isAutoBrightness(Context context) {
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public static void setBrightnessMode(Activity activity, int mode) {
        Settings.System.putInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                mode);
    }

    /**
     * Returns 0 if the setting cannot be read.
     */
    public static int getBrightness(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        int defVal = 0;
        try {
            return Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }

    //手动设置当前窗体的亮度
    public static void setWindowBrightness(Context context, int brightness) {
        // Turning auto mode off changes the global system setting, not just this window.
        if (isAutoBrightness(context)) {//如果时自动模式的，需要修改为手动调节模式
            disableAutoBrightness(context);
        }
        // context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Clamps to 1..255, then maps to the window's 0..1 range, e.g. 128 becomes about 0.502 and
        // 0 becomes 1/255.
        float f = Float.valueOf(brightness >= 1 ? (brightness <= 255 ? brightness : 255) : 1) * (1 / 255.0F);
        lp.screenBrightness = f;
        window.setAttributes(lp);

    }

    //手动设置全局的亮度
    public static void setBrightness(Context context, int brightness) {
        // Same 1..255 clamp as the window variant: 0 becomes 1, 300 becomes 255.
        saveBrightness(context, brightness >= 1 ? (brightness <= 255 ? brightness : 255) : 1);
    }

    public static void disableAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static void enableAutoBrightness(Context context) {
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    /**
     * Writes the value without clamping. Observers of the brightness URI are then notified of the
     * change.
     */
    public static void saveBrightness(Context context, int brightness) {
        Uri uri = Settings.System.getUriFor("screen_brightness");
        Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
        context.getContentResolver().notifyChange(uri, null);
    }

    /**
     * 设置Activity屏幕亮度
     * lp.screenBrightness
     * 表示范围是0~1
     *
     * @param brightness 0~255范围
     */
    public static void setActivityBrightness(Activity activity, int brightness) {
        // Negative values are ignored entirely, while 0 is raised to 1 below.
        if (activity == null
                || activity.isFinishing()
                || brightness < 0)
            return;

        Window window = activity.getWindow();
        if (window == null)
            return;

        if (brightness < 1)
            brightness = 1;
        else if (brightness > 255)
            brightness = 255;
        WindowManager.LayoutParams lp = window.getAttributes();
        // e.g. 255 becomes 1.0f and 1 becomes about 0.0039.
        lp.screenBrightness = brightness / 255.0f;
        try {
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
