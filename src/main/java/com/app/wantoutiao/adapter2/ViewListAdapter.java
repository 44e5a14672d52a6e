/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page is the view itself, added to the
 * container when created and removed by position when destroyed.
 */
package com.app.wantoutiao.adapter2;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListAdapter extends PagerAdapter{
    private ArrayList<View> views;
    public ViewListAdapter( ArrayList<View> views)
    {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return (views != null && !views.isEmpty()) ? views.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
