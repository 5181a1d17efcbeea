// Stand-in for the push core's worker task "b" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.initWorker's start-up of the worker; run() records {context} in `runs`.
package cn.jiguang.service;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b implements Runnable {
    public static final List<Object[]> runs = new CopyOnWriteArrayList<>();
    private final Context context;

    b(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        runs.add(new Object[]{context});
    }
}
