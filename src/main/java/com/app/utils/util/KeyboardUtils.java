package com.app.utils.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard. Showing is delayed so that a dialog or panel shown just
 * before has its window in place.
 */
public class KeyboardUtils {
    private static final long SHOW_DELAY = 200;

    public static void showSoftInput(View view) {
        view.requestFocus();
        view.postDelayed(new ShowSoftInputRunnable(view), SHOW_DELAY);
    }

    /** The view must be an EditText. */
    public static void showKeyboard(Activity activity, View view) {
        new Handler().postDelayed(new ShowSoftInputForEditRunnable(activity, (EditText) view), SHOW_DELAY);
    }

    public static void hideSoftInput(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
