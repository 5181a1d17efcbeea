// Stand-in for the push core's worker task "d" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.startPushWorker's start of the push service's work; run() records {service} in `runs`.
package cn.jiguang.service;

import cn.jpush.android.service.PushService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class d implements Runnable {
    public static final List<Object[]> runs = new CopyOnWriteArrayList<>();
    private final PushService service;

    d(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        runs.add(new Object[]{service});
    }
}
