// Stand-in for the Ping++ payment screen: shows nothing, sets RESULT_OK with extras pay_result
// ("fail", or "cancel" when the charge is empty or not a JSON object), error_msg and extra_msg,
// and finishes in onCreate. Needs a manifest entry.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends Activity {
    static final String EXTRA_CHARGE = "charge";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        boolean valid = false;
        if (charge != null && !charge.trim().isEmpty()) {
            try {
                new JSONObject(charge);
                valid = true;
            } catch (JSONException e) {
                valid = false;
            }
        }
        Intent data = new Intent();
        if (valid) {
            data.putExtra("pay_result", "fail");
            data.putExtra("error_msg", "支付渠道不可用");
            data.putExtra("extra_msg", "no payment channel is available");
        } else {
            data.putExtra("pay_result", "cancel");
            data.putExtra("error_msg", "订单信息无效");
            data.putExtra("extra_msg", "the charge is empty or not a JSON object");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
