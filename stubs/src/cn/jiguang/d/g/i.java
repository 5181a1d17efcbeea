// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// the worker: i.a().b(task) runs the task directly on the caller's thread (deterministic).
package cn.jiguang.d.g;

public final class i {
    private static final i INSTANCE = new i();

    private i() {
    }

    public static i a() {
        return INSTANCE;
    }

    public void b(Runnable task) {
        task.run();
    }
}
