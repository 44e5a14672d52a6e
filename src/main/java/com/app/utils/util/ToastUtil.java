/*
 * Shows centred custom toasts, either text-only or icon with text, through ReflectToast using the
 * context from AppContext. Static state holding the last message, last icon and last show time
 * drops an identical request made within 2000 ms. Each kind keeps one cached toast, which is
 * updated in place and reused unless it reports showing, in which case a new one is built.
 * cancelToast clears both caches.
 */
package com.app.utils.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.R;
import com.app.utils.util.toast.ReflectToast;

/**
 * Toast统一管理类
 */
public class ToastUtil {

    /**
     * Shared by both show methods, so after showIconText(icon, "Saved") a showCenterText("Saved")
     * within 2000 ms is skipped.
     */
    private static String lastMessage = "";
    private static long lastShowTime = 0;
    /**
     * Starts at 0 and only showIconText updates it.
     */
    private static int lastIconResId;


    private static ReflectToast centerToast;
    private static ReflectToast iconToast;

    public static void showCenterText(String s) {
        // Shows when the text differs or at least 2000 ms have passed: "A" at 0 ms shows, "A" at
        // 1500 ms is dropped, and "A" at 2100 ms shows again.
        if (lastMessage == null || !lastMessage.equals(s) || System.currentTimeMillis() - lastShowTime >= 2000) {
            lastMessage = s;
            lastShowTime = System.currentTimeMillis();
            // A new toast with 10 dp padding on every side is built when none is cached or the
            // cached one reports showing; otherwise only its text1 view is updated and the same
            // toast is shown again.
            if (centerToast == null || centerToast.isShowing()) {
                centerToast = new ReflectToast(AppContext.getInstance().getContext());
                View centerView = LayoutInflater.from(AppContext.getInstance().getContext()).inflate(R.layout.toast_center_text, null);
                centerView.setPadding(ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F), ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F)
                        , ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F), ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F));
                android.widget.TextView text1 = centerView.findViewById(android.R.id.text1);
                text1.setText(s);
                centerToast.setView(centerView);
                centerToast.setGravity(Gravity.CENTER, 0, 0);
                centerToast.setDuration(0L);
            } else {
                if (centerToast.getView() != null) {
                    android.widget.TextView text1 = centerToast.getView().findViewById(android.R.id.text1);
                    if (text1 != null) {
                        text1.setText(s);
                    }
                }
            }
            centerToast.show();
        }
    }


    /**
     * Drops both cached toasts so the next call builds fresh ones; the last message and time are
     * kept, so a repeat within 2000 ms is still suppressed.
     */
    public static void cancelToast() {
        ReflectToast.cancelAll(AppContext.getInstance().getContext());
        centerToast = null;
        iconToast = null;
    }

    public static void showIconText(int iconResId, String s) {
        // Exits early when no context is available, a check that showCenterText does not make.
        if (AppContext.getInstance().getContext() == null) {
            return;
        }
        // The icon id is also compared, so the same text with a different icon shows at once;
        // TextUtils.equals treats two nulls as equal.
        if (iconResId != lastIconResId || !TextUtils.equals(lastMessage, s) ||
                System.currentTimeMillis() - lastShowTime >= 2000) {

            lastIconResId = iconResId;
            lastMessage = s;
            lastShowTime = System.currentTimeMillis();
            if (iconToast == null || iconToast.isShowing()) {
                iconToast = new ReflectToast(AppContext.getInstance().getContext());
                View iconView = LayoutInflater.from(AppContext.getInstance().getContext()).inflate(R.layout.toast_with_img, null);
                iconView.setPadding(ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F), ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F),
                        ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F), ScreenUtils.dpToPx(AppContext.getInstance().getContext(), 10.0F));
                ImageView icon = iconView.findViewById(android.R.id.icon);
                icon.setImageResource(iconResId);
                android.widget.TextView text1 = iconView.findViewById(android.R.id.text1);
                text1.setText(s);
                iconToast.setView(iconView);
                iconToast.setGravity(Gravity.CENTER, 0, 0);
                iconToast.setDuration(0L);
            } else {
                // The reuse path replaces both the icon and the text, skipping whichever view is
                // missing.
                if (iconToast.getView() != null) {
                    ImageView icon = iconToast.getView().findViewById(android.R.id.icon);
                    if (icon != null) {
                        icon.setImageResource(iconResId);
                    }
                    android.widget.TextView text1 = iconToast.getView().findViewById(android.R.id.text1);
                    if (text1 != null) {
                        text1.setText(s);
                    }
                }
            }
            iconToast.show();
        }
    }


    /**
     * Goes through showCenterText, so the same repeat suppression applies.
     */
    public static void showText(String text) {
        showCenterText(text);
    }


    public static void showCustomView(View view) {
        // Skips both the repeat check and the cache, building a new toast on every call.
        ReflectToast.makeText(AppContext.getInstance().getContext(), view, 0L).show();
    }
}
