/*
 * Fixed-size modal dialog whose cancel button calls notifyChanged on UserInforManager and whose
 * confirm button opens login through it. Both constructors build the view immediately, and show
 * sizes the window before displaying it.
 */
package com.app.wantoutiao.custom.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.manager.UserInforManager;

/**
 * 异地登录
 */

public class RemoteLoginDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    public RemoteLoginDialog(Activity context) {
        super(context, R.style.CustomDialogStyle);
        this.activity = context;
        initView();
    }

    public RemoteLoginDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
        initView();
    }


    /**
     * Called from both constructors, so the window feature is requested before setContentView, as
     * Dialog requires.
     */
    private void initView() {
        // 填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_remotelogin, null);
        // 初始化控件
        TextView btn_negative = inflate.findViewById(R.id.btn_negative);
        TextView btn_positive = inflate.findViewById(R.id.btn_positive);
        if (btn_negative != null) {
            btn_negative.setOnClickListener(this);
        }
        if (btn_positive != null) {
            btn_positive.setOnClickListener(this);
        }
        this.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(inflate);
    }

    @Override
    public void show() {
        // Skips showing for a missing or finishing activity and when already shown, so repeated
        // show calls display one dialog.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        try {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The window is fixed at 300 by 135 dp, converted to pixels for the activity, before
            // super.show; any exception from sizing or showing is caught and dropped.
            params.width = ScreenUtils.dpToPx(activity, 300);
            params.height = ScreenUtils.dpToPx(activity, 135);
            getWindow().setAttributes(params);
            super.show();
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.btn_negative:// 取消
                    // Cancel closes the dialog, then calls notifyChanged on the UserInforManager
                    // singleton.
                    dismissIfActive();
                    UserInforManager.getInstance().notifyChanged();
                    break;

                case R.id.btn_positive:// 确定
                    // Confirm closes the dialog, then opens login from the stored activity.
                    dismissIfActive();
                    if (activity != null) {
                        UserInforManager.getInstance().openLogin(activity);
                    }
                    break;
            }
        }
    }

    /**
     * Dismisses only while the activity is not finishing.
     */
    private void dismissIfActive() {
        if (activity != null && !activity.isFinishing()) {
            dismiss();
        }
    }

    public Activity getActivity() {
        return activity;
    }
}
