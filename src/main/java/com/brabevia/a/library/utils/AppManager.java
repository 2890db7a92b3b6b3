/*
 * Keeps a process-wide list of live activities in the single instance, most recent last, and
 * offers navigation and exit helpers over it. Activities must call addActivity and removeActivity
 * themselves for the list to stay accurate.
 */
package com.brabevia.a.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();
    private long exitTime = 0;

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity currentActivity() {
        // An empty stack gives null, so callers must check.
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public void jumpActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void finishActivity(Class<?> cls) {
        // Loops over a copy so the stack may change during the loop, for instance through
        // removeActivity, without a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public boolean isExistMainActivity(String simpleName) {
        for (Activity activity : activityStack) {
            // Activities that are already finishing do not count.
            if (activity.getClass().getSimpleName().equals(simpleName) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public void safetyExitApp(Activity activity, String text) {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at 10000 shows the toast and stores 10000; a
        // press at 11500 (1500 later) finishes every listed activity and the given one, and resets
        // exitTime to 0.
        if (now - exitTime > 2000) {
            exitTime = now;
            CustomToast.INSTANCE.showToast(activity, text);
        } else {
            exitTime = 0;
            for (Activity a : new ArrayList<>(activityStack)) {
                a.finish();
            }
            activity.finish();
        }
    }
}
