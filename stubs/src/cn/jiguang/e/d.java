// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// the logger: c(tag, msg) writes a warning to the system log and records {tag, msg} in `calls`.
package cn.jiguang.e;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();

    private d() {
    }

    public static void c(String tag, String msg) {
        calls.add(new Object[]{tag, msg});
        Log.w(tag, msg);
    }
}
