/*
 * Dispatches clicks in EditorUserInfoActivity by view id. iv_cancel clears nicknameInput when it
 * exists. The header function text submits only when UserInforManager.hasTask() is true. Because
 * the screen edits both nickname and signature, isNicknameMode() decides whether submitNickname or
 * submitSignature runs.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.view.View;

import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.manager.UserInforManager;

class UserInfoClickListener extends DebouncedClickListener {
    final EditorUserInfoActivity activity;

    UserInfoClickListener(EditorUserInfoActivity editorUserInfoActivity) {
        this.activity = editorUserInfoActivity;
    }

    @Override
    public void onDebouncedClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_cancel:
                    if (this.activity.nicknameInput != null) {
                        this.activity.nicknameInput.setText("");
                        return;
                    }
                    return;
                case R.id.page_head_function_text:
                    // Without a task, the header tap is ignored and no feedback is shown.
                    if (UserInforManager.getInstance().hasTask()) {
                        if (this.activity.isNicknameMode()) {
                            this.activity.submitNickname();
                            return;
                        } else {
                            this.activity.submitSignature();
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
