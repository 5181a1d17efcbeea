// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// JCoreInterface.init records each call in `calls` and answers initResult (true unless a test
// sets it).
package cn.jiguang.api;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JCoreInterface {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();
    public static volatile boolean initResult = true;

    private JCoreInterface() {
    }

    public static boolean init(Context context, boolean force) {
        calls.add(new Object[]{context, force});
        return initResult;
    }
}
