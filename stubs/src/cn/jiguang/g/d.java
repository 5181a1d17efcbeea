// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// package look-ups: a(context, pkg) the installed package's info (null if not installed),
// a(info) its version name ("" for none).
package cn.jiguang.g;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class d {
    private d() {
    }

    public static PackageInfo a(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String a(PackageInfo info) {
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
