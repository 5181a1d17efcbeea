// Stand-in for the push core's worker task "c" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.startWakeService's wake-up of a service; there is no push core here to do it.
package cn.jiguang.service;

import android.app.Service;
import android.content.Context;

public final class c implements Runnable {

    c(Context context, Service service) {
    }

    @Override
    public void run() {
    }
}
