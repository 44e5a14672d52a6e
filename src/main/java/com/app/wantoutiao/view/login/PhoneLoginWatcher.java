/*
 * Text watcher that enables PhoneLoginActivity's login button only when the trimmed phone has at
 * least 8 characters and the trimmed password at least 6.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneLoginWatcher implements TextWatcher {
    final PhoneLoginActivity activity;

    PhoneLoginWatcher(PhoneLoginActivity phoneloginactivity) {
        this.activity = phoneloginactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (activity.phoneInput != null && activity.passwordInput != null && activity.loginButton != null) {
            // Example: phone "12345678" (8) with password "abc12" (5) fails the password check, so
            // the button is disabled; whitespace-only input trims to length 0.
            if (activity.passwordInput.getText().toString().trim().length() < 6 || activity.phoneInput.getText().toString().trim().length() < 8) {
                activity.loginButton.setEnabled(false);
            } else {
                activity.loginButton.setEnabled(true);
            }
        }
    }
}
