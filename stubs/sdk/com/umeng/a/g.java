// Stand-in for Umeng analytics (MobclickAgent, under its shrunk name): keeps nothing, sends nothing.
package com.umeng.a;

import android.content.Context;

public class g {

    public enum a_2 { E_UM_NORMAL }

    public static class b_2 {
        public b_2(Context context, String appKey, String channel, a_2 type) {
        }
    }

    public static void a(b_2 config) {
    }

    public static void e(boolean debug) {
    }

    public static void b(Context context) {
    }

    public static void a(Context context) {
    }
}
