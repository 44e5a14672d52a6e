package com.app.wantoutiao.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.utils.pulltorefresh.widget.listener.OnPullToRefreshListener;
import com.app.wantoutiao.R;
import com.app.wantoutiao.callback.ResponseCallback;
import com.app.wantoutiao.custom.view.LoadView2;
import com.app.wantoutiao.share.PullRefreshHelper;
import com.app.wantoutiao.share.RequestHelper;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * 列表Fragment基类（下拉刷新列表），同 {@link BaseListActivity} 的模式。
 * Status codes of showLoadStatus: 0 network error, 1 error answer, 2 loading, 3 loaded.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, OnPullToRefreshListener
{
    /*============== data =====================*/
    public Activity activity;
    public List<T> items;
    public BaseListAdapter<T> adapter;

    /*====================== view =======================*/
    public PullToRefreshListView listView;
    public LoadView2 loadView;
    public TextView notifyView;
    private View contentView;

    /**
     * Page of the next request: 1 for the first load, one more for every later load.
     */
    protected int page = 1;

    /**
     * Tag of this fragment's requests, cancelled in onDestroy; one per instance unless a subclass
     * sets its own.
     */
    protected String tag = getClass().getSimpleName() + hashCode();

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * The view is made once and kept, so a pager that destroys and recreates the view keeps the
     * list, its adapter and its position. The first load follows initViews.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (contentView != null)
        {
            if (contentView.getParent() != null)
            {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }
        contentView = inflater.inflate(R.layout.listview_fragment, container, false);
        listView = (PullToRefreshListView) contentView.findViewById(R.id.listview);
        loadView = (LoadView2) contentView.findViewById(R.id.lv_loadview);
        notifyView = (TextView) contentView.findViewById(R.id.tv_notify);

        loadView.setErrorClickListener(this);
        PullRefreshHelper.setupPullToRefresh(listView);
        // loadView doubles as the list's empty view.
        listView.setEmptyView(loadView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);

        initViews();
        startLoad();
        return contentView;
    }

    /**
     * 初始化views：列表建好之后，首次加载数据之前
     */
    protected void initViews()
    {
    }

    /**
     * 首次加载
     */
    protected void startLoad()
    {
        loadData(true);
    }

    /**
     * 加载数据；refresh 为 false 时加载下一页追加到列表末尾
     */
    protected abstract void loadData(boolean refresh);

    /**
     * Error and loading pages show only while the list is empty; a non-empty message shows in the
     * notice bar for 2 s.
     */
    protected void showLoadStatus(int status, CharSequence msg)
    {
        boolean empty = items == null || items.isEmpty();
        switch (status)
        {
            case 0:
            case 1:
                if (empty)
                {
                    loadView.showErrorWithMessage(msg);
                }
                listView.onRefreshComplete();
                break;
            case 2:
                if (empty)
                {
                    loadView.showLoading(msg);
                }
                break;
            case 3:
                if (empty)
                {
                    loadView.showEmpty(0, "");
                }
                listView.onRefreshComplete();
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(msg))
        {
            notifyView.setText(msg);
            notifyView.setVisibility(View.VISIBLE);
            notifyView.postDelayed(() -> notifyView.setVisibility(View.GONE), 2000);
        }
    }

    /**
     * For callbacks outside the subclass's package; hands on to the overridable form.
     */
    public void showLoadStatus(int status, String msg)
    {
        showLoadStatus(status, (CharSequence) msg);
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

    /**
     * 回到顶部并刷新（再次点击频道或底部标签时）
     */
    public void refresh()
    {
        if (listView != null && !listView.isRefreshing())
        {
            scrollToTop();
            listView.setRefreshing();
            onPullUp(listView);
        }
    }

    protected void requestGet(@NonNull String url, @NonNull Type dataType, Map<String, String> params, @NonNull ResponseCallback<?> responseCallback)
    {
        RequestHelper.sendRequest(url, dataType, tag, params, responseCallback);
    }

    protected void requestPost(@NonNull String url, @NonNull Type dataType, Map<String, String> params, @NonNull ResponseCallback<?> responseCallback)
    {
        RequestHelper.sendPostRequest(url, dataType, tag, params, responseCallback);
    }

    @Override
    public void onClick(View v)
    {
        // Retry from the error page, unless a refresh is running.
        if (v != null && v.getId() == R.id.error_page && !listView.isRefreshing())
        {
            loadData(true);
        }
    }

    /**
     * 列表顶部下拉：取新数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        onPullUp(refreshView);
    }

    /**
     * 列表底部：加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        onPullDown(refreshView);
    }

    /**
     * 加载更多：下一页追加到列表末尾（NewsListScrollListener 在列表底部调用）
     */
    @Override
    public void onPullDown(PullToRefreshBase<ListView> refreshView)
    {
        page++;
        loadData(false);
    }

    /**
     * 刷新：下一页作为新数据（NewsListFragment 把它放到列表顶部）
     */
    @Override
    public void onPullUp(PullToRefreshBase<ListView> refreshView)
    {
        page++;
        loadData(true);
    }

    @Override
    public void openSearch(View view)
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        RequestHelper.cancelRequest(tag);
    }
}
