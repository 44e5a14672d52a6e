/*
 * Shows one news category as a pull-to-refresh list with an optional image banner header. loadData
 * requests the list with the category id, page and loadMark; NewsListCallback2 runs the batch
 * through filterArticles, adds ads with insertAds, insertAdItems or insertNativeAds, merges it
 * into items and reports through showLoadStatus. A pull-down sets loadMark to 1 and new items go
 * near the top; a pull-up, including the automatic one from NewsScrollListener, sets it to 0 and
 * items are appended. showCarousel rebuilds the banner, and a Timer posting to carouselHandler
 * pages it every 5 seconds until onDestroy stops the Timer.
 */
package com.app.wantoutiao.view.main.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.widget.listener.OnPullToRefreshListener;
import com.app.utils.util.image.ImageLoader;
import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.ads.AdHelper;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.adapter2.NewsBannerAdapter;
import com.app.wantoutiao.app.AppApplication;
import com.app.wantoutiao.base.BaseHeadListFragment;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.bean.news.VideoChannel;
import com.app.wantoutiao.custom.components.downandupload.DownloadManager;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.custom.view.PairViewPager;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.view.set.SearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

@SuppressWarnings("unchecked")
public class NewsListFragment2 extends BaseHeadListFragment<NewsEntity> implements
        OnPullToRefreshListener {

    private String categoryId;
    private String categoryName;
    /**
     * Recreated with each multi-page banner; CarouselTask2 reads this field on every tick, so
     * ticks reach the newest pager.
     */
    Handler carouselHandler;
    // 定时器实体类
    private Timer carouselTimer;
    /**
     * Last AppConstants.maxRetryCount value seen by onResume; starts at 0.
     */
    private int lastVersion;
    /**
     * circleAd, adConfigs and circleNum come from the latest response with a non-empty ad config
     * and feed insertAds; adArticles feeds insertAdItems.
     */
    NativeAd circleAd;
    List<NewsEntity> adArticles;
    List<NativeAd> adConfigs;
    int circleNum;
    private View headerView;
    private LinearLayout headerLayout;
    /**
     * Ids of every article accepted so far; filterArticles uses them to drop repeats across loads,
     * and nothing in this class clears them.
     */
    private HashMap<String, String> seenArticleIds = new HashMap();
    /**
     * Written by NewsScrollListener.onScroll and read when scrolling stops to decide on an
     * automatic load-more.
     */
    boolean atListBottom;
    /**
     * 1 after a pull-down, 0 after a pull-up or at the start; sent as the mark parameter, it
     * chooses GET or POST in loadData and the merge path in NewsListCallback2.
     */
    int loadMark;
    /**
     * Running total of entries merged by pull-down loads, passed to insertAdsByKey as the offset.
     */
    int loadedCount;
    /**
     * Index in items of the current type "100" marker, or -1 before a pull-down has placed one.
     */
    int pendingItemIndex = -1;
    /**
     * Batch index of the pinned article recorded by filterArticles, or -1; pull-down batches are
     * inserted just after it.
     */
    int topArticleIndex = -1;
    /**
     * Type "3" turns off NewsScrollListener's video stopping.
     */
    String categoryType;

    /**
     * onLoadStart is called only for pull-down loads; onLoadEnd is called after an error and from
     * the delayed tasks posted by showLoadStatus.
     */
    public interface LoadCallback {
        public void onLoadStart();

        public void onLoadEnd();
    }

    /**
     * A pull-down only removes the banner and stops its Timer, without building a new one.
     * Otherwise a non-empty list replaces any current banner: each item with a thumbnail gets a
     * page and a dot, and with more than one item a copy of the last item goes first and a copy of
     * the first goes last, so for a, b, c the pages are c, a, b, c, a with three dots.
     */
    void showCarousel(final List<NewsEntity> dataList,
                              List<VideoChannel> cateList, boolean isPullDownRefresh) {
        if (listView == null) {
            return;
        }
        if (isPullDownRefresh) {
            // The banner is removed only while the list has more than one header.
            if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 1) {
                if (headerView != null) {
                    ((ListView) listView.getRefreshableView()).removeHeaderView(headerView);
                    headerView = null;
                    if (carouselTimer != null) {
                        carouselTimer.cancel();
                        carouselTimer = null;
                    }
                }
            }
            return;
        }
        if (dataList == null || dataList.size() == 0) {
            return;
        }

        if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 1) {
            if (headerView != null) {
                ((ListView) listView.getRefreshableView()).removeHeaderView(headerView);
            }
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_newslist_head, null);
        CustomImageView view = null;
        ArrayList<ImageView> mImageViewList = new ArrayList<ImageView>();
        TextView mTitle = (TextView) headerView.findViewById(android.R.id.text1);
        ViewGroup mDotlayout = (ViewGroup) headerView.findViewById(android.R.id.widget_frame);
        PairViewPager mViewPager = (PairViewPager) headerView.findViewById(R.id.head_vp);
        // The limit covers every page, including the two wrap copies.
        mViewPager.setOffscreenPageLimit(dataList.size() + 2);
        NewsEntity data = null;
        for (int i = 0; i < dataList.size(); i++) {
            data = dataList.get(i);
            if (data == null) continue;
            // Runs only at i 0 to put a copy of the last item first; skipped when that item is
            // null, has no thumbnail or is the only item.
            if (i == 0 && dataList.get(dataList.size() - 1) != null && dataList.size() > 1) {
                NewsEntity lastData = dataList.get(dataList.size() - 1);
                // GET THE LAST IMAGE
                if (lastData.getArticleThumb() != null && lastData.getArticleThumb().length > 0) {
                    view = new CustomImageView(activity);
                    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
                    view.setTag(dataList.get(dataList.size() - 1));
                    ImageLoader.getInstance().loadImageAutoPlay(view, lastData.getArticleThumb()[0]);
                    mImageViewList.add(view);
                }
            }
            if (data.getArticleThumb() != null && data.getArticleThumb().length > 0) {
                view = new CustomImageView(activity);
                view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                view.setTag(data);
                ImageLoader.getInstance().loadImageAutoPlay(view, data.getArticleThumb()[0]);
                mImageViewList.add(view);
                // Dots are made only for real items, not for the wrap copies, so the dot count
                // equals the number of items with thumbnails.
                ImageView iv2 = new ImageView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(
                        activity, 7), ScreenUtils.dpToPx(activity, 5));
                iv2.setLayoutParams(params);
                iv2.setImageResource(R.drawable.news_list_head_yuandian_selector);
                mDotlayout.addView(iv2);
            }
            // At the last index, a copy of the first item is appended.
            if (i == dataList.size() - 1 && dataList.get(0) != null && dataList.size() > 1) {
                if (dataList.get(0).getArticleThumb() != null
                        && dataList.get(0).getArticleThumb().length > 0) {
                    view = new CustomImageView(activity);
                    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.FILL_PARENT));
                    view.setTag(dataList.get(0));
                    ImageLoader.getInstance().loadImageAutoPlay(view, dataList.get(0).getArticleThumb()[0]);
                    mImageViewList.add(view);
                }
            }
        }
        // A single page needs no dot indicator.
        if (mDotlayout.getChildCount() <= 1) {
            mDotlayout.setVisibility(View.GONE);
        }
        final NewsBannerAdapter adapter = new NewsBannerAdapter(mImageViewList, mDotlayout, dataList,
                mTitle, activity, mViewPager);
        mViewPager.setAdapter(adapter);
        // Item 1 is the first real page, because item 0 holds the copy of the last item.
        mViewPager.setCurrentItem(1);
        mViewPager.setOnPageChangeListener(adapter);
        if (dataList.get(0) != null) {
            mTitle.setText(dataList.get(0).getArticleTitle());
        }
        // The first dot starts selected and is one dp larger each way than the 7 by 5 dp of the
        // others.
        if (mDotlayout.getChildAt(0) != null) {
            mDotlayout.getChildAt(0).setSelected(true);
            mDotlayout.getChildAt(0).setLayoutParams(
                    new LinearLayout.LayoutParams(ScreenUtils.dpToPx(activity, 8),
                            ScreenUtils.dpToPx(activity, 6)));
        }
        ScreenUtils.setHeightByRatio(mViewPager, 0.49f);
        // 如果图片个数大于1，说明有多页，需要启动轮播
        if (mDotlayout.getChildCount() > 1) {
            // 定时器会定时发送一个空消息，传输到handler里,通知setCurrentItem切换到下一页
            carouselHandler = new CarouselHandler2(this, mViewPager, adapter);
            // 以5s为间隔,不停的发送空消息,触发handler事件
            if (carouselTimer != null) {
                // The previous banner's Timer is cancelled before it is replaced, so only the new
                // pager is advanced.
                carouselTimer.cancel();
                carouselTimer = null;
            }
            carouselTimer = new Timer();
            carouselTimer.schedule(new CarouselTask2(this), 5000, 5000);
        }
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
    }

    /**
     * Removes, in place: video articles (type "3" or "12") whose urlStatus is not "1", "2" or "3"
     * or that have neither video URL, articles whose type has no category label, and articles
     * whose id was already seen. Null entries are kept. When isPullDownRefresh is true,
     * topArticleIndex is set to the index of the last article with attr "1" that is not type "10".
     */
    void filterArticles(List<NewsEntity> dataList, boolean isPullDownRefresh) {
        if (dataList != null && dataList.size() != 0) {
            for (int index = 0; index < dataList.size(); index++) {
                NewsEntity article = (NewsEntity) dataList.get(index);
                if (article != null) {
                    if ((TextUtils.equals(article.getArticleType(), "3") || TextUtils.equals(
                            article.getArticleType(), "12"))
                            && (!TextUtils.equals(article.getUrlStatus(), "1")
                            && !TextUtils.equals(article.getUrlStatus(), "2") && !TextUtils.equals(
                            article.getUrlStatus(), "3"))) {
                        // Stepping index back after each removal makes the loop visit the element
                        // that shifted into this slot; removing index 2 of five moves the old
                        // index 3 to index 2, which is checked next.
                        dataList.remove(index);
                        index--;
                    } else if ((TextUtils.equals(article.getArticleType(), "3") || TextUtils.equals(
                            article.getArticleType(), "12"))
                            && TextUtils.isEmpty(article.getVideoUrl())
                            && TextUtils.isEmpty(article.getVideoCurl())) {
                        dataList.remove(index);
                        index--;
                    } else if (TextUtils.isEmpty(ArticleRouter.getCategoryLabel(article
                            .getArticleType()))) {
                        dataList.remove(index);
                        index--;
                    } else {
                        // The index is taken after earlier removals, so it refers to the filtered
                        // batch.
                        if (isPullDownRefresh && "1".equals(article.getArticleAttr())
                                && !"10".equals(article.getArticleType())) {
                            topArticleIndex = index;
                        }
                        // The first article with a given id is kept and recorded; later ones, in
                        // this batch or in any later batch, are removed.
                        if (seenArticleIds.get(article.getArticleId()) == null) {
                            seenArticleIds.put(article.getArticleId(), article.getArticleId());
                        } else {
                            dataList.remove(index);
                            index--;
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing without ad config. The current items size is passed as the start offset, so ad
     * positions count across all loaded pages rather than within this batch.
     */
    void insertAds(List<NewsEntity> dataList) {
        if (adConfigs == null || adConfigs.size() == 0) {
            return;
        }
        int startPos = items == null ? 0 : items.size();
        AdHelper.insertAdsByPosition(dataList, adConfigs, startPos, circleNum, circleAd);
    }

    void insertNativeAds(List<NewsEntity> dataList, List<NativeAd> ads) {
        AdHelper.insertAdsByKey(dataList, ads, loadedCount);
    }

    /**
     * Inserts each adList entry into dataList where its adPosition, a 1-based position in the
     * combined list, falls inside this batch. itemIndex is that position for slot index, and count
     * grows with each insert so the loop still reaches the end. The loop stops once itemIndex
     * passes the last entry's adPosition, so adList must be in ascending adPosition order.
     * Example: items size 10, five new entries and an ad at 13: the slots give 11, 12 and 13, the
     * ad goes in at index 2 (overall index 12), and the next slot gives 14 and stops.
     */
    final void insertAdItems(List<NewsEntity> adList, List<NewsEntity> dataList) {
        if (adList == null || adList.size() == 0 || dataList == null || dataList.size() == 0) {
            return;
        }
        int startPos = items == null ? 0 : items.size();
        int count = dataList.size();
        int index = 0;
        while (index < count) {
            int itemIndex = startPos + index + 1;
            if (itemIndex > adList.get(adList.size() - 1).getAdPosition())
                break;
            for (int i = 0; i < adList.size(); i++) {
                if (itemIndex == adList.get(i).getAdPosition()) {
                    dataList.add(index, adList.get(i));
                    count++;
                    break;
                }
            }
            index++;
        }
    }

    @Override
    protected void initViews() {
        // Adds a fixed title header and installs NewsScrollListener, which starts automatic
        // load-more and stops videos.
        TextView header = new TextView(activity);
        header.setText("精彩视频");
		header.setTextColor(AppApplication.getInstance().getResources().getColor(R.color.white));
		header.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.common_font_size18));
        header.setGravity(Gravity.CENTER);
        final int res_id = R.color.common_font_color_7;
        header.setBackgroundColor(AppApplication.getInstance().getResources()
				.getColor(res_id));
        header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ScreenUtils.dpToPx((Context) null, 44)));
        addHeaderView2(header);
        ((ListView) listView.getRefreshableView())
                .setOnScrollListener(new NewsScrollListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle args = getArguments();
        // Missing arguments give the id "0", the literal name "null" and a null type.
        categoryId = args != null ? args.getString("id", "0") : "0";
        categoryName = args != null ? args.getString("name", "null") : "null";
        categoryType = args != null ? args.getString("type", null) : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is notified again only when AppConstants.maxRetryCount has changed since the
        // last resume.
        if (lastVersion != AppConstants.maxRetryCount) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            lastVersion = AppConstants.maxRetryCount;
        }
        refreshAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshAdapter();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the Timer stops further ticks to carouselHandler once the fragment is
        // destroyed.
        if (carouselTimer != null) {
            carouselTimer.cancel();
            carouselTimer = null;
        }
        super.onDestroy();
    }

    public void refreshAdapter() {
        // Notifies only while DownloadManager.downloadClicks is non-zero and the adapter exists.
        if (DownloadManager.downloadClicks == 0 || adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData(boolean mIsStart) {
        // The callback gets mIsStart as its loadMore flag; a loadMark of 1 or more uses GET with
        // NewsListTypeToken, otherwise POST with NewsListCacheTypeToken.
        HashMap params = new HashMap();
        params.put("type", "" + categoryId);
        params.put("page", "" + page);
        params.put("mark", "" + loadMark);
        NewsListCallback2 callback = new NewsListCallback2(this, mIsStart);
        if (loadMark >= 1) {
            requestGet("http://api.newsfeed.example/news/newsList", new NewsListTypeToken(this)
                    .getType(), params, callback);
        } else {
            requestPost("http://api.newsfeed.example/news/newsList", new NewsListCacheTypeToken(
                    this).getType(), params, callback);
        }
    }

    /**
     * NewsListCallback2 uses 0 for request errors, 1 for server or data errors, 2 for loading and
     * 3 for a finished load. Load-view changes for 0, 1 and 2 apply only while items is empty, so
     * existing content stays visible. Statuses 0, 1 and 3 post a task 800 ms later that completes
     * the refresh and calls onLoadEnd.
     */
    @Override
    protected void showLoadStatus(int status, CharSequence value) {
        switch (status) {
            case 0:
                if (items == null || items.size() == 0) {
                    loadView.showErrorWithMessage(value);
                }
                if (listView != null) {
                    listView.postDelayed(new DelayedRefreshTask(this), 800);
                }
                break;
            case 1:
                if (items == null || items.size() == 0) {
                    loadView.showErrorWithMessage(value);
                }
                if (listView != null) {
                    listView.postDelayed(new DelayedEndTask(this), 800);
                }
                break;
            case 2:
                if (items == null || items.size() == 0) {
                    loadView.showLoading(value);
                }
                break;
            case 3:
                if (items != null && items.size() > 0) {
                    loadView.hide();
                } else {
                    loadView.showEmpty(0, "");
                }
                if (listView != null) {
                    listView.postDelayed(new DelayedEmptyTask(this), 800);
                }
                break;
            default:
                break;
        }
        // Any non-empty text also appears in notifyView and is hidden 2 seconds later by
        // HideTipTask; onStart passes null, so the loading state shows no tip.
        if (value != null && !"".equals(value)) {
            notifyView.setText(value);
            notifyView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideTipTask(this), 2000);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        // loadMark is set before delegating, so a load started from here is sent and merged as a
        // pull-down.
        loadMark = 1;
        super.onPullDownToRefresh(paramPullToRefreshBase);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
        // Also called by NewsScrollListener; loadMark 0 makes the resulting batch get appended.
        loadMark = 0;
        super.onPullUpToRefresh(paramPullToRefreshBase);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header rows, so the header count is subtracted: with two headers,
		// position 2 is items index 0. Results out of range are clamped to the first or last item.
		if (((ListView) listView.getRefreshableView()).getHeaderViewsCount() > 0) {
			position = position-((ListView) listView.getRefreshableView()).getHeaderViewsCount();
		}
		if (items.isEmpty()) {
			return;
		}
		if (position >= items.size()) {
			position = items.size() - 1;
		} else if (position < 0) {
			position = 0;
		}
        NewsEntity article = items.get(position);
		// When ArticleRouter does not open the article, tapping the type "100" marker scrolls the
		// list to the top instead.
		if (!ArticleRouter.openArticle(article, activity, "1")) {
            if (article == null)
                return;
            if (TextUtils.equals(article.getArticleType(), "100")) {
                scrollToTop();
                return;
            }
        }
		// The tapped row's title is disabled and the article id is passed to
		// NewsListAdapter2.addSeenNews.
		TextView title = (TextView) view.findViewById(R.id.item_public_title);
		if (title != null) {
			title.setEnabled(false);
		}
		NewsListAdapter2.addSeenNews(article.getArticleId());
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts through the host activity when one is set, otherwise through the fragment itself.
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * Optional; every use in these classes checks it for null.
     */
    LoadCallback loadCallback;

    @Override
    public void onClick(View v) {
        if (v != null) {
            super.onClick(v);
            if (v.getId() == R.id.search) {
                Intent intent = new Intent(activity, SearchActivity.class);
                startActivity(intent);
            }
        }
    }

    public List getItems() {
        return items;
    }

    @Override
    public void openSearch(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        startActivity(intent);
    }

    public void setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
    }
}
