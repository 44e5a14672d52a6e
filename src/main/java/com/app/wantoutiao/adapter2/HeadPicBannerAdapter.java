/*
 * Drives a looping picture banner of headline items whose page views are prebuilt ImageViews. The
 * images list holds the real pages at indexes 1 to size-2, plus an extra page at each end. When
 * the pager settles on an end page, the adapter jumps without animation to the matching real page.
 * onPageSelected maps the pager index to a headline index, which picks the indicator dot and the
 * title text. A tap on a page opens the video detail screen for the NewsEntity tagged on that
 * view.
 */
package com.app.wantoutiao.adapter2;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.PairViewPager;
import com.app.wantoutiao.view.newsdetail.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HeadPicBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private ArrayList<ImageView> images;
    /**
     * This is the last selected pager index. onPageSelected writes it and onPageScrollStateChanged
     * reads it once scrolling stops.
     */
    private int position ;
    private PairViewPager viewPager;
    private Context context;
    private ViewGroup indicatorContainer;
    private TextView titleView;
    private List<NewsEntity> headPics;
    public HeadPicBannerAdapter(ArrayList<ImageView> images, ViewGroup indicatorContainer, List<NewsEntity> headPics,TextView titleView,Context context,PairViewPager viewPager)
    {
        this.images = images;
        this.viewPager = viewPager;
        this.context = context;
        this.indicatorContainer = indicatorContainer;
        this.titleView = titleView;
        this.headPics = headPics;
    }

    @Override
    public int getCount() {
        // With a null or empty list there are no pages, so instantiateItem is never asked to index
        // into images.
        return (images != null && !images.isEmpty()) ? images.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position));
        // Every page shares this adapter as its click listener. The view's tag, which the caller
        // sets, decides which article opens.
        images.get(position).setOnClickListener(this);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(images.get(position));

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object is the ImageView itself, so an identity check is enough.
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
                // The jump waits for the idle state so it does not interrupt a swipe. Example with
                // 5 pages: settling on page 0 jumps to page 3, and settling on page 4 jumps to
                // page 1.
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The mapping assumes exactly one extra page at each end. Example with 3 headlines in 5
        // pages: page 0 gives 2, page 4 gives 0, page 2 gives 1.
        position = arg0;
        int relPosition = 0;
        if(arg0 < 1){
            relPosition = images.size()-3;
        }else if(arg0 > images.size() - 2){
            relPosition = 0;
        }else{
            relPosition = arg0-1;
        }
        //设置指示器
        for(int i=0; i<indicatorContainer.getChildCount(); i++)
        {
            // Only the dot at relPosition gets the first drawable, and every other dot gets the
            // second.
            if(i == relPosition)
            {
                ((ImageView)indicatorContainer.getChildAt(i)).setImageResource(R.drawable.news_ic_nor);
            }
            else {
                ((ImageView)indicatorContainer.getChildAt(i)).setImageResource(R.drawable.news_ic_pre);
            }
            // headPics must have an entry for every real page. The title is set inside the loop,
            // so it changes only when the indicator container has children.
            titleView.setText(headPics.get(relPosition).getArticleTitle());
        }
    }

    @Override
    public void onClick(View v) {
        // The tag must be a NewsEntity. Its id is sent under the same keys as
        // BaseActivity.EXTRA_PARAM1 and EXTRA_PARAM2.
        NewsEntity headPic = (NewsEntity) v.getTag();
        Intent intent = new Intent(context,VideoDetailActivity.class);
        intent.putExtra("parameter1",headPic.getArticleId());
        intent.putExtra("parameter2","1");
        context.startActivity(intent);
    }

}
