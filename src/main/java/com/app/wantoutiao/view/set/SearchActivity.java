package com.app.wantoutiao.view.set;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.app.wantoutiao.R;
import com.app.wantoutiao.adapter.HotSearchAdapter;
import com.app.wantoutiao.adapter.NewsListAdapter2;
import com.app.wantoutiao.base.BaseActivity;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.manager.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新闻搜索: 热词, 搜索历史和搜索结果. The three parts share the page; only one is visible at a
 * time.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * 搜索历史, newest first, joined by line breaks.
     */
    private static final String KEY_SEARCH_HISTORY = "searchHistory";
    private static final int MAX_RECORDS = 10;

    EditText searchInput;
    View searchButton;
    View historyLayout, hotLayout;
    ListView resultList;
    List<String> hotWords = new ArrayList<>();
    HotSearchAdapter hotWordAdapter;
    List<NewsEntity> results = new ArrayList<>();
    NewsListAdapter2 resultAdapter;
    ProgressDialog progressDialog;
    private List<String> historyWords = new ArrayList<>();
    private ArrayAdapter<String> historyAdapter;
    private String keyword;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestTag = "SearchActivity";
        useBaseLayout = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchButton = findViewById(R.id.search_button);
        historyLayout = findViewById(R.id.search_history_layout);
        hotLayout = findViewById(R.id.search_hot_layout);
        resultList = (ListView) findViewById(R.id.search_result_list);

        GridView hotGrid = (GridView) findViewById(R.id.search_hot_grid);
        hotWordAdapter = new HotSearchAdapter(hotWords, this);
        hotGrid.setAdapter(hotWordAdapter);
        hotGrid.setOnItemClickListener(this);

        ListView historyList = (ListView) findViewById(R.id.search_history_list);
        historyAdapter = new ArrayAdapter<>(this, R.layout.item_search_history, R.id.it_textview, historyWords);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(new HistoryItemClickListener(this));

        resultAdapter = new NewsListAdapter2(results, this, null);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new SearchItemClickListener(this));
        resultList.setOnScrollListener(this);

        searchButton.setEnabled(false);
        searchButton.setOnClickListener(this);
        // A tap on the input box brings up the history.
        searchInput.setOnClickListener(new SearchButtonClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        showHotWords();
        requestGet("https://api.news.example/news/hotWords", new HotWordsTypeToken(this).getType(), new HotWordsCallback(this));
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        search(searchInput.getText().toString().trim(), true);
    }

    /**
     * 点击热词: the word goes into the input box and is searched at once.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = hotWords.get(position);
        searchInput.setText(word);
        searchInput.setSelection(word.length());
        hideKeyboard();
        search(word, true);
    }

    /**
     * newSearch true starts a search for word from page 1 and records it in the history; false
     * loads the next page of the current search (word is then the current keyword).
     */
    void search(String word, boolean newSearch) {
        if (TextUtils.isEmpty(word) || loading) {
            return;
        }
        if (newSearch) {
            keyword = word;
            page = 1;
            saveRecord(word);
        } else {
            page++;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", "" + page);
        requestGet("https://api.news.example/news/newsSearch", new SearchResultTypeToken(this).getType(), params, new SearchResultCallback(this, newSearch));
    }

    void showHotWords() {
        hotLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
    }

    void showResultList() {
        resultList.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        hotLayout.setVisibility(View.GONE);
        resultList.setSelection(0);
    }

    /**
     * Lists the history entries containing key (all of them for ""); with none, the hot words
     * show instead.
     */
    void loadHistory(String key) {
        historyWords.clear();
        for (String record : readRecords()) {
            if (record.contains(key)) {
                historyWords.add(record);
            }
        }
        historyAdapter.notifyDataSetChanged();
        if (historyWords.isEmpty()) {
            showHotWords();
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            hotLayout.setVisibility(View.GONE);
        }
    }

    int countSearchRecords(String key) {
        int count = 0;
        for (String record : readRecords()) {
            if (record.contains(key)) {
                count++;
            }
        }
        return count;
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    private List<String> readRecords() {
        List<String> records = new ArrayList<>();
        for (String record : PreferenceHelper.getInstance().getString(KEY_SEARCH_HISTORY, "").split("\n")) {
            if (!TextUtils.isEmpty(record)) {
                records.add(record);
            }
        }
        return records;
    }

    /**
     * The word moves to the top of the history; only the newest MAX_RECORDS are kept.
     */
    private void saveRecord(String word) {
        List<String> records = readRecords();
        records.remove(word);
        records.add(0, word);
        while (records.size() > MAX_RECORDS) {
            records.remove(records.size() - 1);
        }
        PreferenceHelper.getInstance().putString(KEY_SEARCH_HISTORY, TextUtils.join("\n", records));
    }

    /**
     * 滑到底部加载下一页
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !results.isEmpty()
                && view.getLastVisiblePosition() >= results.size() - 1) {
            search(keyword, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
