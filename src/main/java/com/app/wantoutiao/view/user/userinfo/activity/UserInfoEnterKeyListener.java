/*
 * Used on EditorUserInfoActivity's input. Reports the action as handled only when it carries an
 * Enter key event; any other action returns false and is left to the default handling. Nothing is
 * submitted or cleared here.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class UserInfoEnterKeyListener implements TextView.OnEditorActionListener {
    final EditorUserInfoActivity activity;

    UserInfoEnterKeyListener(EditorUserInfoActivity editorUserInfoActivity) {
        this.activity = editorUserInfoActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME action buttons deliver no key event
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
