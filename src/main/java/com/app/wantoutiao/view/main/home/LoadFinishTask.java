/*
 * Runnable that showLoadStatus posts 800 ms after status 3. It ends the pull-to-refresh animation
 * and calls any load listener's onLoadFinish.
 */
package com.app.wantoutiao.view.main.home;

class LoadFinishTask implements Runnable{
	final NewsListFragment fragment;

	LoadFinishTask(NewsListFragment fragment){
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
