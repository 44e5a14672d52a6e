/*
 * Used on EditorIpayActivity's input. Returns true, marking the action handled, only for an Enter
 * key event. Every other action returns false and falls through to the default handling; nothing
 * is submitted here.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class IpayEnterKeyListener implements TextView.OnEditorActionListener {
    final EditorIpayActivity activity;

    IpayEnterKeyListener(EditorIpayActivity editorIpayActivity) {
        this.activity = editorIpayActivity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // IME action buttons deliver no key event
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
