// Stand-in for the missing plugin config bean of the in-tree com.umeng.message.c loader.
package com.umeng.message.c;

public class db {
    public String d;

    public db(String md5, String sdkVersion, String name) { }
}
