package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.database.NewsDbManager;
import com.app.wantoutiao.share.CollectManager;
import com.app.wantoutiao.view.main.MainActivity;
import java.util.HashSet;
import java.util.Set;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import server.AppServer;
import server.Store;

/** The collect icon of a gallery and of a video adds the article to the favourites and removes it. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    private final Store store = AppServer.start().store;

    @After
    public void forget() {
        Screen.logOut();
        NewsDbManager.getInstance().clearTable(NewsDbManager.getInstance().getNewsSaveTable());
        synchronized (store) {
            store.favorites.clear();
        }
    }

    private boolean favourite(String uid, String articleId) {
        synchronized (store) {
            Set<String> ids = store.favorites.get(uid);
            return ids != null && ids.contains(articleId);
        }
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectAndRemoveAGalleryAndAVideo() {
        Screen.logIn("10001");
        MainActivity main = Screen.launch();
        ImageDetailActivity gallery = GalleryTest.openGallery(main, "106");
        gallery.findViewById(R.id.iv_collect).performClick();
        assertEquals("收藏成功", Screen.toast());
        assertTrue(Screen.await(() -> favourite("10001", "106") && CollectManager.getInstance().isCollected("106"), 10000));
        gallery.findViewById(R.id.iv_collect).performClick();
        assertEquals("取消收藏", Screen.toast());
        assertFalse(CollectManager.getInstance().isCollected("106"));
        assertTrue(Screen.await(() -> !favourite("10001", "106"), 10000));

        VideoDetailActivity video = VideoDetailTest.openVideo(main, "110").get();
        ImageView collect = (ImageView) video.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.detail_collect_black_selector, icon(collect));
        collect.performClick();
        assertEquals("收藏成功", Screen.toast());
        assertTrue(Screen.await(() -> favourite("10001", "110"), 10000));
        // the server remembers it: the page opened again shows it collected, and a tap removes it
        VideoDetailActivity again = VideoDetailTest.openVideo(main, "110").get();
        ImageView collectAgain = (ImageView) again.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.infor_tabbar_collection_vis, icon(collectAgain));
        collectAgain.performClick();
        assertEquals("取消收藏", Screen.toast());
        assertTrue(Screen.await(() -> !favourite("10001", "110"), 10000));
    }

    /** A logged-out user's favourite stays on the phone (news_save), and the server keeps nothing. */
    @Test
    public void loggedOutFavouritesStayOnThePhone() {
        MainActivity main = Screen.launch();
        VideoDetailActivity video = VideoDetailTest.openVideo(main, "112").get();
        video.findViewById(R.id.iv_collect).performClick();
        assertEquals("收藏成功", Screen.toast());
        assertTrue(Screen.await(() -> CollectManager.getInstance().isCollected("112"), 10000));
        assertFalse(favourite("10001", "112") || favourite("10002", "112"));

        VideoDetailActivity again = VideoDetailTest.openVideo(main, "112").get();
        ImageView collect = (ImageView) again.findViewById(R.id.iv_collect);
        assertEquals(R.drawable.infor_tabbar_collection_vis, icon(collect));
        collect.performClick();
        assertEquals("取消收藏", Screen.toast());
        assertFalse(CollectManager.getInstance().isCollected("112"));
    }

    /** A gallery the user collected earlier opens collected, and a tap removes it from the favourites. */
    @Test
    public void anAlreadyCollectedGalleryIsRemovedByATap() {
        synchronized (store) {
            store.favorites.computeIfAbsent("10001", uid -> new HashSet<>()).add("106");
        }
        Screen.logIn("10001");
        ImageDetailActivity gallery = GalleryTest.openGallery(Screen.launch(), "106");
        assertTrue(gallery.findViewById(R.id.iv_collect).isSelected());
        gallery.findViewById(R.id.iv_collect).performClick();
        assertEquals("取消收藏", Screen.toast());
        assertTrue(Screen.await(() -> !favourite("10001", "106"), 10000));
    }
}
