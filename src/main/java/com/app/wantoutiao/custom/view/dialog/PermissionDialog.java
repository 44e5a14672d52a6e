/*
 * A single shared instance builds and shows five kinds of dialogs: share targets, a text input, a
 * bottom sheet with actions, a level-up notice and a runtime-permission explanation. Each show
 * method inflates its layout, stores the caller's listener and the new Dialog in fields, and
 * registers this object as the click handler, so onClick routes each button by view id to the
 * matching listener and dialog. Because the instance is shared, every call replaces the stored
 * listener and dialog of its kind, and later clicks act on the most recent ones. The level-up
 * dialog also closes itself through a delayed LevelUpDismissRunnable.
 */
package com.app.wantoutiao.custom.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.PermissionHelper;

/**
 * 分享、输入、头像、等级上升及动态权限等dialog
 */
public class PermissionDialog implements View.OnClickListener {

    /**
     * Activity from the latest show call that sets it; onClick uses it to check the finishing
     * state and to launch the settings screen.
     */
    private Activity activity;
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static PermissionDialog instance;
    private ShareDialogListener shareListener;
    private ImageSelectListener editListener;
    private HeadDialogListener headListener;
    private Dialog shareDialog;
    private Dialog editDialog;
    /**
     * Input field of the latest edit dialog; getInputText and getEditText read it.
     */
    private EditText editText;
    private Dialog spareDialog;
    private Dialog headDialog;
    /**
     * Package-private so LevelUpDismissRunnable can read the current level-up dialog when its
     * delay expires.
     */
    Dialog levelUpDialog;
    /**
     * Permissions passed to the latest showPermissionDialog call; the next button requests exactly
     * these.
     */
    private String[] permissions;
    private Dialog permissionDialog;

    private PermissionDialog() {
    }

    /**
     * Returns the shared instance, creating it on the first call; the null check is not
     * synchronized.
     */
    public static PermissionDialog getInstance() {
        if (instance == null) {
            instance = new PermissionDialog();
        }
        return instance;
    }

    /**
     * Dispatches on the clicked view's id; ids that share a case are handled by that case
     * whichever dialog they came from.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // The close icon only notifies the listener; this case does not dismiss the edit
                // dialog.
                case R.id.iv_input_cancel:// 取消输入
                    if (editListener != null) {
                        editListener.onCancelInput();
                    }
                    break;

                // Cancel notifies the listener first, then closes the edit dialog; with no
                // listener set, nothing happens and the dialog stays open.
                case R.id.btn_negative:// 取消
                    if (editListener != null) {
                        editListener.onNegative();
                        if (editDialog != null) {
                            editDialog.dismiss();
                        }
                    }
                    break;

                // The dialog closes only when the trimmed input is non-empty, so an input of three
                // spaces trims to an empty string and leaves the dialog open after onPositive
                // runs.
                case R.id.btn_positive:// 确定
                    if (editListener != null) {
                        editListener.onPositive();
                        if (editDialog != null && !TextUtils.isEmpty(getInputText())) {
                            editDialog.dismiss();
                        }
                    }
                    break;

                // Each bottom-sheet button calls its listener method and then closes the sheet;
                // both steps are skipped when no listener is set.
                case R.id.tv_top:// 顶部按钮
                    if (headListener != null) {
                        headListener.onTop();
                        if (headDialog != null) {
                            headDialog.dismiss();
                        }
                    }
                    break;

                case R.id.tv_bottom:// 底部按钮
                    if (headListener != null) {
                        headListener.onBottom();
                        if (headDialog != null) {
                            headDialog.dismiss();
                        }
                    }
                    break;

                case R.id.tv_cancel:// 取消按钮
                    if (headListener != null) {
                        headListener.onCancel();
                        if (headDialog != null) {
                            headDialog.dismiss();
                        }
                    }
                    break;

                // Share buttons close the dialog even without a listener, and clear the field so a
                // later click finds no earlier dialog to dismiss.
                case R.id.tv_wx:// 微信分享
                    if (shareListener != null) {
                        shareListener.onWechat();
                    }
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                        shareDialog = null;
                    }
                    break;
                case R.id.tv_qq:// qq分享
                    if (shareListener != null) {
                        shareListener.onQq();
                    }
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                        shareDialog = null;
                    }
                    break;
                case R.id.tv_wxfriends:// 微信好友分享
                    if (shareListener != null) {
                        shareListener.onWechatFriends();
                    }
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                        shareDialog = null;
                    }
                    break;
                // Tapping the level-up layout closes it before the two-second auto-dismiss runs.
                case R.id.rl_levelcontainer: // 等级上升
                    if (levelUpDialog != null && !activity.isFinishing()) {
                        levelUpDialog.dismiss();
                    }
                    break;
                // Cancel only closes the permission dialog; no request is made.
                case R.id.per_cancel://权限取消
                    if (permissionDialog != null && activity != null && !activity.isFinishing()) {
                        permissionDialog.dismiss();
                    }
                    break;
                case R.id.per_next://权限下一步
                    if (permissionDialog != null && activity != null && !activity.isFinishing()) {
                        permissionDialog.dismiss();
                    }

                    // Requests the permissions stored by showPermissionDialog; skipped when that
                    // array is null or empty.
                    if (permissions != null && permissions.length > 0) {
                        PermissionHelper.requestPermissions(permissions, null);
                    }
                    break;
                case R.id.per_setting://权限设置
                    if (permissionDialog != null && activity != null && !activity.isFinishing()) {
                        permissionDialog.dismiss();
                    }
                    // Opens the system app-details settings screen for this app, addressed by a
                    // package URI built from the activity's package name, where the user can grant
                    // permissions.
                    if (activity != null && !activity.isFinishing()) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }

    /**
     * 分享的dialog
     */
    public void showShareDialog(Activity activity, ShareDialogListener shareListener) {
        // Stored so the click handler can check the activity's state later.
        this.activity = activity;
        // 填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_inviteshare, null);
        // 初始化控件
        LinearLayout mainLayout = inflate.findViewById(R.id.ll_invite_container);
        TextView tvQQ = inflate.findViewById(R.id.tv_qq);
        TextView tvWx = inflate.findViewById(R.id.tv_wx);
        TextView tvWxFriends = inflate.findViewById(R.id.tv_wxfriends);
        if (tvQQ != null) {
            tvQQ.setOnClickListener(this);
        }
        if (tvWx != null) {
            tvWx.setOnClickListener(this);
        }
        if (tvWxFriends != null) {
            tvWxFriends.setOnClickListener(this);
        }
        if (mainLayout != null) {
            // Width is four fifths of the screen width with integer division first, so a
            // 1080-pixel screen gives 1080/5*4 = 864 and a 1084-pixel one also gives 864.
            mainLayout.getLayoutParams().width = ScreenUtils.
                    getScreenWidth() / 5 * 4;
        }

        // The listener is stored even when the activity is finishing and no dialog is shown.
        setShareListener(shareListener);
        if (!activity.isFinishing()) {
            // The dialog is built only for a live activity; otherwise shareDialog keeps the value
            // it had.
            shareDialog = new Dialog(activity, R.style.CustomDialogStyle);
            shareDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            // Touching outside closes the dialog without calling any ShareDialogListener method.
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setContentView(inflate);
            shareDialog.show();
        }
    }


