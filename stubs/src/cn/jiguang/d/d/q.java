// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// q.a(context) asks for a report upload; here there is nothing to upload.
package cn.jiguang.d.d;

import android.content.Context;

public final class q {

    private q() {
    }

    public static void a(Context context) {
    }
}
