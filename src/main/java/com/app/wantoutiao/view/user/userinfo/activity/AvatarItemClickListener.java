package com.app.wantoutiao.view.user.userinfo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.app.wantoutiao.bean.infor.AvatarBean;

/**
 * Moves the tick to the tapped avatar; only one avatar is selected at a time.
 */
class AvatarItemClickListener implements AdapterView.OnItemClickListener {
    final AvatarActivity activity;

    AvatarItemClickListener(AvatarActivity avatarActivity) {
        this.activity = avatarActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AvatarBean bean = (AvatarBean) parent.getItemAtPosition(position);
        if (bean != null && activity.avatarAdapter != null) {
            if (activity.selectedAvatar != null) {
                activity.selectedAvatar.selected = false;
            }
            bean.selected = true;
            activity.selectedAvatar = bean;
            activity.avatarAdapter.notifyDataSetChanged();
        }
    }
}
