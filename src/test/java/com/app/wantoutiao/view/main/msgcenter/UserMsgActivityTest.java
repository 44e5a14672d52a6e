package com.app.wantoutiao.view.main.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.main.msgcenter.fragment.SystemMsgFragment;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;
import server.Store;

/** The message centre's notices and announcements, read marks, clearing, and the empty list. */
@RunWith(RobolectricTestRunner.class)
public class UserMsgActivityTest {

    @After
    public void tearDown() {
        Screen.logOut();
        AppServer.start().store.reset();
    }

    static UserMsgActivity openMessages(String uid) {
        Screen.logIn(uid);
        MainActivity main = Screen.launch();
        main.findViewById(R.id.main_my_btn).performClick();
        Screen.await(() -> false, 1000);
        main.findViewById(R.id.user_msg_head).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.msg_dot).getVisibility());
        return Screen.startNext(UserMsgActivity.class);
    }

    static String page(UserMsgActivity messages, int tab) {
        SystemMsgFragment fragment = tab == 0 ? messages.noticeFragment : messages.announceFragment;
        return Screen.texts(fragment.getView());
    }

    @Test
    public void noticesAndAnnouncementsShowReadAndClear() {
        UserMsgActivity messages = openMessages("10001");
        assertTrue(Screen.await(() -> page(messages, 0).contains("你申请的10.00元提现已到账"), 10000));
        String notices = page(messages, 0);
        assertTrue(notices, notices.contains("提现通知\n2017-12-01 10:20\n提现成功\n你申请的10.00元提现已到账\n查看提现记录"));
        assertTrue(notices, notices.contains("收徒通知"));
        assertTrue(Screen.await(() -> messages.badgeView.getVisibility() == View.VISIBLE, 5000));
        assertEquals("1", messages.badgeView.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        messages.noticeFragment.getView().findViewById(R.id.container).performClick();
        assertEquals("https://h5.newsapp.example/apps/my/withdrawalsList",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        ((ViewPager) messages.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertTrue(Screen.await(() -> page(messages, 1).contains("元旦期间提现将于节后统一处理"), 5000));
        assertEquals(View.GONE, messages.badgeView.getVisibility());
        assertTrue(AppServer.start().store.messages.stream().allMatch(m -> m.get("read").getAsBoolean()));

        messages.findViewById(R.id.page_head_function_text).performClick();
        assertTrue(Screen.await(() -> "消息已清空".equals(Screen.toast()), 5000));
        assertTrue(page(messages, 0).contains("暂无系统消息"));
        assertTrue(page(messages, 1).contains("暂无系统消息"));
        assertTrue(AppServer.start().store.messages.stream().noneMatch(m -> m.get("uid").getAsString().equals("10001")));
    }

    @Test
    public void noMessagesShowsTheEmptyText() {
        UserMsgActivity messages = openMessages("10002");
        assertTrue(Screen.await(() -> page(messages, 0).contains("暂无系统消息"), 10000));
    }

    /** An empty entry in a notice's replacements is passed over: the next one fills the marker, in its own colour. */
    @Test
    public void aNoticeWithAnEmptyReplacementShowsTheNextOneColoured() {
        Store store = AppServer.start().store;
        synchronized (store) {
            store.messages.add(JsonParser.parseString("{\"id\": \"9\", \"uid\": \"10002\", \"type\": \"1\", \"read\": false,"
                    + " \"typeName\": \"金币通知\", \"time\": \"2017-12-02 08:00\", \"content\": \"你获得了<::>金币\","
                    + " \"replaceList\": [null, {\"text\": \"50\", \"color\": \"#f44336\"}], \"jumpType\": \"0\"}").getAsJsonObject());
        }
        UserMsgActivity messages = openMessages("10002");
        assertTrue(Screen.await(() -> page(messages, 0).contains("你获得了50金币"), 10000));
        Spanned content = (Spanned) Screen.find(messages.noticeFragment.getView(), "你获得了50金币").getText();
        ForegroundColorSpan[] spans = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#f44336"), spans[0].getForegroundColor());
        assertEquals("50", content.subSequence(content.getSpanStart(spans[0]), content.getSpanEnd(spans[0])).toString());
    }
}
