/*
 * Text watcher that enables PhoneRegisterActivity's next button once the trimmed phone number
 * reaches 8 characters.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneRegisterWatcher implements TextWatcher {
    final PhoneRegisterActivity activity;

    PhoneRegisterWatcher(PhoneRegisterActivity phoneregisteractivity) {
        this.activity = phoneregisteractivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Checks the field's current text, not the changed range: "1234567" (7) keeps the button
        // off, "12345678" (8) turns it on, and missing views skip the check.
        if (activity.phoneInput != null && activity.nextButton != null) {
            if (activity.phoneInput.getText().toString().trim().length() >= 8) {
                activity.nextButton.setEnabled(true);
            } else {
                activity.nextButton.setEnabled(false);
            }
        }
    }
}
