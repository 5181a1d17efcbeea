// Stand-in for the push core's worker task "e" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.startPushIntent's handling of a start command; run() records {service, intent} in `runs`.
package cn.jiguang.service;

import android.content.Intent;

import cn.jpush.android.service.PushService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class e implements Runnable {
    public static final List<Object[]> runs = new CopyOnWriteArrayList<>();
    private final PushService service;
    private final Intent intent;

    e(PushService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        runs.add(new Object[]{service, intent});
    }
}
