package com.app.wantoutiao.view.user.userinfo.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.app.utils.imageselector.view.ImageCropActivity;
import com.app.utils.imageselector.view.ImageSelectorActivity;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.main.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import server.AppServer;
import server.Store;

/** A new avatar, from the preset ones, the camera or the gallery. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private final Store store = AppServer.start().store;

    @After
    public void leave() {
        Screen.leave();
        synchronized (store) {
            store.userByUid("10001").headPic = "http://static.newsreader.example/img/orange.png";
        }
    }

    /** The phone's media store: the gallery has one picture; a file handed to it for a camera keeps its path. */
    public static class Gallery extends ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[] {picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaStore() {
        Gallery.picture = null;
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** Taps the head row, then the sheet's option. */
    private static void headSheet(UserInforActivity profile, int option) {
        profile.findViewById(R.id.rl_userhead).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
    }

    /** The system's permission dialog asked for this permission, and the user answers it. */
    private static void answer(Activity screen, String permission, boolean grant) {
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {permission}, asked);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode, asked, new int[] {result});
    }

    /** The next screen started for a result with this action or class (skipping others), or null. */
    private static IntentForResult started(Activity screen, String actionOrClass) {
        IntentForResult next;
        do {
            next = shadowOf(screen).getNextStartedActivityForResult();
        } while (next != null && !actionOrClass.equals(next.intent.getComponent() == null
                ? next.intent.getAction() : next.intent.getComponent().getClassName()));
        return next;
    }

    /** A camera app is installed. */
    private static void installCamera() {
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    /** Writes an 800x600 JPEG, as a camera does. */
    private static void photo(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** Taps the view showing this text. */
    private static void tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The crop screen keeps the picture's middle; its result reaches the screen that started it. */
    private static void crop(Activity from) {
        ImageCropActivity crop = Screen.startNext(ImageCropActivity.class);
        tap(crop.getWindow().getDecorView(), "使用");
        Screen.closeInto(crop, from);
    }

    /** The upload went through: the toast, the server's new head picture, loaded into the profile's avatar. */
    private void uploaded(UserInforActivity profile) {
        assertTrue(Screen.await(() -> "修改成功".equals(Screen.toast()), 15000));
        String url = store.userByUid("10001").headPic;
        assertTrue(url, url.matches("http://static.newsreader.example/upload/10001_\\d+\\.jpg"));
        assertEquals(url, UserInforManager.getInstance().getUserInfor().getHeadPic());
        assertEquals(url, profile.avatarView.getTag(R.id.simpleDraweeView));
        assertTrue(Screen.await(() -> profile.avatarView.getDrawable() instanceof RoundedBitmapDrawable, 10000));
    }

    @Test
    public void presetAvatarIsChosen() {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        UserInforActivity profile = Screen.openProfile(main);
        headSheet(profile, R.id.tv_apphead);
        AvatarActivity avatars = Screen.awaitNext(AvatarActivity.class);
        GridView grid = avatars.findViewById(R.id.mier_avatar_gridview);
        assertTrue(Screen.await(() -> grid.getAdapter() != null, 10000));
        assertEquals(5, grid.getAdapter().getCount());
        View blue = grid.getAdapter().getView(3, null, grid);
        assertEquals("蓝衣虎哥", Screen.texts(blue).trim());
        grid.performItemClick(blue, 3, 3);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(3, null, grid).findViewById(R.id.mieravatar_item_select).getVisibility());
        avatars.findViewById(R.id.page_head_function_text).performClick();
        assertTrue(Screen.await(avatars::isFinishing, 10000));
        assertEquals("修改成功", Screen.toast());
        String url = "http://static.newsreader.example/img/blue.png";
        assertEquals(url, store.userByUid("10001").headPic);
        profile.onResume(); // the profile shows again
        assertEquals(url, profile.avatarView.getTag(R.id.simpleDraweeView));
        assertTrue(Screen.await(() -> profile.avatarView.getDrawable() instanceof RoundedBitmapDrawable, 10000));
    }

    @Test
    public void cameraPhotoIsCroppedAndUploaded() throws IOException {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        UserInforActivity profile = Screen.openProfile(main);
        installCamera();
        headSheet(profile, R.id.tv_top);
        answer(profile, CAMERA, true);
        IntentForResult camera = started(profile, MediaStore.ACTION_IMAGE_CAPTURE);
        photo(new File(((Uri) camera.intent.getParcelableExtra("output")).getPath()));
        shadowOf(profile).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(profile);
        uploaded(profile);
        assertTrue(!new File(profile.imagePath).exists() && !new File(profile.outputPath).exists());
    }

    @Test
    public void galleryPictureIsCroppedAndUploaded() throws IOException {
        MainActivity main = Screen.launch();
        Screen.logIn(main, "13800000001", "123456");
        UserInforActivity profile = Screen.openProfile(main);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "IMG_gallery.jpg");
        photo(picture);
        Gallery.picture = picture.getAbsolutePath();
        headSheet(profile, R.id.tv_bottom);
        answer(profile, STORAGE, true);
        ImageSelectorActivity selector = Screen.startNext(ImageSelectorActivity.class);
        GridView grid = (GridView) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        crop(selector);
        Screen.closeInto(selector, profile);
        uploaded(profile);
    }

    /** No preset picked; camera refused or missing; a crop that gives no file; a picked picture that is gone. */
    @Test
    public void avatarFailuresAreToldOrDoNothing() throws IOException {
        Screen.logIn();
        AvatarActivity avatars = Robolectric.buildActivity(AvatarActivity.class).setup().get();
        avatars.findViewById(R.id.page_head_function_text).performClick();
        assertEquals("请选择头像", Screen.toast());

        UserInforActivity profile = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        headSheet(profile, R.id.tv_top);
        answer(profile, CAMERA, false);
        headSheet(profile, R.id.tv_top);
        answer(profile, CAMERA, true);
        assertNull(started(profile, MediaStore.ACTION_IMAGE_CAPTURE));

        installCamera();
        headSheet(profile, R.id.tv_top);
        shadowOf(profile).receiveResult(started(profile, MediaStore.ACTION_IMAGE_CAPTURE).intent, Activity.RESULT_OK, null);
        IntentForResult crop = started(profile, ImageCropActivity.class.getName());
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertEquals("获取图片失败,请重新选择", Screen.toast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        headSheet(profile, R.id.tv_bottom);
        IntentForResult gallery = started(profile, ImageSelectorActivity.class.getName());
        File gone = new File(RuntimeEnvironment.getApplication().getFilesDir(), "deleted.jpg");
        ArrayList<String> picked = new ArrayList<>(List.of(gone.getAbsolutePath()));
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("outputList", picked));
        assertTrue(Screen.await(() -> "上传失败，请重新上传...".equals(Screen.toast()), 10000));
        assertEquals("http://static.newsreader.example/img/orange.png", store.userByUid("10001").headPic);
    }
}
