// Stand-in for the push core's worker task "c" that ServiceRunner hands to i.a().b (plain):
// ServiceRunner.startWakeService's wake-up of a service; run() records {context, service} in `runs`.
package cn.jiguang.service;

import android.app.Service;
import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c implements Runnable {
    public static final List<Object[]> runs = new CopyOnWriteArrayList<>();
    private final Context context;
    private final Service service;

    c(Context context, Service service) {
        this.context = context;
        this.service = service;
    }

    @Override
    public void run() {
        runs.add(new Object[]{context, service});
    }
}
