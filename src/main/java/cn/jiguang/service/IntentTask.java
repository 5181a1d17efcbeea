/*
 * Handles one broadcast action after the core is initialized, choosing a path by the action
 * string. Boot and user-present send an "intent.RTC" bundle through j.a().b, with a delay of 500
 * on boot and 0 on user-present. Connectivity changes forward "intent.CONNECTIVITY_CHANGE" with a
 * "connection-state" flag. Idle and power-save changes query PowerManager by reflection, and
 * package added or removed actions read the package name from the intent data. Any action not cut
 * off by an early return then reaches the two cn.jiguang.d.d.b calls, and any Throwable is caught
 * and logged, so run never throws.
 */
package cn.jiguang.service;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.PowerManager;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.d.d.j;
import cn.jiguang.d.d.q;
import cn.jiguang.g.a_2;
import cn.jiguang.g.h;

import java.lang.reflect.Method;

final class IntentTask implements Runnable {
    final Intent intent;
    final Context context;
    final String action;

    IntentTask(Context context, Intent intent, String action) {
        this.context = context;
        this.intent = intent;
        this.action = action;
    }

    @Override
    public final void run() {
        try {
            // If init fails, nothing else runs, including the final dispatch at the end of the
            // method.
            if (!JCoreInterface.init(this.context, false)) {
                cn.jiguang.e.d.c("ServiceRunner", "onReceive :JCoreInterface init failed");
                return;
            }

            // Starts true. The boot path keeps it, user-present clears it, and the idle/power-save
            // path reuses it to hold whether that mode is still on.
            boolean hasDelay = true;
            if (this.action.equals("android.intent.action.BOOT_COMPLETED") || this.action.equals("android.intent.action.USER_PRESENT")) {
                if (this.action.equals("android.intent.action.USER_PRESENT")) {
                    hasDelay = false;
                }

                Bundle extra = new Bundle();
                extra.putInt("rtc_delay", hasDelay ? 500:0);
                extra.putString("rtc", "rtc");
                j.a().b(context, "intent.RTC", extra);
            } else if (!this.action.equals("android.intent.action.PACKAGE_ADDED") && !this.action.equals("android.intent.action.PACKAGE_REMOVED")) {
                NetworkInfo info;
                if (this.action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // A missing networkInfo extra, or a network type of 2 or 3, ends the task here
                    // and skips the final dispatch.
                    info = intent.getParcelableExtra("networkInfo");
                    if (info == null) {
                        return;
                    }

                    int type = info.getType();
                    if (2 == type || 3 == type) {
                        return;
                    }

                    boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
                    // The forwarded bundle is the broadcast's own extras plus connection-state; a
                    // null Bundle is replaced so putBoolean has somewhere to write.
                    Bundle extras = intent.getExtras();
                    if (extras == null) {
                        extras = new Bundle();
                    }

                    if (noConnectivity) {
                        extras.putBoolean("connection-state", false);
                    } else {
                        try {
                            // A state other than CONNECTED or DISCONNECTED, such as CONNECTING,
                            // adds no connection-state, and q.a runs only on CONNECTED.
                            if (NetworkInfo.State.CONNECTED == info.getState()) {
                                extras.putBoolean("connection-state", true);
                                q.a(context);
                            } else if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                                extras.putBoolean("connection-state", false);
                            }
                        } catch (Throwable stateError) {
                            // If reading the state throws, a_2.c decides the flag instead, and q.a
                            // runs only when it returns true.
                            boolean connected = a_2.c(context);
                            extras.putBoolean("connection-state", connected);
                            if (connected) {
                                q.a(context);
                            }
                        }
                    }

                    j.a().b(context, "intent.CONNECTIVITY_CHANGE", extras);
                } else if (!this.action.equals("android.os.action.DEVICE_IDLE_MODE_CHANGED") && !this.action.equals("android.os.action.POWER_SAVE_MODE_CHANGED")) {
                    // Any other unmatched action does nothing here but still reaches the final
                    // dispatch.
                    if (this.action.equals("cn.jpush.android.intent.ACTION_REPORT_HISTORY")) {
                        q.a(context);
                    }
                } else {
                    PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
                    if (pm != null) {
                        try {
                            // Any failure in the reflective lookup or call is swallowed and leaves
                            // hasDelay true, so no RTC is sent; this includes a null result that
                            // cannot unbox. For example, isPowerSaveMode returning false sends an
                            // RTC with delay 0.
                            Class cls = Class.forName("android.os.PowerManager");
                            if (cls != null) {
                                if (this.action.equals("android.os.action.DEVICE_IDLE_MODE_CHANGED")) {
                                    Method method = cls.getDeclaredMethod("isDeviceIdleMode");
                                    if (method != null) {
                                        hasDelay = (Boolean)method.invoke(pm);
                                    }
                                } else if (this.action.equals("android.os.action.POWER_SAVE_MODE_CHANGED")) {
                                    Method method = cls.getDeclaredMethod("isPowerSaveMode");
                                    if (method != null) {
                                        hasDelay = (Boolean)method.invoke(pm);
                                    }
                                }

                                // 退出空闲或省电模式时立即发送RTC
                                if (!hasDelay) {
                                    Bundle extra = new Bundle();
                                    extra.putInt("rtc_delay", 0);
                                    extra.putString("rtc", "rtc");
                                    j.a().b(context, "intent.RTC", extra);
                                }
                            }
                        } catch (Throwable ignored) {

                        }

                    }
                }
            } else {
                String pkg = intent.getDataString();
                if (pkg == null) {
                    cn.jiguang.e.d.c("ServiceRunner", this.action + ": Get no data from intent.");
                    return;
                }

                // The data must be "package:" (8 characters) plus at least one more character.
                // "package:" alone has length 8 and is rejected, while "package:com.x" yields
                // "com.x" from substring(8).
                if (pkg.trim().length() <= 8 || !pkg.startsWith("package:")) {
                    cn.jiguang.e.d.c("ServiceRunner", "Get wrong data string from intent: " + pkg);
                    return;
                }

                pkg = pkg.substring(8);
                if (this.action.equals("android.intent.action.PACKAGE_ADDED")) {
                    // An added package passes h.a(pkg, ...), built from two cn.jiguang.g.d
                    // lookups, to c.a. A removed one passes h.a(pkg) only when a_2.i returns
                    // false. Both then pass the bare name to c.a.
                    cn.jiguang.a.c.c.a(context, h.a(pkg, cn.jiguang.g.d.a(cn.jiguang.g.d.a(context, pkg))));
                } else if (!a_2.i(context, pkg)) {
                    cn.jiguang.a.c.c.a(context, h.a(pkg));
                }

                cn.jiguang.a.c.c.a(context, pkg);
            }

            // Runs for every action that gets this far; a missing sdktype extra is passed on as
            // null.
            cn.jiguang.d.d.b.a();
            cn.jiguang.d.d.b.a(context, intent.getStringExtra("sdktype"), intent);
        } catch (Throwable error) {
            cn.jiguang.e.d.c("ServiceRunner", "onReceiver error:" + error.getMessage());
        }
    }
}
