package com.app.wantoutiao.view.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.NormalComment;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.share.CommentDialogManager;
import com.app.wantoutiao.view.newsdetail.CommentDetailActivity;

import java.util.List;

/**
 * Comment list of NormalComment rows: a comment with a title is a section header (hot / new).
 * A tap on a comment replies to it; its reply area opens the comment detail.
 */
public class NormalCommentAdapter extends BaseListAdapter<NormalComment> implements View.OnClickListener {

    /**
     * The row whose detail was opened last; the detail's result applies to it.
     */
    public int selectedPosition = -1;

    public NormalCommentAdapter(List<NormalComment> data, Activity activity) {
        super(data, activity);
    }

    public NormalComment getSelectedComment() {
        return selectedPosition >= 0 && selectedPosition < getCount() ? data.get(selectedPosition) : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return TextUtils.isEmpty(data.get(position).getCommentTitle()) ? 1 : 0;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        NormalComment comment = data.get(position);
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_driver_title_margin, null);
            }
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(comment.getCommentTitle());
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_comment, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.parentLayout.setTag(position);
        holder.replyLayout.setTag(position);
        ImageLoader.getInstance().loadThumbnail(holder.userIcon, comment.getHeadPic());
        ImageLoader.getInstance().loadImageBase(holder.rankIcon, comment.getRankIcon());
        holder.userName.setText(comment.getNickName());
        holder.rankName.setText(comment.getRankName());
        holder.timeText.setText(comment.getPublishTime());
        holder.zanText.setText(comment.getPraiseNum());
        holder.messageText.showExpressionText(comment.getContent());
        holder.fansBadge.setVisibility(comment.getIIsFans() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        NormalComment comment = data.get(position);
        if (v.getId() == R.id.comment_parentlayout) {
            CommentDialogManager.getInstance().show((Activity) context, null, comment.getNewsId(), comment, null, true);
        } else {
            selectedPosition = position;
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("parameter1", comment.getNewsId());
            intent.putExtra("parameter2", comment.getId());
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }

    private class ViewHolder {
        View parentLayout, replyLayout, fansBadge;
        CustomImageView userIcon, rankIcon;
        TextView userName, rankName, timeText, zanText;
        BiaoQinTextView messageText;

        ViewHolder(View convertView) {
            parentLayout = convertView.findViewById(R.id.comment_parentlayout);
            replyLayout = convertView.findViewById(R.id.comment_reply_layout);
            fansBadge = convertView.findViewById(R.id.comment_fans);
            userIcon = (CustomImageView) convertView.findViewById(R.id.comment_usericon);
            rankIcon = (CustomImageView) convertView.findViewById(R.id.comment_rank);
            userName = (TextView) convertView.findViewById(R.id.comment_username);
            rankName = (TextView) convertView.findViewById(R.id.comment_rank_name);
            timeText = (TextView) convertView.findViewById(R.id.comment_time);
            zanText = (TextView) convertView.findViewById(R.id.comment_zan);
            messageText = (BiaoQinTextView) convertView.findViewById(R.id.comment_message);
            parentLayout.setOnClickListener(NormalCommentAdapter.this);
            replyLayout.setOnClickListener(NormalCommentAdapter.this);
        }
    }
}
