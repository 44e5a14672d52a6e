// Stand-in for a missing helper (bytes, keys, params) of the in-tree com.umeng.message.c loader; answers nothing.
package com.umeng.message.c;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.util.Map;

public class ct {
    public static byte[] b(byte[] data) { return null; }
    public static PublicKey a(Context c) { return null; }
    public static byte[] a(String s) { return null; }
    public static void a(ByteArrayOutputStream out, byte len, byte[] data) { }
    public static String b(Map<String, String> m) { return null; }
    public static String a(byte[] data) { return null; }
    public static boolean a(JSONObject o, String key) { return false; }
    public static int a(String v1, String v2) { return 0; }
}
