// Stand-in for a missing helper (device and app info) of the in-tree com.umeng.message.c loader; answers nothing.
package com.umeng.message.c;

import android.content.Context;

public class co {
    public static String a(Context c) { return null; }
    public static String b(Context c) { return null; }
    public static String c(Context c) { return null; }
    public static String d(Context c) { return null; }
    public static String e(Context c) { return null; }
    public static String f(Context c) { return null; }
    public static String g(Context c) { return null; }
    public static String l(Context c) { return null; }
    public static int h(Context c) { return 0; }
    public static int i(Context c) { return 0; }
}
