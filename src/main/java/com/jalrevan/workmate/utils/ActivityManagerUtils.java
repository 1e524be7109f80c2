/*
 * Keeps one shared list of weak references to activities, so recording an activity does not keep
 * it alive after it is destroyed. addActivity prunes references whose activity has been collected
 * as it scans, and skips an activity that is already recorded.
 */
package com.jalrevan.workmate.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 记录打开的页面（提现流程用）
 */
public class ActivityManagerUtils {
    private static ActivityManagerUtils instance;
    private final List<WeakReference<Activity>> activityList = new ArrayList<>();

    private ActivityManagerUtils() {
    }

    public static synchronized ActivityManagerUtils getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtils();
        }
        return instance;
    }

    /**
     * Matches by identity. On a duplicate it returns as soon as the match is found, so cleared
     * references later in the list stay until a later call reaches them.
     */
    public void addActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activityList.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
            } else if (a == activity) {
                return;
            }
        }
        activityList.add(new WeakReference<>(activity));
    }
}
