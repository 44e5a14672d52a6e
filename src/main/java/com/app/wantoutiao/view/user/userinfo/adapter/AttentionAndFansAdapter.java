/*
 * A list adapter for following and fan rows. getItemView reuses a ViewHolder kept in the row's
 * tag. It fills the avatar, nickname, author badge and signature (with a default text when the
 * signature is empty), then decides whether the follow button shows. The button is hidden on
 * another user's list unless showSelf is set, and on the logged-in user's own row; otherwise
 * bindFollowButton draws it from the bean's status and stores the bean in the button's tag. A tap
 * goes through onClick to onFollowClick, which sends the follow or unfollow request.
 * FollowCallback then updates the bean and refreshes the list.
 */
package com.app.wantoutiao.view.user.userinfo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.infor.AttentionAndFansBean;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.share.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注或者粉丝
 */
public class AttentionAndFansAdapter extends BaseListAdapter<AttentionAndFansBean> implements View.OnClickListener {

    /**
     * 是否显示自己
     */
    private boolean showSelf = false;
    /**
     * "1" marks another user's list. Together with showSelf it decides whether follow buttons
     * appear.
     */
    private String source;//1:别人 0:自己

    public AttentionAndFansAdapter(List<AttentionAndFansBean> data, Context context, String source, boolean showSelf) {
        super(data, context);
        this.source = source;
        this.showSelf = showSelf;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with a null parent; the holder is created once per new row and reused while
            // the row is recycled.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myhome_attentionandfans, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AttentionAndFansBean bean = data.get(position);
        if (bean != null) {
            ImageLoader.getInstance().loadThumbnail(holder.headicon, bean.getHeadPic());
            holder.nickname.setText(bean.getNickName());
            // Visibility is set on both branches, so a recycled row never keeps the previous row's
            // badge.
            if (bean.getIsAuthor()) {
                holder.proDateHead.setVisibility(View.VISIBLE);
            } else {
                holder.proDateHead.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(bean.getSignature())) {
                holder.signature.setText(AppApplication.getInstance().getString(R.string.user_signature));
            } else {
                holder.signature.setText(bean.getSignature());
            }
            /**还是需要判断的，就是别人和自己的关注和粉丝同一页面，但是自己可以对别人的关注和粉丝也可以加关注，但是自己的关注和粉丝就不能在关注和取消*/
            String desuid = bean.getUid();
            // Example: source "1" with showSelf false hides the button, while source "1" with
            // showSelf true goes to the else branch like the user's own list.
            if (TextUtils.equals(this.source, "1") && !showSelf) {//对方的关注和粉丝，只可以看不能操作
                holder.tvattention.setVisibility(View.GONE);
            } else {//自己的,不能关注或取消自己
                if (UserInforManager.getInstance().hasTask()) {
                    // The logged-in user's own row never gets a follow button.
                    if (TextUtils.equals(UserInforManager.getInstance().getUserInfor().getUid(), desuid)) {//自己不能自己的关注与取消
                        holder.tvattention.setVisibility(View.GONE);
                    }else{
                        bindFollowButton(holder,bean);
                    }
                } else {
                    // A logged-out user still sees the button, and tapping it opens the login
                    // screen.
                    bindFollowButton(holder,bean);
                }

            }
        }
        return convertView;
    }

    private void bindFollowButton(ViewHolder holder, AttentionAndFansBean bean){
        // Visibility is reset here because a recycled row may have been hidden earlier.
        holder.tvattention.setVisibility(View.VISIBLE);
        String status = bean.getStatus();
        if (TextUtils.equals(status, "0")) {
            //状态：0=未关注，1=已关注，2=相互关注
            holder.tvattention.getCompoundDrawables()[0].setLevel(4);
            holder.tvattention.setSelected(true);
            holder.tvattention.setText(context.getResources().getString(R.string.homepage_attention));
        } else if (TextUtils.equals(status, "1")) {
            holder.tvattention.getCompoundDrawables()[0].setLevel(5);
            holder.tvattention.setSelected(false);
            holder.tvattention.setText(context.getResources().getString(R.string.homepage_attentioned));
        } else {
            holder.tvattention.getCompoundDrawables()[0].setLevel(1);
            holder.tvattention.setSelected(false);
            holder.tvattention.setText(context.getResources().getString(R.string.homepage_attention_eachother));
        }
        // onFollowClick reads the bean back from this tag.
        holder.tvattention.setTag(bean);
    }

    @Override
    public void onClick(View v) {
        if(v!=null && v.getId()==R.id.tv_attention){
            onFollowClick(v);
        }
    }

    /**
     * 关注或者取消关注
     */
    public void onFollowClick(View view) {
        if (view != null) {
            if (UserInforManager.getInstance().hasTask()) {
                Object object = view.getTag();
                if (object instanceof AttentionAndFansBean) {
                    AttentionAndFansBean bean = (AttentionAndFansBean) object;
                    Map<String, String> fieldMap = new HashMap<>();
                    if (UserInforManager.getInstance().hasTask()) {
                        fieldMap.put("uid", UserInforManager.getInstance().getUserInfor().getUid());
                    }else{
                        fieldMap.put("uid", "0");
                    }
                    fieldMap.put("toUid", bean.getUid());
                    // Status "0" sends type "1" (follow). Both "1" and "2" send type "2"
                    // (unfollow).
                    fieldMap.put("type", TextUtils.equals(bean.getStatus(), "0") ? "1" : "2");
                    ResponseCallback callback = new FollowCallback(this,bean);
                    RequestHelper.sendRequest("https://api.newsapp.example/my/follow", new FollowStatusType(this).getType(), "", fieldMap, callback);
                }
            } else {
                if(context!=null){
                    // The cast needs the adapter to have been built with an Activity context.
                    UserInforManager.getInstance().openLogin((Activity) context);
                }
            }
        }
    }

    class ViewHolder {
        CustomImageView headicon;
        TextView nickname;
        TextView signature;
        TextView tvattention;
        View proDateHead;

        ViewHolder(View view) {
            headicon = (CustomImageView) view.findViewById(R.id.civ_head);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            tvattention = (TextView) view.findViewById(R.id.tv_attention);//关注或取消
            signature = (TextView) view.findViewById(R.id.tv_signature);
            proDateHead = view.findViewById(R.id.prodate_head);
            // The adapter is registered as the button's listener once, when the holder is created.
            tvattention.setOnClickListener(AttentionAndFansAdapter.this);
        }
    }
}
