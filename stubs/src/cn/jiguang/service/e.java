// Stand-in for the push core's worker task "e" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.startPushIntent's handling of a start command; there is no push core here to do it.
package cn.jiguang.service;

import android.content.Intent;

import cn.jpush.android.service.PushService;

public final class e implements Runnable {

    e(PushService service, Intent intent) {
    }

    @Override
    public void run() {
    }
}
