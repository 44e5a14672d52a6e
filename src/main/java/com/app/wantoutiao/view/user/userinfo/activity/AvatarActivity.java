/*
 * A screen for picking one of the server's preset avatars. onCreate inflates the layout, and
 * initViews wires the "完成" function text, the error-page retry and grid item clicks before
 * requesting the avatar list. The list response goes to AvatarListCallback and item clicks go to
 * AvatarItemClickListener; both receive this activity. The done button submits only once
 * selectedAvatar is set; otherwise it shows a toast asking the user to choose. Submission posts
 * the signed uid and headId to changeHead, and AvatarUpdateCallback handles the reply.
 */
package com.app.wantoutiao.view.user.userinfo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.app.utils.util.ToastUtil;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.infor.AvatarBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.components.UrlEncodedParams;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.share.RequestHelper;
import com.app.wantoutiao.view.user.userinfo.adapter.AvatarAdapter;

import java.util.HashMap;

/**
 * 设置头像
 */
public class AvatarActivity extends BaseActivity implements View.OnClickListener{

    GridView gridView;

    ImageView headImage;

    AvatarBean defaultAvatar;

    AvatarAdapter avatarAdapter;

    /**
     * Null means nothing is chosen yet, and while it is null onClick refuses to submit.
     */
    AvatarBean selectedAvatar;

    LoadView2 loadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_huge_avater);
        initViews();

    }

    protected void initViews() {
        setPageTitle("虎哥头像");
        setFunctionText("完成").setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.mier_avatar_gridview);
        loadView = (LoadView2) findViewById(R.id.mier_avatar_loadview);
        loadView.setErrorClickListener(this);
        gridView.setOnItemClickListener(new AvatarItemClickListener(this));
        loadDefaultAvatars();
    }

    /** 加载默认头像列表*/
    private void loadDefaultAvatars() {
        // The map stays empty, so the list request carries no fields.
        HashMap<String,String> fieldMap = new HashMap<>();
        ResponseCallback callback = new AvatarListCallback(this);
        requestPost("https://api.newsapp.example/user/defaultHeadList",new AvatarListTypeToken(this).getType(), fieldMap,callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.page_head_function_text:
                if(selectedAvatar!=null){
                    submitAvatar();
                }else{
                    ToastUtil.showCenterText("请选择头像");
                }
                break;
            // Tapping the error page retries the same list request.
            case R.id.error_page:{
                loadDefaultAvatars();
                break;
            }
        }
    }

    /** 保存头像信息*/
    private void submitAvatar() {
        // A request is sent only when UserInforManager.hasTask() is true and an avatar is chosen;
        // otherwise the only action is to dismiss the loading dialog.
        if(UserInforManager.getInstance().hasTask() && selectedAvatar!=null){
            UrlEncodedParams params = new UrlEncodedParams();
            params.putEncoded("uid", UserInforManager.getInstance().getUserInfor().getUid());
            params.putEncoded("headId", selectedAvatar.headId);
            // Signing runs after both fields are added, so the signature covers uid and headId.
            RequestHelper.signParams(params);
            ResponseCallback callback = new AvatarUpdateCallback(this);
            requestPost("https://api.newsapp.example/user/changeHead",new AvatarTypeToken(this).getType(), params, callback);
        }else{
            DialogManager.getInstance().dismissLoading();
        }
    }

}
