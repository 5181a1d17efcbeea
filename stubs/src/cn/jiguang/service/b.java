// Stand-in for the push core's worker task "b" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.initWorker's start-up of the worker; there is no push core here to do it.
package cn.jiguang.service;

import android.content.Context;

public final class b implements Runnable {

    b(Context context) {
    }

    @Override
    public void run() {
    }
}
