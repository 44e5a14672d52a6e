package com.app.utils.util.toast;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * A toast showing a custom view. The duration is in milliseconds: up to 2000 gives a short
 * toast, more a long one. Every shown toast is remembered until cancelAll.
 */
public class ReflectToast {
    private static final long SHORT_MS = 2000;
    private static final long LONG_MS = 3500;
    private static final List<ReflectToast> shown = new ArrayList<ReflectToast>();

    private final Toast toast;
    private View view;
    private long duration;
    private long shownAt;

    public ReflectToast(Context context) {
        toast = new Toast(context);
    }

    public static ReflectToast makeText(Context context, View view, long duration) {
        ReflectToast reflectToast = new ReflectToast(context);
        reflectToast.setView(view);
        reflectToast.setDuration(duration);
        return reflectToast;
    }

    public void setView(View view) {
        this.view = view;
        toast.setView(view);
    }

    public View getView() {
        return view;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        toast.setDuration(duration > SHORT_MS ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** True from show() until the toast's time is up. */
    public boolean isShowing() {
        return shownAt > 0 && System.currentTimeMillis() - shownAt < (duration > SHORT_MS ? LONG_MS : SHORT_MS);
    }

    public void show() {
        shownAt = System.currentTimeMillis();
        toast.show();
        synchronized (shown) {
            if (!shown.contains(this)) {
                shown.add(this);
            }
        }
    }

    public void cancel() {
        shownAt = 0;
        toast.cancel();
    }

    public static void cancelAll(Context context) {
        synchronized (shown) {
            for (ReflectToast reflectToast : shown) {
                reflectToast.cancel();
            }
            shown.clear();
        }
    }
}
