/*
 * Base for paged list screens. onCreate inflates activity_public_list into BaseActivity's root,
 * wires the pull-to-refresh list, the load view and the notice text, calls the onListViewReady and
 * onViewsReady hooks, and then makes the first loadData(true) call. A subclass supplies loadData
 * and item clicks and reports each outcome through showLoadState or showLoadStateArgs. Those
 * methods decide, from whether items is empty, whether the load view covers the list, and they
 * stop the refresh animation. Pulling down resets pageIndex to 1 and reloads, while pulling up
 * advances pageIndex and appends.
 */
package com.app.wantoutiao.base;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.share.PullRefreshHelper;

import java.util.List;

/**
 * 列表基类
 */
public abstract class BaseListActivity<T> extends BaseActivity implements View.OnClickListener
		, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	/*============== data =====================*/
	public List<T> items;
	public BaseListAdapter<T> adapter;

	/*====================== view =======================*/
	public PullToRefreshListView listView;
	protected FrameLayout bottomLayout;
	protected ViewGroup contentLayout;
	protected LoadView2 loadView;
	protected TextView notifyView;

	/*================ state ===================*/
	public final int STATE_LOAD_FAILED = 0;
	public final int STATE_REFRESH_FAILED = 1;
	public final int STATE_EMPTY = 2;
	public final int STATE_SUCCESS = 3;
	public final int STATE_LOADING = 4;

	/**
	 * Starts at 1. Pull-down resets it to 1 and pull-up adds one before calling loadData(false).
	 */
	protected int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_public_list, null);
		// Adds through BaseActivity's root, so a subclass that turns off useBaseLayout gets the
		// back-out path instead of a list.
		addContent(contentLayout);

		initViews();

		// This runs inside super.onCreate, so the first load happens before any code a subclass
		// puts after its own super.onCreate call.
		loadData(true);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.prlv_listview);
		loadView = (LoadView2) findViewById(R.id.ld_loadview);
		notifyView = (TextView) findViewById(R.id.tv_notify);


		loadView.setErrorClickListener(this);
		PullRefreshHelper.setupPullToRefresh(listView);
		// As the list's empty view, the load view shows whenever the adapter has no rows.
		listView.setEmptyView(loadView);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		onListViewReady();

		bottomLayout = (FrameLayout) findViewById(R.id.fl_common_bottom);

		onViewsReady();
	}

	/**
	 * 初始化views {@link #initViews()} 之后 ，
	 *  首次加载数据之前
	 */
	protected void onViewsReady()
	{

	}

	/**
	 * 设置布局状态
	 * @param state
	 * @param resId
	 * @param params
	 */
	public void showLoadStateArgs(int state,int resId ,String... params)
	{
		// Only STATE_LOADING is handled here. Any other state passes through without changes.
		switch (state)
		{

		case STATE_LOADING:
			if(items == null || items.size() == 0)
			{
				loadView.setVisibility(View.VISIBLE);
				loadView.showEmptyWithTexts(resId, params);
			}
			if (listView != null && listView.isRefreshing())
			{
				listView.onRefreshComplete();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 设置布局状态
	 * @param state
	 * @param errorMsg
	 */
	public void showLoadState(int state, String errorMsg)
	{
		switch (state)
		{

		case STATE_LOAD_FAILED:
			// A failed load covers the list with the error only when nothing is loaded yet.
			// Existing rows stay visible after a failed refresh or a failed next page.
			if(items == null || items.size() == 0)
			{
				loadView.setVisibility(View.VISIBLE);
				loadView.showErrorWithMessage(errorMsg);
			}
			if(listView != null)
			{
				listView.onRefreshComplete();
			}
			break;
		case STATE_REFRESH_FAILED:
			if(items == null || items.size() == 0)
			{
				loadView.setVisibility(View.VISIBLE);
				loadView.showErrorWithMessage(errorMsg);
			}
			if (listView != null)
			{
				listView.onRefreshComplete();
			}
			break;
		case STATE_EMPTY:
			if(items == null || items.size() == 0)
			{
				loadView.setVisibility(View.VISIBLE);
				// With no items, the load view is shown through showLoading with the given
				// message.
				loadView.showLoading(errorMsg);
			}
			break;
		case STATE_SUCCESS:
			if(items == null || items.size() == 0)
			{
				loadView.hide();
			}
			if(listView != null)
			{
				// The refresh indicator is stopped 500 ms later by StopRefreshTask rather than at
				// once.
				listView.postDelayed(new StopRefreshTask(this), 500L);
			}

			break;
		default:
			break;
		}

		//状态提示
		if(!TextUtils.isEmpty(errorMsg))
		{
			notifyView.setText(errorMsg);
			notifyView.setVisibility(View.VISIBLE);

			new Handler().postDelayed(new HideNotifyTask(this), 2000);
		}

	}

	/**
	 * 重置列表的位置
	 */
	protected void resetListPosition()
	{
		if (listView != null)
		{
			listView.onRefreshComplete();
			// The list is first reset through the pull-to-refresh widget, and then the inner
			// ListView is moved back to its first row.
			listView.reset();
			listView.getRefreshableView().setSelection(0);
		}
	}

	/**
	 * 置顶
	 */
	public void scrollToTop()
	{
		if (listView != null)
		{
			listView.getRefreshableView().setSelection(0);
		}
	}

	@Override
	public void onClick(View v) {
		if(v!=null){
			switch (v.getId()) {
				case R.id.error_page:
					// Retrying from the error page starts a fresh load unless a refresh is already
					// running, which avoids a second request.
					if(!listView.isRefreshing()){
						loadData(true);
					}
		
					break;
			}
		}
	}

	/**
	 * 加载数据，refresh 为 true 时从第一页重新加载
	 */
	protected abstract void loadData(boolean refresh);

	@Override
	public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

	/**
	 * listview初始化完成
	 */
	public void onListViewReady()
	{

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		pageIndex = 1;
		loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		pageIndex ++;
		loadData(false);
	}
}
