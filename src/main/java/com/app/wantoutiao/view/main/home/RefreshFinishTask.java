/*
 * Runnable that showLoadStatus posts 800 ms after status 0, the network error. It ends the refresh
 * animation and calls any load listener's onLoadFinish.
 */
package com.app.wantoutiao.view.main.home;

class RefreshFinishTask implements Runnable{
	final NewsListFragment fragment;

	RefreshFinishTask(NewsListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void run(){
		fragment.listView.onRefreshComplete();
		if (fragment.loadListener != null) {
			fragment.loadListener.onLoadFinish();
		}
	}
}
