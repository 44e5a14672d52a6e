/*
 * Lists system messages, hiding each part of a row whose text is empty and colouring marked pieces
 * of the content. Each bound SystemMsgBean is stored in the tags of the row container and the
 * content view. A single onClick on the adapter reads it back and acts on its jump type: "1" opens
 * the URL in WebActivity and "2" opens an article through ArticleRouter. Rows with jump type "0"
 * hide their bottom bar and do nothing when tapped.
 */
package com.app.wantoutiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseListAdapter;
import com.app.wantoutiao.bean.infor.ReplaceBean;
import com.app.wantoutiao.bean.message.SystemMsgBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.view.user.userinfo.activity.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类 名 称：SystemMsgAdapter
 * 类 描 述：系统消息列表适配器
 */
public class SystemMsgAdapter extends BaseListAdapter<SystemMsgBean> implements View.OnClickListener {

    private String sourceName;

    public SystemMsgAdapter(List<SystemMsgBean> data, Context context, String sourceName) {
        super(data, context);
        this.sourceName = sourceName;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        SystemMsgViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_systemmsg, null);
            holder = new SystemMsgViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SystemMsgViewHolder) convertView.getTag();
        }

        // Only the first row shows the top spacer. The GONE branch is needed because a recycled
        // first row would otherwise keep its spacer further down the list.
        if (position == 0) {
            holder.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder.spaceView.setVisibility(View.GONE);
        }

        SystemMsgBean bean = data.get(position);
        // Each block below sets visibility in both branches, because a recycled row keeps whatever
        // an earlier message left visible.
        if (bean != null) {

            //标题
            if (TextUtils.isEmpty(bean.getTypeName())) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(bean.getTypeName());
            }

            //时间
            if (TextUtils.isEmpty(bean.getTime())) {
                holder.timeText.setVisibility(View.GONE);
            } else {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(bean.getTime());
            }

            //图标
            if (TextUtils.isEmpty(bean.getAttrIcon())) {
                holder.iconView.setVisibility(View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageBase(holder.iconView, bean.getAttrIcon());
                // A shown icon hides the time set just above, so this block must stay after the
                // time block. A message with both an icon and a time shows only the icon.
                holder.timeText.setVisibility(View.GONE);
            }

            //子标题
            if (TextUtils.isEmpty(bean.getSubTitle())) {
                holder.exchangeText.setVisibility(View.GONE);
            } else {
                holder.exchangeText.setVisibility(View.VISIBLE);
                holder.exchangeText.setText(bean.getSubTitle());
            }


            //正文
            if (TextUtils.isEmpty(bean.getContent())) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                // A non-empty replace list switches to coloured rendering. With a null or empty
                // list the content is shown as plain text, markers included.
                if (bean.getReplaceList() != null && bean.getReplaceList().size() > 0) {
                    highlightReplaces(holder, bean);
                } else {
                    holder.contentText.setText(bean.getContent());
                }
            }

            //跳转按钮文字
            if (TextUtils.isEmpty(bean.getJumpWords())) {
                holder.moreText.setText(AppApplication.getInstance().getString(R.string.msg_detail));
            } else {
                holder.moreText.setText(bean.getJumpWords());
            }

            // These tags are how onClick finds the message. The container gets the listener when
            // the row is created, and the content view gets it only once highlightReplaces has
            // run.
            holder.containerView.setTag(bean);
            holder.contentText.setTag(bean);
            //1.消息格式(0：展示文本消息;1：展示跳转链接） 2，跳转文章）
            if ("0".equals(bean.getJumpType()))//0：展示文本消息
            {
                // Only jump type "0" reaches here; any other value, null included, keeps the
                // bottom bar visible.
                holder.bottomLayout.setVisibility(View.GONE);
            } else {
                holder.bottomLayout.setVisibility(View.VISIBLE);
            }


        }
        return convertView;
    }


    /*
    *改变文字颜色
    * <::>标示替换位置，依次替换为replaceList中的文字并显示对应颜色
    * */
    private void highlightReplaces(SystemMsgViewHolder holder, SystemMsgBean data) {
        // Each loop pass takes the next non-null entry, records where the first remaining "<::>"
        // starts, and replaces that marker with the entry's text. Later replacements only change
        // text after a recorded start, so each start stays valid in the final string. Example:
        // "Got <::> coins for <::>" with texts "5" and "task" records 4, then 16, giving "Got 5
        // coins for task".
        String content = data.getContent();
        List<ReplaceBean> replaceList = data.getReplaceList();
        List<Integer> replacePositionList = new ArrayList<Integer>();
        List<ReplaceBean> usedReplaceList = new ArrayList<ReplaceBean>();
        // Null entries are skipped without using a marker. Entries left over once the markers run
        // out are dropped, and markers left over once the entries run out stay as uncoloured
        // "<::>" text.
        for (int i = 0; i < replaceList.size(); i++) {
            //记录第一个<::>的位置并替换成对应文字
            if (replaceList.get(i) != null && content.indexOf("<::>") != -1) {
                replacePositionList.add(content.indexOf("<::>"));
                usedReplaceList.add(replaceList.get(i));
                content = content.replaceFirst("<::>", replaceList.get(i).getText());
            }
        }

        SpannableString spannableString = new SpannableString(content);

        // Each span runs from the recorded start for the length of the inserted text, so in the
        // example above "5" covers 4 to 5 and "task" covers 16 to 20.
        for (int i = 0; i < replacePositionList.size(); i++) {
            // The i-th recorded position is paired with the entry that filled it. getColor must be a
            // string Color.parseColor accepts, such as "#FF0000", or it throws
            // IllegalArgumentException.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(usedReplaceList.get(i).getColor())), replacePositionList.get(i), replacePositionList.get(i) + usedReplaceList.get(i).getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // A highlight colour of 0 is fully transparent, so tapping the text leaves no tinted
        // selection.
        holder.contentText.setHighlightColor(0);
        holder.contentText.setText(spannableString);
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Taps on the content now reach onClick, which accepts R.id.content as well as the
        // container.
        holder.contentText.setOnClickListener(this);
    }

    /**
     * Holds the row's views, found once when the row is inflated and read back from the row's tag
     * on reuse.
     */
    class SystemMsgViewHolder {
        private TextView timeText;
        private TextView titleText;
        private TextView exchangeText;
        private TextView contentText;
        private TextView moreText;
        private LinearLayout containerView;
        private LinearLayout bottomLayout;
        private View spaceView;
        private View moreView;
        private CustomImageView iconView;

        public SystemMsgViewHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.time);
            titleText = (TextView) view.findViewById(R.id.title);
            exchangeText = (TextView) view.findViewById(R.id.exchange);
            contentText = (TextView) view.findViewById(R.id.content);
            moreText = (TextView) view.findViewById(R.id.tv_more);
            moreView = view.findViewById(R.id.more);
            spaceView = view.findViewById(R.id.space);
            iconView = (CustomImageView) view.findViewById(R.id.newsIcon);
            bottomLayout = (LinearLayout) view.findViewById(R.id.bottom);
            containerView = (LinearLayout) view.findViewById(R.id.container);
            // The container listener is set once for each inflated row, so recycled rows keep it
            // without rebinding.
            containerView.setOnClickListener(SystemMsgAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the container and content views are handled, and a view whose tag is not a
        // SystemMsgBean is ignored.
        if (v != null
                && (v.getId() == R.id.container || R.id.content == v.getId())) {
            // Any exception here, such as a ClassCastException when the adapter's context is not
            // an Activity, ends the click with nothing shown.
            try {
                Object data = v.getTag();

                if (data != null && data instanceof SystemMsgBean) {
                    SystemMsgBean bean = (SystemMsgBean) data;
                    String jumpType = bean.getJumpType();
                    //1.跳转类型（0：展示文本消息;1：跳转URL,点击时跳转到webActivity;2文章）
                    if (!"0".equals(jumpType))//0：展示文本消息
                    {
                        //url
                        if ("1".equals(jumpType) && !TextUtils.isEmpty(bean.getJumpUrl())) {
                            openUrl(v, "", bean.getJumpUrl());
                            //文章
                        } else if ("2".equals(jumpType)) {
                            // An article opens only when both its type and its id are present. A
                            // NewsEntity carrying just those two fields goes to ArticleRouter with
                            // the argument "7".
                            if (!TextUtils.isEmpty(bean.getArticleType()) && !TextUtils.isEmpty(bean.getArticleId())) {
                                NewsEntity newsEntity = new NewsEntity();
                                newsEntity.setArticleType(bean.getArticleType());
                                newsEntity.setArticleId(bean.getArticleId());
                                ArticleRouter.openArticle(newsEntity, (Activity) context, "7");
                            }

                        }

                    }
                }
            } catch (Exception ex) {
                return;
            }
        }

    }

    /**
     * Starts WebActivity from the tapped view's context and passes the URL and title as the "url"
     * and "title" extras.
     */
    private void openUrl(View view, String title, String url) {
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        view.getContext().startActivity(intent);

    }

}
