/*
 * Shows 24-hour important news in a pull-to-refresh list, with LoadView2 covering loading and
 * error states. The request method, named setTranslucentStatus, posts to a fixed endpoint at
 * creation, on pull-down and when the error page is tapped, each time passing refresh=true to
 * ImportantNewsCallback. A tapped row is mapped to an entry of newsList and opened through
 * ArticleRouter.
 */
package com.app.wantoutiao.view.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.news.HotNews24HoursBean;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.router.ArticleRouter;
import com.app.wantoutiao.share.PullRefreshHelper;

import java.util.List;

/**
 * 描述:24小时要闻
 */
public class HotNews24HoursActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	HotNews24HoursBean hotNewsBean;
	LoadView2 loadView;
	PullToRefreshListView listView ;
	List<NewsEntity> newsList;
	List<NewsEntity> newsBuffer;
	NewsListAdapter newsAdapter;
	FrameLayout stickHeader;
	TextView headerTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_hotnews24hours);
		setPageTitle("24小时要闻");
		listView = (PullToRefreshListView) findViewById(R.id.prlv_listview);
		loadView = (LoadView2) findViewById(R.id.ld_loadview);
		loadView.setErrorClickListener(this);
		stickHeader = (FrameLayout) findViewById(R.id.stickHeader);
		// The sticky header starts hidden, with the inflated title row already attached.
		stickHeader.setVisibility(View.GONE);
		View headerView = getLayoutInflater().inflate(R.layout.item_hotnewstitle, null);
		headerTitle = (TextView) headerView.findViewById(R.id.title) ;
		stickHeader.addView(headerView);//添加头
		PullRefreshHelper.setupPullToRefresh(listView);
		listView.a(loadView);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.a((PullToRefreshBase.c_2) null);
		listView.a(new ListScrollListener(this));
		setTranslucentStatus(true);
	}


	/***
	 * 请求24小时要闻数据
	 */
	private void setTranslucentStatus(final boolean refresh) {
		// Posts with no parameters; the response type comes from NewsListTypeToken, and the
		// refresh flag is only forwarded to the callback.
		String url = "http://api.newsapp.example/news/importantNews";
		requestPost(url, new NewsListTypeToken(this).getType(), null, new ImportantNewsCallback(this,refresh));
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Row positions include header views, so they are shifted down by the header count and
		// then clamped into newsList; e.g. with 1 header a tap at position 1 reads
		// newsList.get(0), and a position past the end reads the last entry.
		if(listView.f().getHeaderViewsCount()>0){
			position-=listView.f().getHeaderViewsCount();
		}
		if(position>=newsList.size()){
			position=newsList.size()-1;
		}else if(position<0){
			position=0;
		}
		NewsEntity entity=newsList.get(position);
		boolean open = ArticleRouter.openArticle(entity, this, "9");
		if (!open&&entity==null) {
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTranslucentStatus(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.error_page:
				if (!listView.k()) {
					setTranslucentStatus(true);
				}
				break;
		}
	}
}
