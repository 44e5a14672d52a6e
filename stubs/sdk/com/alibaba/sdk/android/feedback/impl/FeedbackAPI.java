// Stand-in for Alibaba's feedback SDK FeedbackAPI: init does nothing, and the feedback page says the service is unavailable.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FeedbackAPI {
    public static void init(Application application, String appKey) {
    }

    public static Fragment getFeedbackFragment() {
        return new UnavailableFragment();
    }

    public static class UnavailableFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("意见反馈服务暂不可用");
            return text;
        }
    }
}
