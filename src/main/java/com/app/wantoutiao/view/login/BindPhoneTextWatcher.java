/*
 * Enables the next button on BindPhoneActivity only while the trimmed phone input has at least 8
 * characters, rechecked on every text change.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class BindPhoneTextWatcher implements TextWatcher {
    final BindPhoneActivity activity;

    BindPhoneTextWatcher(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after){ }
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // If either view is still null, the button is left as it was.
        if(activity.phoneInput!=null&&activity.nextButton!=null){
            // Example: "1380013" (7 characters) disables the button; one more digit enables it;
            // spaces at either end don't count.
            if(activity.phoneInput.getText().toString().trim().length()>=8){
                activity.nextButton.setEnabled(true);
            }else{
                activity.nextButton.setEnabled(false);
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
