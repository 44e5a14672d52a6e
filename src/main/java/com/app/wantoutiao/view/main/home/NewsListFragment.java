/*
 * A Fragment that shows one news channel as a pull-to-refresh list, which can have an image
 * carousel as a header. loadData sends the channel id, page and refreshMode to the news endpoint.
 * NewsListCallback then filters the reply with filterAndPrioritize and adds ads. It either appends
 * the batch or inserts it near the top with a marker row. refreshMode chooses between these:
 * onPullDown sets it to 0 and onPullUp sets it to 1. showLoadStatus sets the load view and a
 * notice that lasts two seconds, and it posts the task that ends the refresh animation.
 * addHeadCarousel builds the carousel header and starts a Timer that changes its page every five
 * seconds through CarouselHandler.
 */
package com.app.wantoutiao.view.main.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshConfig;
import com.app.utils.pulltorefresh.widget.listener.OnPullToRefreshListener;
import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.adapter2.NewsBannerAdapter;
import com.app.wantoutiao.base.BaseListFragment;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.VideoChannel;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.PairViewPager;
import com.app.wantoutiao.view.set.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class NewsListFragment extends BaseListFragment<NewsEntity> implements OnPullToRefreshListener
{

	private String channelId;
	private View headView;
	String channelType; // 频道栏目类型
	/**
	 * Index in items of the type-"100" marker row from the last top insert. It is -1 until the
	 * first such insert.
	 */
	int adInsertIndex = -1;
	/**
	 * The offset where top-inserted batches go. filterAndPrioritize sets it to 1 when a mode-0
	 * refresh moves a pinned article to the front.
	 */
	int topArticleIndex = 0;
	/**
	 * Running count of the rows inserted at the top. It is passed to AdHelper.mergeAdsByPosition.
	 */
	int loadedCount = 0;
	/**
	 * Keyed by article id. Both filters drop any article whose id is already a key, so duplicates
	 * are removed across every page loaded while this fragment exists.
	 */
	private HashMap<String, String> seenArticleIds = new HashMap<>();// 已经加载的文章
	LoadListener loadListener;
	private LinearLayout headContainer;
	boolean focusNewsRequested;// 是否请求了关注新闻
	boolean focusNewsDone; // 是否接受了关注新闻
	/**
	 * Built from the first successful response. insertAdsFromMap does nothing while it is null or
	 * empty.
	 */
	SimpleArrayMap<Integer, NewsEntity> adPositionMap;
	/**
	 * Created by addHeadCarousel before it schedules a CarouselTask, which sends messages to it.
	 */
	Handler carouselHandler;
	private Timer carouselTimer;
	private String channelName; // 频道名称
	/**
	 * 0 after onPullDown and 1 after onPullUp. It is sent as the "mark" parameter and chooses GET
	 * or POST, and appending or inserting at the top.
	 */
	int refreshMode = 0;
	/**
	 * Written by NewsListScrollListener. The check that stops an off-screen video runs only while
	 * this is false.
	 */
	boolean isScrollIdle = true;
	NativeAd circleAd;
	int circleNum;
	/**
	 * Positions of the last ad-config entry and of the last ad article. insertAdsFromMap passes
	 * them to AdHelper as bounds.
	 */
	int adStartPosition = 0;
	int adEndPosition = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
	}

	@Override
	@TargetApi(12)
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		// Missing arguments fall back to channel id "0", name "null" and no type.
		channelId = arg != null ? arg.getString("id", "0") : "0";
		channelName = arg != null ? arg.getString("name", "null") : "null";
		channelType = arg != null ? arg.getString("type", null) : null;
		// Focus news counts as requested only when the focus_news argument is non-empty.
		focusNewsRequested = arg != null && !TextUtils.isEmpty(arg.getString("focus_news"));
	}

	@Override
	protected void initViews()
	{
		PullToRefreshConfig config = listView.createConfig(true, false);

		config.setHeaderLayout(R.layout.layout_head_search);
		config.setHeaderEnabled(true);
		// The fragment gets the pull callbacks, so each of them sets refreshMode before it calls
		// the base class.
		config.setListener(this);
		((ListView) listView.getRefreshableView()).setOnScrollListener(new NewsListScrollListener(this));
	}

	@Override
	public void onDestroy()
	{
		// Cancels the carousel timer, so CarouselTask stops sending messages once the fragment is
		// destroyed.
		if (carouselTimer != null)
		{
			carouselTimer.cancel();
			carouselTimer = null;
		}
		super.onDestroy();
	}

	@Override
	protected void loadData(boolean load)
	{
		HashMap<String, String> params = new HashMap<>();

		params.put("type", String.valueOf(channelId));
		params.put("page", "" + page);
		params.put("mark", "" + refreshMode);
		// The load flag becomes the callback's refresh flag, which decides whether the batch
		// counts as a refresh.
		final ResponseCallback callback = new NewsListCallback(this, load);

		// Both type tokens describe the same DataBean<NewsList>. Only the HTTP method differs
		// between the modes.
		if (refreshMode >= 1)
		{
			requestGet("https://api.news.example/news/newsList", new CachedNewsListType(this).getType(), params, callback);
		} else
		{
			requestPost("https://api.news.example/news/newsList", new NewsListType(this).getType(), params, callback);
		}
	}

	/**
	 * Status codes: 0 is a network error, 1 a data error, 2 loading and 3 finished. The load view
	 * changes only while items is empty, so an error or loading screen never hides rows that are
	 * already shown.
	 */
	@Override
	protected void showLoadStatus(int status, CharSequence charSequence)
	{
		switch (status)
		{
			case 0://show error status
				if (items == null || items.size() == 0)
				{
					loadView.showErrorWithMessage(charSequence);
				}
				if (listView != null)
				{
					// The tasks for statuses 0, 1 and 3 all end the refresh animation and call
					// onLoadFinish. This happens 800 ms later, so the animation stays visible for
					// a moment.
					listView.postDelayed(new RefreshFinishTask(this), 800);
				}
				break;
			case 1://show error status
				if (items == null || items.size() == 0)
				{
					loadView.showErrorWithMessage(charSequence);
				}
				if (listView != null)
				{
					listView.postDelayed(new PullUpFinishTask(this), 800);
				}
				break;
			case 2://show loading status
				if (items == null || items.size() == 0)
				{
					loadView.showLoading(charSequence);
				}
				break;
			case 3://show empty data status or hide loadView
				if (items == null || items.size() <= 0)
				{
					loadView.showEmpty(0, "");
				} else
				{
					loadView.hide();
				}
				if (listView != null)
				{
					listView.postDelayed(new LoadFinishTask(this), 800);
				}
				break;
			default:
				break;
		}
		// Any text that is not null or empty also shows in the notice view for two seconds.
		// Callers pass "" to show no notice.
		if (!(charSequence == null || "".equals(charSequence)))
		{
			notifyView.setText(charSequence);
			notifyView.setVisibility(View.VISIBLE);
			// A Handler made with no arguments uses the calling thread's looper, so this method
			// has to run on the UI thread.
			new Handler().postDelayed(new HideNoticeTask(this), 2 * 1000);
		}
	}// end showLoadStatus()

	/**
	 * With load true, this only removes the current carousel header and stops its timer. Otherwise
	 * it builds a new header from the carousel items. The image list gets a copy of the last item
	 * before the first and a copy of the first item after the last, each only when that item has a
	 * thumbnail. Example: items A, B and C, all with thumbnails, give the images C, A, B, C, A and
	 * three dots.
	 */
	void addHeadCarousel(List<NewsEntity> newsList, List<VideoChannel> columnCateList, boolean load)
	{
		if (listView == null)
		{
			return;
		}
		if (load)
		{//remove head
			if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 1 && headView != null && headView != null)
			{
				((ListView) listView.getRefreshableView()).removeHeaderView(headView);
				headView = null;
				if (carouselTimer != null)
				{
					carouselTimer.cancel();
					carouselTimer = null;
				}
			}
		} else
		{
			// A mode-0 refresh with no carousel items keeps whatever header is already there.
			if (newsList == null || newsList.size() == 0)
			{
				return;
			}

			// Removes the old header before a new one is inflated, so repeated mode-0 refreshes do
			// not stack carousels.
			if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 1 && headView != null && headView != null)
			{
				((ListView) listView.getRefreshableView()).removeHeaderView(headView);
			}

			headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_newslist_head, null);
			ArrayList<ImageView> imageViews = new ArrayList<>();
			TextView tv = (TextView) headView.findViewById(android.R.id.text1);
			ViewGroup yuandiansll = (ViewGroup) headView.findViewById(android.R.id.widget_frame);
			PairViewPager vp = (PairViewPager) headView.findViewById(R.id.head_vp);
			// Keeps every page, including the two padding copies, alive off-screen.
			vp.setOffscreenPageLimit(newsList.size() + 2);

			for (int i = 0; i < newsList.size(); i++)
			{
				NewsEntity news = newsList.get(i);

				if (news != null)
				{
					// 在第一个前添加最后一个轮签
					if (i == 0 && newsList.get(newsList.size() - 1) != null)
					{
						// The padding copies need at least two items, so a single item gets no
						// wrap-around pages.
						if (newsList.size() > 1)
						{
							NewsEntity lastNews = newsList.get(newsList.size() - 1);
							if (lastNews != null && lastNews.getArticleThumb() != null && lastNews.getArticleThumb().length > 0)
							{
								CustomImageView image = new CustomImageView(activity);
								RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-1, -1);
								image.setLayoutParams(rl);
								image.setTag(newsList.get(newsList.size() - 1));
								ImageLoader.getInstance().loadImageAutoPlay(image, lastNews.getArticleThumb()[0]);
								imageViews.add(image);
							}
						}
					}
					if (news.getArticleThumb() != null && news.getArticleThumb().length > 0)
					{
						CustomImageView image = new CustomImageView(activity);
						RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-1, -1);
						image.setLayoutParams(rl);
						image.setTag(news);
						ImageLoader.getInstance().loadImageAutoPlay(image, news.getArticleThumb()[0]);
						imageViews.add(image);

						// Adds one dot for each real item that has a thumbnail. The padding copies
						// get no dot.
						ImageView dotImg = new ImageView(activity);
						LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(activity, 7.0f), ScreenUtils.dpToPx(activity, 5.0f));
						dotImg.setLayoutParams(ll);
						dotImg.setImageResource(R.drawable.news_list_head_yuandian_selector);
						yuandiansll.addView(dotImg);
					}
					//在最后添加第一个轮签
					if (i == newsList.size() - 1)
					{
						if (newsList.get(0) != null && newsList.size() > 1)
						{
							if (newsList.get(0).getArticleThumb() != null && newsList.get(0).getArticleThumb().length > 0)
							{
								CustomImageView image = new CustomImageView(activity);
								RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(-1, -1);
								image.setLayoutParams(rl);
								image.setTag(newsList.get(0));
								ImageLoader.getInstance().loadImageAutoPlay(image, newsList.get(0).getArticleThumb()[0]);
								imageViews.add(image);
							}
						}
					}
				}
			}

			// Hides the dots when there is at most one real image.
			if (yuandiansll.getChildCount() <= 1)
			{
				yuandiansll.setVisibility(View.GONE);
			}
			NewsBannerAdapter adapter = new NewsBannerAdapter(imageViews, yuandiansll, newsList, tv, activity, vp);
			vp.setAdapter(adapter);
			// When the leading copy was added, index 1 is the first real image.
			vp.setCurrentItem(1);
			vp.setOnPageChangeListener(adapter);

			if (newsList.get(0) != null)
			{
				tv.setText(newsList.get(0).getArticleTitle());
			}

			// The first dot starts out selected, at 8x6 dp instead of 7x5 dp.
			if (yuandiansll.getChildAt(0) != null)
			{
				yuandiansll.getChildAt(0).setSelected(true);
				yuandiansll.getChildAt(0).setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dpToPx(activity, 8.0f), ScreenUtils.dpToPx(activity, 6.0f)));
			}

			ScreenUtils.setHeightByRatio(vp, 0.49f);

			// The carousel turns itself only when it has two or more dots. Any earlier timer is
			// cancelled first, so only one CarouselTask sends messages to the handler.
			if (yuandiansll.getChildCount() > 1)
			{
				//开启定时器自动切换
				carouselHandler = new CarouselHandler(this, vp, adapter);

				if (carouselTimer != null)
				{
					carouselTimer.cancel();
					carouselTimer = null;
				}
				carouselTimer = new Timer();
				// The first page change comes after 5 seconds and then one every 5 seconds, on the
				// Timer's own thread.
				carouselTimer.schedule(new CarouselTask(this), 5000, 5000);
			}
			((ListView) listView.getRefreshableView()).addHeaderView(headView);
		}
	}

	/**
	 * Filters the list in place. It drops videos (type "3" or "12") whose url status is not "1",
	 * "2" or "3", or that have neither video url. It drops items whose type has no category label
	 * from ArticleRouter, and ids already seen. Null entries are kept. On a refresh,
	 * topArticleIndex takes the index of the last item with attribute "1", and that item is not
	 * moved.
	 */
	private void filterNews(final List<NewsEntity> list, boolean refresh)
	{
		if (list == null || list.size() == 0)
		{
			return;
		}
		for (int i = 0; i < list.size(); i++)
		{
			if (i >= list.size())
			{
				break;
			}

			NewsEntity newsEntity = list.get(i);
			if (newsEntity != null)
			{

				// 如果为视频
				if (TextUtils.equals(newsEntity.getArticleType(), "3") || TextUtils.equals(newsEntity.getArticleType(), "12"))
				{
					if (!TextUtils.equals(newsEntity.getUrlStatus(), "1") && !TextUtils.equals(newsEntity.getUrlStatus(), "2") && !TextUtils.equals(newsEntity.getUrlStatus(), "3"))
					{
						// After each removal, i-- makes sure the element that shifted into slot i
						// is checked next.
						list.remove(i);
						i--;
						continue;
					} else
					{
						if (TextUtils.isEmpty(newsEntity.getVideoUrl()) && TextUtils.isEmpty(newsEntity.getVideoCurl()))
						{
							list.remove(i);
							i--;
							continue;
						}
					}
				}

				if (TextUtils.isEmpty(ArticleRouter.getCategoryLabel(newsEntity.getArticleType())))
				{
					list.remove(i);
					i--;
					continue;
				}
				if (refresh && ("1".equals(newsEntity.getArticleAttr())))
				{
					topArticleIndex = i;
				}

				if (seenArticleIds.get(newsEntity.getArticleId()) == null)
				{
					seenArticleIds.put(newsEntity.getArticleId(), newsEntity.getArticleId());
				} else
				{
					list.remove(i);
					i--;
				}
			}// end if (newsEntity != null)
		}// end for (int i = 0; i < list.size(); i++)
	}

	/**
	 * Applies the same filters as filterNews. On a refresh, each item with attribute "1" moves to
	 * index 0 and topArticleIndex becomes 1. Example: in [A, B, P, C], with P pinned at index 2,
	 * the list becomes [P, A, B, C]. Slot 2 then holds B, which was already checked, and the loop
	 * goes on with C at index 3.
	 */
	void filterAndPrioritize(final List<NewsEntity> list, boolean refresh)
	{
		if (list == null || list.size() == 0)
		{
			return;
		}
		for (int i = 0; i < list.size(); i++)
		{
			if (i >= list.size())
			{
				break;
			}
			NewsEntity newsEntity = list.get(i);
			if (newsEntity != null)
			{
				// 如果为视频
				if (TextUtils.equals(newsEntity.getArticleType(), "3") || TextUtils.equals(newsEntity.getArticleType(), "12"))
				{
					if (!TextUtils.equals(newsEntity.getUrlStatus(), "1") && !TextUtils.equals(newsEntity.getUrlStatus(), "2") && !TextUtils.equals(newsEntity.getUrlStatus(), "3"))
					{
						list.remove(i);
						i--;
						continue;
					} else
					{
						if (TextUtils.isEmpty(newsEntity.getVideoUrl()) && TextUtils.isEmpty(newsEntity.getVideoCurl()))
						{
							list.remove(i);
							i--;
							continue;
						}
					}
				}

				if (TextUtils.isEmpty(ArticleRouter.getCategoryLabel(newsEntity.getArticleType())))
				{
					list.remove(i);
					i--;
					continue;
				}
				// pos follows where the current item sits now, so a duplicate that was moved to
				// the front is removed from index 0 and not from index i.
				int pos = i;
				if (refresh && ("1".equals(newsEntity.getArticleAttr())))
				{
					topArticleIndex = 1;
					//置顶
					newsEntity = list.remove(i);
					if (newsEntity != null)
					{
						list.add(0, newsEntity);
						pos = 0;
					}
				}

				if (seenArticleIds.get(newsEntity.getArticleId()) == null)
				{
					seenArticleIds.put(newsEntity.getArticleId(), newsEntity.getArticleId());
				} else
				{
					// After a duplicate is removed from index 0, the items move down one place, so
					// i-- keeps the next unchecked item from being skipped.
					list.remove(pos);
					i--;
				}
			}// end if (newsEntity != null)
		}// end for (int i = 0; i < list.size(); i++)
	}

	void insertAdsFromMap(List<NewsEntity> list)
	{
		if (adPositionMap == null || adPositionMap.isEmpty())
		{
			return;
		}
		// The number of rows already in items (0 before the first page) is passed on. Callers run
		// this before they append the batch.
		int listSize = items == null ? 0 : items.size();

		AdHelper.insertMappedAds(list, adPositionMap, adStartPosition, adEndPosition, listSize, circleNum, circleAd);
	}

	void insertRandomAds(List<NewsEntity> list, List<NativeAd> adList)
	{
		// Called before loadedCount grows by this batch.
		AdHelper.mergeAdsByPosition(list, adList, loadedCount, topArticleIndex);
	}

	//插入商业卡片
	private void insertAdArticles(List<NewsEntity> list, List<NewsEntity> adNewsList)
	{
		if (list == null || list.size() == 0 || adNewsList == null || adNewsList.size() == 0)
		{
			return;
		}
		int listSize = items == null ? 0 : items.size();
		int cardPos;
		int adCount = adNewsList.size();

		for (int i = 0; i < adCount; i++)
		{
			// cardPos is a 1-based position counted past the rows already shown. Example: with 10
			// rows in items, i=0 gives 11.
			cardPos = i + listSize + 1;

			// The last list entry's ad position is the upper limit for the search.
			if (cardPos > list.get(list.size() - 1).getAdPosition())
			{
				break;
			}
			for (int j = 0; j < list.size(); j++)
			{
				if (cardPos == list.get(j).getAdPosition())
				{
					// Each match makes adNewsList longer, so adCount is raised to keep the loop
					// limit in step.
					adNewsList.add(i, list.get(j));
					adCount++;
					break;
				}
			}
		}
	}

	@Override
	public void onPullUp(PullToRefreshBase<ListView> listView)
	{
		// Set before the base call, so mode 1 is already in place if that call loads.
		refreshMode = 1;
		super.onPullUp(listView);
	}

	@Override
	public void onPullDown(PullToRefreshBase<ListView> listView)
	{
		// NewsListScrollListener also calls this when the list settles at the bottom, so that load
		// appends in mode 0.
		refreshMode = 0;
		super.onPullDown(listView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Header views take up the first adapter positions, so they are subtracted to get an index
		// into items.
		if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 0)
		{
			position -= ((ListView) listView.getRefreshableView()).getHeaderViewsCount();
		}
		if (items.isEmpty())
		{
			return;
		}
		// Limits the position to the valid range of items, so a tap on a header or footer maps to
		// the nearest row.
		if (position >= items.size())
		{
			position = items.size() - 1;
		} else if (position < 0)
		{
			position = 0;
		}

		NewsEntity currentNews = (NewsEntity) items.get(position);
		if (ArticleRouter.openArticle(currentNews, activity, "1"))
		{
			// 条目标题置灰应放在打开后
			TextView tv = (TextView) view.findViewById(R.id.item_public_title);
			if (tv != null)
			{
				tv.setEnabled(false);
			}

			// The id goes into NewsListAdapter2's seen set, the same as in the final branch below.
			NewsListAdapter2.addSeenNews(currentNews.getArticleId());
		} else if (currentNews == null)
		{
			return;
		} else if (TextUtils.equals(currentNews.getArticleType(), "100"))//发现更多新闻
		{
			// Tapping the type-"100" marker row scrolls to the top, where the top-inserted rows
			// are.
			scrollToTop();
			return;
		} else//条目标题置灰应放在打开后
		{
			TextView tv = (TextView) view.findViewById(R.id.item_public_title);
			if (tv != null)
			{
				tv.setEnabled(false);
			}

			NewsListAdapter2.addSeenNews(currentNews.getArticleId());
		}
	}

	@Override
	public void startActivity(Intent intent)
	{
		// The stored activity is used when it is present, and the fragment's own method otherwise.
		// This covers onClick and openSearch.
		if (activity != null)
		{
			activity.startActivity(intent);
		} else
		{
			super.startActivity(intent);
		}
	}

	@Override
	public void onClick(View view)
	{
		if (view != null)
		{
			super.onClick(view);
			if (view.getId() == R.id.search)
			{//点击搜索框按钮
				startActivity(new Intent(activity, SearchActivity.class));
			}
		}
	}

	/**
	 * Returns the live items list that the adapter shares, not a copy.
	 */
	public List getNewsList()
	{
		return items;
	}

	@Override
	public void openSearch(View view)
	{
		startActivity(new Intent(activity, SearchActivity.class));
	}

	public void setLoadListener(LoadListener listener)
	{
		loadListener = listener;
	}

	/**
	 * onLoadStart fires only when a mode-1 refresh starts. onLoadFinish fires on a network error
	 * and from each of the delayed finish tasks.
	 */
	public interface LoadListener
	{
		void onLoadStart();

		void onLoadFinish();
	}

}
