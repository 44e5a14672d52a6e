// Stand-in for Umeng Push's UmengMessageHandler: PushAgent hands it the custom (pass-through) messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage message) {
    }
}
