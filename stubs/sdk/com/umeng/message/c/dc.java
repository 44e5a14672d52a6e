// Stand-in for the missing HTTP downloader of the in-tree com.umeng.message.c loader; does no network.
package com.umeng.message.c;

import java.net.Proxy;

public class dc {
    public dc(String url, String b, Proxy proxy) { }

    public static byte[] a(de_2 request, boolean b) { return null; }

    public void a(long l) { }

    public void b(long l) { }

    public void a(String a, String b, String c, cu listener) { }
}
