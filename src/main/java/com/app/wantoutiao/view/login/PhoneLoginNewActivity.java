/*
 * Logs a user in with a phone number and password through a signed GET to the user/login endpoint,
 * sending the device id and version code. It also offers a register entry whose banner shows a
 * bonus amount read from preferences. initViews looks up the views, fills in the banner and wires
 * the register row, and bindListeners attaches the other click handlers plus one
 * PhoneLoginNewWatcher shared by both inputs. PhoneLoginNewCallback, with the type from
 * PhoneLoginNewTypeToken, handles the reply. Registration opens for a result with request code 1;
 * a RESULT_OK from it is passed up, and this page closes with a slide-out animation.
 */
package com.app.wantoutiao.view.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.RequestHelper;

/**
 * 手机登录页面
 */
public class PhoneLoginNewActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    EditText passwordInput;

    private ImageView cancelButton;
    private ImageView showPasswordImage;
    TextView loginButton;
    private TextView forgotPasswordText;

    /**
     * One watcher serves both inputs, so an edit in either field reaches it.
     */
    TextWatcher loginWatcher = new PhoneLoginNewWatcher(this);

    /**
     * False by default, which matches the masked start; togglePasswordVisibility flips it and the
     * eye icon together.
     */
    private boolean passwordVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_new_login);
        // Uses the same request tag as PhoneLoginActivity.
        requestTag = "PhoneLoginActivity";
        initViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setPageTitle("登录");
        phoneInput = (EditText) findViewById(R.id.et_phonenum);
        passwordInput = (EditText) findViewById(R.id.et_password);
        cancelButton = (ImageView) findViewById(R.id.iv_input_cancel);
        showPasswordImage = (ImageView) findViewById(R.id.rb_show_or_hide_pwd);
        loginButton = (TextView) findViewById(R.id.tv_login);
        forgotPasswordText = (TextView) findViewById(R.id.tv_forgot_pwd);
        // The register row isn't kept in a field, so its click listener is set here instead of in
        // bindListeners.
        findViewById(R.id.rl_register).setOnClickListener(this);

        // Falls back to "1" when nothing is stored, and a stored empty value switches to the
        // wording without an amount. Example: a stored "5" shows 注册即送5元红包.
        String regSend = PreferenceHelper.getInstance().getString(PrefKeys.registerMoney, "1");
        TextView registerView = (TextView) findViewById(R.id.tv_register);
        if (!TextUtils.isEmpty(regSend)) {
            registerView.setText("注册即送" + regSend + "元红包");
        } else
            registerView.setText("注册即送红包");
        // Starts disabled; nothing in this class enables it.
        loginButton.setEnabled(false);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        showPasswordImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        phoneInput.addTextChangedListener(loginWatcher);
        passwordInput.addTextChangedListener(loginWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_cancel:
                clearPhone();
                break;
            case R.id.rb_show_or_hide_pwd:
                togglePasswordVisibility();
                break;
            case R.id.tv_login:
                login();
                break;
            // 注册
            case R.id.rl_register:
                // Started for a result with request code 1, which onActivityResult below matches;
                // skipped if a PhoneRegisterActivity is already on the stack.
                if (!ActivityStackManager.getInstance().hasActivity(PhoneRegisterActivity.class)) {
                    startActivityForResult(new Intent(this, PhoneRegisterActivity.class),
                            1);
                }
                break;
            // 忘记密码
            case R.id.tv_forgot_pwd:
                // FindPassActivity is opened only when none is already on the stack, so repeated
                // taps don't stack copies.
                if (!ActivityStackManager.getInstance().hasActivity(FindPassActivity.class)) {
                    Intent intent = new Intent(this, FindPassActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 登陆方法
     */
    private void login() {
        if (passwordInput == null || phoneInput == null) {
            ToastUtil.showText("程序异常,请重新登录");
        } else {
            // The account is checked before the password, and both are untrimmed, so only the
            // first empty field is reported and spaces count as input.
            String mobile = phoneInput.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showCenterText("请输入帐号");
            } else {
                String password = passwordInput.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showCenterText("请输入密码");
                } else {
                    // While the inherited translucent flag is true, the login request is skipped.
                    if (!translucent) {
                        //请求
                        UrlEncodedParams params = new UrlEncodedParams();
                        params.putEncoded("mobile", mobile);
                        params.putEncoded("password", password);
                        // The device id and version code go with every login, and the code is made
                        // a string by concatenation.
                        params.putEncoded("imei", DeviceUtil.getDeviceId());
                        params.putEncoded("version", "" + DeviceUtil.getVersionCode());
                        params.putEncoded("type", "1");
                        RequestHelper.signParams(params);
                        PhoneLoginNewTypeToken typeToken = new PhoneLoginNewTypeToken(this);
                        PhoneLoginNewCallback callback = new PhoneLoginNewCallback(this);
                        requestGet("https://api.service.example/user/login", typeToken.getType(), params, callback);
                    }
                }
            }
        }
    }

    /**
     * 清空手机号
     */
    private void clearPhone() {
        if (phoneInput != null) {
            phoneInput.setText("");
        }
    }

    /**
     * 改变密码是否可见
     */
    private void togglePasswordVisibility() {
        if (showPasswordImage != null && passwordInput != null) {
            // The eye icon is swapped before masking changes; since an ImageView has no checked
            // state, the icon is the only visible sign of passwordVisible.
            if (passwordVisible) {
                showPasswordImage.setImageResource(R.drawable.login_input_hide);
                passwordVisible = false;
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                showPasswordImage.setImageResource(R.drawable.login_input_show);
                passwordVisible = true;
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the page first; overridePendingTransition must follow that finish so the
        // slide-out-to-bottom exit, with no enter animation, applies to it.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.translate_slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first here, so the base class receives every result before the check below.
        super.onActivityResult(requestCode, resultCode, data);
        // When PhoneRegisterActivity returns RESULT_OK for code 1, that result is passed to this
        // page's caller, and the page closes with the slide-out animation.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            onBackPressed();
        }
    }
}
