/*
 * Logs a user in with a phone number and password through a signed GET to the user/login endpoint,
 * adding the device id and the app version code. initViews looks up the views and disables the
 * login button, then bindListeners routes clicks to onClick and attaches one PhoneLoginWatcher to
 * both inputs. PhoneLoginCallback, paired with the type from PhoneLoginTypeToken, handles the
 * reply. A radio button toggles password masking, with the state tracked in passwordVisible. The
 * forgot-password link opens FindPassActivity unless one is already on the stack.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.share.RequestHelper;

/**
 * 手机登录页面
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    EditText passwordInput;
    private ImageView cancelButton;
    private RadioButton showPasswordButton;
    TextView loginButton;
    private TextView forgotPasswordText;



    /**
     * Shared by both inputs, so an edit in either field reaches the same watcher.
     */
    TextWatcher loginWatcher = new PhoneLoginWatcher(this);

    /**
     * False by default, which matches the masked starting state; togglePasswordVisibility flips it
     * together with the radio button's check.
     */
    private boolean passwordVisible;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_phonelogin);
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
        showPasswordButton = (RadioButton) findViewById(R.id.rb_show_or_hide_pwd);
        loginButton = (TextView) findViewById(R.id.tv_login);
        forgotPasswordText = (TextView) findViewById(R.id.tv_forgot_pwd);//忘记密码
        // Starts disabled; this class never enables it.
        loginButton.setEnabled(false);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        showPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        phoneInput.addTextChangedListener(loginWatcher);
        passwordInput.addTextChangedListener(loginWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_input_cancel:
                clearPhone();
                break;
            case R.id.rb_show_or_hide_pwd:
                togglePasswordVisibility();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forgot_pwd://忘记密码
                // FindPassActivity is started only when ActivityStackManager reports none open, so
                // repeated taps don't stack copies.
                if(!ActivityStackManager.getInstance().hasActivity(FindPassActivity.class)){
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
        // If either view is missing, a generic toast is shown and nothing is sent.
        if (passwordInput == null || phoneInput == null) {
            ToastUtil.showText("程序异常,请重新登录");
        } else {
            // The account is checked before the password, and neither is trimmed, so only the
            // first empty field is reported and a field holding only spaces counts as filled.
            String phone = phoneInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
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
                        params.putEncoded("mobile", phone);
                        params.putEncoded("password", password);
                        // Every login carries the device id and the version code; the code becomes
                        // a string by concatenation with an empty string.
                        params.putEncoded("imei", DeviceUtil.getDeviceId());
                        params.putEncoded("version", "" + DeviceUtil.getVersionCode());
                        params.putEncoded("type", "1");
                        RequestHelper.signParams(params);
                        PhoneLoginTypeToken typeToken = new PhoneLoginTypeToken(this);
                        PhoneLoginCallback callback = new PhoneLoginCallback(this);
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
        if (showPasswordButton != null && passwordInput != null) {
            // A RadioButton stays checked when tapped again, so its check state is set here
            // explicitly to follow passwordVisible.
            if (passwordVisible){
                showPasswordButton.setChecked(false);
                passwordVisible = false;
                // PasswordTransformationMethod masks the characters;
                // HideReturnsTransformationMethod shows them as typed.
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else {
                showPasswordButton.setChecked(true);
                passwordVisible = true;
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }



    /**
     * Keeps the default back behaviour unchanged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
