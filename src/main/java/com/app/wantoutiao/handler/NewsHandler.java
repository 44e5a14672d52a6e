/*
 * Main-thread Handler, shared as a lazily created singleton, that turns MSG_SHOW_NEWS messages
 * carrying a NewsEntity into a push dialog on the top activity. handleMessage takes the top
 * activity from ActivityStackManager. It skips the dialog when there is no top activity or that
 * activity is finishing. Other message codes go to the Handler default.
 */
package com.app.wantoutiao.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PushManager;
import com.app.wantoutiao.router.AppConstants;

public class NewsHandler extends Handler {

    public static final int MSG_SHOW_NEWS = 1;

    private static NewsHandler instance;

    /**
     * Double-checked creation of the shared instance. The constructor is public, so separate
     * instances can still be made.
     */
    public static NewsHandler getInstance() {
        if (instance == null) {
            synchronized (NewsHandler.class) {
                if (instance == null) {
                    instance = new NewsHandler();
                }
            }
        }
        return instance;
    }

    public NewsHandler() {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        // Any exception, such as msg.obj not being a NewsEntity, is caught and dropped, so it
        // never leaves handleMessage.
        try {
            switch (what) {
                case MSG_SHOW_NEWS:
                    NewsEntity news = (NewsEntity) msg.obj;
                    if (news != null) {
                        Activity activity = ActivityStackManager.getInstance().getTopActivity();
                        if (activity != null && !activity.isFinishing()) {
                            AppConstants.isCrashReportEnabled = true;
                            PushManager.getInstance().showPushDialog(activity, news, "6");
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);

            }
        } catch (Exception e) {
            //ignore
        }
    }
}
