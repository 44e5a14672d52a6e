/*
 * Runnable that hides the fragment's notice view. showLoadStatus posts it two seconds after it
 * shows a message.
 */
package com.app.wantoutiao.view.main.home;

import android.view.View;

class HideNoticeTask implements Runnable{
	final NewsListFragment fragment;

	HideNoticeTask(NewsListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run(){
		fragment.notifyView.setVisibility(View.GONE);
	}
}
