package com.app.wantoutiao.share;

/**
 * Created lazily on the first getInstance call and holds no fields.
 */
public class ShareSingleton {
    private static ShareSingleton instance;
    private ShareSingleton(){

    }
    public static ShareSingleton getInstance(){
        if(instance == null) {
            instance = new ShareSingleton();
        }
        return instance;
    }
}
