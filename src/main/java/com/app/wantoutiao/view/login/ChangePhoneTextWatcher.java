/*
 * Enables the next button on ChangePhoneActivity once both the new and the current phone inputs
 * hold non-blank text, checked after each edit.
 */
package com.app.wantoutiao.view.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.app.utils.util.ToastUtil;

class ChangePhoneTextWatcher implements TextWatcher {
    final ChangePhoneActivity activity;

    ChangePhoneTextWatcher(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) { }
    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after){}
    @Override
    public void afterTextChanged(Editable s) {
        if(activity.newPhoneInput!=null&&activity.currentPhoneInput!=null){
            // Whitespace-only text counts as empty after trim, so "  " in either field keeps the
            // button disabled.
            if (!TextUtils.isEmpty(activity.newPhoneInput.getText().toString().trim())&&!TextUtils.isEmpty(activity.currentPhoneInput.getText().toString().trim())) {
                activity.nextButton.setEnabled(true);
            } else {
                activity.nextButton.setEnabled(false);
            }
        }else{
            ToastUtil.showText("请重新打开本页面");
        }
    }
}
