// Stand-in for Umeng Share's PlatformConfig: keys are not kept, no platform can be reached.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String id, String secret) { }
    public static void setQQZone(String id, String key) { }
    public static void setSinaWeibo(String key, String secret) { }
}
