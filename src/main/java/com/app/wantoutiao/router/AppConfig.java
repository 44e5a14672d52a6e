/*
 * Holds two string constants and two mutable public static fields, a counter and a flag.
 */
package com.app.wantoutiao.router;

public class AppConfig {

    public static final String EMPTY_VALUE = "";
    public static final String UMENG_TOKEN_KEY = "umeng_token"; //友盟Token的Key
    public static int launchCount;
    public static boolean dataLoaded;

}
