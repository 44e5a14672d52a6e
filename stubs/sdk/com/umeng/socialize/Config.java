// Stand-in for Umeng Share's Config switches.
package com.umeng.socialize;

public class Config {
    public static boolean isloadUrl, IsToastTip, OpenEditor;
}
