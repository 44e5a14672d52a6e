/*
 * A runnable that ExpressionPanel.toggle posts with a 30 ms delay to set the panel GONE while the
 * soft keyboard is brought back.
 */
package com.app.utils.util.view.expression.view;

import android.view.View;

class HideRunnable implements Runnable {
    final ExpressionPanel panel;

    HideRunnable(ExpressionPanel p) {
        panel = p;

    }

    @Override
    public void run() {
        panel.setVisibility(View.GONE);
    }
}
