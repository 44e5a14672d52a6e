package com.app.wantoutiao.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.view.main.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.Store;

/** The 24-hour important news, opened with the home tab's left icon. */
@RunWith(RobolectricTestRunner.class)
public class HotNews24HoursActivityTest {

    static HotNews24HoursActivity open() {
        MainActivity main = Screen.launch();
        main.findViewById(R.id.icon_left).performClick();
        return Screen.startNext(HotNews24HoursActivity.class);
    }

    @Test
    public void todayAndYesterdayListsWithTheirHeadersAndPullToRefresh() {
        Store store = AppServer.start().store;
        List<String> today = store.importantToday;
        try {
            HotNews24HoursActivity hot = open();
            assertTrue(Screen.await(() -> hot.newsAdapter != null, 8000));
            String screen = Screen.texts(hot.listView);
            assertTrue(screen, screen.startsWith("今天\n10小时前\n今日要闻：全市重点项目集中开工\n"));
            assertEquals(5 + 3 + 2, hot.newsList.size());
            assertEquals("昨天", hot.newsList.get(6).getSlogan());
            assertEquals("老街改造完成，百年骑楼重新亮相", hot.newsList.get(7).getArticleTitle());

            hot.listView.getRefreshableView().setSelection(8);
            Screen.await(() -> hot.stickHeader.getVisibility() == View.VISIBLE, 2000);
            assertEquals("昨天", hot.headerTitle.getText().toString());

            synchronized (store) {
                store.importantToday = new ArrayList<>(List.of("119"));
            }
            hot.listView.getRefreshableView().setSelection(0);
            Screen.await(() -> false, 300);
            Screen.drag(hot.listView, 400);
            assertTrue(Screen.await(() -> hot.newsList.size() == 2 + 4, 8000));
            assertTrue(Screen.texts(hot.listView).contains("本地小学开设编程兴趣课，报名人数超预期"));
        } finally {
            synchronized (store) {
                store.importantToday = today;
            }
        }
    }

    /** With nothing to show the page says so. */
    @Test
    public void emptyAnswerSaysThereIsNoNews() {
        Store store = AppServer.start().store;
        List<String> today = store.importantToday, yesterday = store.importantYesterday;
        synchronized (store) {
            store.importantToday = store.importantYesterday = new ArrayList<>();
        }
        try {
            HotNews24HoursActivity hot = open();
            assertTrue(Screen.await(() -> hot.loadView.findViewById(R.id.empty_page).getVisibility() == View.VISIBLE, 8000));
            assertEquals(View.VISIBLE, hot.loadView.getVisibility());
            assertEquals("暂时没有新闻", ((TextView) hot.loadView.findViewById(R.id.empty_text)).getText().toString());
        } finally {
            synchronized (store) {
                store.importantToday = today;
                store.importantYesterday = yesterday;
            }
        }
    }
}
