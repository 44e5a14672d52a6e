// Stand-in for MiPush's MiPushClient (members shrunk: a = registerPush, f = subscribe, h = unregisterPush,
// j = getRegId): registering makes a reg id here and answers it to the app's receiver; deliver is the service side.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    private static String regId;

    public static void a(Context context, String appId, String appKey) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        deliver(context, PushMessageReceiver.TYPE_REGISTER,
                new MiPushCommandResult("register", Collections.singletonList(regId), 0));
    }

    public static void f(Context context, String topic, String category) {
    }

    public static void h(Context context) {
        regId = null;
    }

    public static String j(Context context) {
        return regId;
    }

    /** The service side: broadcasts a message or command result (a PushMessageReceiver.TYPE_*) to the app's receiver. */
    public static void deliver(Context context, String type, Serializable payload) {
        Intent intent = new Intent(PushMessageReceiver.ACTION).setPackage(context.getPackageName());
        context.sendBroadcast(intent.putExtra("type", type).putExtra("payload", payload));
    }
}
