// Stand-in for the JPush JPushInterface: only the members this app calls. Nothing is sent
// anywhere: tags and alias are kept in static fields (read them with the getters), and
// setAliasAndTags answers its callback with code 0 on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {
    private static volatile String alias;
    private static volatile Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = copy(newTags);
    }

    /** A null alias or null tags leave the kept value as it was. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
                                       final TagAliasCallback callback) {
        if (newAlias != null) {
            alias = newAlias;
        }
        if (newTags != null) {
            tags = copy(newTags);
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, newTags);
                }
            });
        }
    }

    public static String getAlias() {
        return alias;
    }

    public static Set<String> getTags() {
        return tags;
    }

    private static Set<String> copy(Set<String> set) {
        return set == null ? Collections.<String>emptySet()
                : Collections.unmodifiableSet(new LinkedHashSet<>(set));
    }
}
