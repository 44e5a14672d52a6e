/*
 * Handles the first step of phone registration: the user types a phone number, and the next button
 * sends it in a signed request to the mobile-check endpoint, with the typed response going to
 * PhoneRegisterCallback. A clear icon empties the field, and the agreement link opens WebActivity
 * on the user agreement page. When a screen started with request code 1 finishes with RESULT_OK,
 * the result is passed to this page's caller and this page closes.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

public class PhoneRegisterActivity extends BaseActivity implements View.OnClickListener {
    TextView nextButton;
     EditText phoneInput;
    String phone;
    private ImageView clearButton;
    private TextView agreementView;
    /**
     * Created with a reference to this activity, but attached to phoneInput only in initListeners,
     * after initViews has found the views.
     */
    TextWatcher phoneWatcher = new PhoneRegisterWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.activity_phoneregister);

        this.requestTag = "PhoneRegisterActivity";
        this.initViews();
        this.initListeners();
    }

    private void initViews(){
        this.setPageTitle("注册");
        phoneInput = (EditText) this.findViewById(R.id.et_phonenum);
        clearButton = (ImageView) this.findViewById(R.id.iv_input_cancel);
        nextButton = (TextView) this.findViewById(R.id.tv_next);

        agreementView = (TextView) this.findViewById(R.id.tv_agreement_desc);
        // Starts disabled, and nothing in this class enables it, so it stays off until the text
        // watcher changes it.
        nextButton.setEnabled(false);
    }

    private void initListeners(){
        clearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        agreementView.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_next:
                this.submitPhone();
                break;
            case R.id.iv_input_cancel:
                this.clearPhoneInput();
                break;
            case R.id.tv_agreement_desc:
                Intent intent = new Intent(this.activity, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://web.newsportal.example/app/task/agreement");
                intent.putExtra("encryption", false);
                this.activity.startActivity(intent);
                break;
        }
    }

    private void submitPhone(){
        if (phoneInput==null){
            ToastUtil.showCenterText("出现异常,请重新打开本页面");
        }
        phone = this.phoneInput.getText().toString();

        // Only an empty field is rejected here; any non-empty text, for example "123", is sent as
        // typed.
        if (TextUtils.isEmpty(phone)){
            ToastUtil.showCenterText("请输入手机号");
            return;
        }

        // While translucent is set, a tap that passed validation is dropped silently, before any
        // request is built.
        if(this.translucent){
            return;
        }

        UrlEncodedParams params = new UrlEncodedParams();
        params.putEncoded("mobile", phone);
        params.putEncoded("type", "3");
        params.putEncoded("newMobile", "");
        params.putEncoded("uid", "");

        // Called once all four fields are set, so signing sees the complete parameter set.
        RequestHelper.signParams(params);

        this.requestGet("http://api.newsportal.example/user/checkMobile", new PhoneRegisterTypeToken(this).getType(), params,
                new PhoneRegisterCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with -1 (Activity.RESULT_OK) passes success on to this page's caller and
        // closes the page; any other result leaves the page open.
        if(requestCode==1&&resultCode==-1){
            setResult(resultCode);
            this.onBackPressed();

        }
    }

    private void clearPhoneInput(){
        if(phoneInput!=null){
            phoneInput.setText("");
        }
    }
}
