/*
 * Dispatches clicks in EditorIpayActivity by view id. iv_cancel clears the input field when it
 * exists. The header function text calls submitAlipay only when UserInforManager.hasTask() returns
 * true. Other ids are ignored.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.manager.UserInforManager;

class IpayClickListener extends DebouncedClickListener {
    final EditorIpayActivity activity;

    IpayClickListener(EditorIpayActivity editorIpayActivity) {
        this.activity = editorIpayActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_cancel:
                    if (this.activity.input != null) {
                        this.activity.input.setText("");
                    }
                    break;
                case R.id.page_head_function_text:
                    // When hasTask() is false, the header tap does nothing and the user gets no
                    // message.
                    if (UserInforManager.getInstance().hasTask()) {
                        this.activity.submitAlipay();
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
