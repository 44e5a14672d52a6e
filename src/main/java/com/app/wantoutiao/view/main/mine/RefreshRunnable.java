/*
 * Runnable whose only work, each time it runs, is to ask the owning MineFragment to show its
 * guide.
 */
package com.app.wantoutiao.view.main.mine;

class RefreshRunnable implements Runnable {
    final MineFragment owner;

    RefreshRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.showGuide();
    }
}
