// Stand-in for Umeng Push's (old API) IUmengUnregisterCallback.
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
