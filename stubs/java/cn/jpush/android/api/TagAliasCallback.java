// Stand-in for JPush's TagAliasCallback (the push service's SDK is not served by any registry):
// told the result of setting the alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
