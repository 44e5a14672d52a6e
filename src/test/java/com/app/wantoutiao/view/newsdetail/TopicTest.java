package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A topic from the feed shows its banner, lead text and articles, ten a page; an article opens. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    @Test
    public void topicShowsItsTextAndArticlesPageByPage() {
        Screen.tapFeedItem(Screen.launch(), "114");
        NewsTopicsActivity topic = Screen.startNext(NewsTopicsActivity.class);
        assertTrue(Screen.await(() -> topic.items != null && topic.items.size() == 10, 10000));
        String page = Screen.texts(topic.getWindow().getDecorView());
        assertTrue(page, page.contains("春节将至，多地调整烟花爆竹燃放规定。禁放还是限放？来看各方的声音。"));
        assertTrue(page, page.contains("相关报道") && page.contains("今日要闻：全市重点项目集中开工"));
        assertTrue(topic.findViewById(R.id.civ_banner).isShown());

        topic.onPullUpToRefresh(topic.listView);
        assertTrue(Screen.await(() -> topic.items.size() == 12, 10000));
        assertEquals("本地小学开设编程兴趣课，报名人数超预期", topic.items.get(11).getArticleTitle());

        Screen.tapFeedItem(topic, "102");
        NewsDetailActivity article = Screen.startNext(NewsDetailActivity.class);
        assertEquals("102", article.getIntent().getStringExtra("parameter1"));
    }

    /** Without a topic id the code's toast shows and the page closes. */
    @Test
    public void topicWithoutIdClosesWithTheToast() {
        Screen.launch();
        NewsTopicsActivity topic = Robolectric.buildActivity(NewsTopicsActivity.class).setup().get();
        assertEquals(topic.getString(R.string.dataerror), Screen.toast());
        assertTrue(topic.isFinishing());
    }
}
