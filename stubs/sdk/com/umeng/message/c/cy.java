// Stand-in for the missing dex plugin class loader of the in-tree com.umeng.message.c loader; loads no plugin.
package com.umeng.message.c;

import android.content.Context;

public class cy extends ClassLoader {
    public boolean a;

    public boolean a() { return false; }

    public static cy a(Context c, cs info, String dex, String odex, String lib, ClassLoader parent) { return null; }

    public static cy a(Context c, cs info, String dex, String odex, String lib, ClassLoader parent, String v) { return null; }
}
