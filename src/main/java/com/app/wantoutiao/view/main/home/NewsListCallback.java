/*
 * Receives the news-list response that NewsListFragment.loadData requests and applies it to the
 * fragment's shared state: items, ad settings, the marker-row index and the counters. onStart
 * shows the loading state. onError shows the network-error state. handleData filters the new batch
 * and adds its ads. In refreshMode 0 it rebuilds the carousel and appends the batch. In any other
 * mode it inserts the batch near the top, with a type-"100" marker row after it. Each path ends
 * with a showLoadStatus call, which shows the load view, a notice, and the delayed finish of the
 * refresh.
 */
package com.app.wantoutiao.view.main.home;

import android.text.Html;

import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.bean.DataBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.NewsList;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.manager.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

class NewsListCallback extends ResponseCallback
{

	final NewsListFragment fragment;
	final boolean refresh;

	NewsListCallback(NewsListFragment fragment, boolean refresh)
	{
		this.fragment = fragment;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(Object response)
	{
		// The request was made with a DataBean<NewsList> type token, so the parsed response is
		// cast back to that type.
		handleData((DataBean<NewsList>) response);
	}

	@Override
	public void onStart()
	{
		fragment.showLoadStatus(2, null);
		// The listener hears about a load start only for a refreshing load in refreshMode 1.
		if (refresh && fragment.refreshMode == 1 && fragment.loadListener != null)
		{
			fragment.loadListener.onLoadStart();
		}
	}

	@Override
	public void onError(com.android.volley.VolleyError apiError)
	{
		if (fragment.loadListener != null)
		{
			fragment.loadListener.onLoadFinish();
		}
		fragment.showLoadStatus(0, (AppApplication.getInstance().getString(R.string.neterror)));
	}

	public void handleData(DataBean<NewsList> resultBean)
	{

		if (resultBean.noError())
		{
			NewsList data = resultBean.getData();

			if (data != null)
			{
				if (data.getAdConfig() != null && data.getAdConfig().size() > 0)
				{
					// Only the last ad-config entry counts; its position becomes the start bound
					// that insertAdsFromMap passes to AdHelper.
					fragment.adStartPosition = data.getAdConfig().get(data.getAdConfig().size() - 1).getAdPosition();
				}
				if (data.getAdArcList() != null && data.getAdArcList().size() > 0)
				{
					// The last ad article's position becomes the matching end bound.
					fragment.adEndPosition = data.getAdArcList().get(data.getAdArcList().size() - 1).getAdPosition();
				}
				// The position map, the circle count and the circle ad come from the first
				// successful response only. Later responses update just the start and end bounds.
				if (fragment.adPositionMap == null)
				{
					fragment.adPositionMap = AdHelper.buildAdPositionMap(data.getAdConfig(), data.getAdArcList());
					fragment.circleNum = data.getCircleNum();
					fragment.circleAd = data.getRealCircleAd();
				}
				List<NewsEntity> newsList = data.getNewsList();

				if (newsList != null && newsList.size() > 0)
				{
					// items is still null before the first batch arrives.
					if (fragment.items == null)
					{
						fragment.items = new ArrayList<>();
					}
					// The emptiness check above runs before this filtering, so newsList can be
					// empty from here on. Pinned articles move to the front only on a mode-0
					// refresh.
					fragment.filterAndPrioritize(newsList, refresh && (fragment.refreshMode == 0));
					if (refresh)
					{
						if (fragment.refreshMode == 0)
						{
							fragment.addHeadCarousel(data.getCarouselList(), data.getColumnCateList(), false);
							fragment.insertAdsFromMap(newsList);
							fragment.items.addAll(newsList);
							// On the first mode-0 response after a focus-news request, this posts
							// ["2"] on EventBus, but only while the firstshowSearch preference is
							// still true. It then clears the preference and sets focusNewsDone, so
							// the post is not repeated.
							if (fragment.focusNewsRequested && !fragment.focusNewsDone)
							{
								if (PreferenceHelper.getInstance().getBoolean(PrefKeys.firstshowSearch, true))
								{
									ArrayList<String> arrayList = new ArrayList<>();
									arrayList.add("2");
									EventBus.getDefault().post(arrayList);
									PreferenceHelper.getInstance().putBoolean(PrefKeys.firstshowSearch, false);
								}
								fragment.focusNewsDone = true;
							}
						} else
						{
							//新数据插入到顶部
							if (fragment.adInsertIndex >= 0 && fragment.adInsertIndex < fragment.items.size())
							{
								// Removes the marker row from the previous top insert, at the
								// index recorded for it, before the new batch goes in.
								fragment.items.remove(fragment.adInsertIndex);
							}
							// With load set to true, this removes the carousel header and stops
							// its timer.
							fragment.addHeadCarousel(data.getCarouselList(), data.getColumnCateList(), true);
							// The first time rows are inserted at the top, loadedCount starts from
							// topArticleIndex, because the rows above that offset are already
							// shown.
							if (fragment.topArticleIndex >= 0 && fragment.loadedCount == 0)
							{
								fragment.loadedCount += fragment.topArticleIndex;
							}
							// Runs before loadedCount grows, so the ads are placed using the count
							// from earlier batches.
							fragment.insertRandomAds(newsList, data.getRandAdConfig());
							fragment.loadedCount += newsList.size();
							// Marker row of type "100". Tapping it in onItemClick scrolls the list
							// to the top.
							NewsEntity newsEn = new NewsEntity();
							newsEn.setArticleType("100");
							newsList.add(newsEn);

							// A size above 1 means at least one real row came with the marker.
							// Example: 5 rows with topArticleIndex 0 give a size of 6, and
							// adInsertIndex becomes 0+6-1=5, which is the marker's index after the
							// insert at 0.
							if (newsList.size() > 1)
							{
								fragment.adInsertIndex = fragment.topArticleIndex + newsList.size() - 1;
								try
								{
									int insertIndex;
									// Limits the index to items.size(), so addAll does not throw
									// when there are fewer rows than the offset.
									if (fragment.topArticleIndex > fragment.items.size())
									{
										insertIndex = fragment.items.size();
									} else
									{
										insertIndex = fragment.topArticleIndex;
									}

									fragment.items.addAll(insertIndex, newsList);
								} catch (Exception e)
								{
									e.printStackTrace();
								}
							} else
							{
								// When the batch holds only the marker, it goes back to its
								// earlier index, limited to the list size.
								try
								{
									int insertIndex;
									if (fragment.adInsertIndex > fragment.items.size())
									{
										insertIndex = fragment.items.size();
									} else
									{
										insertIndex = fragment.adInsertIndex;
									}
									fragment.items.add(insertIndex, newsEn);
								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
						}

					} else
					{
						fragment.insertAdsFromMap(newsList);
						fragment.items.addAll(newsList);
					}

					// The adapter is built once over the shared items list. Later batches only
					// trigger notifyDataSetChanged.
					if (fragment.adapter == null)
					{
						fragment.adapter = new NewsListAdapter2(fragment.items, fragment.activity, fragment.channelType);
						fragment.listView.setAdapter(fragment.adapter);
					} else
					{
						fragment.adapter.notifyDataSetChanged();
					}

					if (refresh)
					{
						// In mode 0 there is no marker row, so a single new row in that mode still
						// shows the no-more-data text.
						if (newsList.size() > 1)
						{
							// 拉取有新闻提示
							if (fragment.refreshMode != 0)
							{
								// The count subtracts 1 for the marker row. Example: 6 entries
								// give "5" new items.
								String content = ("推荐引擎有<font color='#ea1f1f'>" + (newsList.size() - 1) + "</font>条新数据");
								fragment.showLoadStatus(3, (Html.fromHtml(content)));
							} else
							{
								fragment.showLoadStatus(3, "");
							}
						} else
						{
							fragment.showLoadStatus(3, fragment.getString(R.string.pullup_nomore_data));
						}
					} else
					{
						fragment.showLoadStatus(3, "");
					}
				} else
				{
					// The server sent no articles at all.
					fragment.showLoadStatus(3, fragment.getString(R.string.pullup_nomore_data));
				}
			} else
			{
				// The response had no error flag but carried no data, so the generic error message
				// is shown.
				fragment.showLoadStatus(1, (DataBean.getErrorMsg()));
			}
		} else
		{
			fragment.showLoadStatus(1, (resultBean.getMsg()));
		}
	}
}
