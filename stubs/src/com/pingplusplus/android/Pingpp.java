// Stand-in for the Ping++ Android SDK Pingpp (billing): only the members this app calls. No
// payment channel exists: createPayment starts PaymentActivity for REQUEST_CODE_PAYMENT, which
// answers at once with RESULT_OK and pay_result "fail" (or "cancel" for an empty or non-JSON
// charge), never "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public final class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;

    private Pingpp() {
    }

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
