// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// the worker: i.a().b(task) records the task in `calls` and runs it directly on the caller's
// thread (deterministic).
package cn.jiguang.d.g;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class i {
    public static final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private static final i INSTANCE = new i();

    private i() {
    }

    public static i a() {
        return INSTANCE;
    }

    public void b(Runnable task) {
        calls.add(new Object[]{task});
        task.run();
    }
}
