/*
 * Enables the next button on ChangePassActivity only while the trimmed phone input has at least 8
 * characters, rechecked on every text change.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class ChangePassTextWatcher implements TextWatcher {
    final ChangePassActivity activity;

    ChangePassTextWatcher(ChangePassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after){ }
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // If either view is still null, the button is left as it was.
        if(activity.phoneInput!=null&&activity.nextButton!=null){
            // Example: a 7-character entry keeps the button disabled, an 8-character one enables
            // it; trimmed spaces don't count.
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
