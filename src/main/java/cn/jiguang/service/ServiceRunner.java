/*
 * Each public method wraps its arguments in a Runnable and hands it to i.a().b, so none of the
 * work runs inside these methods themselves. The Context-based entry points pass the application
 * context, while the push entry points pass the PushService itself.
 */
package cn.jiguang.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import cn.jiguang.d.g.i;
import cn.jpush.android.service.PushService;

/**
 * 将SDK的工作逻辑以Runnable形式交给 i.a() 调度运行
 */
public final class ServiceRunner {

    public static void startWakeService(Service service) {
        Context context = service.getApplicationContext();
        i.a().b(new c(context, service));
    }

    public static void initWorker(Context context) {
        Context appContext = context.getApplicationContext();
        i.a().b(new b(appContext));
    }

    /**
     * 处理广播
     *
     * @param context  上下文
     * @param intent   intent
     * @param action   广播类型
     */
    public static void dispatchIntent(Context context, Intent intent, String action) {
        // The action is passed apart from the intent, so IntentTask chooses its path by this
        // string, not by intent.getAction().
        Context appContext = context.getApplicationContext();
        i.a().b(new IntentTask(appContext, intent, action));
    }

    public static void startPushWorker(PushService service) {
        i.a().b(new d(service));
    }

    public static void startPushIntent(PushService service, Intent intent) {
        i.a().b(new e(service, intent));
    }

    public static void runPushWorker(PushService service) {
        i.a().b(new f(service));
    }
}
