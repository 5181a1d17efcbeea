// Stand-in for the push core's worker task "f" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.runPushWorker's run of the push service's work; there is no push core here to do it.
package cn.jiguang.service;

import cn.jpush.android.service.PushService;

public final class f implements Runnable {

    f(PushService service) {
    }

    @Override
    public void run() {
    }
}
