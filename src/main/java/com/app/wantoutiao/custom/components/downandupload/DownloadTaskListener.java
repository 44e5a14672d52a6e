/*
 * Bridges one task's downloader callbacks to whichever view is currently that task's listener,
 * using the map key it was created with. Callbacks are forwarded only when that listener's
 * getDownloadTag equals the key, so a view rebound to another item stops receiving them.
 */
package com.app.wantoutiao.custom.components.downandupload;

import com.app.net.DownloadInfo;
import com.app.net.callback.DownloadListenerAdapter;
import com.app.utils.util.ToastUtil;

class DownloadTaskListener extends DownloadListenerAdapter {

    final DownloadManager manager;
    final String tag;

    DownloadTaskListener(DownloadManager manager, String key) {
        this.manager = manager;
        this.tag = key;
    }

    @Override
    public void onFinish(String url, DownloadInfo cache) {
        super.onFinish(url, cache);
        if (manager.tasks.containsKey(tag) && manager.tasks.get(tag) != null &&
                manager.tasks.get(tag).getListener() != null &&
                manager.tasks.get(tag).getListener().getDownloadTag().equals(tag)) {
            manager.tasks.get(tag).getListener().onFinish(url, cache);
        }
        // Status 11 shows a pause toast. Status 1 removes the task, after the view has already
        // been told. Any other code shows a network error toast.
        if (cache.getStatusCode() == 11) {
            ToastUtil.showCenterText("暂停下载");
        } else if (cache.getStatusCode() == 1) {
            manager.tasks.remove(tag);

        } else {
            ToastUtil.showCenterText("网络异常,请稍后再试");
        }
    }

    @Override
    public void onProgress(int progress, long finished, long total, boolean isChunked) {
        super.onProgress(progress, finished, total, isChunked);
        if (manager.tasks.containsKey(tag) && manager.tasks.get(tag) != null) {
            // Progress is stored on the task even when no listener matches, so getProgress can
            // restore it in a view bound later.
            manager.tasks.get(tag).setProgress(progress);
            if (manager.tasks.get(tag).getListener() != null
                    && manager.tasks.get(tag).getListener().getDownloadTag().equals(tag)) {
                manager.tasks.get(tag).getListener().onProgress(progress, finished, total, isChunked);
            }
        }
    }
}
