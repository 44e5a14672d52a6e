/*
 * Shows the list of users who liked something, one row per PariseBean, with a thumbnail head
 * picture and a nickname. getItemView follows the holder pattern: a new row inflates
 * item_parise_list and stores a PariseViewHolder as its tag, and a recycled row reads that holder
 * back.
 */
package com.app.wantoutiao.view.newsdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.PariseBean;
import com.app.wantoutiao.custom.view.CustomImageView;

import java.util.List;

/**
 * Description 点赞ADapter
 */
public class PariseAdapter extends BaseListAdapter<PariseBean> {

    public PariseAdapter(List<PariseBean> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View contentView, ViewGroup p) {
        PariseViewHolder pariseViewHolder;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.item_parise_list, null);
            pariseViewHolder = new PariseViewHolder(contentView);
            contentView.setTag(pariseViewHolder);
        } else {
            pariseViewHolder = (PariseViewHolder) contentView.getTag();
        }

        PariseBean pariseList = data.get(position);
        // A null entry leaves the recycled row's previous picture and name in place.
        if (pariseList != null) {
            ImageLoader.getInstance().loadThumbnail(pariseViewHolder.headView, pariseList.getHeadPic());
            pariseViewHolder.nickNameView.setText(pariseList.getNickName());
        }
        return contentView;
    }

    /**
     * Keeps the two child views found by id, so rebinding a recycled row skips findViewById.
     */
    class PariseViewHolder {
        CustomImageView headView;
        TextView nickNameView;

        PariseViewHolder(View headerView) {
            this.headView = (CustomImageView) headerView.findViewById(R.id.civ_head);
            this.nickNameView = (TextView) headerView.findViewById(R.id.tv_nickname);
        }
    }
}
