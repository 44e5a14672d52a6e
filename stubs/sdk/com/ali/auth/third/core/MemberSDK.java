// Stand-in for Ali auth's MemberSDK: does nothing.
package com.ali.auth.third.core;

public class MemberSDK {
    public static void turnOnDebug() {
    }
}
