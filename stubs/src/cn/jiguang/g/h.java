// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// package-change reports: a(pkg, version) {"package", "version", "change":"add"},
// a(pkg) {"package", "change":"remove"}.
package cn.jiguang.g;

import org.json.JSONException;
import org.json.JSONObject;

public final class h {
    private h() {
    }

    public static JSONObject a(String pkg, String version) {
        return report(pkg, "add", version);
    }

    public static JSONObject a(String pkg) {
        return report(pkg, "remove", null);
    }

    private static JSONObject report(String pkg, String change, String version) {
        JSONObject report = new JSONObject();
        try {
            report.put("package", pkg);
            report.put("change", change);
            report.putOpt("version", version);
        } catch (JSONException ignored) {
            // keys are non-null and values are strings: not thrown
        }
        return report;
    }
}
