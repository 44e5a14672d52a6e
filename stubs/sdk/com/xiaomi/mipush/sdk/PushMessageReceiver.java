// Stand-in for MiPush's PushMessageReceiver: takes the stand-in service's broadcast (MiPushClient.deliver) and
// hands it to the matching callback of the app's subclass.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String TYPE_PASS_THROUGH = "pass_through", TYPE_CLICKED = "clicked",
            TYPE_ARRIVED = "arrived", TYPE_REGISTER = "register", TYPE_COMMAND = "command";

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        Serializable payload = intent.getSerializableExtra("payload");
        if (payload instanceof MiPushMessage) {
            MiPushMessage m = (MiPushMessage) payload;
            if (TYPE_PASS_THROUGH.equals(type)) {
                onReceivePassThroughMessage(context, m);
            } else if (TYPE_CLICKED.equals(type)) {
                onNotificationMessageClicked(context, m);
            } else if (TYPE_ARRIVED.equals(type)) {
                onNotificationMessageArrived(context, m);
            }
        } else if (payload instanceof MiPushCommandResult) {
            MiPushCommandResult r = (MiPushCommandResult) payload;
            onCommandResult(context, r);
            if (TYPE_REGISTER.equals(type)) {
                onReceiveRegisterResult(context, r);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandResult result) {
    }

    public void onCommandResult(Context context, MiPushCommandResult result) {
    }
}
