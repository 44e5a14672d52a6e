// Stand-in for a missing helper (RSA/AES/hex/md5) of the in-tree com.umeng.message.c loader; answers nothing.
package com.umeng.message.c;

import java.security.PublicKey;

public class cr {
    public static byte[] a(byte[] data, PublicKey key) { return null; }
    public static String a(byte[] data) { return null; }
    public static String b(String s) { return null; }
    public static byte[] a(byte[] key, byte[] data) { return null; }
}
