package com.app.wantoutiao;

import com.app.utils.util.ToastUtil;
import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this as it sets up the app for each test method (META-INF/services names it). The methods of
 * a test class share a JVM, so ToastUtil's memory of its last toast, which drops a repeat within 2 s on the test's
 * clock, would carry over from the method before: it starts as a fresh process has it.
 */
public final class FreshToasts implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        set("lastMessage", "");
        set("lastShowTime", 0L);
        set("lastIconResId", 0);
        set("centerToast", null);
        set("iconToast", null);
    }

    private static void set(String name, Object value) {
        try {
            Field field = ToastUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
