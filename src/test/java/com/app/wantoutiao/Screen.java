package com.app.wantoutiao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.app.wantoutiao.bean.infor.UserInfor;
import com.app.wantoutiao.bean.infor.UserTask;
import com.app.wantoutiao.bean.news.NewsEntity;
import com.app.wantoutiao.database.UserDbManager;
import com.app.wantoutiao.manager.ActivityStackManager;
import com.app.wantoutiao.manager.UserInforManager;
import com.app.wantoutiao.view.login.PhoneLoginNewActivity;
import com.app.wantoutiao.view.lunch.LunchActivity;
import com.app.wantoutiao.view.main.MainActivity;
import com.app.wantoutiao.view.user.userinfo.activity.UserInforActivity;
import com.google.gson.Gson;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.function.BiFunction;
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
        return start(type, nextStarted(type));
    }

    /** The intent of the activity of this type that the app last asked for (skipping others), or null. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        Intent next;
        do {
            next = nextStartedScreen();
        } while (next != null && !type.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Stores the server's user 10001 with its task as the app's login callback does (the user is logged in). */
    public static UserInfor logIn() {
        return logIn("10001");
    }

    /** Forgets the stored user as the settings' log-out does. */
    public static void logOut() {
        UserDbManager.getInstance().clearTable("user_infor", RuntimeEnvironment.getApplication());
        UserDbManager.getInstance().clearTable("user_task", RuntimeEnvironment.getApplication());
        UserInforManager.getInstance().setUserInfor(null);
    }

    /** Waits until the app asks for an activity of this type, then starts it as the system would. */
    public static <T extends Activity> T awaitNext(Class<T> type) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted(type)) != null, 15000);
        return start(type, next[0]);
    }

    private static <T extends Activity> T start(Class<T> type, Intent next) {
        if (next == null) {
            throw new AssertionError("the app did not start " + type.getSimpleName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        T activity = controller.setup().get();
        CONTROLLERS.put(activity, controller);
        return activity;
    }

    /** Types into the screen's text field. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screen has closed; its result reaches the screen that started it, as the system hands it on. */
    public static void closeInto(Activity done, Activity previous) {
        if (!done.isFinishing()) {
            throw new AssertionError(done.getClass().getSimpleName() + " did not close");
        }
        shadowOf(previous).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Logs in as a user does: the Mine tab while logged out opens the login screen; phone, password, tap. */
    public static void logIn(MainActivity main, String phone, String password) {
        main.findViewById(R.id.main_my_btn).performClick();
        PhoneLoginNewActivity login = awaitNext(PhoneLoginNewActivity.class);
        type(login, R.id.et_phonenum, phone);
        type(login, R.id.et_password, password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // typing takes a while (past the tabs' double-tap guard)
        login.findViewById(R.id.tv_login).performClick();
        if (!await(login::isFinishing, 15000)) {
            throw new AssertionError("login failed: " + toast());
        }
    }

    /** Opens the profile as a logged-in user does: the Mine tab, then the avatar. */
    public static UserInforActivity openProfile(MainActivity main) {
        main.findViewById(R.id.main_my_btn).performClick();
        if (!await(() -> main.findViewById(R.id.user_avatar) != null, 5000)) {
            throw new AssertionError("the Mine tab did not show");
        }
        main.findViewById(R.id.user_avatar).performClick();
        return awaitNext(UserInforActivity.class);
    }

    /** Leaves the app as the next test expects it: no user (in memory or in the user tables), no screen open. */
    public static void leave() {
        UserInforManager.getInstance().setPendingUser(null);
        logOut();
        ActivityStackManager.getInstance().finishAllActivities();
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

    /**
     * Drags a finger dy pixels down (dy &lt; 0: up) over the view, slowly enough that nothing flings, and lets go;
     * a list scrolls, a pull-to-refresh list pulled down at its top refreshes.
     */
    public static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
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

    /** Taps the row of this article in the news list the activity shows, as a user does. */
    public static void tapFeedItem(Activity activity, String articleId) {
        ListView list = newsList(activity.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewsEntity && articleId.equals(((NewsEntity) item).getArticleId())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no news row for article " + articleId);
    }

    private static ListView newsList(View view) {
        if (view instanceof ListView && view.isShown() && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof NewsEntity) {
                    return list;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = newsList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Keeps the server's user as logged in, the way the login callback and the task refresh store it. */
    public static UserInfor logIn(String uid) {
        Store.User account = AppServer.start().store.userByUid(uid);
        UserInfor user = new UserInfor();
        user.setUid(account.uid);
        user.setToken(account.token);
        user.setNickName(account.nickName);
        user.setMobile(account.phone);
        user.setHeadPic(account.headPic);
        user.setSignature(account.signature);
        user.setAlipay(account.alipay);
        user.setTask(new Gson().fromJson(account.task, UserTask.class));
        UserInforManager.getInstance().setUserInfor(user);
        UserInforManager.getInstance().saveUserInfor(user);
        UserInforManager.getInstance().saveTask(user.getTask());
        return user;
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

    /** The shown TextView with exactly this text. */
    public static TextView find(View view, String text) {
        TextView found = findOrNull(view, text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + texts(view));
        }
        return found;
    }

    private static TextView findOrNull(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findOrNull(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this text, as a finger does (the list's item click). */
    public static void tapRow(View root, String text) {
        View row = find(root, text);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * The intent of the app's own screen that it last asked for, or null; the system's screens it asks for (the
     * permission prompt the start-up asks for on a first start) name no class and are passed over.
     */
    public static Intent nextStartedScreen() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * From now on the server hands each request for the path to the wrapper, with the handler that answered it so far;
     * returns that handler, to be put back with AppServer.route.
     */
    public static Function<AppServer.Req, AppServer.Resp> wrap(String path,
            BiFunction<AppServer.Req, Function<AppServer.Req, AppServer.Resp>, AppServer.Resp> wrapper) {
        AtomicReference<Function<AppServer.Req, AppServer.Resp>> before = new AtomicReference<>();
        before.set(AppServer.start().route(path, r -> wrapper.apply(r, before.get())));
        return before.get();
    }

    /** From now on, the scheme (http or https) of each request the server gets for the path; it answers as before. */
    public static List<String> schemes(String path) {
        List<String> seen = new CopyOnWriteArrayList<>();
        wrap(path, (r, before) -> {
            seen.add(r.scheme);
            return before.apply(r);
        });
        return seen;
    }
}
