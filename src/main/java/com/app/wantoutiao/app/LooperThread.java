/*
 * Shows the crash toast on its own thread. Looper.prepare is needed because a Toast can only be
 * made on a thread with a Looper, and Looper.loop keeps the thread alive to display it.
 */
package com.app.wantoutiao.app;

import android.os.Looper;
import android.widget.Toast;

class LooperThread extends Thread {
    final CrashHandler crashHandler;

    LooperThread(CrashHandler crashHandler) {
        this.crashHandler=crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        // 使用Toast来提示即将退出
        Toast.makeText(crashHandler.app, "很抱歉,程序出现无法检测的异常,即将退出.", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
