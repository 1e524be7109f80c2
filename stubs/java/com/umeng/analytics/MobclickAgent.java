// Stand-in for Umeng analytics (an outside analytics service; the served SDK fails under
// Robolectric): it keeps the pages and events it is told in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static final List<String> pages = new ArrayList<>();
    public static String profile;

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onPageStart(String page) {
        pages.add(page);
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String id) {
        profile = id;
    }

    public static void onProfileSignOff() {
        profile = null;
    }

    public static void reportError(Context context, String error) {
        events.add("error:" + error);
    }
}
