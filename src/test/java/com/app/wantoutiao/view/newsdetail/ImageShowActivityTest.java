package com.app.wantoutiao.view.newsdetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.utils.util.view.ZoomImageView;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.bean.ad.AdIdBean;
import com.app.wantoutiao.bean.ad.NativeAd;
import com.app.wantoutiao.router.AppConstants;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** An image tapped in an article opens full screen, and its download icon saves it after asking for storage. */
@RunWith(RobolectricTestRunner.class)
public class ImageShowActivityTest {
    static final String RED = "http://static.newsreader.example/img/red.png";
    static final String ORANGE = "http://static.newsreader.example/img/orange.png";

    @Test
    public void tappedImageOpensFullScreenAndTheDownloadIconSavesItOncePermitted() throws Exception {
        NewsDetailActivity detail = NewsDetailActivityTest.open("105");
        // The page's script on a tap of the second image: every image url joined with "。", and the tapped index.
        NewsDetailActivity.JavascriptInterface page =
                (NewsDetailActivity.JavascriptInterface) shadowOf(detail.newsView.webView).getJavascriptInterface("imagelistner");
        page.openImage(RED + "。" + ORANGE, "1");
        ImageShowActivity viewer = Screen.startNext(ImageShowActivity.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.hvp_imagecontainer)).getCurrentItem());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_desc)).getText().toString());

        File saved = new File(AppConstants.imgDir, "orange.png.jpg");
        saved.delete();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.findViewById(R.id.tv_appright).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(viewer).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertFalse(saved.exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        viewer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(Screen.await(() -> viewer.getString(R.string.detail_image_down_prompt).equals(Screen.toast()), 10000));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void noImageUrlsClosesTheViewerWithAToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putStringArrayListExtra("parameter1", new ArrayList<>());
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        assertTrue(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.neterror), Screen.toast());
    }

    /** The last picture's ad, handed to the viewer in its intent, comes back from the parcel with its app and ad sources. */
    @Test
    public void theAdHandedToTheViewerKeepsItsAppAndAdSources() {
        NativeAd ad = new NativeAd();
        ad.setPackageName("com.example.game");
        ad.setAdIdBeanList(new ArrayList<>(List.of(new AdIdBean("1", "ad-7", "s-7", 3, "big"))));
        Parcel parcel = Parcel.obtain();
        ad.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        NativeAd back = NativeAd.CREATOR.createFromParcel(parcel);
        assertEquals("com.example.game", back.getPackageName());
        assertEquals("ad-7", back.getAdIdBeanList().get(0).getAdId());
    }

    /** Zoomed in by a double tap, dragged, and zoomed out by a double tap elsewhere, the picture is back in its place. */
    @Test
    public void zoomingOutAfterADragPutsThePictureBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putStringArrayListExtra("parameter1", new ArrayList<>(List.of(RED)));
        ImageShowActivity viewer = Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
        ZoomImageView image = (ZoomImageView) ((ViewPager) viewer.findViewById(R.id.hvp_imagecontainer)).getChildAt(0);
        Matrix fitted = new Matrix(image.getImageMatrix());
        long t = SystemClock.uptimeMillis();
        doubleTap(image, t, 100);
        Screen.drag(image, 200);
        assertFalse(fitted.equals(image.getImageMatrix()));
        doubleTap(image, t + 3000, 300);
        assertEquals(fitted, image.getImageMatrix());
    }

    private static void doubleTap(ZoomImageView image, long t, float at) {
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at, at, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at, at, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, at, at, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, at, at, 0));
    }
}
