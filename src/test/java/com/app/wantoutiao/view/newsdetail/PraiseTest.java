package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.share.InteractionManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import server.AppServer;
import server.Store;

/** Praising a video article once; the second tap gets the code's toast. */
@RunWith(RobolectricTestRunner.class)
public class PraiseTest {

    private final Store store = AppServer.start().store;
    private final JsonObject video112 = store.articles("1").stream()
            .filter(a -> "112".equals(a.get("articleId").getAsString())).findFirst().get();
    private final String praiseNum = video112.get("praiseNum").getAsString();

    @After
    public void forgetPraises() {
        InteractionManager.getInstance().getLaudIds().clear();
        Screen.logOut();
        synchronized (store) {
            store.praised.clear();
            video112.addProperty("praiseNum", praiseNum);
        }
    }

    private int serverCount() {
        synchronized (store) {
            return Integer.parseInt(video112.get("praiseNum").getAsString());
        }
    }

    @Test
    public void praiseRaisesTheCountOnceAndIsRememberedOnThePhone() {
        MainActivity main = Screen.launch();
        ActivityController<VideoDetailActivity> controller = VideoDetailTest.openVideo(main, "112");
        VideoDetailActivity video = controller.get();
        TextView count = (TextView) video.findViewById(R.id.tv_zan);
        int before = Integer.parseInt(count.getText().toString());
        video.findViewById(R.id.fl_laud_container).performClick();
        assertTrue(Screen.await(() -> count.getText().toString().equals(String.valueOf(before + 1)), 10000));
        assertEquals(before + 1, serverCount());
        assertFalse(count.isEnabled());
        video.findViewById(R.id.fl_laud_container).performClick();
        assertEquals("你已经赞过了", Screen.toast());

        // leaving writes the laud file; read back, it keeps the video praised on the next visit
        controller.pause().stop().destroy();
        InteractionManager.getInstance().loadLauds();
        VideoDetailActivity again = VideoDetailTest.openVideo(main, "112").get();
        assertFalse(again.findViewById(R.id.tv_zan).isEnabled());
        again.findViewById(R.id.fl_laud_container).performClick();
        Screen.await(() -> false, 1000);
        assertEquals("你已经赞过了", Screen.toast());
        assertEquals(before + 1, serverCount());
    }

    /** The server counts a logged-in user's praise once, even when the phone has forgotten it. */
    @Test
    public void theServerRefusesALoggedInUsersSecondPraise() {
        MainActivity main = Screen.launch();
        Screen.logIn("10002");
        VideoDetailActivity video = VideoDetailTest.openVideo(main, "112").get();
        video.findViewById(R.id.fl_laud_container).performClick();
        String after = String.valueOf(Integer.parseInt(praiseNum) + 1);
        TextView count = (TextView) video.findViewById(R.id.tv_zan);
        assertTrue(Screen.await(() -> count.getText().toString().equals(after), 10000));
        assertTrue(store.praised.get("10002").contains("112"));

        InteractionManager.getInstance().getLaudIds().clear();
        VideoDetailActivity again = VideoDetailTest.openVideo(main, "112").get();
        again.findViewById(R.id.fl_laud_container).performClick();
        assertTrue(Screen.await(() -> "您已经赞过了".equals(Screen.toast()), 10000));
        assertEquals(after, String.valueOf(serverCount()));
        assertEquals(after, ((TextView) again.findViewById(R.id.tv_zan)).getText().toString());
    }
}
