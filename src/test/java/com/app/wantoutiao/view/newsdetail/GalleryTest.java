package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.router.AppConstants;
import com.app.wantoutiao.view.main.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A gallery from the feed, its pages, bars, saving an image, the recommended galleries, closing by a drag. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    static ImageDetailActivity openGallery(String articleId) {
        return openGallery(Screen.launch(), articleId);
    }

    static ImageDetailActivity openGallery(MainActivity main, String articleId) {
        Screen.tapFeedItem(main, articleId);
        ImageDetailActivity gallery = Screen.startNext(ImageDetailActivity.class);
        assertTrue(Screen.await(() -> text(gallery, R.id.tv_content).contains("/"), 10000));
        return gallery;
    }

    static String text(ImageDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void galleryPagesBarsSaveAndRecommendedGalleries() {
        ImageDetailActivity gallery = openGallery("106");
        assertEquals("1/6  清晨的古城墙覆上一层薄雪", text(gallery, R.id.tv_content));
        assertEquals("2", text(gallery, R.id.tv_commentSum));
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.hvp_imagecontainer);
        pager.setCurrentItem(1);
        Screen.await(() -> false, 500);
        assertEquals("2/6  城楼飞檐挂满冰凌", text(gallery, R.id.tv_content));

        // a tap hides the bars, another brings them back
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pager, MotionEvent.ACTION_UP, 100, 100);
        Screen.await(() -> false, 1000);
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_title).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.ll_botm).getVisibility());
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
        touch(pager, MotionEvent.ACTION_UP, 100, 100);
        Screen.await(() -> false, 1000);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.ll_title).getVisibility());

        // a long press offers to save the image: it lands in the image folder
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
        Screen.await(() -> false, 1000);
        touch(pager, MotionEvent.ACTION_CANCEL, 100, 100);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_save).performClick();
        assertEquals("开始下载", Screen.toast());
        File saved = new File(AppConstants.imgDir, "green.png.jpg");
        assertTrue(Screen.await(() -> gallery.getString(R.string.detail_image_down_prompt).equals(Screen.toast()), 10000));
        assertTrue(saved.length() > 0);

        // after the last image: other galleries, another batch on "change", a tap opens one
        pager.setCurrentItem(6);
        Screen.await(() -> false, 500);
        String page = Screen.texts(gallery.getWindow().getDecorView());
        assertTrue(page, page.contains("组图：候鸟成群飞抵湿地公园") && page.contains("组图：秋日银杏大道"));
        gallery.findViewById(R.id.tv_change).performClick();
        assertTrue(Screen.await(() -> Screen.texts(gallery.getWindow().getDecorView()).contains("组图：老城区的猫"), 10000));
        GridView grid = (GridView) gallery.findViewById(R.id.gv_gridview);
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ImageDetailActivity next = Screen.startNext(ImageDetailActivity.class);
        assertTrue(Screen.await(() -> text(next, R.id.tv_content).equals("1/5  在屋檐上晒太阳的橘猫"), 10000));
    }

    /** A drag up or down of more than a sixth of the screen closes the gallery; a shorter one springs back. */
    @Test
    public void verticalDragPastASixthOfTheScreenCloses() {
        ImageDetailActivity gallery = openGallery("108");
        View container = gallery.findViewById(R.id.vrl_container);
        drag(container, 40);
        assertFalse(gallery.isFinishing());
        assertEquals(0, gallery.findViewById(R.id.ll_title).getPaddingTop());
        drag(container, 200);
        assertTrue(gallery.isFinishing());
    }

    private static void drag(View view, int distance) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 100);
        touch(view, MotionEvent.ACTION_MOVE, 100, 110);
        touch(view, MotionEvent.ACTION_MOVE, 100, 110 + distance);
        touch(view, MotionEvent.ACTION_UP, 100, 110 + distance);
        Screen.await(() -> false, 1000);
    }

    /** No article id: the code's toast, and the server's refusal shows on the error page; collecting then fails. */
    @Test
    public void galleryWithoutIdShowsTheErrorAndCannotBeCollected() {
        Screen.launch();
        ImageDetailActivity gallery = Robolectric.buildActivity(ImageDetailActivity.class).setup().get();
        assertEquals(gallery.getString(R.string.neterror), Screen.toast());
        String dataError = gallery.getString(R.string.dataerror);
        assertTrue(Screen.await(() -> Screen.texts(gallery.getWindow().getDecorView()).contains(dataError), 10000));
        gallery.findViewById(R.id.iv_collect).performClick();
        assertEquals("操作失败", Screen.toast());
    }
}
