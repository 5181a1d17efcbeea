// Stand-in for the QQ SDK Tencent: only the members this app calls. There is no QQ to share to:
// shareToQQ reports a UiError to the listener at once (on the caller's thread); the
// activity-result hooks handle nothing and answer false.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** The error code shareToQQ reports. */
    public static final int ERROR_NO_QQ = -1;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_NO_QQ, "QQ is not available", "no QQ share target"));
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }
}
