// Stand-in for MiPush's MiPushMessage (members shrunk: d = getContent, n = getPassThrough).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {
    private final String content;
    private final int passThrough;

    public MiPushMessage(String content, int passThrough) {
        this.content = content;
        this.passThrough = passThrough;
    }

    public String d() {
        return content;
    }

    public int n() {
        return passThrough;
    }
}
