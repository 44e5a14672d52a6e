/*
 * Handles three flows chosen by the "action_type" extra: "resetpwd", "findpwd" and "bindphone".
 * For the phone number in the intent, it requests a verification code, shows a 60-second countdown
 * on the resend view, and submits the code with a new password to an endpoint chosen by the flow.
 * The countdown seconds, the running task, the sent flag and the last flow type are static, so
 * they carry over to a later instance of this page. At creation, startCountdownIfNeeded uses that
 * shared state to choose between sending a new code, resuming a running countdown, or offering a
 * resend. submit validates the input, and buildVerifyRequest then builds the signed parameters and
 * the URL for the flow.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Remembers the flow of an earlier page instance, so a new page opened for the same flow can
     * resume that flow's countdown instead of sending again.
     */
    private static String lastActionType;
    EditText codeInput;
    EditText passwordInput;
    private RadioButton showPwdCheck;
    private ImageView clearButton;

    private String actionType;
    TextView countdownView;
    TextView confirmButton;
    TextView promptView;
    TextView phoneNumberView;


    String phone;
    private String captcha;
    String password;
    Timer timer;

    /**
     * Created with this activity as its argument, once per instance.
     */
    Handler handler = new ResetCountdownHandler(this);
    private static final String LOCAL_TYPE_KEY = "local_type";

     /**
      * Shared by all instances. startCountdown sets it to 60, so a positive value at creation
      * means an earlier countdown still has time left.
      */
     static int countdownSeconds;
    private boolean passwordVisible;

    TextWatcher textWatcher = new ResetPwdTextWatcher(this);


    Intent intent;

    /**
     * Static so that a later instance can cancel the task an earlier instance created before
     * replacing it.
     */
    static TimerTask countdownTask;

    /**
     * Read only in startCountdownIfNeeded. There, a true value with no seconds left offers a
     * manual resend instead of sending a code automatically.
     */
    static boolean codeSent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.activity_resetpassword);
        this.requestTag = "ResetPwdActivity";

        // Assigned before initViews, which reads the "phone" and "action_type" extras from it.
        intent=this.getIntent();

        this.initViews();
        this.initListeners();

        // Runs after initListeners, so it can override the non-clickable state that initListeners
        // gives the countdown view.
        startCountdownIfNeeded();


    }

    private void initViews(){
           codeInput = (EditText) this.findViewById(R.id.et_phonecode);
        countdownView  = (TextView) this.findViewById(R.id.tv_countdown);
        passwordInput = (EditText) this.findViewById(R.id.et_password);
        showPwdCheck = (RadioButton) this.findViewById(R.id.rb_show_or_hide_pwd);
        clearButton  = (ImageView) this.findViewById(R.id.iv_input_cancel);
        confirmButton = (TextView) this.findViewById(R.id.tv_confirm) ;
        promptView = (TextView) this.findViewById(R.id.tv_prompt);
        phoneNumberView = (TextView) this.findViewById(R.id.tv_phonenum);

        confirmButton.setEnabled(false);

        if(phoneNumberView!=null){
         if(intent==null){
            phoneNumberView.setVisibility(View.INVISIBLE);//界面看不见，但是占据控件空位
        }else{
            phoneNumberView.setVisibility(View.VISIBLE);
            phone = intent.getStringExtra("phone");
            phoneNumberView.setText(phone);
        }
        }



        actionType = intent.getStringExtra("action_type");

        // On the first open no type is stored, so the type is seeded here. With countdownSeconds
        // still 0, startCountdownIfNeeded then takes its second branch and sends a code.
        if (TextUtils.isEmpty(lastActionType)){
            lastActionType=actionType;
        }
        if(TextUtils.equals(actionType, "resetpwd")){
            this.setPageTitle("重置密码");
        }else if(TextUtils.equals(actionType, "findpwd")){
            this.setPageTitle("找回密码");
        }else if(TextUtils.equals(actionType, "bindphone")){
            this.setPageTitle("绑定手机");
        }
    }

    private void initListeners(){
         countdownView.setOnClickListener(this);
        // The resend view stays unclickable while a countdown is pending. Only the "重新发送" branch
        // and code outside this method turn it back on.
        countdownView.setClickable(false);

        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        showPwdCheck.setOnClickListener(this);

        this.codeInput.addTextChangedListener(textWatcher);
        this.passwordInput.addTextChangedListener(textWatcher);
    }

    //自动开启倒计时，二中情况或者为类型不一样时，或者类型虽一样，但时间已过
    private void startCountdownIfNeeded(){

        // Example: an earlier page used "findpwd" and this one is "resetpwd". A fresh code is sent
        // for the new flow, and the stored type switches to "resetpwd".
        if(!TextUtils.isEmpty(actionType)&&!TextUtils.equals(actionType, lastActionType)){//如果当前得类型不是空的，并且类型跟上一个不一样
            startCountdown();
            lastActionType = actionType;
        }else if(TextUtils.equals(lastActionType, actionType)&&countdownSeconds<=0){
            startCountdown();
        }else if(countdownSeconds>0){
            countdownView.setText(countdownSeconds+"s");
            if(countdownTask!=null){
                countdownTask.cancel();
            }
            if(timer!=null){
                timer.cancel();
            }
            if(timer==null){
                timer = new Timer();
            }
            countdownTask = new ResetCountdownTask(this);

            timer.schedule(countdownTask, 1000, 1000);
        }else{
            if(!codeSent){
                startCountdown();
            }else{
                countdownView.setClickable(true);
                countdownView.setText("重新发送");
            }
        }
    }


    /**
     * Cancels the earlier static task before replacing it and resets the shared counter to 60. The
     * code request is sent only if the params could be built.
     */
    private void startCountdown(){
        countdownView.setClickable(false);
        if(countdownTask!=null){
            countdownTask.cancel();
        }
        if(timer==null){
            timer = new Timer();
        }
        countdownSeconds = 60;
        countdownView.setText(countdownSeconds+"s");//一开始先设置差不多计数条为60s,
        countdownTask = new ResetCountdownTimerTask(this);
        UrlEncodedParams params = new UrlEncodedParams();
        this.buildSendCodeParams(params, actionType);
        // The params are empty when actionType matches none of the three flows. In that case no
        // request is sent.
        if(params.size()<=0){
            ToastUtil.showCenterText("程序异常,请重新打开本页");
        }else {

            this.requestGet("http://api.newsportal.example/user/sendCode", new ResetCodeTypeToken(this).getType(), params,
                    new ResetCodeSendCallback(this));
        }

    }

    private void submit(){
        if(this.codeInput==null||TextUtils.isEmpty(phone)||this.passwordInput ==null){
            ToastUtil.showText("程序异常,请重新注册");
            return;
        }

        captcha = this.codeInput.getText().toString().trim();
        password = this.passwordInput.getText().toString().trim();

        if(TextUtils.isEmpty(captcha)){
            ToastUtil.showCenterText("请输入验证码");
            return;
        }

        if(TextUtils.isEmpty(password)||password.length()<6||password.length()>20){
            ToastUtil.showCenterText("请输入6-20位的密码");
            return;
        }

        if(this.translucent){
            return;
        }

        String actionType = intent.getStringExtra("action_type");



        UrlEncodedParams params = new UrlEncodedParams();
        // Both the URL and the signed params come from the flow type. An unmatched type returns an
        // empty URL.
        String url = this.buildVerifyRequest(params, intent.getStringExtra("action_type"));

        // The bind flow parses its response with its own type token and callback. Both password
        // flows share the other pair.
        if(!TextUtils.equals(intent.getStringExtra("action_type"),"bindphone")){
            this.requestGet(url, new ResetPwdTypeToken(this).getType(), params,
                    new ResetPwdCallback(this));
        }else{
            this.requestGet(url, new BindMobileTypeToken(this).getType(), params,
                    new BindMobileCallback(this));
        }
    }

    private String buildVerifyRequest(UrlEncodedParams params, String actionType){
        // The same params object could be refilled, so it is cleared first to drop keys left from
        // an earlier build.
        params.clear();
        String actionPath = "";
        switch(actionType){
            case "bindphone":
                params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
                params.put("captcha", captcha);
                params.put("password", password);
                params.put("mobile", phone);
                actionPath = "https://api.newsportal.example/user/boundMobile";
                break;
            // "resetpwd" and "findpwd" post to the same endpoint. Only "resetpwd" sends the
            // logged-in user's uid, and the "type" value, 1 or 2, tells the two apart.
            case "resetpwd":
                params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
                params.put("captcha", captcha);
                params.put("password", password);
                params.put("mobile", phone);
                params.put("type", "1");
                actionPath = "https://api.newsportal.example/user/changePassword";
                break;
            case "findpwd":
                params.put("captcha", captcha);
                params.put("password", password);
                params.put("mobile", phone);
                params.put("type", "2");
                params.put("uid", "");
                actionPath = "https://api.newsportal.example/user/changePassword";
                break;
        }
        RequestHelper.signParams(params);
        return actionPath;
    }



    /**
     * The code type differs by flow: 2 for binding, 4 for reset and 1 for find. Of the three,
     * "findpwd" alone sends an empty uid and does not read UserInforManager.
     */
    private void buildSendCodeParams(UrlEncodedParams params, String actionType){
        params.clear();
        switch(actionType){
            case "bindphone":
                params.put("mobile", phone);
                params.put("type", "2");
                params.put("newMobile", "");
                params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
                break;
            case "resetpwd":
                params.put("mobile", phone);
                params.put("newMobile", "");
                params.put("type", "4");
                params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
                break;
            case "findpwd":
                params.put("mobile", phone);
                params.put("newMobile", "");
                params.put("type", "1");
                params.put("uid", "");
                break;
        }
        // Signing runs after every case has filled the params. An unmatched type is signed with no
        // fields at all.
        RequestHelper.signParams(params);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        if(null == v){
            return;
        }

        switch(v.getId()){
            case R.id.iv_input_cancel:
                this.clearPassword();
                break;
            case R.id.rb_show_or_hide_pwd:
                this.togglePasswordVisibility();
                break;
            case R.id.tv_countdown:
                // Tapping the countdown view re-sends a code. It can only be tapped once
                // clickability is restored.
                this.startCountdown();
                break;
            case R.id.tv_confirm:
                this.submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK closes the page. Unlike the registration page, no
        // result is passed on to the caller.
        if(requestCode==1&&resultCode==-1){
            this.onBackPressed();
        }
    }

    private void togglePasswordVisibility(){
        if(this.showPwdCheck==null||this.passwordInput ==null){
            return;
        }

        // The flag and the radio button are flipped together by hand, because a RadioButton cannot
        // uncheck itself on click.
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

    private void clearPassword(){
        if (this.passwordInput !=null){
            this.passwordInput.setText("");
        }
    }
}
