/*
 * Builds the home news screen: a scrollable row of channel tabs above a ViewPager holding one
 * NewsListFragment per selected channel, framed by an empty Fragment at each end so swiping past
 * either end wraps around. The channel list drives both rows, so loadChannels must run before
 * buildTabs and before setupPager or rebuildPager. Page changes map pager positions back to tab
 * indices, highlight and center the tab, and log a stat event. When the pager goes idle on a
 * placeholder, it jumps without animation to the real page at the other end. ChannelActivity is
 * opened with request code 2, and a RESULT_OK reply rebuilds everything through refreshAll. Header
 * icons open the 24-hour hot news screen, a promo dialog, the profile or login screen, and a
 * coupon page.
 */
package com.app.wantoutiao.view.main.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.util.ScreenUtils;
import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.TabPagerAdapter;
import com.app.wantoutiao.base.BaseFragment;
import com.app.wantoutiao.bean.config.ChannelItem;
import com.app.wantoutiao.custom.view.ColumnHorizontalScrollView1;
import com.app.wantoutiao.custom.view.CustomImageView;
import com.app.wantoutiao.manager.ChannelManager;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.manager.PromoDialogManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.videoplayer.VideoPlayerManager;
import com.app.wantoutiao.view.main.activity.ChannelActivity;
import com.app.wantoutiao.view.main.activity.HotNews24HoursActivity;
import com.app.wantoutiao.view.main.activity.Shengqianbang;
import com.app.wantoutiao.view.user.userinfo.activity.UserInforActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		NewsListFragment.LoadListener {

	/**
	 * Cached so the layout is inflated and initViews runs only on the first onCreateView; later
	 * calls return the same tree with its tabs and pager intact.
	 */
	private ViewGroup rootView;
	private Activity activity;
	/**
	 * 自定义HorizontalScrollView
	 */
	private ColumnHorizontalScrollView1 columnScrollView;
	LinearLayout columnContainer;
	private RelativeLayout columnLayout;
	public ImageView shadeLeftView;
	/** 项目右侧遮盖 **/
	public ImageView shadeRightView;
	/**
	 * 布局容器
	 */
	ViewPager pager;
	/**
	 * 用户选择的新闻分类列表
	 */
	private List<ChannelItem> channels = new ArrayList<>();
	/** 更多栏目按钮 **/
	public View moreColumnsView;
	/**
	 * 当前选中的栏目
	 */
	private int currentIndex = 0;
	/**
	 * Filled by buildTabs and used by selectTab to center the chosen tab.
	 */
	private int screenWidth = 0;
	/**
	 * Layout is [placeholder, channel 0 … channel n-1, placeholder], so size is n + 2 and tab i is
	 * page i + 1.
	 */
	ArrayList<Fragment> fragments = new ArrayList<>();
	/**
	 * Tab index to channel name, used as the label of the stat event in onPageSelected.
	 */
	private HashMap<Integer, String> tabTitles;
	private CustomImageView headView;

	/**
	 * View whose animation is cleared when the current list reports a finished load.
	 */
	private View clickedView;

	private View redPacketView;

	private ImageView taskView;

	public HomeFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept so a second onCreateView call does not rebuild tabs and pages.
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home_page, null);
			initViews();
		}
		return rootView;
	}

	private void initViews() {

		columnScrollView = rootView.findViewById(R.id.mColumnHorizontalScrollView);
		columnContainer = rootView.findViewById(R.id.mRadioGroup_content);

		columnLayout = rootView.findViewById(R.id.rl_column);

		pager = rootView.findViewById(R.id.mViewPager);
		shadeLeftView = rootView.findViewById(R.id.shade_left);
		shadeRightView = rootView.findViewById(R.id.shade_right);
		moreColumnsView = rootView.findViewById(R.id.ll_more_columns);
		headView = rootView.findViewById(R.id.civ_main_head);
		taskView = rootView.findViewById(R.id.iv_main_task);
		moreColumnsView.setOnClickListener(this);

		headView.setVisibility(View.GONE);
		taskView.setVisibility(View.GONE);

		taskUrl = PreferenceHelper.getInstance().getString(PrefKeys.couponUrl, "");

		// The task icon shows only when the stored coupon URL is non-empty and the enable flag is
		// true; otherwise it stays hidden with no click listener.
		if (!TextUtils.isEmpty(taskUrl) && PreferenceHelper.getInstance().getBoolean(PrefKeys.couponUrlEnable, false)) {
			taskView.setImageResource(R.drawable.quan_selector);
			taskView.setVisibility(View.VISIBLE);
			taskView.setOnClickListener(this);
		}

		ImageView headIconLeft = rootView.findViewById(R.id.icon_left);
		headIconLeft.setVisibility(View.VISIBLE);
		headIconLeft.setOnClickListener(this);
		redPacketView = rootView.findViewById(R.id.iv_hongbao);
		// The red-packet icon is hidden while the user has a task; onResume repeats this check.
		if (UserInforManager.getInstance().hasTask()) {
			redPacketView.setVisibility(View.GONE);
		} else {
			redPacketView.setVisibility(View.VISIBLE);
		}
		redPacketView.setOnClickListener(this);
		reload();
	}

	/**
	 * Order matters: buildTabs and setupPager both read the channels field that loadChannels
	 * replaces.
	 */
	public void reload() {
		loadChannels();
		buildTabs();
		setupPager();
	}

	private void loadChannels() {
		channels = ChannelManager.getInstance().getSelectedChannels();
	}

	/**
	 * 当栏目项发生变化时候调用
	 */
	private void buildTabs() {
		screenWidth = ScreenUtils.getScreenWidth();
		// Old tabs are removed first so a rebuild does not append duplicates.
		columnContainer.removeAllViews();
		int count = channels.size();
		columnScrollView.init(activity, screenWidth, count, columnContainer,
				shadeLeftView, shadeRightView, moreColumnsView, columnLayout);
		// The width is read back from the scroll view after init, which receives the screen width
		// and tab count.
		int itemWidth = columnScrollView.getItemWidth();
		LayoutInflater inflater = activity.getLayoutInflater();
		if (tabTitles == null) {
			tabTitles = new HashMap<>();
		}
		tabTitles.clear();
		for (int i = 0; i < count; i++) {
			String title = channels.get(i).getName();
			tabTitles.put(i, title);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView columnTextView = (TextView) inflater.inflate(
					R.layout.layout_scroll_text, null);
			columnTextView.setTextAppearance(activity,
					R.style.top_category_scroll_view_item_text);
			columnTextView.setPadding(5, 5, 5, 5);
			columnTextView.setText(title);
			// currentIndex survives rebuilds, so the same position stays highlighted after the
			// channel list changes.
			if (currentIndex == i) {
				columnTextView.setSelected(true);
			}
			columnTextView.setOnClickListener(new HomeTabClickListener(this));
			columnContainer.addView(columnTextView, i, params);
		}

	}

	/**
	 * 选择的Column里面的Tab
	 */
	private void selectTab(int tab_postion) {
		// Clamps into [0, childCount - 1]: with 5 tabs, 7 becomes 4; with no tabs, the first clamp
		// gives -1 and the second gives 0.
		if (tab_postion >= columnContainer.getChildCount()) {
			tab_postion = columnContainer.getChildCount() - 1;
		}
		if (tab_postion < 0) {
			tab_postion = 0;
		}
		currentIndex = tab_postion;
		int count = channels.size();
		// Scrolling only happens with five or more channels.
		if (count >= 5) {
			for (int tab_index = 0; tab_index < columnContainer
					.getChildCount(); tab_index++) {
				View tabItemView = columnContainer.getChildAt(tab_postion);
				int itemWidth = tabItemView.getMeasuredWidth();
				// This centers the chosen tab: left 400, width 120, screen 720 gives 400 + 60 -
				// 360 = 100.
				int newScrollX = tabItemView.getLeft() + itemWidth / 2
						- screenWidth / 2;
				columnScrollView.smoothScrollTo(newScrollX, 0);
			}
		}
		// Leaves exactly the chosen tab selected.
		for (int j = 0; j < columnContainer.getChildCount(); j++) {
			View checkView = columnContainer.getChildAt(j);
			checkView.setSelected(j == tab_postion);
		}

	}

	private void setupPager() {
		fragments.clear();
		int count = channels.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			data.putString("id", channels.get(i).getId());
			data.putString("name", channels.get(i).getName());
			data.putString("type", channels.get(i).getTypeid());
			// Only the first channel's page receives the focus_news flag.
			if (i == 0) {//此处为标记专题的tab页
				data.putString("focus_news", "focus");
			}
			NewsListFragment fragment = new NewsListFragment();
			fragment.setArguments(data);
			fragment.setLoadListener(this);
			fragments.add(fragment);
		}
		// The head placeholder is inserted at 0 after the channel pages are added, which shifts
		// them by one: 3 channels end up at positions 1 to 3 of 5.
		Fragment fragment = new Fragment();
		fragments.add(0, fragment);//首部占位页，用于循环滑动
		Fragment aFragment = new Fragment();
		fragments.add(aFragment);//尾部占位页，用于循环滑动
		TabPagerAdapter mAdapetr = new TabPagerAdapter(
				getChildFragmentManager(), fragments);
		pager.setAdapter(mAdapetr);
		pager.setOnPageChangeListener(this);
		// Page 1 is the first real channel.
		pager.setCurrentItem(1);
	}

	/**
	 * Refreshes the page now shown; the instanceof check skips the plain placeholder fragments at
	 * either end.
	 */
	public void setClickedView(View view) {
		if (fragments != null && pager != null) {
			clickedView = view;
			if (fragments.get(pager.getCurrentItem()) instanceof NewsListFragment) {
				NewsListFragment newsListFragment = (NewsListFragment) fragments
						.get(pager.getCurrentItem());
				if (newsListFragment != null) {
					newsListFragment.refresh();
				}
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Repeated on resume so the icon reflects task changes made while this screen was away.
		if (redPacketView != null) {
			if (UserInforManager.getInstance().hasTask()) {
				redPacketView.setVisibility(View.GONE);
			} else {
				redPacketView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The promo dialog is requested only while the host count is zero.
		if (PromoDialogManager.getInstance().getHostCount() == 0) {
			PromoDialogManager.getInstance().showNextDialog(getActivity(), "0");
		}
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		// 停在首尾占位页时无动画跳回对应的真实页
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// With 3 channels the size is 5: idling on 0 jumps to 3, the last channel, and idling
			// on 4 jumps to 1; false suppresses the animation.
			if (pager.getCurrentItem() < 1) {
				pager.setCurrentItem(fragments.size() - 2, false);
			} else if (pager.getCurrentItem() > fragments.size() - 2) {
				pager.setCurrentItem(1, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// Maps pager position to tab index, 3 channels: position 0 gives 2, the last tab; position
		// 4 gives 0; position 2 gives 1.
		int index = 0;
		if (arg0 < 1) {
			index = fragments.size() - 3;
		} else if (arg0 > fragments.size() - 2) {
			index = 0;
		} else {
			index = arg0 - 1;
		}

		// Playback stops on every page change, before the tab is highlighted.
		VideoPlayerManager.stopPlayback();
		selectTab(index);
		// The event is logged only when a title exists for the index.
		if (tabTitles != null && !tabTitles.isEmpty() && activity != null && tabTitles.get(index) != null) {
			StatService.onEvent(activity, "002", tabTitles.get(index), 1);
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadFinish() {
		// Null-guarded because tab reclicks call setClickedView(null).
		if (clickedView != null) {
			clickedView.clearAnimation();
		}
	}

	private String taskUrl;

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				// Request code 2 is the one onActivityResult handles to rebuild tabs and pages.
				case R.id.ll_more_columns:
					if (activity != null) {
						activity.startActivityForResult(new Intent(activity, ChannelActivity.class),
								2);
					} else {
						startActivityForResult(new Intent(activity, ChannelActivity.class),
								2);
					}
					break;
				case R.id.iv_hongbao:
					if (activity != null && !activity.isFinishing()) {
						PromoDialogManager.getInstance().showDialog(activity, (DialogInterface.OnKeyListener) null);
					}
					break;
				case R.id.icon_left:
					startActivity(new Intent(activity, HotNews24HoursActivity.class));
					break;
				case R.id.civ_main_head:
					if (UserInforManager.getInstance().hasTask()) {
						startActivity(new Intent(activity, UserInforActivity.class));
					} else {
						UserInforManager.getInstance().openLogin(activity);
					}
					break;
				case R.id.iv_main_task:
					// The URL is re-read when empty, in case the preference was stored after
					// initViews ran.
					if (TextUtils.isEmpty(taskUrl)){
						taskUrl = PreferenceHelper.getInstance().getString(PrefKeys.couponUrl, "");
					}
					if (!TextUtils.isEmpty(taskUrl)) {
						Intent intent_shengqian = new Intent(getActivity(),
								Shengqianbang.class);
						intent_shengqian.putExtra("url", taskUrl);
						startActivity(intent_shengqian);
					}
					break;
			}
		}
	}

	/**
	 * 刷新栏目状况
	 */
	public void refreshAll() {
		// Like reload, except that rebuildPager tries to keep the current pager position.
		loadChannels();// 重新获取栏目列表
		buildTabs();
		rebuildPager();
	}

	private void rebuildPager() {
		if (pager != null) {
			if (fragments == null) {
				setupPager();
			} else {
				// Saved before the adapter is replaced so it can be restored below.
				int currentItem = pager.getCurrentItem();

				// Each old page is removed from the child fragment manager in its own transaction;
				// commitAllowingStateLoss avoids an exception if state was already saved.
				for (Fragment fragment : fragments) {
					FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
					beginTransaction.remove(fragment);
					beginTransaction.commitAllowingStateLoss();
				}
				fragments.clear();

				int count = channels.size();
				for (int i = 0; i < count; i++) {
					Bundle data = new Bundle();
					data.putString("id", channels.get(i).getId());
					data.putString("name", channels.get(i).getName());
					data.putString("type", channels.get(i).getTypeid());
					if (i == 0) {//此处为标记专题的tab页
						data.putString("focus_news", "focus");
					}
					NewsListFragment fragment = new NewsListFragment();
					fragment.setArguments(data);
					fragment.setLoadListener(this);
					fragments.add(fragment);
				}
				Fragment fragment = new Fragment();
				fragments.add(0, fragment);//首部占位页，用于循环滑动
				Fragment aFragment = new Fragment();
				fragments.add(aFragment);//尾部占位页，用于循环滑动
				TabPagerAdapter mAdapetr = new TabPagerAdapter(getChildFragmentManager(), fragments);
				pager.setAdapter(mAdapetr);

				// The old position is kept only if it fits both the new last channel page and the
				// tab count. Example: old position 6, now 3 channels, so size 5 and 3 tabs; 6
				// fails and becomes 3.
				if (currentItem <= (fragments.size() - 2) && currentItem <= (columnContainer.getChildCount() - 1)) {
					currentItem = currentItem;
				} else {
					currentItem = fragments.size() - 2;
				}

				try {
					pager.setCurrentItem(currentItem);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the pager falls back to position 0, the head placeholder.
					pager.setCurrentItem(0);
				}
			}
		}
	}

	public int currentPageIndex() {
		// Returns the raw pager position, so channel i reports i + 1; it returns 0 before the view
		// exists.
		return pager != null ? pager.getCurrentItem() : 0;
	}

	/**
	 * 跳转页卡
	 */
	public void scrollToPageLater(int pageIndex) {
		// A new handler is made per call on the caller's thread looper; the page index is a pager
		// position, clamped when the message arrives.
		Handler handler = new HomePageSwitchHandler(this);
		Message msg = new Message();
		msg.obj = pageIndex;
		// The switch runs 500 ms later rather than at once.
		handler.sendMessageDelayed(msg, 500);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 2 from the more-columns button is handled, and only RESULT_OK triggers a
		// rebuild.
		switch (requestCode) {
			case 2:
				if (resultCode == Activity.RESULT_OK) {
					refreshAll();
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
