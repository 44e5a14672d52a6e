/*
 * Handles the news-list response and merges it into the fragment's items according to how the load
 * began. The loadMore flag and the fragment's loadMark choose the path: loadMore with loadMark 0
 * rebuilds the banner and appends the batch with ads, loadMore with any other loadMark inserts the
 * batch near the top followed by a type "100" marker, and no loadMore appends it with ads. Every
 * outcome ends in showLoadStatus, which sets the load view and the tip text. The callback writes
 * ad settings, counters and indices straight into fragment fields that later loads read.
 */
package com.app.wantoutiao.view.main.home;

import android.text.Html;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.NewsList;
import com.app.wantoutiao.callback.ResponseCallback;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

class NewsListCallback2 extends ResponseCallback {
	NewsListCallback2(NewsListFragment2 f, boolean paramBoolean) {
		this.fragment = f;
		this.loadMore = paramBoolean;
	}

	public void onSuccess(Object m) {
		handleResponse((DataBean) m);
	}

	/**
	 * Status 2 with null shows the loading view only while the list is empty; onLoadStart fires
	 * only for a load begun with loadMore and loadMark 1.
	 */
	public void onStart() {
		this.fragment.showLoadStatus(2, null);
		if ((loadMore) && (this.fragment.loadMark == 1)
				&& (this.fragment.loadCallback != null))
			this.fragment.loadCallback.onLoadStart();
	}

	/**
	 * Calls onLoadEnd at once, then status 0 shows the network error text on an empty list and as
	 * a tip.
	 */
	public void onError(VolleyError e) {
		if (this.fragment.loadCallback != null) {
			this.fragment.loadCallback.onLoadEnd();
		}
		this.fragment.showLoadStatus(
				0,
				AppApplication.getInstance().getString(R.string.neterror));
	}

