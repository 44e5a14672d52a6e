// Stand-in for Umeng Share's ContextUtil (shrunk name d_2): e holds the application context.
package com.umeng.socialize.utils;

import android.content.Context;

public class d_2 {
    public static Context e = application();

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception ex) {
            return null;
        }
    }
}
