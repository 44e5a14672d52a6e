package com.app.wantoutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.main.MainActivity;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.AppServer;
import server.Store;

/** What the tests and the start do as the host: run the main looper while the server answers, and read the screen. */
public final class Screen {
    private Screen() {
    }

    /** Runs the main looper (and its clock) until the condition holds; the server answers on other threads. */
    public static boolean await(BooleanSupplier done, long timeoutMillis) {
        AppServer.start();
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return done.getAsBoolean();
    }

    /** The controllers of the activities startNext started, to drive their lifecycle (pause, resume ...). */
    public static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** Starts the activity that the app last asked for, as the system would. */
    public static <T extends Activity> T startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the app did not start " + type.getSimpleName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        T activity = controller.setup().get();
        CONTROLLERS.put(activity, controller);
        return activity;
    }

    /** Launches the app as its launcher icon does and returns the main screen once its first news show. */
    public static MainActivity launch() {
        AppServer.start();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class, intent).setup().get();
        if (!await(lunch::isFinishing, 15000)) {
            throw new AssertionError("the start-up screen did not finish");
        }
        MainActivity main = startNext(MainActivity.class);
        await(() -> main.findViewById(R.id.item_public_title) != null, 15000);
        return main;
    }

    /** The text of the toast shown last (the app's toasts carry their text in android.R.id.text1). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.text1);
        return text == null ? ShadowToast.getTextOfLatestToast() : text.getText().toString();
    }

    /** The texts of the visible views, in tree order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Stores the server's user as the app's login does (LoginCallback saves the user, TaskCallback gives it the
     * task the server holds now, makes it current and saves the task).
     */
    public static UserInfor login(String uid) {
        Store.User u = AppServer.start().store.userByUid(uid);
        UserInfor user = new UserInfor();
        user.setUid(u.uid);
        user.setToken(u.token);
        user.setNickName(u.nickName);
        user.setMobile(u.phone);
        user.setHeadPic(u.headPic);
        UserInforManager manager = UserInforManager.getInstance();
        manager.saveUserInfor(user);
        synchronized (AppServer.start().store) {
            user.setTask(new Gson().fromJson(u.task, UserTask.class));
        }
        manager.setUserInfor(user);
        manager.saveTask(user.getTask());
        return user;
    }

    /** Forgets the user as the settings' logout does. */
    public static void logout() {
        UserInforManager.getInstance().setUserInfor(null);
        UserDbManager.getInstance().clearTable("user_infor", RuntimeEnvironment.getApplication());
        UserDbManager.getInstance().clearTable("user_task", RuntimeEnvironment.getApplication());
    }
}
