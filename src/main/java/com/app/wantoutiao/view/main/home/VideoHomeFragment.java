/*
 * Builds the video section from ChannelManager's video channels: a strip of tab labels when there
 * are two or more, and a ViewPager of NewsListFragments, one per channel. With several channels
 * the page list is padded with an empty Fragment at each end, and onPageScrollStateChanged jumps
 * off those pads to the opposite real page so swiping loops. onPageSelected converts pager
 * positions back to channel indexes, stops video playback, highlights the matching tab through
 * selectColumn and logs a stat event. Each NewsListFragment reports loading to this fragment,
 * which clears the animation on a view registered through bindAnimatedView when loading finishes.
 */
package com.app.wantoutiao.view.main.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import com.app.wantoutiao.custom.view.ColumnHorizontalScrollView;
import com.app.wantoutiao.manager.ChannelManager;
import com.app.wantoutiao.manager.PromoDialogManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.videoplayer.VideoPlayerManager;
import com.app.wantoutiao.view.main.activity.HotNews24HoursActivity;
import com.app.wantoutiao.view.user.userinfo.activity.UserInforActivity;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频
 */
public class VideoHomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener
        ,View.OnClickListener, NewsListFragment.LoadListener {

	/**
	 * Inflated once and reused: onCreateView returns the same tree on later calls, so views, tabs
	 * and pager are built only the first time.
	 */
	private ViewGroup rootView;
	private View animatedView;

	private RelativeLayout columnContainer;
	public ImageView shadeLeft;
	public ImageView shadeRight;
	private ColumnHorizontalScrollView columnScroll;// 含有标题栏目的HorizontalScrollView控件
	LinearLayout radioGroup;
	ViewPager viewPager;

	private List<ChannelItem> channelItems;
	/**
	 * Maps tab index to channel name. It is filled only when tabs are built, which needs two or
	 * more channels, and onPageSelected reads it for the stat event.
	 */
	private HashMap<Integer, String> channelNames;
	/**
	 * Clamped tab index last chosen by selectColumn; buildColumnTabs marks the label at this index
	 * selected when it rebuilds.
	 */
	private int selectedIndex = 0;// 选中的频道
	/**
	 * Set by buildColumnTabs and used by selectColumn to centre the chosen tab; stays 0 if tabs
	 * were never built.
	 */
	private int screenWidth = 0;// 屏幕宽度（像素）
	private Activity hostActivity;
	/**
	 * Pager pages; with several channels the list is [blank, channel 0 … channel n-1, blank], so a
	 * channel's pager position is its index + 1.
	 */
	ArrayList<Fragment> fragments = new ArrayList<>();

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Stored before super.onAttach and used as the context for inflating tab labels, dialogs,
		// intents and stat events.
		this.hostActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = (ViewGroup) inflater.inflate(R.layout.fragment_video_home_page, null);
			initViews();
		}
		return rootView;
	}	

	private void initViews() {
		columnScroll = (ColumnHorizontalScrollView) rootView.findViewById(R.id.mColumnHorizontalScrollView);
		radioGroup = (LinearLayout)rootView. findViewById(R.id.mRadioGroup_content);
		columnContainer = (RelativeLayout) rootView.findViewById(R.id.rl_column);
		viewPager = (ViewPager) rootView.findViewById(R.id.mViewPager);
		shadeLeft = (ImageView)rootView. findViewById(R.id.shade_left);
		shadeRight = (ImageView)rootView. findViewById(R.id.shade_right);
		reload();
	}

	// 读取视频分类，创建顶部的分类栏，再创建下面的内容页面
	public void reload() {
		// Order matters: buildColumnTabs and setupPager both read channelItems, which loadChannels
		// replaces first. Calling reload again rebuilds tabs and pager from the manager's current
		// list.
		loadChannels();
		buildColumnTabs();
		setupPager();
	}
	
	private void loadChannels(){
		channelItems = ChannelManager.getInstance().getVideoChannels();
	}

	private void buildColumnTabs() {
		// Tabs appear only for two or more channels; with zero or one the strip is hidden and the
		// videoheadtext view is shown instead.
		if(channelItems != null && channelItems.size() > 1){
			columnContainer.setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.videoheadtext).setVisibility(View.GONE);
			screenWidth = ScreenUtils.getScreenWidth();
			radioGroup.removeAllViews();
			int count = channelItems.size();
			// columnScroll.setup receives the screen width and tab count before getItemWidth is
			// read, and every label then gets that width.
			columnScroll.setup(hostActivity, screenWidth, count, radioGroup, shadeLeft, shadeRight, columnContainer);
			int itemWidth = columnScroll.getItemWidth();

			LayoutInflater mInflater = hostActivity.getLayoutInflater();
			if(channelNames == null){
				channelNames = new HashMap<>();
			}
			// Cleared on each rebuild so names of channels no longer present don't linger.
			channelNames.clear();
			for (int i = 0; i < count; i++) {
				String channelName = channelItems.get(i).getName();
				channelNames.put(i, channelName);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView radioButton = (TextView) mInflater.inflate(R.layout.layout_scroll_text, null);
				radioButton.setTextAppearance(hostActivity, R.style.top_category_scroll_view_item_text);
				radioButton.setPadding(5, 5, 5, 5);
				radioButton.setText(channelName);
				if (selectedIndex == i) {
					radioButton.setSelected(true);
				}
				radioButton.setOnClickListener(new ColumnTabClickListener(this));
				radioGroup.addView(radioButton, i, params);
			}
		}else{
			columnContainer.setVisibility(View.GONE);
			rootView.findViewById(R.id.videoheadtext).setVisibility(View.VISIBLE);
		}
	}

	// 选中相应的频道
	private void selectColumn(final int index) {
		if(channelItems != null && channelItems.size() > 1){
			int columnIndex = index;
			// The index is clamped to the tab range, e.g. 7 with 4 tabs becomes 3, and a negative
			// one becomes 0.
			if (columnIndex >= radioGroup.getChildCount()) {
				columnIndex = radioGroup.getChildCount()-1;
			}

			if (columnIndex < 0) {
				columnIndex = 0;
			}
			selectedIndex = columnIndex;
			// 频道有五个及以上时才做移动
			if(channelItems != null && channelItems.size() >= 5){
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					View checkView = radioGroup.getChildAt(columnIndex);
					int k = checkView.getMeasuredWidth();
					int l = checkView.getLeft();
					// Scroll offset that centres the tab: its left edge plus half its width minus
					// half the screen, e.g. left 600, width 200, screen 1080 gives 600 + 100 − 540
					// = 160.
					int i2 = l + k / 2 - screenWidth / 2;
					columnScroll.smoothScrollTo(i2, 0);
				}
			}
			// Only the chosen label ends up selected; all others are cleared.
			for (int j = 0; j < radioGroup.getChildCount(); j++) {
				radioGroup.getChildAt(j).setSelected(j == columnIndex);
			}
		}
	}

	private void setupPager() {
		fragments.clear();
		boolean mIsFocus = false; // 有首尾占位页时默认显示第1页
		// Zero channels fall back to one fixed video list and one channel gets a single page;
		// neither case adds blank pages, so the pager stays at position 0.
		if(channelItems == null || channelItems.size() == 0){
			//默认显示视频频道
			NewsListFragment frag = new NewsListFragment();
			Bundle b = new Bundle();
			b.putString("id","28");
			b.putString("name", "视频");
			b.putString("type","3");
			frag.setArguments(b);
			frag.setLoadListener(this);
			fragments.add(frag);
		}else if(channelItems.size() == 1){
			Bundle b = new Bundle();
			b.putString("id",channelItems.get(0).getId());
			b.putString("name", channelItems.get(0).getName());
			b.putString("type",channelItems.get(0).getTypeid());
			NewsListFragment frag = new NewsListFragment();
			frag.setArguments(b);
			frag.setLoadListener(this);
			fragments.add(frag);
		}else{
			int len = channelItems.size();
			for(int i=0;i<len;i++){
				// 创建新闻类型碎片
				Bundle b = new Bundle();
				b.putString("id",channelItems.get(i).getId());
				b.putString("name", channelItems.get(i).getName());
				b.putString("type",channelItems.get(i).getTypeid());
				// 第一个频道标记为焦点新闻
				if (i==0){
					b.putString("focus_news", "focus");
				}
				NewsListFragment frag = new NewsListFragment();
				frag.setArguments(b);
				frag.setLoadListener(this);
				fragments.add(frag);
			}
			// 首尾各加一个空白页，用于循环滑动
			Fragment headerFrag = new Fragment();
			fragments.add(0, headerFrag);
			Fragment footerFrag = new Fragment();
			fragments.add(footerFrag);
			mIsFocus = true;
		}
		// 绑定适配器
		TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		if (mIsFocus){
			// Position 1 is channel 0, the first real page after the blank header.
			viewPager.setCurrentItem(1);
		}
	}

	public void bindAnimatedView(View animatedView) {
		// Remembers the view whose animation onLoadFinish will clear, then refreshes the current
		// page only if it is a NewsListFragment, which skips the blank edge pages.
		if(fragments != null && viewPager != null){
			this.animatedView = animatedView;
			if (fragments.get(viewPager.getCurrentItem()) instanceof NewsListFragment) {
				NewsListFragment frag = (NewsListFragment) fragments.get(viewPager.getCurrentItem());
				if (frag != null){
					frag.refresh();
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// When scrolling settles on a blank edge page, the pager jumps without animation to the
		// real page at the far end: with 3 channels (5 pages), position 0 goes to 3 and position 4
		// goes to 1.
		if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
			if (viewPager.getCurrentItem() < 1) {
				viewPager.setCurrentItem(fragments.size() - 2, false);
			} else if (viewPager.getCurrentItem() > fragments.size() - 2) {
				viewPager.setCurrentItem(1,false);
			}
		}
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// Maps a pager position to a channel index: blank position 0 maps to size − 3, the last
		// channel; the trailing blank maps to 0; other positions map to position − 1. With 3
		// channels, position 2 gives index 1.
		int index = position;
		if (position < 1) {
			index = fragments.size() - 3;
		} else if (position > fragments.size() - 2) {
			index = 0;
		} else {
			index = position - 1;
		}
		// Playback is stopped on every page change, before the tab is highlighted.
		VideoPlayerManager.stopPlayback();
		selectColumn(index);
		// The stat event fires only when a name exists for the index, which requires the tabs to
		// have been built.
		if(channelNames != null && !channelNames.isEmpty()
				&& hostActivity != null && channelNames.get(index) != null){
			StatService.onEvent(hostActivity, "002", channelNames.get(index), 1);
		}
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoadFinish() {
		// Clears the animation on the view passed to bindAnimatedView once a list reports it has
		// finished loading; does nothing if no view was bound.
		if(animatedView != null){
			animatedView.clearAnimation();
		}
	}

	@Override
	public void onClick(View v) {
		if(v != null){
			switch (v.getId()) {
			case R.id.iv_hongbao:
				if(hostActivity != null && !hostActivity.isFinishing()){
					PromoDialogManager.getInstance().showDialog(hostActivity, (DialogInterface.OnKeyListener) null);
				}
				break;
			case R.id.icon_left:
				startActivity(new Intent(hostActivity, HotNews24HoursActivity.class));
				break;
			case R.id.civ_main_head:
				// Opens UserInforActivity when hasTask() is true; otherwise hands the login flow
				// to UserInforManager.
				if(UserInforManager.getInstance().hasTask()){
					startActivity(new Intent(hostActivity, UserInforActivity.class));
				}else{
					UserInforManager.getInstance().openLogin(hostActivity);
				}
				break;
			}
		}
	}

	/**
	 * Returns the raw pager position, which is offset by the blank header page when there are
	 * several channels; returns 0 before the view exists.
	 */
	public int getCurrentPosition(){
		if (viewPager!=null){
			return viewPager.getCurrentItem();
		}
		return 0;
	}
	/**
	 * Posts the index, boxed as an Integer in message.obj, to a new ColumnSwitchHandler, which
	 * receives it 500 ms later.
	 */
	public void selectColumnDelayed(int index){
		Handler handler = new ColumnSwitchHandler(VideoHomeFragment.this);
		Message message = new Message();
		message.obj = index;
		handler.sendMessageDelayed(message,500);
	}

}
