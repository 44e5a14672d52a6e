/*
 * Reacts to the buttons of the shared PermissionDialog when it edits the nickname, reading the
 * text from its EditText. onCancelInput clears a non-blank field, and onNegative does nothing.
 * onPositive validates the trimmed input and then calls updateNickname on UserInforActivity.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.dialog.PermissionDialog;

class NicknameDialogCallback implements PermissionDialog.ImageSelectListener {
    final UserInforActivity activity;

    NicknameDialogCallback(UserInforActivity userInforActivity) {
        this.activity = userInforActivity;
    }

    @Override
    public void onCancelInput() {
        EditText editText = PermissionDialog.getInstance().getEditText();
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setText("");
        }
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onPositive() {
        String currentNickname = this.activity.nicknameText.getText().toString().trim();
        String newNickname = PermissionDialog.getInstance().getEditText().getText().toString().trim();
        boolean isAlnumChinese = NumberUtil.isAlnumChinese(newNickname);
        // Three cases block the update. Input equal to the current nickname is dropped silently,
        // empty input gets the empty-name toast, and input that fails isAlnumChinese gets the
        // format toast. Example: with the current nickname "abc", typing " abc " trims to "abc",
        // which equals it, so nothing happens.
        if (TextUtils.equals(currentNickname, newNickname) || TextUtils.isEmpty(newNickname) || !isAlnumChinese) {
            if (TextUtils.isEmpty(newNickname)) {
                ToastUtil.showCenterText(this.activity.getResources().getString(R.string.user_nickname_noempty));
            } else if (!isAlnumChinese) {
                ToastUtil.showCenterText(this.activity.getResources().getString(R.string.user_nickname_error));
            }
        } else {
            this.activity.updateNickname(newNickname);
        }
    }
}
