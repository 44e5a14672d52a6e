/*
 * Collects the currently bound number and a new one, and sends both, signed, to the checkMobile
 * endpoint with type 2 for the logged-in user. Each input has its own clear button, and both
 * inputs share one ChangePhoneFocusListener and one ChangePhoneTextWatcher, so those helpers serve
 * both fields. Before building the request, submitChange refuses empty fields and a missing login,
 * as reported by UserInforManager.hasTask(). ChangePhoneCallback, with the type from
 * ChangePhoneTypeToken, handles the reply. A RESULT_OK returned for request code 1 is forwarded
 * and the page closes.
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
 * 更换手机页面
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    EditText currentPhoneInput;
    private ImageView currentCancelButton;
    EditText newPhoneInput;
    private ImageView newCancelButton;
    TextView nextButton;
    /**
     * A single instance is set on both inputs; it receives this activity rather than a particular
     * field.
     */
    private View.OnFocusChangeListener focusListener = new ChangePhoneFocusListener(this);
    /**
     * One watcher is attached to both inputs, so an edit in either field reaches it.
     */
    TextWatcher phoneWatcher = new ChangePhoneTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_changephone);
        requestTag = "ChangePhoneActivity";
        initViews();
        bindListeners();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setPageTitle("更换手机号");
        currentPhoneInput = (EditText) findViewById(R.id.et_currentphonenum);
        currentCancelButton = (ImageView) findViewById(R.id.iv_input_cancel1);
        newPhoneInput = (EditText) findViewById(R.id.et_newphonenum);
        newCancelButton = (ImageView) findViewById(R.id.iv_input_cancel2);
        nextButton = (TextView) findViewById(R.id.tv_next);
        // Starts disabled; this class never enables it.
        nextButton.setEnabled(false);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        // Every call here dereferences a view found in initViews, so that method must run first.
        currentPhoneInput.setOnFocusChangeListener(focusListener);
        newPhoneInput.setOnFocusChangeListener(focusListener);
        currentPhoneInput.addTextChangedListener(phoneWatcher);
        newPhoneInput.addTextChangedListener(phoneWatcher);
        currentCancelButton.setOnClickListener(this);
        newCancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored instead of having its id read.
        if (v !=null){
            switch (v.getId()){
                case R.id.iv_input_cancel1:
                    clearCurrentPhone();
                    break;
                case R.id.iv_input_cancel2:
                    clearNewPhone();
                    break;
                case R.id.tv_next:
                    submitChange();
                    break;
            }
        }
    }

    /**
     * 提交更改申请
     */
    private void submitChange() {
        // Both inputs must exist; otherwise a generic error toast is shown and nothing is sent.
        if (currentPhoneInput != null && newPhoneInput != null){
            //当前的手机号
            String currentPhoneNumber = currentPhoneInput.getText().toString().trim();
            //新的手机号
            String newPhoneNumber = newPhoneInput.getText().toString().trim();
            // Checks run in a fixed order (current number, new number, then login), so only the
            // first problem is reported. Example: with both fields empty, only the current-number
            // prompt appears.
            if (TextUtils.isEmpty(currentPhoneNumber)){
                ToastUtil.showCenterText("请输入当前绑定手机号");
            }else if (TextUtils.isEmpty(newPhoneNumber)){
                ToastUtil.showCenterText("请输入新手机号");
            }else if(!UserInforManager.getInstance().hasTask()){
                ToastUtil.showCenterText("请重新登录");
            } else {
                // While the inherited translucent flag is true, nothing is sent.
                if (!translucent){
                    //请求
                    UrlEncodedParams params = new UrlEncodedParams();
                    if (UserInforManager.getInstance().hasTask()){
                        params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
                    }else {
                        params.putEncoded("uid", "0");
                    }
                    params.putEncoded("type", "2");
                    // Both numbers are read again from the inputs with the same trim, so they
                    // equal the values just validated.
                    params.putEncoded("mobile", currentPhoneInput.getText().toString().trim());
                    params.putEncoded("newMobile", newPhoneInput.getText().toString().trim());
                    RequestHelper.signParams(params);
                    ChangePhoneTypeToken typeToken = new ChangePhoneTypeToken(this);
                    ChangePhoneCallback callback = new ChangePhoneCallback(this);
                    // Same endpoint as the other phone flows; the type value 2 is what marks this
                    // request as a phone change.
                    requestGet("https://api.service.example/user/checkMobile", typeToken.getType(), params, callback);
                }
            }
        }else {
            ToastUtil.showText("程序异常,请重新打开页面");
        }
    }

    /**
     * 清空当前手机号
     */
    private void clearCurrentPhone(){
        if (currentPhoneInput != null){
            currentPhoneInput.setText("");
        }
    }
    /**
     * 清空新手机号
     */
    private void clearNewPhone(){
        if (currentPhoneInput != null){
            newPhoneInput.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK for request code 1 is passed to the caller, and then the page closes.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode);
            onBackPressed();
        }
    }

}
