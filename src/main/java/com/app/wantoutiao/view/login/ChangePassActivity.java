/*
 * Starts a password change by sending the typed number, signed, to the checkMobile endpoint with
 * type 4, but only when that number matches the mobile stored on the logged-in user. initViews
 * looks up the views and bindListeners then wires them, with ChangePassTextWatcher on the input
 * and this activity handling clicks. ChangePassNavCallback is given the checked number along with
 * this activity, and ChangePassTypeToken supplies the response type. A RESULT_OK returned for
 * request code 1 is passed on and the page closes.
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

/**
 * 更改密码
 */
public class ChangePassActivity extends BaseActivity implements View.OnClickListener{

    EditText phoneInput;
    TextView nextButton;
    private ImageView cancelButton;
    TextWatcher phoneWatcher = new ChangePassTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as FindPassActivity, so the view ids below match that screen.
        addContentLayout(R.layout.activity_findpassword);
        requestTag = "FindPassActivity";
        initViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setPageTitle("更改密码");
        phoneInput = (EditText) findViewById(R.id.et_phonenum);
        cancelButton = (ImageView) findViewById(R.id.iv_input_cancel);
        nextButton = (TextView) findViewById(R.id.tv_next);
        // Disabled at start; nothing in this class enables it again.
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
        // A missing input only shows a toast; nothing is sent.
        if (phoneInput == null){
            ToastUtil.showText("程序异常,请重新打开页面");
        }else {
            // Trimmed first, so " 123 " is compared and sent as "123".
            String phoneNumber = phoneInput.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)){
                ToastUtil.showCenterText("请填写手机号");
            }else {
                // Rejects the number when no user is loaded or when it differs from getMobile().
                // The null test comes first so getMobile() is never called on null.
                if (UserInforManager.getInstance().getUserInfor() == null ||
                        !TextUtils.equals(phoneNumber, UserInforManager.getInstance().getUserInfor().getMobile())){
                    ToastUtil.showCenterText("请填写绑定的手机号");
                    // Returns early so no request goes out for a number that doesn't match.
                    return;
                }
                // While the inherited translucent flag is true, the tap is ignored.
                if (!translucent){
                    //请求
                    UrlEncodedParams params = new UrlEncodedParams();
                    params.putEncoded("mobile", phoneNumber);
                    params.putEncoded("type", "4");//1-忘记密码,2-更改手机号,3-绑定手机号,4-更改密码
                    // getUserInfor() is non-null here, since the check above returns otherwise.
                    params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
                    params.putEncoded("newMobile", "");
                    RequestHelper.signParams(params);
                    ChangePassTypeToken typeToken = new ChangePassTypeToken(this);
                    // The callback receives the checked number together with this activity.
                    ChangePassNavCallback callback = new ChangePassNavCallback(this, phoneNumber);
                    requestGet("https://api.service.example/user/checkMobile", typeToken.getType(), params, callback);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards RESULT_OK for request code 1 to the caller, then closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            onBackPressed();
        }
    }
}
