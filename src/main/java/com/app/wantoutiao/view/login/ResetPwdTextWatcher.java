/*
 * Enables the confirm button on ResetPwdActivity only when the trimmed password has at least 6
 * characters and the trimmed code at least 4, rechecked on each text change.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class ResetPwdTextWatcher implements TextWatcher {
    final ResetPwdActivity activity;

    ResetPwdTextWatcher(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after){ }
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // If any of the three views is null, the button state is left unchanged.
        if(activity.passwordInput!=null
                &&activity.codeInput!=null
                &&activity.confirmButton!=null
                ){
            // Example: password "abc123" with code "123" stays disabled; a fourth code digit
            // enables the button.
            if(activity.passwordInput.getText().toString().trim().length()>=6
                    &&activity.codeInput.getText().toString().trim().length()>=4){
                activity.confirmButton.setEnabled(true);
            }else{
                activity.confirmButton.setEnabled(false);
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
