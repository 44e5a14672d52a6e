/*
 * Tracks open activities in a static stack, newest last, plus a second stack of only
 * NewsDetailActivity instances, and finishes them on demand. pushActivity adds to both stacks.
 * finishActivity, finishTopActivity and trimNewsDetailActivities remove from both. finishAllAbove
 * and finishAllActivities change only the main stack. trimNewsDetailActivities caps how many
 * detail pages stay open.
 */
package com.app.wantoutiao.manager;

import android.app.Activity;
import android.content.Context;

import com.app.wantoutiao.view.newsdetail.NewsDetailActivity;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStackManager {

    /**
     * Created on the first push. The methods check for null and treat it as an empty stack.
     */
    private static Stack<Activity> activityStack;

    /**
     * Holds the same NewsDetailActivity objects as activityStack, in push order, so trimming can
     * find the oldest one.
     */
    private static Stack<NewsDetailActivity> newsDetailStack;

    private static ActivityStackManager instance;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    private ActivityStackManager() {

    }

    public void pushActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
        if (activity instanceof NewsDetailActivity) {
            if (newsDetailStack == null) {
                newsDetailStack = new Stack<>();
            }
            newsDetailStack.add((NewsDetailActivity) activity);
        }
    }

    /**
     * A top entry that is already finishing is dropped, and the method recurses to the next one.
     * For example, [A, B finishing] drops B, then finishes A. A null top entry ends the walk and
     * is left in place.
     */
    public void finishTopActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return;
        }
        Activity activity = activityStack.lastElement();
        if (activity != null) {
            if (!activity.isFinishing()) {
                finishActivity(activity);
            } else {
                activityStack.remove(activity);
                if (activity instanceof NewsDetailActivity) {
                    removeNewsDetailActivity(activity);
                }
                finishTopActivity();
            }
        }
    }

    public Activity getTopActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        // May return an activity that is already finishing. NewsHandler checks isFinishing itself.
        Activity activity = activityStack.lastElement();
        return activity;
    }

    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
            if (activity instanceof NewsDetailActivity) {
                removeNewsDetailActivity(activity);
            }
            activity.finish();
        }

    }

    public void finishAllOf(Class<?> cla) {
        if (activityStack != null && cla != null) {
            // iterate over a copy, finishActivity removes from the stack
            for (Activity activity : new ArrayList<>(activityStack)) {
                // Exact class match, so subclasses of cla are kept.
                if (cla.equals(activity.getClass())) {
                    finishActivity(activity);
                }
            }
        }
    }

    public boolean hasActivity(Class<?> cla) {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                // Compares class names, which is also an exact-type match.
                if (activity.getClass().getName().equals(cla.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void finishAllAbove(Class<?> cla) {
        if (activityStack != null && cla != null) {
            // Walks down from the top, finishing and removing entries until it reaches an activity
            // of type cla or a null entry, both of which stay. If none is found, the whole stack
            // is finished. For example, [Main, List, Detail] with Main finishes Detail, then List.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                Activity activity = activityStack.get(i);
                if (activity == null || cla.equals(activity.getClass())) {
                    break;
                } else {
                    activityStack.get(i).finish();
                    activityStack.remove(i);
                }
            }
        }
    }

    public void finishAllActivities() {
        if (activityStack != null) {
            int size = activityStack.size();
            // Finishes every non-null entry from bottom to top, then clears the stack in one step.
            for (int i = 0; i < size; i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    /**
     * 应用退出
     */
    public void onAppExit(Context context) {
        finishAllActivities();
    }

    /**
     * With three or more detail pages tracked, the oldest is removed from both stacks and finished
     * if it is not already finishing. Only one page is removed per call, so three tracked become
     * two.
     */
    public void trimNewsDetailActivities(NewsDetailActivity activity) {
        if (newsDetailStack != null && newsDetailStack.size() >= 3) {
            NewsDetailActivity activityFirst = newsDetailStack.firstElement();
            if (activityFirst != null) {
                if (!activityFirst.isFinishing()) {
                    newsDetailStack.remove(activityFirst);
                    if ((activityStack != null && activityStack.size() > 0)) {
                        activityStack.remove(activityFirst);
                    }
                    activityFirst.finish();
                } else {
                    newsDetailStack.remove(activityFirst);
                    if ((activityStack != null && activityStack.size() > 0)) {
                        activityStack.remove(activityFirst);
                    }
                }
            }
        }
    }

    /**
     * Removes by equality. Removing an activity that is not on the stack has no effect.
     */
    public void removeNewsDetailActivity(Activity activity) {
        if (newsDetailStack == null || newsDetailStack.size() == 0) {
            return;
        }
        newsDetailStack.remove(activity);
    }
}
