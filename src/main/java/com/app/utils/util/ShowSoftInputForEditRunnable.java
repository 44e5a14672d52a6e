/*
 * Runnable that, when run, gets the input method manager through the given activity and asks it to
 * show the soft keyboard for the given EditText. It acts only when the manager exists and reports
 * active, and does nothing otherwise. Because it is a Runnable, it can be posted to run later,
 * once the field can take focus.
 */
package com.app.utils.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowSoftInputForEditRunnable implements Runnable {

    final Activity activity;
    final EditText editText;

    ShowSoftInputForEditRunnable(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager manager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && manager.isActive()) {
            manager.showSoftInput(editText, 0);
        }
    }
}
