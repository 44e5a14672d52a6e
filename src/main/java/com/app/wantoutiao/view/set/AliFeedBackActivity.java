package com.app.wantoutiao.view.set;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;

/**
 * 意见反馈: hosts the feedback SDK's fragment in R.id.content below the title bar.
 */
public class AliFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestTag = "AliFeedBackActivity";
        super.onCreate(savedInstanceState);
        setPageTitle("意见反馈");
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content);
        content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addContent(content);
        try {
            new FragmentReplaceCallable(this, getSupportFragmentManager().beginTransaction(), FeedbackAPI.getFeedbackFragment()).call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
