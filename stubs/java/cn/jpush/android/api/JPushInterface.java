// Stand-in for JPush's JPushInterface (a push service, not served by any registry): it keeps the
// alias, the tags and whether push is stopped in memory, and answers alias/tag calls with 0 (success).
package cn.jpush.android.api;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static String alias;
    public static Set<String> tags;
    private static boolean stopped;

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    /** As in JPush, a null alias or null tags leave the recorded value as it is. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        if (tags != null) {
            JPushInterface.tags = new LinkedHashSet<>(tags);
        }
        if (callback != null) {
            callback.gotResult(0, alias, tags);
        }
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /** The stand-in shows no notifications, so there are none to clear. */
    public static void clearLocalNotifications(Context context) {
    }

    public static void clearAllNotifications(Context context) {
    }
}
