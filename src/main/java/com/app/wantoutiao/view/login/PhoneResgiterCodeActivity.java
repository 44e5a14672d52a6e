/*
 * Sends a verification code for a phone number and checks the code the user enters, for two flows
 * chosen by the action_type extra. In register, a verified code leads on to
 * PhoneRegisterOptionActivity; in change, the cached user's mobile is replaced by the newphone
 * extra. On creation the page either requests a new code with a 60-second countdown or resumes
 * one, because the countdown state lives in static fields that outlive a single instance. Sending
 * and verifying each build a cleared, signed UrlEncodedParams for the current action type and go
 * through requestGet with their own type token and callback, while handleResult carries out the
 * per-flow follow-up.
 */
package com.app.wantoutiao.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.RequestHelper;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneResgiterCodeActivity extends BaseActivity implements View.OnClickListener {
    TextView phoneNumberView;
    TextView promptView;
    TextView countdownView;
    TextView nextButton;
    EditText codeInput;
    private String phone;

    /**
     * Static, so it keeps the action type of an earlier instance; a different type on the next
     * launch forces a fresh code instead of resuming the old countdown.
     */
    private static String lastActionType;
    Handler handler = new PhoneRegisterCodeHandler(this);
    private static boolean unusedFlag;
    private String captcha;
    String actionType;
    private Intent intent;

    /**
     * Seconds left on the resend countdown, shared by every instance; startCountdown sets it to
     * 60, and each launch checks it to choose between resuming and resending.
     */
    static int countdownSeconds;


    TextWatcher codeWatcher = new CodeInputTextWatcher(this);

    /**
     * Static so that a new instance can cancel the task scheduled by an earlier one before
     * scheduling its own.
     */
    static TimerTask countdownTask;
    private Timer timer;

    /**
     * Read only when no time remains and actionType is empty: if it is set, the resend link is
     * offered instead of a code being sent automatically.
     */
    static boolean codeSent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.activity_phonecode);

        this.requestTag = "PhoneResgiterCodeActivity";

        intent=this.getIntent();


        this.initViews();
        this.initListeners();
        // Must run after initViews, which reads actionType and seeds lastActionType, and after
        // initListeners, which makes countdownView unclickable; a branch here may make it
        // clickable again.
        startCountdownIfNeeded();
    }



        private void initViews(){
        phoneNumberView = (TextView) this.findViewById(R.id.tv_phonenum);

        promptView = (TextView) this.findViewById(R.id.tv_propmt);
        codeInput = (EditText) this.findViewById(R.id.et_phonecode);
        countdownView  = (TextView) this.findViewById(R.id.tv_countdown);
        nextButton = (TextView) this.findViewById(R.id.tv_next);
        nextButton.setEnabled(false);

        // lastActionType is seeded only when it is empty; after that it changes only when
        // startCountdownIfNeeded sees a different type.
        actionType = intent.getStringExtra("action_type");
        if (TextUtils.isEmpty(lastActionType)){
            lastActionType=actionType;
        }



        if(nextButton==null&&phoneNumberView==null){
            return;
        }
        if(intent==null){
            phoneNumberView.setVisibility(View.INVISIBLE);
        }else{
            phoneNumberView.setVisibility(View.VISIBLE);
            // For change, the screen shows the new number while phone keeps the current one, which
            // buildSendCodeParams sends as mobile, with the new number as newMobile.
            if(TextUtils.equals(actionType,"change")){
                this.setPageTitle("更换手机号");
                nextButton.setText("确认更换");
                String newphone=intent.getStringExtra("newphone");
                phone = intent.getStringExtra("phone");
                phoneNumberView.setText(newphone);//newPhone
            }else if(TextUtils.equals(actionType, "register")){
                this.setPageTitle("注册");
                nextButton.setText("下一步");
                phone = intent.getStringExtra("phone");
                phoneNumberView.setText(phone);
            }
        }
    }



    private void  initListeners(){
        countdownView.setOnClickListener(this);
        // Within this class, only the resend branch of startCountdownIfNeeded makes the link
        // clickable, and startCountdown turns it off again.
        countdownView.setClickable(false);
        nextButton.setOnClickListener(this);
        this.codeInput.addTextChangedListener(codeWatcher);
    }

    /**
     * Picks one of four outcomes from the static state. Last type register and now change sends a
     * new code; the same type with countdownSeconds 0 sends a new code; the same type with 42 left
     * shows "42s" and reschedules ticking without sending. The last branch is reached only when
     * actionType is empty, differs from lastActionType and no time remains.
     */
    private void startCountdownIfNeeded(){

        if(!TextUtils.isEmpty(actionType)&&!TextUtils.equals(actionType, lastActionType)){
            startCountdown();
            lastActionType = actionType;
        }else if(TextUtils.equals(lastActionType, actionType)&&countdownSeconds<=0){
            startCountdown();
        }else if(countdownSeconds>0){
            countdownView.setText(countdownSeconds+"s");
            // The task from an earlier instance is cancelled first, so the old task and the new
            // one do not both run.
            if(countdownTask!=null){
                countdownTask.cancel();
            }

            if(timer==null){
                timer = new Timer();
            }
            countdownTask = new CodeCountdownTask(this);

            // First run after 1000 ms, then every 1000 ms, on the Timer's background thread.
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

    private void startCountdown(){
        countdownView.setClickable(false);

        if(countdownTask!=null){
            countdownTask.cancel();
        }

        if(timer==null){
            timer = new Timer();
        }


        // The countdown is reset and shown before the request is made, so the wait starts as soon
        // as the tap is handled.
        countdownSeconds = 60;

        countdownView.setText(countdownSeconds+"s");

        countdownTask = new CodeCountdownTimerTask(this);

        timer.schedule(countdownTask, 1000, 1000);

        UrlEncodedParams params = new UrlEncodedParams();
        this.buildSendCodeParams(params, actionType);
        // The request is sent only when params has entries; otherwise a toast is shown and no code
        // is requested.
        if(params.size()<=0){
            ToastUtil.showCenterText("程序异常,请重新打开本页");
        }else {
            this.requestGet("http://api.newsportal.example/user/sendCode", new CodeSendTypeToken(this).getType(), params,
                    new CodeSendCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        if(null == v){
            return;
        }

        switch (v.getId()){
            case R.id.tv_next:
                this.submitCode();
                break;
            case R.id.tv_countdown:
                this.startCountdown();
                break;
        }

    }

    /**
     * Needs phone, which initViews sets only for change and register, and a non-empty trimmed
     * code; the endpoint and parameters come from buildVerifyRequest for the current actionType.
     */
    private void submitCode(){
        if(this.codeInput==null||TextUtils.isEmpty(phone)){
            ToastUtil.showText("程序异常,请重新注册");
            return;
        }

        captcha = this.codeInput.getText().toString().trim();
        if(TextUtils.isEmpty(captcha)){
            ToastUtil.showCenterText("请输入验证码");
            return ;
        }

        if(this.translucent){
            return;
        }

        UrlEncodedParams params = new UrlEncodedParams();
        String actionPath = this.buildVerifyRequest(params, actionType);
        if(params.size()<=0){
            ToastUtil.showCenterText("程序异常,请重新打开本页");
            return;
        }else {

            this.requestGet(actionPath, new CodeVerifyTypeToken(this).getType(), params,
                    new CodeVerifyCallback(this));
        }

    }


    /**
     * For change, it saves newphone as the cached user's mobile, persists the user, returns
     * RESULT_OK (-1) and closes. For register, it opens PhoneRegisterOptionActivity with the
     * phone; an empty actionType stops with a toast.
     */
    void handleResult(DataBean bean, String actionType){
        if(TextUtils.isEmpty(actionType)){ //在TextUtils类中的isEmpty方法用来验证字符串是否为空的。
            ToastUtil.showCenterText("程序异常,请重新打开本页");
            return;
        }

        switch(actionType){
            case "change":
                DialogManager.getInstance().dismissLoading();
                ToastUtil.showCenterText("更换手机号成功");
                bean.getMsg();
                UserInforManager.getInstance().getUserInfor().setMobile(intent.getStringExtra("newphone"));
                UserInforManager.getInstance().saveUserInfor(UserInforManager.getInstance().getUserInfor());

                DialogManager.getInstance().dismissLoading();
                setResult(-1);
                this.onBackPressed();
                break;
            case "register":

                Intent toConfirmActivity = new Intent(this, PhoneRegisterOptionActivity.class);
                  DialogManager.getInstance().dismissLoading();
                toConfirmActivity.putExtra("phone", phone);
                // Request code 1 is what onActivityResult below matches to unwind the flow once
                // the account is created.
                startActivityForResult(toConfirmActivity, 1 );
                break;
        }

    }

    /**
     * Clears params and fills them for the action type: change checks the code against the new
     * number and the cached uid, and register checks it against phone. A type matching neither
     * case returns an empty path.
     */
    private String buildVerifyRequest(UrlEncodedParams params, String actionType){
        params.clear();
        String actionPath = "";
        switch(actionType){
            case "change":

                params.put("mobile", intent.getStringExtra("newphone"));
                params.put("captcha", captcha);
                params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
                actionPath = "http://api.newsportal.example/user/changeMobile";
                break;
            case "register":
                params.put("mobile", phone);
                params.put("captcha", captcha);
                actionPath = "http://api.newsportal.example/user/checkCaptcha";
                break;
        }
        RequestHelper.signParams(params);
        return actionPath;
    }




    /**
     * change sends the current number as mobile, the new one as newMobile and the cached uid;
     * register sends phone with an empty newMobile and uid. The type value differs between the two
     * flows and is signed with the rest.
     */
    private void buildSendCodeParams(UrlEncodedParams params, String actionType){
        params.clear();
        switch(actionType){
            case "change":
                params.put("mobile", phone);
                params.put("type", "3");
                params.put("newMobile", intent.getStringExtra("newphone"));
                params.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
                break;
            case "register":
                params.put("mobile", phone);
                params.put("type", "0");
                params.put("newMobile", "");
                params.put("uid", "");
                break;
        }
        RequestHelper.signParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when PhoneRegisterOptionActivity, started with code 1, returns RESULT_OK: the
        // result goes to this page's caller and this page closes, unwinding the register flow.
        if(requestCode==1&&resultCode==-1){
            setResult(resultCode);
            this.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;//置空handler，断开它对activity的引用
    }
}
