// Stand-in for Umeng Push's (old API) PushAgent: no push service; enable answers with a device token made here,
// and deliver(UMessage) is the service side handing a message to the app's handler.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private UmengMessageHandler handler;
    private boolean enabled;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }

    public void enable(final IUmengRegisterCallback callback) {
        enabled = true;
        if (callback != null) {
            main.post(() -> callback.onRegistered(deviceToken));
        }
    }

    public void disable(final IUmengUnregisterCallback callback) {
        enabled = false;
        if (callback != null) {
            main.post(() -> callback.onUnregistered(deviceToken));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMessageChannel(String channel) {
    }

    public void onAppStart() {
    }

    /** The service side: hands a custom message to the registered handler on the main looper, while enabled. */
    public void deliver(final UMessage message) {
        final UmengMessageHandler h = handler;
        if (enabled && h != null) {
            main.post(() -> h.dealWithCustomMessage(context, message));
        }
    }
}
