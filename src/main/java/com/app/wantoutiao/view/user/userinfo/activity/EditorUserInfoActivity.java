/*
 * Edits either the nickname or the signature, chosen by the intent extra "parameter2"; "1" means
 * nickname. readIntent must run first because both the title ("parameter1") and isNicknameMode
 * depend on it. initViews sets byte caps of 16 and 40, attaches a shared text watcher, shows only
 * the layout for the current mode and prefills it from the stored user info. The done text, the
 * clear icon and the enter key go to listener classes that receive this activity. submitNickname
 * validates the text before saveNickname sends it; submitSignature checks a 30-character limit
 * before sending.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.NumberUtil;
import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.MaxByteLengthEditText;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;

/**
 * 修改昵称和签名
 */
public class EditorUserInfoActivity extends BaseActivity {

    private LinearLayout nicknameLayout;//昵称
    MaxByteLengthEditText nicknameInput;

    private ImageView clearNickname;

    private RelativeLayout signatureLayout;//签名
    MaxByteLengthEditText signatureInput;
    TextView countView;

    // 编辑昵称或者签名 1为昵称 其他为签名 默认为昵称
    private String editType = "1";

    /**
     * Holds the "parameter1" extra, which is used as the page title.
     */
    private String initialValue;// 页面标题

    /**
     * Byte caps handed to MaxByteLengthEditText. The nickname cap also gates cursor placement when
     * the field is prefilled.
     */
    private final static int MAX_NICKNAME_LENGTH = 16;
    private final static int MAX_SIGNATURE_LENGTH = 40;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntent must come before setPageTitle and initViews, because both read the fields it
        // sets.
        readIntent();
        setPageTitle(initialValue);
        addContentLayout(R.layout.activity_editor_userinfo);
        initViews();
    }

    private void initViews() {
        setFunctionText(AppApplication.getInstance().getString(R.string.common_done)).setOnClickListener(doneClickListener);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
        nicknameInput = (MaxByteLengthEditText) findViewById(R.id.et_content_nickname);
        clearNickname = (ImageView) findViewById(R.id.iv_cancel);
        signatureLayout = (RelativeLayout) findViewById(R.id.rl_signature);
        signatureInput = (MaxByteLengthEditText) findViewById(R.id.et_content_signature);
        countView = (TextView) findViewById(R.id.tv_count);
        nicknameInput.setMaxByteLength(MAX_NICKNAME_LENGTH);
        nicknameInput.addTextChangedListener(textWatcher);
        signatureInput.setMaxByteLength(MAX_SIGNATURE_LENGTH);
        // The counter starts at the fixed text "20". It is not derived from the signature's length
        // or from the 40-byte cap.
        countView.setText("20");
        signatureInput.addTextChangedListener(textWatcher);
        clearNickname.setOnClickListener(doneClickListener);
        // readIntent overwrites the default "1" with getStringExtra, which returns null when the
        // extra is missing. equals("1", null) is false, so a missing extra opens the signature
        // mode.
        if (isNicknameMode()) {
            nicknameLayout.setVisibility(View.VISIBLE);
            signatureLayout.setVisibility(View.GONE);
            if(UserInforManager.getInstance().hasTask()){
                nicknameInput.setText(UserInforManager.getInstance().getUserInfor().getNickName());
                // The cursor is moved to the end of the trimmed text only when the stored nickname
                // fits the 16-byte cap.
                if (nicknameInput.getByteLength() <= MAX_NICKNAME_LENGTH) {
                    nicknameInput.setSelection(nicknameInput.getText().toString().trim().length());
                }
            }
        } else {
            nicknameLayout.setVisibility(View.GONE);
            signatureLayout.setVisibility(View.VISIBLE);
            if(UserInforManager.getInstance().hasTask()){
                signatureInput.setText(UserInforManager.getInstance().getUserInfor().getSignature());
                if (signatureInput.getByteLength() <= MAX_SIGNATURE_LENGTH) {
                    signatureInput.setSelection(signatureInput.getText().toString().trim().length());
                }
            }
        }
        signatureInput.setOnEditorActionListener(editorActionListener);
        nicknameInput.setOnEditorActionListener(editorActionListener);
    }

    // 设置监听键盘回车事件
    TextView.OnEditorActionListener editorActionListener = new UserInfoEnterKeyListener(this);

    // 昵称和签名删除添加监听
    TextWatcher textWatcher = new UserInfoTextWatcher(this);

    // 确认点击事件
    DebouncedClickListener doneClickListener = new UserInfoClickListener(this);

    /**
     * Only the exact string "1" counts as nickname mode; any other value, including null, means
     * signature mode.
     */
    final boolean isNicknameMode() {
        return TextUtils.equals("1", editType);
    }

    /**
     * 保存用户个人信息，如签名
     */
    final void submitSignature() {
        String content = signatureInput.getText().toString().trim();
        // The signature is limited to 30 trimmed characters, separate from the 40-byte input cap.
        // For example, 35 ASCII letters fit the cap but are rejected here with a toast. An empty
        // signature passes the check and is sent as "".
        if (!TextUtils.isEmpty(content) && content.length() > 30) {
            ToastUtil.showCenterText(getResources().getString(R.string.user_signature_tolong));
        } else {
            UrlEncodedParams fieldMap = new UrlEncodedParams();
            fieldMap.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            fieldMap.putEncoded("signature", content);
            // Signing runs after uid and signature are added.
            RequestHelper.signParams(fieldMap);
            ResponseCallback callback = new SignatureSaveCallback(this,content);
            requestGet("https://api.newsapp.example/user/editSign", new UserInfoTypeToken(this).getType(), fieldMap, callback);
        }
    }

    final void submitNickname() {
        String content = nicknameInput.getText().toString().trim();
        // The nickname must be non-empty and pass NumberUtil.isAlnumChinese. An empty nickname
        // gets the noempty toast, and a non-empty nickname that fails the check gets the error
        // toast.
        boolean isAlphaOrNum = NumberUtil.isAlnumChinese(content);
        if (!TextUtils.isEmpty(content) && isAlphaOrNum) {
            saveNickname(content);
        } else {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showCenterText(getResources().getString(R.string.user_nickname_noempty));
            } else if (!isAlphaOrNum) {
                ToastUtil.showCenterText(getResources().getString(R.string.user_nickname_error));
            }
        }
    }

    /**
     * Sends the already-validated nickname as a signed GET to editNickname. The callback receives
     * the nickname that was sent.
     */
    private void saveNickname(String nickname) {
        UrlEncodedParams fieldMap = new UrlEncodedParams();
        fieldMap.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
        fieldMap.putEncoded("nickname", nickname);
        RequestHelper.signParams(fieldMap);
        ResponseCallback callback = new NickNameSaveCallback(this,nickname);
        requestGet("https://api.newsapp.example/user/editNickname", new DataBeanTypeToken2(this).getType(), fieldMap, callback);
    }

    /** 读取传入的参数*/
    private void readIntent() {
        Intent intent = getIntent();
        // Without an intent, the title stays null and editType keeps "1".
        if (intent != null) {
            initialValue = intent.getStringExtra("parameter1");
            editType = intent.getStringExtra("parameter2");
        }
    }

}
