/*
 * Background thread that deletes the app's data folder and then its root folder. It then sends
 * message 0 to the handler so the UI update happens on the handler's thread, without checking
 * whether either deletion succeeded.
 */
package com.app.wantoutiao.view.set;

import android.os.Handler;

import com.app.utils.util.file.FileUtils;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;

class ClearCacheThread extends Thread {

    public void run() {
        File folder = new File(AppConstants.appDataDir);
        FileUtils.deleteRecursively(folder);
        folder = new File(AppConstants.appRootDir);
        FileUtils.deleteRecursively(folder);
        handler.sendEmptyMessage(0);
    }

    ClearCacheThread(SetActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    final SetActivity activity;
    final Handler handler;
}
