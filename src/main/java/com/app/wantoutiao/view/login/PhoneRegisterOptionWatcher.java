/*
 * Text watcher that enables PhoneRegisterOptionActivity's login button once the trimmed nickname
 * has at least one character and the trimmed password at least six.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneRegisterOptionWatcher implements TextWatcher {
    final PhoneRegisterOptionActivity activity;

    PhoneRegisterOptionWatcher(PhoneRegisterOptionActivity phoneregisteroptionactivity) {
        this.activity = phoneregisteroptionactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Both fields are read on every change, and nothing happens until all three views are set;
        // for example nickname " " trims to empty and keeps the button disabled.
        if (activity.nicknameInput != null && activity.passwordInput != null && activity.loginButton != null) {
            if (activity.nicknameInput.getText().toString().trim().length() >= 1 && activity.passwordInput.getText().toString().trim().length() >= 6) {
                activity.loginButton.setEnabled(true);
            } else {
                activity.loginButton.setEnabled(false);
            }
        }
    }
}
