// Stand-in for Alibaba's feedback SDK FeedbackAPI: init does nothing.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;

public class FeedbackAPI {
    public static void init(Application application, String appKey) {
    }
}
