// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// the logger: c(tag, msg) writes a warning to the system log.
package cn.jiguang.e;

import android.util.Log;

public final class d {

    private d() {
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }
}
