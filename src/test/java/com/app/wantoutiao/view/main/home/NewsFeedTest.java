package com.app.wantoutiao.view.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.Store;

/** A channel's feed on the home tab, and the paging, de-duplication and error rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    static HomeFragment home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The channel page the home tab shows. */
    static NewsListFragment feed(MainActivity main) {
        HomeFragment home = home(main);
        return (NewsListFragment) home.fragments.get(home.pager.getCurrentItem());
    }

    static List<String> ids(NewsListFragment feed) {
        List<String> ids = new ArrayList<>();
        for (NewsEntity news : feed.items) {
            if (news.getArticleId() != null) {
                ids.add(news.getArticleId());
            }
        }
        return ids;
    }

    static String title(String articleId) {
        for (JsonObject a : AppServer.start().store.articles) {
            if (a.get("articleId").getAsString().equals(articleId)) {
                return a.get("articleTitle").getAsString();
            }
        }
        throw new AssertionError(articleId);
    }

    /** The title view of the row that shows this title, or null when it is not on screen. */
    static TextView row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.item_public_title);
            if (t != null && title.contentEquals(t.getText())) {
                return t;
            }
        }
        return null;
    }

    /** Drags the list up until the feed has grown (the next page came) or until the notice says so. */
    static void scrollToEnd(NewsListFragment feed, String notice) {
        // While a pull's refresh is still finishing the list shows no loading footer, so each drag would load a page.
        Screen.await(() -> !feed.listView.isRefreshing(), 3000);
        int before = feed.items.size();
        for (int i = 0; i < 6 && !feed.listView.isLoading(); i++) {
            Screen.drag(feed.listView.getRefreshableView(), -3000);
        }
        assertTrue(Screen.await(() -> feed.items.size() > before || notice.contentEquals(feed.notifyView.getText())
                && feed.notifyView.getVisibility() == View.VISIBLE, 8000));
        Screen.await(() -> !feed.listView.isLoading(), 3000);
    }

    @Test
    public void feedSwitchesChannelsRefreshesLoadsMoreAndGreysOpenedTitles() {
        MainActivity main = Screen.launch();
        HomeFragment home = home(main);
        NewsListFragment feed = feed(main);
        ListView list = feed.listView.getRefreshableView();
        String screen = Screen.texts(list);
        assertTrue(screen, screen.startsWith("搜索你感兴趣的新闻\n" + title("102")));
        assertEquals("101", ids(feed).get(0));

        home.columnContainer.getChildAt(1).performClick();
        assertTrue(Screen.await(() -> feed(main) != feed && feed(main).items != null, 8000));
        assertTrue(Screen.texts(feed(main).listView).contains(title("141")));

        home.columnContainer.getChildAt(0).performClick();
        Screen.await(() -> feed(main) == feed, 3000);
        Screen.drag(feed.listView, 400);
        assertTrue(Screen.await(() -> ids(feed).contains("115"), 8000));
        assertEquals("推荐引擎有10条新数据", feed.notifyView.getText().toString());
        assertEquals(List.of("101", "115", "116"), ids(feed).subList(0, 3));

        Screen.await(() -> row(list, title("115")) != null, 3000);
        TextView opened = row(list, title("115"));
        assertTrue(opened.isEnabled());
        int position = list.getPositionForView(opened);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("115", next.getStringExtra("parameter1"));
        assertEquals(0xFF999999, opened.getCurrentTextColor());

        scrollToEnd(feed, "");
        List<String> ids = ids(feed);
        assertEquals(List.of("125", "126"), ids.subList(ids.size() - 10, ids.size() - 8));
        list.setSelection(0);
        Screen.await(() -> row(list, title("115")) != null, 3000);
        assertFalse(row(list, title("115")).isEnabled());
    }

    /** A pull brings the channel's articles added since it loaded, newest first; the next pull finds none new. */
    @Test
    public void pullBringsArticlesAddedSinceTheChannelLoaded() {
        MainActivity main = Screen.launch();
        home(main).columnContainer.getChildAt(1).performClick();
        assertTrue(Screen.await(() -> feed(main).items != null && ids(feed(main)).contains("144"), 8000));
        NewsListFragment feed = feed(main);
        Store store = AppServer.start().store;
        List<JsonObject> added = new ArrayList<>();
        synchronized (store) {
            for (String id : List.of("191", "192")) {
                JsonObject a = store.articles("3").get(0).deepCopy();
                a.addProperty("articleId", id);
                a.addProperty("articleTitle", "新到的社会新闻" + id);
                store.articles.add(0, a);
                added.add(a);
            }
        }
        try {
            Screen.drag(feed.listView, 400);
            assertTrue(Screen.await(() -> ids(feed).contains("191"), 8000));
            assertEquals("推荐引擎有2条新数据", feed.notifyView.getText().toString());
            assertEquals(List.of("192", "191", "141"), ids(feed).subList(0, 3));
            String screen = Screen.texts(feed.listView);
            int newer = screen.indexOf("新到的社会新闻192"), older = screen.indexOf("新到的社会新闻191");
            assertTrue(screen, newer >= 0 && newer < older);

            assertTrue(Screen.await(() -> !feed.listView.isRefreshing(), 3000));
            Screen.drag(feed.listView, 400);
            assertTrue(Screen.await(() -> "没有更多数据了".contentEquals(feed.notifyView.getText()), 8000));
            assertEquals(6, ids(feed).size());
        } finally {
            synchronized (store) {
                store.articles.removeAll(added);
            }
        }
    }

    /** An article the server sends again is shown once; past the last page the notice says there is no more. */
    @Test
    public void repeatedArticlesAreDroppedAndTheEndIsAnnounced() {
        Store store = AppServer.start().store;
        JsonObject repeat = null;
        synchronized (store) {
            for (int i = 0; i < store.articles.size() && repeat == null; i++) {
                if (store.articles.get(i).get("articleId").getAsString().equals("115")) {
                    repeat = store.articles.get(i - 10).deepCopy();
                    store.articles.add(i, repeat);
                }
            }
        }
        try {
            MainActivity main = Screen.launch();
            NewsListFragment feed = feed(main);
            assertEquals("105", ids(feed).get(1));
            Screen.drag(feed.listView, 400);
            assertTrue(Screen.await(() -> ids(feed).contains("115"), 8000));
            // The pull skips the copy (105 was sent); the copy shifts the pages, so load more sends 124 again.
            assertEquals("推荐引擎有10条新数据", feed.notifyView.getText().toString());
            for (int page = 0; page < 4 && !"没有更多数据了".contentEquals(feed.notifyView.getText()); page++) {
                scrollToEnd(feed, "没有更多数据了");
            }
            assertEquals("没有更多数据了", feed.notifyView.getText().toString());
            assertTrue(ids(feed).contains("139"));
            assertEquals(ids(feed).size(), new HashSet<>(ids(feed)).size());
        } finally {
            synchronized (store) {
                store.articles.remove(repeat);
            }
        }
    }

    /** A channel whose list fails shows the error page with the server's message; tapping it loads again. */
    @Test
    public void failedChannelShowsTheErrorPageAndRetries() {
        MainActivity main = Screen.launch();
        Store store = AppServer.start().store;
        JsonObject games = store.channel("8");
        synchronized (store) {
            store.channels.remove(games);
        }
        NewsListFragment feed;
        try {
            home(main).columnContainer.getChildAt(6).performClick();
            Screen.await(() -> feed(main).loadView != null
                    && feed(main).loadView.findViewById(R.id.error_page).getVisibility() == View.VISIBLE, 8000);
            feed = feed(main);
            assertEquals("频道不存在", ((TextView) feed.loadView.findViewById(R.id.error_text)).getText().toString());
        } finally {
            synchronized (store) {
                store.channels.add(games);
            }
        }
        feed.loadView.findViewById(R.id.error_page).performClick();
        NewsListFragment games6 = feed;
        assertTrue(Screen.await(() -> games6.items != null && !games6.items.isEmpty(), 8000));
        assertTrue(Screen.texts(feed.listView).contains(title("161")));
        assertEquals(View.GONE, feed.loadView.getVisibility());
    }
}
