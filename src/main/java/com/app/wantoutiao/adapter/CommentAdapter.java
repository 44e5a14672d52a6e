/*
 * Renders a list of comments, each with its publish time and a message line built by
 * BiaoQinTextView from a highlighted nickname, an optional reply target and the content. Tapping a
 * row reads the comment stored in that row's tag and opens CommentManager's reply screen with a
 * lazily created CommentSubmitCallback. That callback puts a successfully posted comment at the
 * top of this adapter's data. Comments flagged isHide are dropped from the data while they are
 * being drawn.
 */
package com.app.wantoutiao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.utils.util.view.expression.click.ExpressionHelper;
import com.app.utils.util.view.expression.view.BiaoQinTextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.comment.NewsComment;
import com.app.wantoutiao.callback.CommentCallback;
import com.app.wantoutiao.share.CommentManager;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseListAdapter<NewsComment> implements View.OnClickListener,ExpressionHelper.ExpressionClickListener {

    private CommentCallback commentCallback;

    public CommentAdapter(List<NewsComment> data, Activity context) {
        super(data, context);
    }


    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        final int pos = position;
        View commentView = convertView;
        // The click listener is attached once, when the view is created; each bind passes its
        // current comment through the tag_first tag instead.
        if (commentView == null) {
            holder = new CommentViewHolder();
            commentView = inflater.inflate(R.layout.item_news_child_comment, null);
            holder.parentLayout = commentView.findViewById(R.id.comment_parentlayout);
            holder.timeView = (TextView) commentView.findViewById(R.id.comment_time);
            holder.messageView = (BiaoQinTextView) commentView.findViewById(R.id.comment_message);
            holder.parentLayout.setOnClickListener(this);
            commentView.setTag(holder);
        } else {
            holder = (CommentViewHolder) commentView.getTag();
        }

        // A null entry keeps its row but hides it; the check below makes a recycled hidden row
        // visible again.
        NewsComment comment = data.get(position);
        if (comment == null) {
            commentView.setVisibility(View.GONE);
            return commentView;
        }

        if (commentView.getVisibility() == View.GONE) {
            commentView.setVisibility(View.VISIBLE);
        }

        //屏蔽
        if (comment.isHide) {
            // The hidden comment is removed and whichever comment now sits at this index is shown
            // instead. Example: for [a, b(hidden), c] at position 1, b is removed and the row
            // draws c. If the index is now past the end, the row is hidden.
            data.remove(position);
            notifyDataSetChanged();
            comment = null;
            if (pos >= 0 && pos < data.size()) {
                comment = data.get(pos);
            }
            if (comment == null) {
                commentView.setVisibility(View.GONE);
                return commentView;
            }
        }
        // Stores the comment for onClick, because the listener is shared by all rows.
        holder.parentLayout.setTag(R.id.tag_first, comment);

        holder.timeView.setText(comment.getPublishTime());

        // Parallel lists: entry i gives the text, colour and click payload of segment i.
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Integer> textColors = new ArrayList<>();
        ArrayList<Object> clickTexts = new ArrayList<>();

        texts.add(comment.getNickName() + ": ");
        textColors.add(Color.parseColor("#546a93"));
        clickTexts.add(comment.getUid());

        String tip = comment.getReplyType();
        // The reply segment, made of the reply tip and the parent nickname, is added only when
        // replyType is non-empty; its payload is the parent's uid.
        if (!TextUtils.isEmpty(tip)) {
            texts.add(tip + comment.getpNickName() + " ");
            textColors.add(Color.parseColor("#546a93"));
            clickTexts.add(comment.getpUid());
        }
        texts.add(comment.getContent());
        textColors.add(Color.parseColor("#ff333333"));
        clickTexts.add(comment);
        holder.messageView.setHighlightTexts(texts, textColors, clickTexts, this);

        return commentView;
    }


    private class CommentViewHolder {
        View parentLayout;
        BiaoQinTextView messageView;
        TextView timeView;
    }

    @Override
    public void onExpressionClick(int position, ArrayList<Object> data) {

    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.comment_parentlayout:
                NewsComment comment = null;
                // If the tag cannot be cast, comment stays null and replyTo returns without doing
                // anything.
                try {
                    comment = (NewsComment) v.getTag(R.id.tag_first);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                replyTo(comment);
                break;
        }
    }

    /**
     * Creates the callback on first use and then reuses it, so every reply posts back into this
     * adapter.
     */
    private void replyTo(NewsComment comment) {
        if (comment == null) {
            return;
        }
        if (commentCallback == null) {
            commentCallback = new CommentSubmitCallback(this);
        }
        // The cast is backed by the constructor, which only accepts an Activity; the tapped
        // comment is passed as the reply target.
        CommentManager.getInstance().show((Activity) context, null, comment.getArticleId(), comment, commentCallback);
    }

}
