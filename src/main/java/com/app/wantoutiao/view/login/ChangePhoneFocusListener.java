/*
 * Shows the second child of the focused field's grandparent layout while the field has focus, and
 * sets it to GONE when focus leaves.
 */
package com.app.wantoutiao.view.login;

import android.view.View;
import android.widget.LinearLayout;

class ChangePhoneFocusListener implements View.OnFocusChangeListener {
    final ChangePhoneActivity activity;

    ChangePhoneFocusListener(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        // The field must sit two LinearLayout levels deep, or these casts throw
        // ClassCastException. The grandparent must also have a child at index 1.
        LinearLayout parent = (LinearLayout) view.getParent();
        if(parent!=null){
            LinearLayout grandParent = (LinearLayout) parent.getParent();
            if(grandParent!=null){
                if(isFocused&&view!=null){
                    grandParent.getChildAt(1).setVisibility(View.VISIBLE);
                }else{
                    grandParent.getChildAt(1).setVisibility(View.GONE);
                }
            }
        }

    }
}