    public void setShareListener(ShareDialogListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * 输入框dialog
     */
    public void showEditDialog(Activity activity, String title, String msg, String content,
                               ImageSelectListener editListener) {
        this.activity = activity;
        // 填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);
        // 初始化控件
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        TextView tvMsg = inflate.findViewById(R.id.tv_msg);
        // Replacing the field makes getInputText read the input of the latest edit dialog.
        editText = inflate.findViewById(R.id.et_content);
        ImageView ivCancel = inflate.findViewById(R.id.iv_input_cancel);
        Button btn_negative = inflate.findViewById(R.id.btn_negative);
        Button btn_positive = inflate.findViewById(R.id.btn_positive);

        LinearLayout mainLayout = inflate.findViewById(R.id.ll_dialog_container);
        // Same four-fifths width as the share dialog; the container is expected to exist in
        // dialog_edit.
        mainLayout.getLayoutParams().width = ScreenUtils.
                getScreenWidth() / 5 * 4;

        setImageSelectListener(editListener);
        if (!activity.isFinishing()) {
            editDialog = new Dialog(activity, R.style.CustomDialogStyle);
            editDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            editDialog.setCanceledOnTouchOutside(true);
            editDialog.setContentView(inflate);
            editDialog.show();
        }

        // Texts and click handlers are applied after show; when the activity is finishing, the
        // views are still filled in but never displayed.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
        if (editText != null) {
            editText.setText(content);
        }
        if (btn_negative != null) {
            btn_negative.setOnClickListener(this);
        }
        if (btn_positive != null) {
            btn_positive.setOnClickListener(this);
        }
        if (ivCancel != null) {
            ivCancel.setOnClickListener(this);
        }
    }

    /**
     * 获取编辑对话框中输入的内容
     */
    public String getInputText() {
        // Trims surrounding whitespace; returns an empty string when no edit dialog has been built
        // yet.
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * 获取输入框的引用
     */
    @SuppressWarnings("ConstantConditions")
    public EditText getEditText() {
        if (editText != null) {
            return editText;
        } else {
            // With no edit dialog built, inflates a detached dialog_edit layout from the stored
            // activity and keeps its EditText in the field, so getInputText reads this detached
            // field afterwards.
            View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_edit, null);
            editText = inflate.findViewById(R.id.et_content);
            return editText;
        }
    }

    public void setImageSelectListener(ImageSelectListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Shows a bottom-anchored sheet using the given window animation; unlike most show methods it
     * leaves the stored activity unchanged, which its click cases never read.
     */
    public void showHeadDialog(Activity activity, String top, String bottom, int animResId, HeadDialogListener headListener) {
        // 填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_head, null);
        // 初始化控件
        TextView tvTop = inflate.findViewById(R.id.tv_top);
        TextView tvBottom = inflate.findViewById(R.id.tv_bottom);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);

        setHeadListener(headListener);

        if (!activity.isFinishing()) {
            headDialog = new Dialog(activity, R.style.CustomDialogStyle);
            headDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            headDialog.getWindow().setGravity(Gravity.BOTTOM);
            headDialog.getWindow().setWindowAnimations(animResId);
            headDialog.setCanceledOnTouchOutside(true);
            headDialog.setContentView(inflate);
            headDialog.show();
        }

        if (tvTop != null) {
            tvTop.setOnClickListener(this);
            // An empty or null label keeps the layout's default text.
            if (!TextUtils.isEmpty(top)) {
                tvTop.setText(top);
            }
        }
        if (tvBottom != null) {
            tvBottom.setOnClickListener(this);
            if (!TextUtils.isEmpty(bottom)) {
                tvBottom.setText(bottom);
            }
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(this);
        }
    }

    public void setHeadListener(HeadDialogListener headListener) {
        this.headListener = headListener;
    }

    public interface ShareDialogListener {

        void onQq();

        void onWechat();

        void onWechatFriends();
    }

    public interface ImageSelectListener {

        void onCancelInput();

        void onPositive();

        void onNegative();
    }


    public interface HeadDialogListener {

        void onTop();

        void onBottom();

        void onCancel();
    }

    /**
     * 等级上升的dialog
     */
    public void showLevelUpDialog(Activity activity, String preLevel, String nowLevel) {
        this.activity = activity;
        // 填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_levelup, null);
        // 初始化控件
        RelativeLayout layout = inflate.findViewById(R.id.rl_levelcontainer);
        TextView tvpre = inflate.findViewById(R.id.tv_previous);
        TextView tvnow = inflate.findViewById(R.id.tv_now);
        // If either level is empty or null, both labels are hidden, so the dialog never shows one
        // level alone.
        if (TextUtils.isEmpty(preLevel) || TextUtils.isEmpty(nowLevel)) {
            tvpre.setVisibility(View.GONE);
            tvnow.setVisibility(View.GONE);
        } else {
            tvpre.setText(preLevel);
            tvnow.setText(nowLevel);
        }
        layout.setOnClickListener(this);
        if (!activity.isFinishing()) {
            levelUpDialog = new Dialog(activity, R.style.CustomDialogStyle);
            levelUpDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            levelUpDialog.getWindow().setGravity(Gravity.CENTER);
            levelUpDialog.setCanceledOnTouchOutside(true);
            levelUpDialog.setContentView(inflate);
            levelUpDialog.show();
            // Auto-closes after 2000 ms; the task reads levelUpDialog when it runs, so it closes
            // whichever level-up dialog is stored at that moment.
            layout.postDelayed(new LevelUpDismissRunnable(this, activity), 2000);
        }
    }


    /**
     * Explains why the given permissions are needed; with hasDeniedPermission true the only choice
     * is to request them again, otherwise the user can cancel or open the app settings.
     */
    public void showPermissionDialog(Activity activity, boolean hasDeniedPermission, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;

        // 填充对话框的布局
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_permission, null);
        // 初始化控件
        TextView text = inflate.findViewById(R.id.desc);
        TextView tv_cancel = inflate.findViewById(R.id.per_cancel);
        TextView tv_next = inflate.findViewById(R.id.per_next);
        TextView tv_setting = inflate.findViewById(R.id.per_setting);

        // Nothing is built or shown unless all four views exist in the layout.
        if (text != null && tv_cancel != null && tv_next != null && tv_setting != null) {
            if (permissions != null && permissions.length > 0) {
                StringBuilder desc = new StringBuilder();
                // Appends one line per recognised permission in array order, so {CAMERA,
                // READ_PHONE_STATE} gives the camera line and then the phone line; unrecognised
                // permissions add nothing and a repeated entry repeats its line.
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                        desc.append("通过电话权限确定本机设备ID,以保证为您个性化推荐资讯内容" + "\n");
                    }
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        desc.append("通过获取存储空间权限,以保证为您能正常下载和更新应用,保存图片" + "\n");
                    }
                    if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        desc.append("通过获取存储空间权限,以保证您可以正常的查看相册" + "\n");
                    }
                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        desc.append("通过获取相机功能权限,确保您能更换头像" + "\n");
                    }
                }

                text.setText(desc);
            }
            // Only the buttons made visible here get click handlers.
            if (hasDeniedPermission) {
                tv_cancel.setVisibility(View.GONE);
                tv_setting.setVisibility(View.GONE);
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setOnClickListener(this);
            } else {
                tv_cancel.setVisibility(View.VISIBLE);
                tv_setting.setVisibility(View.VISIBLE);
                tv_next.setVisibility(View.GONE);
                tv_cancel.setOnClickListener(this);
                tv_setting.setOnClickListener(this);
            }

            if (!activity.isFinishing()) {
                permissionDialog = new Dialog(activity, R.style.CustomDialogStyle);
                permissionDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
                permissionDialog.getWindow().setGravity(Gravity.CENTER);
                // Touching outside does not close it, so the user has to pick one of the visible
                // buttons.
                permissionDialog.setCanceledOnTouchOutside(false);
                permissionDialog.setContentView(inflate);
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                }
            }
        }
    }

}
