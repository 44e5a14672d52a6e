/*
 * Starts password recovery by sending the entered number, signed, to the checkMobile endpoint with
 * type 1. It reads no user data, since uid is sent empty. initViews finds the input, the clear
 * button and the next button, and bindListeners then routes clicks to this activity and edits to
 * FindPassTextWatcher. FindPassCallback receives the trimmed number along with this activity, and
 * FindPassTypeToken supplies the response type. When a screen opened with request code 1 returns
 * RESULT_OK, the result goes to the caller and the page closes.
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
import com.app.wantoutiao.share.RequestHelper;

/**
 * 找回密码
 */
public class FindPassActivity extends BaseActivity implements View.OnClickListener {

    EditText phoneInput;
    TextView nextButton;
    private ImageView cancelButton;
    TextWatcher phoneWatcher = new FindPassTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with ChangePassActivity, so both screens use the same view ids.
        addContentLayout(R.layout.activity_findpassword);
        requestTag = "FindPassActivity";
        initViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setPageTitle("找回密码");
        phoneInput = (EditText) findViewById(R.id.et_phonenum);
        cancelButton = (ImageView) findViewById(R.id.iv_input_cancel);
        nextButton = (TextView) findViewById(R.id.tv_next);
        // Disabled at start; nothing in this class enables it.
        nextButton.setEnabled(false);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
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

    /**
     * 提交手机号
     */
    private void submitPhone() {
        // A missing input produces only a toast, and no request is made.
        if (phoneInput == null){
            ToastUtil.showText("程序异常,请重新打开页面");
        }else {
            // Trimmed, so " 123 " is checked and sent as "123", and input made only of spaces
            // counts as empty.
            String phoneNumber = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)){
                ToastUtil.showCenterText("请填写手机号");
            }else {
                // The request is skipped while the inherited translucent flag is true.
                if (!translucent){
                    //请求
                    UrlEncodedParams params = new UrlEncodedParams();
                    params.putEncoded("mobile", phoneNumber);
                    params.putEncoded("type", "1");//1-忘记密码，2-更改手机号，3-绑定手机号
                    params.putEncoded("newMobile", "");
                    // uid is sent empty instead of being read from UserInforManager, so the
                    // current login plays no part in this flow.
                    params.putEncoded("uid", "");
                    RequestHelper.signParams(params);
                    FindPassTypeToken typeToken = new FindPassTypeToken(this);
                    // The callback gets the same trimmed number that was sent.
                    FindPassCallback callback = new FindPassCallback(this, phoneNumber);
                    requestGet("https://api.service.example/user/checkMobile", typeToken.getType(), params, callback);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for request code 1 is forwarded, and then this page closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            onBackPressed();
        }
    }

}
