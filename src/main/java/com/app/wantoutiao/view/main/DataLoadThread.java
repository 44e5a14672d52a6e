/*
 * Background thread that loads laud data through InteractionManager; MainActivity starts one when
 * lauds or task state are missing.
 */
package com.app.wantoutiao.view.main;

import com.app.wantoutiao.share.InteractionManager;

class DataLoadThread extends Thread {
    final MainActivity activity;

    DataLoadThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        InteractionManager.getInstance().loadLauds();
    }
}
