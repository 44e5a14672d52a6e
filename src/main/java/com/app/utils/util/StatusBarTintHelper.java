package com.app.utils.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the activity's status bar. The colour is kept while tinting is off and shown once it
 * is enabled. On API 21+ the window draws the bar itself, so the translucent flag the callers set
 * for older versions is cleared there.
 */
public class StatusBarTintHelper {
    private final Activity activity;
    private boolean enabled;
    private Integer color;

    public StatusBarTintHelper(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
        apply();
    }

    public void setTintEnabled(boolean enabled) {
        setStatusBarTintEnabled(enabled);
    }

    public void setStatusBarTintResource(int colorResId) {
        color = activity.getResources().getColor(colorResId);
        apply();
    }

    /** Callers pass a colour resource id, e.g. R.color.app_theme. */
    public void setTintColor(int colorResId) {
        setStatusBarTintResource(colorResId);
    }

    private void apply() {
        if (!enabled || color == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
