package com.app.wantoutiao.view.set;

import com.app.utils.util.file.FileUtils;
import com.app.wantoutiao.router.AppConstants;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures the app's folder off the UI thread, then posts the result to the UI thread.
 */
class CacheSizeThread extends Thread {

    final SetActivity activity;

    CacheSizeThread(SetActivity activity) {
        this.activity = activity;
    }

    public void run() {
        double size = 0;
        try {
            // appDataDir lies inside appRootDir, so the root alone counts every file once.
            File fileRoot = new File(AppConstants.appRootDir);
            size = FileUtils.getFolderSize(fileRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The size is rounded up to 2 decimals. For example, 3,145,728 bytes gives 3.0.
        final double sizeMb = new BigDecimal(size / 1024.0 / 1024.0)
                .setScale(2,RoundingMode.UP)
                .doubleValue();
        activity.runOnUiThread(new CacheSizeUpdater(this, sizeMb));
    }
}
