package com.app.utils.util;

import android.content.Context;

import com.app.utils.util.view.expression.ExpressionRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the application Context and a debug flag for the whole process. The Context is a static
 * field, so it is shared regardless of instance.
 */
public class AppContext {
    private static AppContext sContext;
    private static Context context;
    private boolean debug;

    private AppContext() {
    }

    public static AppContext getInstance() {
        if (sContext == null) {
            sContext = new AppContext();
        }
        return sContext;
    }

    public Context getContext() {
        return context;
    }
    
    public void setContext(Context context) {
        AppContext.context = context;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
        if (debug) {
            ToastUtil.showText("debug模式");
        }
    }

    /**
     * Merges into the shared registry, creating it on first use. Keys that already exist take the
     * new values.
     */
    public void addExpressions(Map<String, Integer> expressions) {
        if (ExpressionRegistry.expressions == null) {
            ExpressionRegistry.expressions = new HashMap<String, Integer>();
        }
        ExpressionRegistry.expressions.putAll(expressions);
    }

}
