// Stand-in for the JPush PushReceiver: hands every broadcast it gets to
// ServiceRunner.dispatchIntent. Needs a manifest entry with the system broadcasts it listens to.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.service.ServiceRunner;

public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceRunner.dispatchIntent(context, intent, intent.getAction());
    }
}
