package com.app.wantoutiao.app;

import android.os.Looper;

class LooperThread extends Thread {
    final CrashHandler crashHandler;

    LooperThread(CrashHandler crashHandler) {
        this.crashHandler=crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
