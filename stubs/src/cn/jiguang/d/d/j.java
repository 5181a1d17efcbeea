// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// j.a().b(context, action, extras) hands an action to the core; here it records
// {context, action, extras} in `calls`.
package cn.jiguang.d.d;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class j {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private static final j INSTANCE = new j();

    private j() {
    }

    public static j a() {
        return INSTANCE;
    }

    public void b(Context context, String action, Bundle extras) {
        calls.add(new Object[]{context, action, extras});
    }
}
