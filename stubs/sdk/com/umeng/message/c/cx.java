// Stand-in for a missing helper (plugin files and versions) of the in-tree com.umeng.message.c loader; answers nothing.
package com.umeng.message.c;

import android.content.Context;

public class cx {
    public static String c(Context c, String name) { return null; }
    public static boolean a(String path, String md5) { return false; }
    public static void a(Context c, cs info, db config, String path) { }
    public static String a(Context c, String product, String version) { return null; }
    public static String d(Context c) { return null; }
    public static String b(Context c, String name) { return null; }
    public static String a(Context c) { return null; }
    public static String b(Context c) { return null; }
}
