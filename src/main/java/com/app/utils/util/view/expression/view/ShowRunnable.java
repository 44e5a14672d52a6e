/*
 * A runnable that ExpressionPanel.toggle posts with a 5 ms delay to make the panel VISIBLE after
 * it asks the soft keyboard to hide.
 */
package com.app.utils.util.view.expression.view;

import android.view.View;

class ShowRunnable implements Runnable {
    final ExpressionPanel panel;

    ShowRunnable(ExpressionPanel p) {
        panel = p;

    }

    @Override
    public void run() {
        panel.setVisibility(View.VISIBLE);
    }


}
