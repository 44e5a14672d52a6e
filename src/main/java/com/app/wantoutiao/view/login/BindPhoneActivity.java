/*
 * Collects a phone number and sends it, signed, to the checkMobile endpoint with type 3 so it can
 * be bound to the logged-in user. onCreate adds the layout, then initViews looks up the views,
 * then bindListeners makes this activity the click handler and attaches a BindPhoneTextWatcher to
 * the input; each step needs the one before it. BindPhoneCallback handles the reply, using the
 * response type from BindPhoneTypeToken, and both are built around this activity. When a screen
 * opened with request code 1 returns RESULT_OK, the result is passed up and this page closes.
 */
package com.app.wantoutiao.view.login;

import android.app.Activity;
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
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

/**
 * 绑定手机页面
 *
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Package-private, like nextButton, phoneWatcher and phoneNumber, so the watcher and callback
     * classes in this package that receive this activity can reach them.
     */
    EditText phoneInput;
    TextView nextButton;
    private ImageView cancelButton;
    private TextView agreementText;
    /**
     * Receives this activity in a field initializer, before onCreate runs, while every view field
     * is still null.
     */
    TextWatcher phoneWatcher = new BindPhoneTextWatcher(this);

    /**
     * Holds the number last read by submitPhone, exactly as typed.
     */
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be added before initViews, or every findViewById there returns null.
        addContentLayout(R.layout.activity_phoneregister);
        requestTag = "BindPhoneActivity";
        initViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setPageTitle("绑定手机");
        phoneInput = (EditText) findViewById(R.id.et_phonenum);
        cancelButton = (ImageView) findViewById(R.id.iv_input_cancel);
        nextButton = (TextView) findViewById(R.id.tv_next);
        agreementText = (TextView) findViewById(R.id.tv_agreement_desc);
        // Starts disabled so an empty form can't be submitted; nothing in this class enables it
        // again.
        nextButton.setEnabled(false);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        phoneInput.addTextChangedListener(phoneWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_next:
                submitPhone();
                break;
            case R.id.iv_input_cancel:
                clearPhone();
                break;
            case  R.id.tv_agreement_desc:
                // Opens the user agreement in WebActivity, passing the page title and the address
                // as the title and url extras.
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://web.service.example/app/task/agreement");
                activity.startActivity(intent);
                break;
        }
    }

    /**
     * 提交手机号
     */
    private void submitPhone() {
        if (phoneInput == null){
            ToastUtil.showCenterText("出现异常,请重新打开本页面");
        }
        // Not trimmed, so surrounding spaces stay in the value that is checked and sent.
        phoneNumber = phoneInput.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)){
            ToastUtil.showCenterText("请输入手机号");
        }else if (!translucent){
            //请求
            UrlEncodedParams params = new UrlEncodedParams();
            // Reached only while the inherited translucent flag is false; otherwise the tap does
            // nothing.
            params.putEncoded("mobile", phoneNumber);
            params.putEncoded("type", "3");//1-忘记密码，2-更改手机号，3-绑定手机号
            // Requires a loaded user, because getUserInfor() is used here without a null check.
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            // newMobile is sent empty; only the change-phone flow fills it.
            params.putEncoded("newMobile", "");
            // Runs after the last putEncoded, so the parameter set it signs is complete.
            RequestHelper.signParams(params);
            BindPhoneTypeToken typeToken = new BindPhoneTypeToken(this);
            BindPhoneCallback callback = new BindPhoneCallback(this);
            requestGet("https://api.service.example/user/checkMobile", typeToken.getType(), params, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is forwarded to this page's caller before closing;
        // every other result is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            onBackPressed();
        }
    }

    /**
     * 清空手机号
     */
    private void clearPhone(){
        if (phoneInput != null){
            phoneInput.setText("");
        }
    }

}
