/*
 * Shows and edits the signed-in user's profile: avatar, nickname, level, two cash figures, phone
 * binding, Alipay account and signature. The views are looked up once in onCreate and filled from
 * the UserInforManager snapshot on every onResume. Each row's click opens an editor, a phone or
 * password screen, or the avatar dialog. Picked or cropped images come back through
 * onActivityResult, are stored in outputPath and handed to a background runnable built on this
 * activity. uploadAvatar posts a file with a timestamped parameter map, and updateNickname sends
 * signed, encoded parameters.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.imageselector.view.ImageCropActivity;
import com.app.utils.util.ToastUtil;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.dialog.PermissionDialog.ImageSelectListener;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.ImageDownloader;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.login.BindPhoneActivity;
import com.app.wantoutiao.view.login.ChangePassActivity;
import com.app.wantoutiao.view.login.ChangePhoneActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens for clicks on its own profile rows, so a single onClick switch on the view id routes
 * every row.
 */
public class UserInforActivity extends BaseActivity implements OnClickListener {
    private RelativeLayout headLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout levelLayout;
    private RelativeLayout phoneLayout, resetPwdLayout;
    private LinearLayout signatureLayout;
    TextView nicknameText;
    private TextView aliPayText;
    private TextView levelText;
    private TextView militaryExploitText;
    private TextView militaryPayText;
    private TextView phoneText;
    CustomImageView avatarView;
    TextView signatureText;
    /**
     * Read only by the crop request branch of onActivityResult, which does nothing while this is
     * empty.
     */
    String imagePath;
    /**
     * Built lazily on the first showHeadDialog call and reused on later calls, so its click wiring
     * happens only once.
     */
    Dialog headDialog;
    /**
     * Cached by updateViews only when the manager has both a user and its task; onResume reads it
     * to decide the phone row.
     */
    UserInfor userInfor;
    private UserTask userTask;
    private ViewTreeObserver treeObserver;
    /**
     * Its result first registers the image at imagePath with the media scanner, then starts
     * cropping that path.
     */
    private static final int REQUEST_CODE_CROP = 0x43;
    private final int requestCodeOne = 103;
    private final int requestCodeTwo = 111;
    private final int requestCodeThree = 122;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_userinfor);
        initViews();
    }

    /**
     * Copies the manager's user and task into the fields only when both are non-null. Otherwise
     * nothing is refreshed and the fields keep their earlier values, which are null on the first
     * resume, so onResume then skips the phone row.
     */
    private void updateViews() {
        if (UserInforManager.getInstance().getUserInfor() != null) {
            if (UserInforManager.getInstance().getUserInfor().getTask() != null) {
                userInfor = UserInforManager.getInstance().getUserInfor();
                userTask = userInfor.getTask();
                if (avatarView != null) {
                    ImageLoader.getInstance().loadThumbnail(avatarView, userInfor.getHeadPic());
                }
                if (nicknameText != null) {
                    nicknameText.setText(userInfor.getNickName());
                }
                if (levelText != null) {
                    levelText.setText(userTask.getLevel());
                }
                if (militaryExploitText != null) {
                    militaryExploitText.setText(userTask.getCash());
                }
                if (militaryPayText != null) {
                    militaryPayText.setText(userTask.getMilitarPay());
                }
                if (signatureText != null) {
                    // An empty or null signature shows the placeholder string instead of a blank
                    // row.
                    signatureText.setText(TextUtils.isEmpty(userInfor.getSignature()) ? getResources().getString(R.string.user_signature_empty) : userInfor.getSignature());
                }
                if (signatureText != null) {
                    // Posted to the view's queue, so it runs on a later pass of the main loop,
                    // after the text set just above.
                    signatureText.post(new NickNameGravityRunnable(this));
                }
                if (aliPayText != null) {
                    aliPayText.setText(userInfor.getAlipay());
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so values changed while another screen was on top are re-read from
        // UserInforManager when this screen returns.
        updateViews();
        if (userInfor != null) {
            if (userTask != null) {
                if (phoneText != null) {
                    // 已经绑定了手机
                    if (userTask.getMobileBind() && !TextUtils.isEmpty(userInfor.getMobile())) {
                        phoneText.setTextColor(getResources().getColor(R.color.userinfor_text_color));
                        phoneText.setText(UserInforManager.getInstance().getMaskedMobile());
                        if (resetPwdLayout != null) {
                            resetPwdLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        phoneText.setTextColor(getResources().getColor(R.color.app_theme));
                        phoneText.setText("绑定手机号");
                        if (resetPwdLayout != null) {
                            resetPwdLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 页面元素初始化
     */
    private void initViews() {
        setPageTitle("个人中心");
        headLayout = (RelativeLayout) findViewById(R.id.rl_userhead);
        avatarView = (CustomImageView) findViewById(R.id.civ_userinfor_avater);
        nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        levelLayout = (RelativeLayout) findViewById(R.id.rl_level);
        levelText = (TextView) findViewById(R.id.tv_level); // 等级
        militaryExploitText = (TextView) findViewById(R.id.tv_militaryexploit); // 军功
        militaryPayText = (TextView) findViewById(R.id.tv_militarypay); // 军饷
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phone);
        phoneText = (TextView) findViewById(R.id.tv_phonenum); // 电话号码
        resetPwdLayout = (RelativeLayout) findViewById(R.id.rl_resetpwd);
        signatureLayout = (LinearLayout) findViewById(R.id.ll_signature);
        signatureText = (TextView) findViewById(R.id.tv_signaturestr);
        aliPayText = (TextView) findViewById(R.id.user_lipay); // 支付宝

        // The Alipay row is looked up only here because it needs no field, just a click target.
        headLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        findViewById(R.id.rl_ipay).setOnClickListener(this);
        resetPwdLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.rl_userhead:
                    showHeadDialog();
                    break;
                case R.id.rl_nickname:
                    // "parameter2" tells the editor which field it edits: "1" for the nickname and
                    // "2" for the signature, each with a matching title in "parameter1".
                    Intent intent = new Intent(UserInforActivity.this, EditorUserInfoActivity.class);
                    intent.putExtra("parameter1", "昵称");
                    intent.putExtra("parameter2", "1");
                    startActivity(intent);
                    break;
                case R.id.ll_signature:
                    Intent intent01 = new Intent(UserInforActivity.this, EditorUserInfoActivity.class);
                    intent01.putExtra("parameter1", "个性签名");
                    intent01.putExtra("parameter2", "2");
                    startActivity(intent01);
                    break;
                case R.id.rl_phone:
                    UserInfor userInfor = UserInforManager.getInstance().getUserInfor();
                    // Login type "3" always goes to the change-phone screen. Types "1" and "2" go
                    // there only when the phone is bound, and any other non-empty type, or an
                    // unbound 1 or 2, goes to binding. For example, type "1" with mobileBind false
                    // opens BindPhoneActivity. A missing user or task, or an empty login type,
                    // does nothing.
                    if (userInfor != null && userTask != null) {
                        String loginType = userInfor.getLoginType();
                        boolean mobileBind = userTask.getMobileBind();
                        if (!TextUtils.isEmpty(loginType)) {
                            if (TextUtils.equals(loginType, "3")
                                    || (TextUtils.equals(loginType, "1") && mobileBind)
                                    || (TextUtils.equals(loginType, "2") && mobileBind)) {
                                Intent intent2 = new Intent(UserInforActivity.this, ChangePhoneActivity.class);
                                // The stack check keeps a second instance from opening. Request
                                // code 1 is shared with password reset, and an OK result shows the
                                // level-up prompt.
                                if (!ActivityStackManager.getInstance().hasActivity(ChangePhoneActivity.class)) {
                                    startActivityForResult(intent2, 1);
                                }
                            } else {
                                Intent intent2 = new Intent(UserInforActivity.this, BindPhoneActivity.class);
                                if (!ActivityStackManager.getInstance().hasActivity(BindPhoneActivity.class)) {
                                    startActivityForResult(intent2, 1);
                                }
                            }
                        }
                    }
                    break;
                case R.id.rl_ipay:
                    Intent intent1 = new Intent(UserInforActivity.this, EditorIpayActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.rl_resetpwd:
                    Intent resetPwdIntent = new Intent(UserInforActivity.this, ChangePassActivity.class);
                    if (!ActivityStackManager.getInstance().hasActivity(ChangePassActivity.class)) {
                        startActivityForResult(resetPwdIntent, 1);
                    }
                    break;
            }

        }

    }

    /**
     * All four dialog options share one AvatarClickListener built on this activity, which tells
     * them apart by view.
     */
    public void showHeadDialog() {
        if (headDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_head1, null);
            TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
            TextView tvBottom = (TextView) view.findViewById(R.id.tv_bottom);
            TextView tvHead = (TextView) view.findViewById(R.id.tv_apphead);
            TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

            AvatarClickListener listener = new AvatarClickListener(this);
            tvTop.setOnClickListener(listener);
            tvBottom.setOnClickListener(listener);
            tvHead.setOnClickListener(listener);
            tvCancel.setOnClickListener(listener);

            headDialog = new Dialog(this, R.style.CustomDialogStyle);
            headDialog.requestWindowFeature(10);
            headDialog.getWindow().setGravity(Gravity.BOTTOM);
            headDialog.setCanceledOnTouchOutside(true);
            headDialog.setContentView(view);
        }
        // The dialog is skipped for a finishing activity, and any exception from show() is printed
        // and swallowed, so the dialog just does not appear.
        if (!this.isFinishing()) {
            try {
                headDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches by request code: 67 for crop, 66 for an image list, 1 from the phone or
        // password screens, and 69 for a cropped image. A result other than OK, or null data where
        // it is needed, is ignored.
        if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK) {
            if (TextUtils.isEmpty(imagePath))
                return;
            // The file is broadcast to the media scanner before the crop screen starts on the same
            // path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imagePath))));
            ImageCropActivity.startCrop(this, imagePath);

        } else if (requestCode == 66 && resultCode == RESULT_OK && data != null) {
            uploadSelectedImage(data);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            UserInforManager.getInstance().showLevelUp(this);
        } else if (requestCode == 69 && resultCode == RESULT_OK && data != null) {
            uploadCroppedImage(data);
        }
    }

    /**
     * 裁剪过图片上传
     *
     * @param data
     */
    private void uploadCroppedImage(Intent data) {
        // The runnable gets the activity rather than the path, so this shared field must be
        // written before the thread starts.
        outputPath = data.getStringExtra("outputPath");

        if (TextUtils.isEmpty(outputPath)) {
            // An empty path shows a toast and starts neither the loading dialog nor the thread.
            ToastUtil.showCenterText("获取图片失败,请重新选择");
        } else {
            DialogManager.getInstance().showLoading(UserInforActivity.this, "正在提交");

            new Thread(new ImageCompressRunnable(this)).start();
        }
    }

    String outputPath = "";

    /**
     * 未裁剪过图片上传
     *
     * @param data
     */
    private void uploadSelectedImage(Intent data) {
        // Starts empty and keeps that value when the "outputList" extra is missing, empty or of
        // another type; the cast failure is caught and printed.
        String uploadPath = "";
        try {
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (null != images && images.size() > 0) {
                // Only the first selected image is used; any others in the list are dropped.
                uploadPath = images.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the cropped path, this shows the loading dialog and starts the fallback thread
        // even when uploadPath is still empty.
        DialogManager.getInstance().showLoading(UserInforActivity.this, "正在提交");

        outputPath = uploadPath;

        new Thread(new ImageCompressFallbackRunnable(this)).start();

    }

    /**
     * Created during construction with a reference to this activity, so it exists before onCreate
     * runs.
     */
    Handler handler = new UserInfoHandler(this);

    /**
     * 上传照片文件
     *
     * @param file
     */
    void uploadAvatar(File file) {
        final String url = "https://api.newsapp.example/user/upFile";
        Map<String, String> param = new HashMap<>();
        // Along with the file, the form sends a type of "1", the current uid, a fixed filename
        // field and the current epoch milliseconds as a decimal string.
        param.put("type", "1");
        param.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
        param.put("filename", "filename");

        param.put("timestamp", System.currentTimeMillis() + "");

        // The callback is given both the activity and the uploaded file, so it can reach both when
        // the upload finishes.
        ImageDownloader.getInstance().uploadFile(url, file, param, new AvatarUploadCallback(this, file));
    }

    void updateNickname(String nickname) {
        String url = "https://api.newsapp.example/user/editNickname";
        UrlEncodedParams params = new UrlEncodedParams();
        // Both values are added through putEncoded before signParams runs, so the signing step
        // sees the uid and the new nickname together.
        params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        params.putEncoded("nickname", nickname);
        RequestHelper.signParams(params);
        // The response type comes from a token built on this activity, and the callback keeps the
        // submitted nickname for its handling of the result.
        requestGet(url, new DataBeanTypeToken2(this).getType(), params, new NickNameSaveCallback(this, nickname));
    }

    /**
     * Created at construction with this activity, so the same listener instance is reused for the
     * activity's lifetime.
     */
    private ImageSelectListener imageSelectListener = new NicknameDialogCallback(this);


}
