/*
 * Runnable that showLoadStatus posts 800 ms after status 1, the data error. It ends the refresh
 * animation and calls any load listener's onLoadFinish.
 */
package com.app.wantoutiao.view.main.home;

class PullUpFinishTask implements Runnable{
	final NewsListFragment fragment;

	PullUpFinishTask(NewsListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run(){
		fragment.listView.onRefreshComplete();
		if (fragment.loadListener != null){
			fragment.loadListener.onLoadFinish();
		}
	}
}
