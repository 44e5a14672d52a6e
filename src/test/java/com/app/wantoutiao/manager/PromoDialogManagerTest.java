package com.app.wantoutiao.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import com.app.wantoutiao.R;
import com.app.wantoutiao.Screen;
import com.app.wantoutiao.router.PrefKeys;
import com.app.wantoutiao.share.DialogManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.usertask.TaskActivity;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.AppServer;
import server.Store;

/** The promo pop-ups of the start-up config and /user/userActivity on the home and Mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class PromoDialogManagerTest {

    @After
    public void tearDown() {
        DialogManager.getInstance().dismissCustomDialog();
        Screen.logOut();
        AppServer.start().store.reset();
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        for (String id : new String[] {"a1", "a2", "a3", "a4"}) {
            prefs.putBoolean(id, false);
        }
        prefs.putString(PrefKeys.mainActivity, "");
        prefs.putString(PrefKeys.userBanner, "");
    }

    /** Seeds an entry in the start-up config and in the user's activity list, as the server holds them. */
    static void seed(String id, String position, String frequency, String jumpUrl, boolean loginOnly) {
        JsonObject entry = new JsonObject();
        entry.addProperty("activityId", id);
        entry.addProperty("thumb", "http://static.newsreader.example/img/orange.png");
        entry.addProperty("articleType", "16");
        entry.addProperty("jumpUrl", jumpUrl);
        entry.addProperty("positionType", position);
        entry.addProperty("displayType", "0");
        entry.addProperty("showFrequency", frequency);
        entry.addProperty("isLogin", loginOnly ? "1" : "0");
        Store store = AppServer.start().store;
        synchronized (store) {
            store.config.getAsJsonArray("activityList").add(entry);
            store.activities.add(entry.deepCopy());
        }
    }

    static Dialog awaitDialog() {
        assertTrue("a pop-up shows", Screen.await(() -> DialogManager.getInstance().getCustomDialog() != null
                && DialogManager.getInstance().getCustomDialog().isShowing(), 10000));
        return DialogManager.getInstance().getCustomDialog();
    }

    @Test
    public void homeAndMinePopUpsOpenTheirPagesOnceEverAndOnceADay() {
        seed("a1", "0", "0", "https://h5.newsapp.example/apps/newyear", false);
        seed("a2", "1", "1", "activity://openSign", false);
        Screen.logIn("10001");
        MainActivity main = Screen.launch();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        awaitDialog().findViewById(R.id.thumb).performClick();
        assertEquals("https://h5.newsapp.example/apps/newyear",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));

        main.findViewById(R.id.main_my_btn).performClick();
        awaitDialog().findViewById(R.id.thumb).performClick();
        assertEquals(TaskActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        MainActivity again = Screen.launch();
        again.findViewById(R.id.main_my_btn).performClick();
        assertFalse("once ever, and once today", Screen.await(() -> DialogManager.getInstance().getCustomDialog().isShowing(), 3000));

        String yesterday = LocalDate.now().minusDays(1).toString();
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.putString(PrefKeys.mainActivity, prefs.getString(PrefKeys.mainActivity, "").replace(LocalDate.now().toString(), yesterday));
        MainActivity nextDay = Screen.launch();
        nextDay.findViewById(R.id.main_my_btn).performClick();
        awaitDialog().findViewById(R.id.iv_cancle).performClick();
        assertFalse(DialogManager.getInstance().getCustomDialog().isShowing());
    }

    /** Guests get the register prompt first, never entries for logged-in users; the sign-in page closes for them. */
    @Test
    public void guestsGetTheLoginPromptAndNoLoginOnlyEntry() {
        seed("a3", "0", "0", "https://h5.newsapp.example/apps/members", true);
        seed("a4", "0", "0", "activity://openSign", false);
        Screen.launch();
        Dialog prompt = awaitDialog();
        assertTrue(Screen.texts(prompt.getWindow().getDecorView()).contains("新人红包\n¥1.0\n"));
        prompt.findViewById(R.id.tv_register).performClick();
        assertEquals(PhoneLoginNewActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        Screen.launch();
        awaitDialog().findViewById(R.id.iv_cancel).performClick();
        awaitDialog().findViewById(R.id.thumb).performClick();
        assertFalse(PreferenceHelper.getInstance().getBoolean("a3", false));
        TaskActivity tasks = Screen.startNext(TaskActivity.class);
        assertTrue(tasks.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(t -> t.getView() != null
                && "未检测到账户信息,请重新登录".equals(((TextView) t.getView().findViewById(android.R.id.text1)).getText().toString())));
    }
}
