/*
 * Runs a looping news banner built from prebuilt ImageViews, with one extra page at each end of
 * the real pages. When scrolling stops on an end page, the adapter jumps without animation to the
 * matching real page. onPageSelected turns the pager index into an entity index, which marks the
 * indicator view as selected, resizes it and sets the title. A tap opens the news detail screen
 * for the NewsEntity tagged on the tapped page.
 */
package com.app.wantoutiao.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.PairViewPager;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private ArrayList<ImageView> images;
    /**
     * This is the last selected pager index. onPageSelected stores it so onPageScrollStateChanged
     * can test it when scrolling goes idle.
     */
    private int position ;
    private PairViewPager viewPager;
    private Context context;
    private ViewGroup indicatorContainer;
    /**
     * Both params objects are created on first use and then shared by every indicator in that
     * state. The selected one is 8 by 6 dp and the normal one is 7 by 5 dp.
     */
    private LinearLayout.LayoutParams selectedParams,normalParams;
    private TextView titleView;
    private List<NewsEntity> entities;
    public NewsBannerAdapter(ArrayList<ImageView> images,ViewGroup indicatorContainer,List<NewsEntity> entities,TextView titleView,Context context,PairViewPager viewPager)
    {
        this.images = images;
        this.viewPager = viewPager;
        this.context = context;
        this.indicatorContainer = indicatorContainer;
        this.titleView = titleView;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        // A null or empty image list yields zero pages.
        return (images != null && !images.isEmpty()) ? images.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position));
        // All pages report clicks here. The view's tag has to be set by the caller for onClick to
        // work.
        images.get(position).setOnClickListener(this);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object removed is the ImageView that instantiateItem returned for this page.
        container.removeView((View)object);
        
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        //判断界面处于这个状态
        if(arg0 == ViewPager.SCROLL_STATE_IDLE){
            //判断是否是第一张
            if(position < 1){
                //跳到倒数第二个不在动画执行中切换
                viewPager.setCurrentItem(images.size()-2, false);
            }else if(position > images.size() - 2){
                // Example with 5 pages: idle on page 0 jumps to page 3, the last real one, and
                // idle on page 4 jumps to page 1, the first real one.
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        position = arg0;
        int relPosition = 0;
        if(arg0 < 1){
            // size-3 is the last real index when the list has one extra page at each end. Example
            // with 5 pages: page 0 gives 2, page 4 gives 0, and page 3 gives 2.
            relPosition = images.size()-3;
        }else if(arg0 > images.size() - 2){
            relPosition = 0;
        }else{
            relPosition = arg0-1;
        }
        //设置指示器
        for(int i=0; i<indicatorContainer.getChildCount(); i++)
        {
            if(i == relPosition)
            {
                // Selected state plus larger params mark the current dot. The drawable's state
                // list decides the look.
                indicatorContainer.getChildAt(i).setSelected(true);
                if(selectedParams == null)
                {
                    selectedParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 8), ScreenUtils.dpToPx(context, 6));
                }
                indicatorContainer.getChildAt(i).setLayoutParams(selectedParams);
            }
            else {
                indicatorContainer.getChildAt(i).setSelected(false);
                if(normalParams == null)
                {
                    normalParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 7), ScreenUtils.dpToPx(context, 5));
                }
                indicatorContainer.getChildAt(i).setLayoutParams(normalParams);
            }
            // entities needs an entry for every real page. The title is set inside the loop, so
            // with no indicator children it is not changed.
            titleView.setText(entities.get(relPosition).getArticleTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be a NewsEntity. Any other type fails the cast, and a null tag fails at
        // getArticleId.
        NewsEntity entity = (NewsEntity) v.getTag();
        Intent intent = new Intent(context,NewsDetailActivity.class);
        // These keys hold the same values as BaseActivity.EXTRA_PARAM1 and EXTRA_PARAM2. The
        // second extra is always the string "1".
        intent.putExtra("parameter1",entity.getArticleId());
        intent.putExtra("parameter2","1");
        context.startActivity(intent);
    }


}
