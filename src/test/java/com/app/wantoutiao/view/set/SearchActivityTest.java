package com.app.wantoutiao.view.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching the news from the feed's search box. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    static SearchActivity open() {
        MainActivity main = Screen.launch();
        main.findViewById(R.id.search).performClick();
        SearchActivity search = Screen.startNext(SearchActivity.class);
        Screen.await(() -> !search.hotWords.isEmpty(), 8000);
        return search;
    }

    static void awaitResults(SearchActivity search) {
        Screen.await(() -> search.resultList.getVisibility() == View.VISIBLE && search.resultList.getChildCount() > 0, 8000);
    }

    @Test
    public void hotWordsSearchResultsOpenArticlesAndHistory() {
        SearchActivity search = open();
        assertTrue(Screen.texts(search.hotLayout).startsWith("热门搜索\n灯会\n高铁\n寒潮\n"));
        assertFalse(search.searchButton.isEnabled());

        search.searchInput.setText("高铁");
        assertTrue(search.searchButton.isEnabled());
        search.searchButton.performClick();
        awaitResults(search);
        assertEquals("高铁新线路试运行，两地通勤缩短至四十分钟", search.results.get(0).getArticleTitle());
        assertEquals(1, search.results.size());

        ListView results = search.resultList;
        results.performItemClick(results.getChildAt(0), 0, 0);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("113", next.getStringExtra("parameter1"));

        search.searchInput.setText("");
        Screen.await(() -> search.historyLayout.getVisibility() == View.VISIBLE, 2000);
        ListView history = search.findViewById(R.id.search_history_list);
        Screen.await(() -> history.getChildCount() > 0, 2000);
        assertEquals("高铁", Screen.texts(history).split("\n")[0]);
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("高铁", search.searchInput.getText().toString());

        search.searchInput.setText("熊猫");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screen.await(() -> Screen.texts(search.resultList).contains("视频：大熊猫幼崽首次亮相"), 8000));
    }

    /** Blank input searches nothing (the button stays off while empty); a word nothing matches says so. */
    @Test
    public void blankInputIsNotSearchedAndNoMatchIsReported() {
        SearchActivity search = open();
        int records = search.countSearchRecords("");
        search.searchInput.setText("   ");
        search.searchButton.performClick();
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.await(() -> false, 1000);
        assertFalse(search.loading);
        assertEquals(records, search.countSearchRecords(""));
        assertEquals(View.GONE, search.resultList.getVisibility());
        search.searchInput.setText("");
        assertFalse(search.searchButton.isEnabled());

        search.searchInput.setText("火星移民");
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Screen.await(() -> "未搜索到对应内容".equals(Screen.toast()), 8000));
        assertEquals(View.VISIBLE, search.hotLayout.getVisibility());
        assertEquals(View.GONE, search.resultList.getVisibility());
    }
}
