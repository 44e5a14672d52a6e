package com.umeng.message.c;

/**
 * Pairs a product name (a) with its SDK version (b).
 */
public class cs {
    public String a;
    public String b;

    public cs(String product, String sdkVersion) {
        this.a = product;
        this.b = sdkVersion;
    }
}
