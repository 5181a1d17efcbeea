// Stand-in for the push core's worker task "f" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.runPushWorker's run of the push service's work; run() records {service} in `runs`.
package cn.jiguang.service;

import cn.jpush.android.service.PushService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class f implements Runnable {
    public static final List<Object[]> runs = new CopyOnWriteArrayList<>();
    private final PushService service;

    f(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        runs.add(new Object[]{service});
    }
}
