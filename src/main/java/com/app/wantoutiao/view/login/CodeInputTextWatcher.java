/*
 * Enables the next button on PhoneResgiterCodeActivity only while the trimmed code input has at
 * least 4 characters, rechecked on every text change.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextWatcher;

class CodeInputTextWatcher implements TextWatcher {
    final PhoneResgiterCodeActivity activity;

    CodeInputTextWatcher(PhoneResgiterCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after){ }
    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // If either view is still null, the button is left as it was.
        if(activity.codeInput!=null&&activity.nextButton!=null){
            String text = activity.codeInput.getText().toString().trim();
            // Example: "123" keeps the button disabled; typing a fourth digit, "1234", enables it.
            if(text.length()>=4){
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
