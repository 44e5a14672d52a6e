// Stand-in for Umeng Share's Log switch (shrunk name g, field b = LOG).
package com.umeng.socialize.utils;

public class g {
    public static boolean b;
}
