/*
 * A screen for editing the user's Alipay account in one field capped at 16 bytes. initViews fills
 * the field with the stored value when UserInforManager.hasTask() is true. The done text and the
 * clear icon share doneClickListener (IpayClickListener), and the keyboard enter key goes to
 * IpayEnterKeyListener. submitAlipay sends a signed GET to editAliPay, but only when the trimmed
 * text differs from the stored value.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.DebouncedClickListener;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.MaxByteLengthEditText;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;

/**
 * 修改支付宝账号
 */
public class EditorIpayActivity extends BaseActivity {

    MaxByteLengthEditText input;
    // 昵称修改布局
    private LinearLayout nicknameLayout;//昵称
    private ImageView clearButton;
    /**
     * A byte limit, not a character limit. It is given to setMaxByteLength and also decides
     * whether the cursor is moved after prefilling.
     */
    private final static int MAX_LENGTH = 16;

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle(title);
        addContentLayout(R.layout.activity_editor_ipay);
        initViews();
    }

    private void initViews() {
        setFunctionText(AppApplication.getInstance().getString(R.string.common_done)).setOnClickListener(doneClickListener);
        nicknameLayout = (LinearLayout) findViewById(R.id.ll_nickname);
        input = (MaxByteLengthEditText) findViewById(R.id.et_content_nickname);
        clearButton = (ImageView) findViewById(R.id.iv_cancel);
        input.setMaxByteLength(MAX_LENGTH);
        // The clear icon uses the same listener as the done text, so what a tap does depends on
        // IpayClickListener.
        clearButton.setOnClickListener(doneClickListener);
        nicknameLayout.setVisibility(View.VISIBLE);
        if(UserInforManager.getInstance().hasTask()){
            input.setText(UserInforManager.getInstance().getUserInfor().getAlipay());
            // The cursor is moved to the end only when the stored text fits the limit. It uses the
            // trimmed length; for example, "abc " puts the cursor at 3.
            if (input.getByteLength() <= MAX_LENGTH) {
                input.setSelection(input.getText().toString().trim().length());
            }
        }
        input.setOnEditorActionListener(editorActionListener);
    }

    // 设置监听键盘回车事件
    TextView.OnEditorActionListener editorActionListener = new IpayEnterKeyListener(this);
    // 确认点击事件
    DebouncedClickListener doneClickListener = new IpayClickListener(this);

    /**
     * 保存支付宝账号
     */
    final void submitAlipay() {
        // The null check covers calls that arrive before initViews has bound the field.
        if (input != null && UserInforManager.getInstance().hasTask()) {
            UserInfor userInfor = UserInforManager.getInstance().getUserInfor();
            String content = input.getText().toString().trim();
            // An unchanged value sends nothing. TextUtils.equals treats a null stored value as
            // different from "", so an empty field still sends in that case.
            if (!TextUtils.equals(content, userInfor.getAlipay())) {
                UrlEncodedParams fieldMap = new UrlEncodedParams();
                fieldMap.putEncoded("uid", userInfor.getUid());
                fieldMap.putEncoded("alipay", content);
                RequestHelper.signParams(fieldMap);
                // The callback receives the trimmed value that was sent.
                ResponseCallback callback = new IpaySaveCallback(EditorIpayActivity.this,content);
                requestGet("https://api.newsapp.example/user/editAliPay", new IpayControlTypeToken(this).getType(), fieldMap, callback);
            }
        }
    }


}
