// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// device checks, answered from the system: c(context) whether the active network is connected,
// i(context, pkg) whether the package is installed.
package cn.jiguang.g;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class a_2 {
    private a_2() {
    }

    public static boolean c(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean i(Context context, String pkg) {
        return d.a(context, pkg) != null;
    }
}
