/*
 * Runnable that shows the soft keyboard for the given view, getting the input method manager from
 * the view's own context, so no activity is needed. Nothing happens when the manager is null or
 * inactive; flag 0 asks for the default show behaviour.
 */
package com.app.utils.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputRunnable implements Runnable {
    final View view;

    ShowSoftInputRunnable(View v) {
        this.view = v;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && manager.isActive()) {
            manager.showSoftInput(view, 0);
        }
    }
}
