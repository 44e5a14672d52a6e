/*
 * Click handler shared by the text-size dialog's cancel and confirm buttons. Confirm maps the
 * checked radio button to an index from 0 to 4, commits it under PrefKeys.textSize, stores it in
 * AppConfig.launchCount and shows the matching label in SetActivity. Every click, including clicks
 * with unknown ids, ends by dismissing the dialog.
 */
package com.app.wantoutiao.view.set;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.app.wantoutiao.R;
import com.app.wantoutiao.router.AppConfig;
import com.app.wantoutiao.router.PrefKeys;

class TextSizeDialogListener implements View.OnClickListener {
    final SetActivity activity;
    final RadioGroup group;

    TextSizeDialogListener(SetActivity activity, RadioGroup radioGroup) {
        this.activity = activity;
        this.group = radioGroup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                if (activity.textSizeDialog != null) {
                    try {
                        activity.textSizeDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_positive:
                // Stays 0 when no button is checked, since getCheckedRadioButtonId then returns -1
                // and no case matches.
                int length = 0;
                switch (group.getCheckedRadioButtonId()) {
                    case android.R.id.button1:
                        length = 0;
                        break;
                    case android.R.id.button2:
                        length = 1;
                        break;
                    case android.R.id.button3:
                        length = 2;
                        break;
                    case R.id.button4:
                        length = 3;
                        break;
                    case R.id.button5:
                        length = 4;
                        break;
                }
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putInt(PrefKeys.textSize, length);
                editor.commit();
                AppConfig.launchCount = length;
                // For example, checking button3 gives index 2, so textSizeLabels[2] is shown.
                activity.textSizeView.setText(activity.textSizeLabels[AppConfig.launchCount]);
                break;
            default:
                break;
        }
        // This dismiss runs after either button; its exceptions are logged and swallowed.
        if (activity.textSizeDialog != null) {
            try {
                activity.textSizeDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
