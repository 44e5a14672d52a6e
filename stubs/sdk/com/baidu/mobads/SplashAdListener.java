// Stand-in for Baidu Mobads' splash ad listener.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdDismissed();

    void onAdPresent();

    void onAdFailed(String reason);

    void onAdClick();
}
