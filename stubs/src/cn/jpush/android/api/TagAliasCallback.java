// Stand-in for the JPush TagAliasCallback: told the outcome (0 = set) of setAliasAndTags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
