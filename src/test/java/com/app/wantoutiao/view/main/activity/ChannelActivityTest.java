package com.app.wantoutiao.view.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.ChannelManager;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.main.home.HomeFragment;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Managing the home tab's channels. */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    @After
    public void restoreChannels() {
        // The next start stores the server's channels again.
        ChannelManager.getInstance().clearSavedChannels();
    }

    static ChannelActivity open(MainActivity main) {
        main.findViewById(R.id.ll_more_columns).performClick();
        return Screen.startNext(ChannelActivity.class);
    }

    /** Taps a channel and waits until its move has ended. */
    static void tap(ChannelActivity channels, GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        Screen.await(() -> !channels.animating && channels.otherAdapter.isEditable()
                && channels.userAdapter.getShowLastItem(), 3000);
        Screen.await(() -> false, 500);
    }

    /** Presses on one channel until it lifts, drags it onto another and lets go. */
    static void drag(GridView grid, int from, int to) {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 5, a.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float x = b.getLeft() + b.getWidth() / 2f, y = b.getTop() + b.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        Screen.await(() -> false, 300);
    }

    static String names(View grid) {
        return Screen.texts(grid).replace("\n", " ").trim();
    }

    @Test
    public void movedAndReorderedChannelsShowOnTheHomeTabAfterBack() {
        MainActivity main = Screen.launch();
        ChannelActivity channels = open(main);
        assertEquals("推荐 社会 娱乐 美图 搞笑 奇闻 游戏 知识 潮人", names(channels.userGridView));
        assertEquals("体育 科技", names(channels.otherGridView));

        tap(channels, channels.otherGridView, 0);
        tap(channels, channels.userGridView, 2);
        drag(channels.userGridView, 2, 3);
        assertEquals("推荐 社会 搞笑 美图 奇闻 游戏 知识 潮人 体育", names(channels.userGridView));
        assertEquals("科技 娱乐", names(channels.otherGridView));

        channels.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(channels).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(channels).getResultIntent());
        assertTrue(Screen.await(() -> names(main.findViewById(R.id.mRadioGroup_content))
                .equals("推荐 社会 搞笑 美图 奇闻 游戏 知识 潮人 体育"), 5000));
        // the rebuilt tabs replace the old ones: one home tab, not the old one left beside the new
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    /** The first two channels stay put (no tap, no drag moves them); Back with nothing changed saves nothing. */
    @Test
    public void firstTwoChannelsAreLockedAndNothingChangedSavesNothing() {
        MainActivity main = Screen.launch();
        ChannelActivity channels = open(main);
        tap(channels, channels.userGridView, 0);
        tap(channels, channels.userGridView, 1);
        drag(channels.userGridView, 0, 3);
        drag(channels.userGridView, 4, 1);
        assertEquals("推荐 社会 娱乐 美图 搞笑 奇闻 游戏 知识 潮人", names(channels.userGridView));
        assertEquals("体育 科技", names(channels.otherGridView));
        assertFalse(channels.userAdapter.isDataChanged());

        channels.onBackPressed();
        assertTrue(channels.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(channels).getResultCode());
        assertEquals(9, ChannelManager.getInstance().getSelectedChannels().size());
    }
}
