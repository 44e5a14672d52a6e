/*
 * A runnable that ExpressionPanel.onWindowFocusChanged posts to build the panel's pages through
 * the package-level initPages hook.
 */
package com.app.utils.util.view.expression.view;

class DelayedInitRunnable implements Runnable {
    final ExpressionPanel panel;

    DelayedInitRunnable(ExpressionPanel p) {
        panel = p;
    }

    @Override
    public void run() {
        ExpressionPanel.initPages(panel);
    }
}
