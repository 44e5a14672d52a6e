package com.app.wantoutiao.view.user.usertask;

import android.os.Bundle;

import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;

/**
 * Screen that only places activity_invitation in the base activity's content area, with no logic
 * of its own.
 */
public class InvitationActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_invitation);
    }
}
