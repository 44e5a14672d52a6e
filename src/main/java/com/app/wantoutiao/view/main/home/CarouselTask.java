/*
 * Timer task that sends message 0 to the fragment's carouselHandler, which then changes the
 * carousel page on the handler's thread.
 */
package com.app.wantoutiao.view.main.home;

import java.util.TimerTask;

class CarouselTask extends TimerTask
{
	final NewsListFragment fragment;

	CarouselTask(NewsListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.carouselHandler.sendEmptyMessage(0);
	}
}
