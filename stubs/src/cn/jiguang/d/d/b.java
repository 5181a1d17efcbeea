// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// b.a() and b.a(context, sdkType, intent) pass a broadcast on to the SDK parts; here there are none.
package cn.jiguang.d.d;

import android.content.Context;
import android.content.Intent;

public final class b {

    private b() {
    }

    public static void a() {
    }

    public static void a(Context context, String sdkType, Intent intent) {
    }
}