	/**
	 * Server errors and missing data both end in status 1, using the server's message or the
	 * generic one from DataBean; an empty batch ends in status 3 with the no-more-data text.
	 */
	public void handleResponse(DataBean<NewsList> response) {
		if (response.noError()) {
			final NewsList data = response.getData();
			if (data != null) {
				// Ad settings are replaced only by non-empty lists, so a response without them
				// keeps the settings from an earlier load.
				if ((data.getAdConfig() != null) && (data.getAdConfig().size() > 0)) {
					this.fragment.adConfigs = data.getAdConfig();
					this.fragment.circleNum = data.getCircleNum();
					this.fragment.circleAd = data.getCircleAdConfig();
				}
				if ((data.getAdArcList() != null) && (data.getAdArcList().size() > 0)) {
					this.fragment.adArticles = data.getAdArcList();
				}
				List<NewsEntity> dataList = data.getNewsList();
				if ((dataList != null) && (dataList.size() > 0)) {
					// items is created here on the first successful load, so the adapter below
					// always has a list to wrap.
					if (this.fragment.items == null) {
						this.fragment.items = new ArrayList();
					}

					// filter article
					// if loadmore=true loadMark==1 pulldownrefresh
					// loadmore=true loadMark==0 pullupLoadMore
					this.fragment.filterArticles(dataList, loadMore
							&& this.fragment.loadMark == 0);

					// filterArticles has already removed rejected and already-seen articles from
					// dataList in place, so dataList may be empty here. loadMore with loadMark 0
					// appends; loadMore with any other loadMark is handled as a pull-down
					// insertion.
					if (loadMore) {
						if (this.fragment.loadMark == 0) {
							// pullupLoadMore
							this.fragment.showCarousel(data.getCarouselList(),
									data.getColumnCateList(), false);
							// add ads
							this.fragment.insertAds(dataList);
							// insertAds and insertAdItems both use the current items size as their
							// offset, so they must run before the batch is appended.
							this.fragment.insertAdItems(this.fragment.adArticles, dataList);
							this.fragment.items.addAll(dataList);
						} else {
							// Removes the marker left by the previous pull-down; the range check
							// skips this when pendingItemIndex is still -1 or out of date.
							if ((this.fragment.pendingItemIndex >= 0 && this.fragment.pendingItemIndex < this.fragment.items
									.size())) {
								// remove load more it self
								this.fragment.items
										.remove(this.fragment.pendingItemIndex);
							}
							// pulldownrefresh
							this.fragment.showCarousel(
									data.getCarouselList(),
									data.getColumnCateList(),
									true);
							// add native ads
							this.fragment.insertNativeAds(dataList,
									data.getRandAdConfig());
							// loadedCount grows before the marker is appended, so it counts only
							// merged articles and ads; insertNativeAds above used the old value as
							// its offset.
							this.fragment.loadedCount += dataList.size();
							final NewsEntity loadMoreArticle = new NewsEntity();
							// Type "100" marks where the new items end; onItemClick scrolls to the
							// top when this row is tapped.
							loadMoreArticle.setArticleType("100");
							dataList.add(loadMoreArticle);
							if (dataList.size() > 1) {
								// The marker ends up at batch size plus topArticleIndex: with
								// topArticleIndex -1 and five articles plus the marker, the batch
								// goes in at 0 and the marker lands at index 5, the value stored
								// here.
								this.fragment.pendingItemIndex = dataList.size()
										+ this.fragment.topArticleIndex;
								try {
									int pos = 0;
									// The batch goes one past topArticleIndex, clamped to the list
									// end so addAll never gets an index beyond size.
									if ((this.fragment.topArticleIndex + 1) > this.fragment.items.size()) {
										pos = this.fragment.items.size();
									} else {
										pos = this.fragment.topArticleIndex + 1;
									}
									this.fragment.items.addAll(pos, dataList);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// Only the marker is left after filtering, so it goes back where
								// the previous marker was removed, clamped to the list end; a
								// negative pendingItemIndex makes add throw, and the catch leaves
								// items unchanged.
								try {
									int pos = 0;
									if ((this.fragment.pendingItemIndex) > this.fragment.items.size()) {
										pos = this.fragment.items.size();
									} else {
										pos = this.fragment.pendingItemIndex;
									}
									this.fragment.items.add(pos,
											loadMoreArticle);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						// add ads
						this.fragment.insertAds(dataList);
						this.fragment.insertAdItems(this.fragment.adArticles, dataList);
						// add current page data
						this.fragment.items.addAll(dataList);
					}

					// The adapter is created once with the fragment's items list and set on the
					// list view; later loads only call notifyDataSetChanged.
					if (this.fragment.adapter == null) {
						this.fragment.adapter = new NewsListAdapter2(
								this.fragment.items, this.fragment.activity,
								"3");
						this.fragment.listView
								.setAdapter(this.fragment.adapter);
					} else {
						this.fragment.adapter.notifyDataSetChanged();
					}

					if (loadMore) {
						// For a pull-down the size includes the marker, so the tip shows size
						// minus one: five articles plus the marker show 5.
						if (dataList.size() > 1) {
							if (this.fragment.loadMark != 0) {
								String txt = "推荐引擎有<font color='#ea1f1f'>"
										+ ((dataList.size() - 1)) + "</font>条新数据";
								this.fragment
										.showLoadStatus(
												3,
												Html.fromHtml(txt));
							} else {
								this.fragment
										.showLoadStatus(
												3,
												"");
							}
						} else {
							// When at most one entry is left after merging, the no-more-data tip
							// is shown.
							this.fragment
									.showLoadStatus(
											3,
											this.fragment
													.getString(R.string.pullup_nomore_data));
						}
					} else {
						this.fragment
								.showLoadStatus(
										3,
										"");
					}
				} else {
					this.fragment
							.showLoadStatus(
									3,
									this.fragment
											.getString(R.string.pullup_nomore_data));
				}
			} else {
				this.fragment.showLoadStatus(
						1,
						DataBean.getErrorMsg());
			}
		} else {
			this.fragment.showLoadStatus(
					1,
					response.getMsg());
		}
	}

	final NewsListFragment2 fragment;
	/**
	 * Holds loadData's mIsStart for the request this callback serves.
	 */
	final boolean loadMore;
}
