/*
 * Lets the user move channels between two grids: a draggable grid filled from ChannelManager's
 * selected channels and a plain grid filled from its hidden channels. Tapping a cell adds its
 * channel to the opposite adapter at once. About 50 ms later a move task receives a bitmap
 * snapshot of the cell and its window position, and animateItemToTab flies the snapshot across a
 * full-window overlay attached to the decor view. On back, if the drag adapter reports a change,
 * both grids' lists are written back through ChannelManager and RESULT_OK is returned.
 */
package com.app.wantoutiao.view.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.ChannelAdapter;
import com.app.wantoutiao.adapter.ChannelDragAdapter;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.config.ChannelItem;
import com.app.wantoutiao.custom.view.gridview.DragGrid;
import com.app.wantoutiao.custom.view.MyGridView;
import com.app.wantoutiao.manager.ChannelManager;
import com.app.wantoutiao.view.main.MainActivity;

import java.util.ArrayList;

/**
 * 频道管理界面
 */
public class ChannelActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	DragGrid userGridView;// 用户选择的频道
	MyGridView otherGridView;// 用户未选择的频道
	ChannelDragAdapter userAdapter; // 用户栏目对应的适配器，可以拖动
	ChannelAdapter otherAdapter; // 其它栏目对应的适配器
	ArrayList<ChannelItem> userChannels = new ArrayList<>();
	ArrayList<ChannelItem> otherChannels = new ArrayList<>();
	/**
	 * onItemClick ignores every tap while this is true.
	 */
	boolean animating = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so this BaseActivity field is already false when the base
		// onCreate runs.
		gestureEnabled = false;
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.channel);
		initViews();
		initAdapters();
	}
	/**
	 * 初始化数据
	 */
	private void initAdapters() {
		// The drag grid is built from the list returned by getSelectedChannels, held here in
		// otherChannels, and the plain grid from getHiddenChannels, held in userChannels. The
		// casts throw ClassCastException unless the manager returns ArrayList instances.
		otherChannels = (ArrayList<ChannelItem>) ChannelManager.getInstance().getSelectedChannels();
		userChannels = (ArrayList<ChannelItem>) ChannelManager.getInstance().getHiddenChannels();

		userAdapter = new ChannelDragAdapter(this, otherChannels);
		userGridView.setAdapter(userAdapter);

		otherAdapter = new ChannelAdapter(this, userChannels);
		otherGridView.setAdapter(otherAdapter);
		// 设置GRIDVIEW的ITEM的点击监听
		otherGridView.setOnItemClickListener(this);
		// Both grids share this activity as listener; onItemClick tells them apart by the parent's
		// id.
		userGridView.setOnItemClickListener(this);
	}

	private void initViews() {
		setPageTitle("频道管理");
		userGridView = (DragGrid) findViewById(R.id.userGridView);
		otherGridView = (MyGridView) findViewById(R.id.otherGridView);
	}
	
	/**
	 * GRIDVIEW对应的ITEM点击监听接口
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			long id) {
		if (!animating) {
			switch (parent.getId()) {
				case R.id.userGridView:
					// 点击的用户频道移到另一个GridView，前两个频道不可移动
					if (position == 0 || position == 1) {
						return;
					} else {
						// The snapshot bitmap stands in for the cell during the flight; the start
						// point is the window position of the cell's text_item label, not of the
						// whole cell.
						final ImageView moveImageView = createViewSnapshot(view);
						if (moveImageView != null) {
							TextView newTextView = (TextView) view.findViewById(R.id.text_item);
							final int[] startLocation = new int[2];
							newTextView.getLocationInWindow(startLocation);
							// 查到点击的是哪个item
							final ChannelItem channel = ((ChannelDragAdapter) parent.getAdapter()).getChannelItem(position);
							// The target adapter is made non-editable and given the channel now,
							// before the delayed task runs, so the channel is already in the other
							// grid's data when UserChannelMoveTask starts.
							otherAdapter.setEditable(false);
							// 将该item项添加到另一个GridView中
							otherAdapter.addChannel(channel);
							// Handler() binds to the current thread's looper, so the task runs on
							// the UI thread about 50 ms later with the snapshot, start point,
							// channel and original position.
							new Handler().postDelayed(
									new UserChannelMoveTask(this, moveImageView, startLocation, channel, position), 50L);
						}
					}
					break;
				case R.id.otherGridView:
					// Same steps as the drag-grid case but with no position guard, so any cell of
					// the plain grid can move; setShowLastItem(false) is called on the drag
					// adapter before the channel is appended.
					final ImageView moveImageView = createViewSnapshot(view);
					if (moveImageView != null) {
						TextView newTextView = (TextView) view.findViewById(R.id.text_item);
						final int[] startLocation = new int[2];
						newTextView.getLocationInWindow(startLocation);
						final ChannelItem channel = ((ChannelAdapter) parent.getAdapter()).getChannel(position);// 查到点击的是哪个item
						userAdapter.setShowLastItem(false);
						userAdapter.addChannel(channel);
						new Handler().postDelayed(new OtherChannelMoveTask(this, moveImageView, startLocation, channel, position), 50L);
					}
					break;
				default:
					break;
			}
		}

	}
	/**
	 * TranslateAnimation values are offsets from the view's laid-out position, which addViewAt
	 * sets to the snapshot's initLocation through margins; the flight lasts 300 ms from
	 * startLocation to endLocation.
	 */
	protected void animateItemToTab(View moveImageView, int[] startLocation, int[] endLocation,
									final ChannelItem channel, final GridView clickGridView) {
		int[] initLocation = new int[2];
		// 获取移动item的初始位置
		moveImageView.getLocationInWindow(initLocation);
		ViewGroup moveLayout = createOverlayLayer();//该布局用来显示可拖动的ITEM
		View moveView = addViewAt(moveLayout, moveImageView, initLocation);//初始位置
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);// 动画时间
		//动画集合
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// With fillAfter false the translation is dropped when the animation ends, so the view is
		// drawn back at its margin position afterwards.
		moveAnimationSet.setFillAfter(false);
		// 动画效果执行
		moveAnimationSet.addAnimation(moveAnimation);
		moveView.startAnimation(moveAnimationSet);
		//动画监听事件
		moveAnimationSet.setAnimationListener(new MoveAnimationListener(this, moveLayout, moveView, clickGridView));
	}
	/**
	 * 
	 * @param viewGroup
	 *            布局文件件的父视图
	 * @param view
	 *            ITEMVIEW
	 * @param initLocation
	 *            初始位置
	 * @return 返回被移动的View
	 */
	private View addViewAt(ViewGroup viewGroup, View view, int[] initLocation) {
		int x = initLocation[0];
		// 表示绝对位置
		int y = initLocation[1];
		// The view is added first, then its params are replaced with LinearLayout params (-2 =
		// WRAP_CONTENT both ways) whose left and top margins equal initLocation, which places it
		// at that offset inside the overlay.
		viewGroup.addView(view);
		// 设置布局参数，即大小
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(-2, -2);
		// 设置外边距
		mLayoutParams.leftMargin = x;
		mLayoutParams.topMargin = y;
		//将布局参数设置给移动的ImageView
		view.setLayoutParams(mLayoutParams);
		return view;
	}
	
	/**
	 * 创建移动的ITME对应的ViewGroup布局容器
	 */
	private ViewGroup createOverlayLayer() {
		// Each call adds a fresh full-size (-1 = MATCH_PARENT) LinearLayout to the window's decor
		// view, so it draws over the activity content and stays attached until something removes
		// it.
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout linearlayout = new LinearLayout(this);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(-1, -1);
		linearlayout.setLayoutParams(mLayoutParams);
		viewGroup.addView(linearlayout);
		return linearlayout;
	}

	private ImageView createViewSnapshot(View paramView) {
		// Destroying any old cache first forces a fresh render; the cache bitmap is copied with
		// createBitmap because disabling the cache right after releases the original.
		paramView.destroyDrawingCache();
		paramView.setDrawingCacheEnabled(true);
		Bitmap localBitmap = Bitmap.createBitmap(paramView.getDrawingCache());
		paramView.setDrawingCacheEnabled(false);
		ImageView localImageView = new ImageView(this);
		localImageView.setImageBitmap(localBitmap);
		return localImageView;
	}

	private void saveChannels(){
		// Clears the stored channels, then saves the drag grid's list followed by the plain grid's
		// list.
		ChannelManager.getInstance().clearSavedChannels();
		ChannelManager.getInstance().saveChannels(userAdapter.getChannels());
		ChannelManager.getInstance().saveChannels(otherAdapter.getChannels());
	}
	@Override
	public void onBackPressed(){
		// Only a change reported by the drag adapter triggers saving and RESULT_OK; otherwise the
		// activity closes without setting a result.
		if(userAdapter.isDataChanged()){
			saveChannels();
			setResult(RESULT_OK,new Intent(getApplicationContext(),MainActivity.class));
			super.onBackPressed();
		}else{
			super.onBackPressed();
		}
	}
}
