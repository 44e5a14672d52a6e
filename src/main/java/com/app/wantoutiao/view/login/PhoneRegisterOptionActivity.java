/*
 * Collects a password and nickname for the phone number passed in the launch intent under "phone",
 * checks them, and sends a signed registration GET request. onCreate binds the views first and
 * then attaches listeners, so the listeners depend on fields that initViews has already set. One
 * watcher instance is shared by both text fields. All clicks go through onClick, which dispatches
 * by view id. A child page that returns request code 1 with RESULT_OK passes that result back and
 * closes this page.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.utils.util.DeviceUtil;
import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.share.RequestHelper;

public class PhoneRegisterOptionActivity extends BaseActivity implements View.OnClickListener {
    EditText nicknameInput;
    EditText passwordInput;
    TextView loginButton;
    private RadioButton showPwdCheck;
    private ImageView clearButton;
     /**
      * Tracks whether the password shows as plain text. It starts false, which matches the masked
      * default of the field.
      */
     private boolean passwordVisible;

     private Intent launchIntent;

     /**
      * This one instance is registered on both the password field and the nickname field in
      * initListeners.
      */
     TextWatcher inputWatcher = new PhoneRegisterOptionWatcher(this);


    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.activity_registeroption);

        this.requestTag = "PhoneRegisterOptionActivity";
        // Kept so that submitRegister can read the "phone" extra at submit time rather than at
        // creation.
        launchIntent = this.getIntent();

        // Must run before initListeners, which calls methods on the views that initViews assigns.
        this.initViews();
        this.initListeners();
    }
    private void initViews(){
        this.setPageTitle("设置账号信息");
        passwordInput = (EditText) this.findViewById(R.id.et_password);
        nicknameInput = (EditText) this.findViewById(R.id.et_nickname);
        showPwdCheck = (RadioButton) this.findViewById(R.id.rb_show_or_hide_pwd);

        clearButton = (ImageView) this.findViewById(R.id.iv_input_cancel);
        loginButton = (TextView) this.findViewById(R.id.tv_login);

    }

    private void initListeners(){
        showPwdCheck.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordInput.addTextChangedListener(inputWatcher);
        nicknameInput.addTextChangedListener(inputWatcher);
        // The login button starts disabled, and nothing in this class enables it again.
        loginButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if(null==v){
            return;
        }
        switch(v.getId()){
            case R.id.iv_input_cancel:
                this.clearPassword();
                break;
            case R.id.rb_show_or_hide_pwd:
                this.togglePasswordVisibility();
                break;
            case R.id.tv_login:
                this.submitRegister();
                break;
        }
    }

    private void togglePasswordVisibility(){
        if(this.showPwdCheck==null||this.passwordInput==null){
            return;
        }

        // The flag and the radio button are updated by hand on each click, because a RadioButton
        // cannot uncheck itself when clicked.
        if(this.passwordVisible){
            this.showPwdCheck.setChecked(false);
            this.passwordVisible = false;
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            this.showPwdCheck.setChecked(true);
            this.passwordVisible = true;
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    private void submitRegister(){
        // A missing extra gives null here, which shows the error toast and stops the submit.
        String phone = this.launchIntent.getStringExtra("phone");
        if(this.passwordInput==null||this.nicknameInput==null||phone==null){
            ToastUtil.showText("程序异常,清重新注册");
            return;
        }

        String password = this.passwordInput.getText().toString().trim();

        // Length is counted after trimming, so "  abc12  " becomes "abc12" with 5 characters and
        // is rejected, while 6 to 20 characters pass.
        if(TextUtils.isEmpty(password)||password.length()<6||password.length()>20){
            ToastUtil.showCenterText("请输入6-20位的密码");
            return;
        }

        String nickname = this.nicknameInput.getText().toString().trim();

        if (TextUtils.isEmpty(nickname)){
            ToastUtil.showCenterText(this.getResources().getString(R.string.user_nickname_noempty));
            return;
        }

        // The result of NumberUtil.isAlnumChinese decides whether the nickname is accepted; a
        // false result shows the error string and stops.
        if (!NumberUtil.isAlnumChinese(nickname+"")){
            ToastUtil.showCenterText(this.getResources().getString(R.string.user_nickname_error));
            return;
        }

        // This check comes after validation, so input errors still show a toast even while the
        // inherited translucent flag blocks the request.
        if(this.translucent){
            return;
        }

        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("mobile", phone);
        params.putEncoded("password", password);
        params.putEncoded("name", nickname);
        params.putEncoded("imei", DeviceUtil.getDeviceId());
        params.putEncoded("version", DeviceUtil.getVersionCode()+"");
        params.putEncoded("type", "1");

        // Signing runs after all six fields are added, so every one of them is in the params when
        // RequestHelper.signParams receives them.
        RequestHelper.signParams(params);

        this.requestGet("https://api.newsportal.example/user/register", new PhoneRegisterOptionTypeToken(this).getType(), params,
                new PhoneRegisterOptionCallback(this));
    }

    private void clearPassword(){
        if (this.passwordInput!=null){
            this.passwordInput.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK. The code is handed on to this page's caller before the page closes
        // itself.
        if(requestCode==1&&resultCode==-1){
            setResult(resultCode);
            this.onBackPressed();
        }
    }
}
