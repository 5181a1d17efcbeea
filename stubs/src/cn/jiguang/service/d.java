// Stand-in for the push core's worker task "d" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.startPushWorker's start of the push service's work; there is no push core here to do it.
package cn.jiguang.service;

import cn.jpush.android.service.PushService;

public final class d implements Runnable {

    d(PushService service) {
    }

    @Override
    public void run() {
    }
}
