/*
 * A grid adapter for preset avatars. Each cell shows the bean's image, its name, and a check mark
 * when bean.selected is true. Cells are recycled through an AvatarViewHolder kept in the view's
 * tag.
 */
package com.app.wantoutiao.view.user.userinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.infor.AvatarBean;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

public class AvatarAdapter extends BaseListAdapter<AvatarBean> {

    public AvatarAdapter(List<AvatarBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        AvatarViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_avater_layout, null);
            viewHolder = new AvatarViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AvatarViewHolder) convertView.getTag();
        }
        AvatarBean bean = data.get(position);
        if (bean != null) {
            // An empty url or name skips the update, so a recycled cell keeps whatever image or
            // name it showed before.
            if (bean.url != null && !TextUtils.isEmpty(bean.url)) {
                ImageLoader.getInstance().loadImageBase(viewHolder.avatarIcon, bean.url);
            }
            if (bean.name != null && !TextUtils.isEmpty(bean.name)) {
                viewHolder.name.setText(bean.name);
            }
            // The check mark is set on both branches, so moving the selection between beans is
            // shown correctly after a refresh.
            if (bean.selected) {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class AvatarViewHolder {
        public CustomImageView avatarIcon;
        public TextView name;
        private ImageView selectedIcon;

        AvatarViewHolder(View convertView) {
            avatarIcon = (CustomImageView) convertView.findViewById(R.id.mieravatar_item_icon);
            // The icon is sized once per holder through ScreenUtils.setSizeScaledWidth1080 with
            // 200 by 200.
            ScreenUtils.setSizeScaledWidth1080(avatarIcon, 200, 200);
            name = (TextView) convertView.findViewById(R.id.mieravatar_item_name);
            selectedIcon = (ImageView) convertView.findViewById(R.id.mieravatar_item_select);
        }
    }

}
