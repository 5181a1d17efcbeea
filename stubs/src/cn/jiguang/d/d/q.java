// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// q.a(context) asks for a report upload; here it records {context} in `calls`.
package cn.jiguang.d.d;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class q {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();

    private q() {
    }

    public static void a(Context context) {
        calls.add(new Object[]{context});
    }
}
