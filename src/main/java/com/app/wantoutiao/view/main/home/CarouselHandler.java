/*
 * Handler that moves the head carousel forward one page for each message with what equal to 0.
 * CarouselTask sends it that message from its timer.
 */
package com.app.wantoutiao.view.main.home;

import android.os.Handler;
import android.os.Message;

import com.app.wantoutiao.adapter2.NewsBannerAdapter;
import com.app.wantoutiao.custom.view.PairViewPager;

class CarouselHandler extends Handler{
	final NewsListFragment fragment;
	final PairViewPager pager;
	final NewsBannerAdapter adapter;

	CarouselHandler(NewsListFragment fragment, PairViewPager pager, NewsBannerAdapter adapter){
		this.fragment = fragment;
		this.pager = pager;
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg){
		switch (msg.what){
			case 0:
				if (pager != null){
					// Index 1 is the page addHeadCarousel opens the pager on. Example: with a
					// count of 5, index 3 wraps back to 1, while index 2 just moves on to 3.
					if (pager.getCurrentItem() == adapter.getCount() - 2){
						pager.setCurrentItem(1);
					}else{
						pager.setCurrentItem(pager.getCurrentItem() + 1);
					}
				}
				break;
		}
	}
}
