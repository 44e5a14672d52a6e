/*
 * Text watcher for PhoneLoginNewActivity that enables the login button only when both input fields
 * are long enough after trimming.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneLoginNewWatcher implements TextWatcher {
    final PhoneLoginNewActivity activity;

    PhoneLoginNewWatcher(PhoneLoginNewActivity phoneloginnewactivity) {
        this.activity = phoneloginnewactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reads both fields instead of the changed text, so one instance gives the same result for
        // either field; until all three views exist nothing happens. Example: phone "12345678" (8)
        // with password "abc12" (5) leaves the button disabled.
        if (activity.phoneInput != null && activity.passwordInput != null && activity.loginButton != null) {
            if (activity.passwordInput.getText().toString().trim().length() < 6 || activity.phoneInput.getText().toString().trim().length() < 8) {
                activity.loginButton.setEnabled(false);
            } else {
                activity.loginButton.setEnabled(true);
            }
        }
    }
}
