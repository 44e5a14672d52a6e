/*
 * Supplies one page of a tutorial overlay: an image shown in the view_guide layout, plus fixed
 * gravity, offsets and zero padding that the guide library reads through GuidePage.
 */
package com.app.wantoutiao.view.main.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.utils.guideview.GuidePage;
import com.app.wantoutiao.R;

public class GuideImagePage implements GuidePage {

    private int imageResId;

    public GuideImagePage(int imgId) {
        this.imageResId = imgId;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent, so each call returns a fresh view.
        View v = inflater.inflate(R.layout.view_guide, null);
        ImageView imageView = (ImageView)v.findViewById(R.id.showImage);
        imageView.setImageResource(imageResId);
        return v;
    }

    @Override
    public int getGravity() {
        return 2;
    }

    @Override
    public int getXOffset() {
        return 48;
    }

    @Override
    public int getYOffset() {
        return -20;
    }

    @Override
    public int getPadding() {
        return 0;
    }
}
