// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// the package reporter: a(context, report) takes a package-change report, a(context, pkg) the
// changed package's name; each call is recorded in `calls`.
package cn.jiguang.a.c;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();

    private c() {
    }

    public static void a(Context context, JSONObject report) {
        calls.add(new Object[]{context, report});
    }

    public static void a(Context context, String pkg) {
        calls.add(new Object[]{context, pkg});
    }
}
