/*
 * Runs a looping banner of service entries from prebuilt ImageViews, with one extra page at each
 * end of the real pages. When scrolling goes idle on an end page, the adapter jumps without
 * animation to the matching real page. onPageSelected converts the pager index into a real index
 * and restyles the indicator dots, if an indicator container was given. A tap copies the tagged
 * ServiceDeliveryData into a NewsEntity and hands it to ArticleRouter, which decides which screen
 * opens.
 */
package com.app.wantoutiao.adapter2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.bean.config.ServiceDeliveryData;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.router.ArticleRouter;

import java.util.ArrayList;
import java.util.List;

public class ServiceBannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener,View.OnClickListener{
    private ArrayList<ImageView> images;
    /**
     * This is the last selected pager index. It is written in onPageSelected and read when
     * scrolling goes idle.
     */
    private int position ;
    private ViewPager viewPager;
    private Context context;
    private ViewGroup indicatorContainer;
    /**
     * The params are built once and shared. Selected dots are 4 by 4 dp and others 2.5 by 2.5 dp,
     * both centered with a 5 dp right margin.
     */
    private LinearLayout.LayoutParams selectedParams,normalParams;
    private TextView titleView;
    private List<ServiceDeliveryData> services;
    public ServiceBannerAdapter(ArrayList<ImageView> images,ViewGroup indicatorContainer,List<ServiceDeliveryData> services,TextView titleView,Context context,ViewPager viewPager)
    {
        this.images = images;
        this.viewPager = viewPager;
        this.context = context;
        this.indicatorContainer = indicatorContainer;
        this.titleView = titleView;
        this.services = services;
    }

    @Override
    public int getCount() {
        // Zero pages when the image list is null or empty.
        return (images != null && !images.isEmpty()) ? images.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(images.get(position));
        // One listener serves every page. The page's tag tells onClick which service entry was
        // tapped.
        images.get(position).setOnClickListener(this);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem returned for the page.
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
                // Example with 6 pages, that is 4 real ones: idle on page 0 jumps to page 4, and
                // idle on page 5 jumps to page 1.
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
            // Example with 6 pages: page 0 maps to 3, page 5 to 0, and page 2 to 1.
            relPosition = images.size()-3;
        }else if(arg0 > images.size() - 2){
            relPosition = 0;
        }else{
            relPosition = arg0-1;
        }

        // A null container means the banner has no indicator. The index is still computed and
        // position is still stored for the idle jump.
        if (indicatorContainer != null) {
            //设置指示器
            for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
                // Only the dot at relPosition is marked selected and given the larger params.
                // Every other child is cleared and shrunk.
                if (i == relPosition) {
                    indicatorContainer.getChildAt(i).setSelected(true);
                    if (selectedParams == null) {
                        selectedParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 4), ScreenUtils.dpToPx(context, 4));
                        selectedParams.gravity = Gravity.CENTER;
                        selectedParams.rightMargin = ScreenUtils.dpToPx(context, 5);
                    }
                    indicatorContainer.getChildAt(i).setLayoutParams(selectedParams);
                } else {
                    indicatorContainer.getChildAt(i).setSelected(false);
                    if (normalParams == null) {
                        normalParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 2.5f), ScreenUtils.dpToPx(context, 2.5f));
                        normalParams.gravity = Gravity.CENTER;
                        normalParams.rightMargin = ScreenUtils.dpToPx(context, 5);
                    }
                    indicatorContainer.getChildAt(i).setLayoutParams(normalParams);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The instanceof test also rejects a null tag, so untagged or wrongly tagged pages do
        // nothing when tapped.
        if (v != null && v.getTag() != null && v.getTag() instanceof ServiceDeliveryData) {
            ServiceDeliveryData serviceData = (ServiceDeliveryData) v.getTag();
            // Only the id, type and jump URL are carried over. ArticleRouter receives a NewsEntity
            // with just these three fields set.
            NewsEntity entity = new NewsEntity();
            entity.setArticleId(serviceData.getArticleId());
            entity.setArticleType(serviceData.getArticleType());
            entity.setJumpUrl(serviceData.getJumpUrl());
            // The view's context is cast to Activity, so the banner has to be inflated with an
            // activity context.
            ArticleRouter.openArticle(entity, (Activity) v.getContext(), null);
        }
    }


}
