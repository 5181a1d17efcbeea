// Stand-in for a part of the push core that cn/jiguang/service calls (plain: nothing is sent);
// JCoreInterface.init answers true.
package cn.jiguang.api;

import android.content.Context;

public final class JCoreInterface {

    private JCoreInterface() {
    }

    public static boolean init(Context context, boolean force) {
        return true;
    }
}
