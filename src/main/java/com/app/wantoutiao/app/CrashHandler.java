/*
 * Takes over uncaught exceptions for the whole process once AppApplication installs it. For any
 * non-null throwable it starts a LooperThread to show a toast, finishes every tracked activity and
 * kills the process. The exception goes to the previously installed handler only when the
 * throwable is null and such a handler exists.
 */
package com.app.wantoutiao.app;

import com.app.wantoutiao.manager.ActivityStackManager;

/**
 * UncaughtException处理类,当程序发生未处理的异常时,由该类来接管程序
 * <p/>
 * 需要在Application中注册,为了要在程序启动器就监控整个程序
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";
    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    AppApplication app;

    public CrashHandler(AppApplication appcover) {
        // Read at construction, so this object must be created before it replaces the default
        // handler.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        app = appcover;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for null, so a real exception never reaches the old
        // handler.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            ActivityStackManager.getInstance().finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void logError(String crashOut) {

    }

    /**
     * 自定义错误处理
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // 启动一个带消息循环的线程, 由它用Toast来提示即将退出
        new LooperThread(this).start();
        return true;
    }
}
