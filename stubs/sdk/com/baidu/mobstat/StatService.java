// Stand-in for Baidu statistics (MTJ): keeps nothing, sends nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setAppChannel(Context context, String channel, boolean save) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
