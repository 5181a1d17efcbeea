// Stand-in for the JPush PushService: a plain Service that hands its start-up to
// ServiceRunner.startPushWorker and each start command to ServiceRunner.startPushIntent.
// Needs a manifest entry.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jiguang.service.ServiceRunner;

public class PushService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceRunner.startPushWorker(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceRunner.startPushIntent(this, intent);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
