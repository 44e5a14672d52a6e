package com.app.wantoutiao.view.user.userinfo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shared by both inputs. In signature mode the counter shows how many Chinese characters (2 GBK
 * bytes each) still fit, e.g. 40 bytes with 12 used gives 14.
 */
class UserInfoTextWatcher implements TextWatcher {
    final EditorUserInfoActivity activity;

    UserInfoTextWatcher(EditorUserInfoActivity editorUserInfoActivity) {
        this.activity = editorUserInfoActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.isNicknameMode() && activity.countView != null && activity.signatureInput != null) {
            int left = (activity.signatureInput.getMaxByteLength() - activity.signatureInput.getByteLength()) / 2;
            activity.countView.setText(String.valueOf(left));
        }
    }
}
