/*
 * A horizontal row that inflates view_videochanel into itself. bindChannel fills its icon and
 * title from a VideoChannel and keeps the channel as the view's tag.
 */
package com.app.wantoutiao.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.image.ImageLoader;
import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.news.VideoChannel;

public class VideoChannelView extends LinearLayout {
    public VideoChannelView(Context context) {
        super(context);
        inflate(context, R.layout.view_videochanel, this);
    }

    public VideoChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_videochanel, this);
    }


    public void bindChannel(VideoChannel channel) {
        // A null channel hides the view; a bound channel shows it again.
        if (channel == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The icon view may be absent from the layout; then the image is skipped, while the
            // title view is used unchecked.
            CustomImageView image = (CustomImageView) findViewById(android.R.id.icon);
            if (image != null) {
                ImageLoader.getInstance().loadImageBase(image, channel.getIcon());
            }
            TextView name = (TextView) findViewById(android.R.id.text1);
            name.setText(channel.getTitle());
            // The bound channel can be read back later with getTag().
            setTag(channel);
        }
    }

}
