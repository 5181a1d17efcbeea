// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// b.a() and b.a(context, sdkType, intent) pass a broadcast on to the SDK parts; here each call is
// recorded in `calls` ({} and {context, sdkType, intent}).
package cn.jiguang.d.d;

import android.content.Context;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();

    private b() {
    }

    public static void a() {
        calls.add(new Object[0]);
    }

    public static void a(Context context, String sdkType, Intent intent) {
        calls.add(new Object[]{context, sdkType, intent});
    }
}
