// Stand-in for the missing HTTP request bean of the in-tree com.umeng.message.c loader.
package com.umeng.message.c;

import java.net.Proxy;
import java.util.Map;

public class de_2 {
    public String a, b;
    public Proxy c;

    public void a(String url) { }
    public void a(Map<String, String> headers) { }
    public void b(Map<String, String> params) { }
    public String c() { return null; }
    public String d() { return null; }
    public String e() { return null; }
}
