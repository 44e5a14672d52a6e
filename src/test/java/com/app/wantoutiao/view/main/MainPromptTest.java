package com.app.wantoutiao.view.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.manager.PreferenceHelper;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.view.lunch.LunchActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's prompts to turn notifications on and to grant the phone-state permission. */
@RunWith(RobolectricTestRunner.class)
public class MainPromptTest {
    private static final String PHONE_REASON = "通过电话权限确定本机设备ID,以保证为您个性化推荐资讯内容";

    private final PreferenceHelper prefs = PreferenceHelper.getInstance();

    @After
    public void tearDown() {
        DialogManager.getInstance().dismissCustomDialog();
        prefs.putLong(PrefKeys.pushDialogShowTime, 0L);
        prefs.putBoolean(PrefKeys.isPull, true);
        prefs.putBoolean(PrefKeys.firstshowPermissionImei, false);
        Screen.logOut();
    }

    private void blockNotifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
    }

    private boolean pushPromptShowing() {
        Dialog d = DialogManager.getInstance().getCustomDialog();
        return d != null && d.isShowing() && Screen.texts(d.getWindow().getDecorView()).contains("开启消息推送");
    }

    @Test
    public void blockedNotificationsPromptOpensTheSystemSettings() {
        Screen.logIn();
        blockNotifications();
        prefs.putLong(PrefKeys.pushDialogShowTime, 0L);
        Screen.launch();
        assertTrue(pushPromptShowing());

        DialogManager.getInstance().getCustomDialog().findViewById(R.id.push_pos).performClick();
        assertFalse(DialogManager.getInstance().getCustomDialog().isShowing());
        assertTrue(prefs.getBoolean(PrefKeys.isPull, false));
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        assertEquals("com.app.wantoutiao", settings.getStringExtra("app_package"));
    }

    /** Only for a logged-in user with push off (in the app or the system), and at most once in 24 hours. */
    @Test
    public void pushPromptOnlyForLoggedInUsersAndOnceADay() {
        blockNotifications();
        Screen.launch();
        assertFalse(pushPromptShowing());

        Screen.logIn();
        prefs.putLong(PrefKeys.pushDialogShowTime, System.currentTimeMillis() - 60 * 60 * 1000L);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(pushPromptShowing());

        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(true);
        prefs.putBoolean(PrefKeys.isPull, false);
        prefs.putLong(PrefKeys.pushDialogShowTime, System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(pushPromptShowing());
        DialogManager.getInstance().getCustomDialog().findViewById(R.id.push_na).performClick();
        assertFalse(pushPromptShowing());
        assertFalse(prefs.getBoolean(PrefKeys.isPull, true));
    }

    private static LunchActivity startFromLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LunchActivity.class, intent).setup().get();
    }

    /** The first start asks for the permission; once the user denied it, a later start explains it and asks again. */
    @Test
    public void missingPhonePermissionIsExplainedThenAskedFor() {
        LunchActivity first = startFromLauncher();
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(startFromLauncher()).getLastRequestedPermission());

        MainActivity main = Screen.launch();
        Screen.await(() -> ShadowDialog.getLatestDialog() != null
                && Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(PHONE_REASON), 3000);
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(Screen.texts(explanation.getWindow().getDecorView()).contains("下一步"));

        explanation.findViewById(R.id.per_next).performClick();
        assertFalse(explanation.isShowing());
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    /** The explanation comes only after the first request was answered, and not once the permission is granted. */
    @Test
    public void phonePermissionPromptOnlyWhileStillMissing() {
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(before, ShadowDialog.getLatestDialog());

        prefs.putBoolean(PrefKeys.firstshowPermissionImei, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
