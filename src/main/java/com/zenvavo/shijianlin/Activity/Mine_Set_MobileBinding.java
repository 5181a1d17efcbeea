/*
 * Shows the bound phone from ClientApp, read once at creation, so a change made elsewhere appears
 * only after the screen is reopened; the back icon finishes it.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.R;

/**
 * 手机绑定: shows the phone number the account is bound to, as stored in ClientApp.
 */
public class Mine_Set_MobileBinding extends BaseActivity {
    private ImageView bind_back;
    private TextView bind_phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set_mobilebinding);
        bind_back = (ImageView) findViewById(R.id.bind_back);
        bind_phone = (TextView) findViewById(R.id.bind_phone);
        bind_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String phone = mApp.getPhone();
        // null and "" both count as unbound; a number made only of spaces would still show as
        // bound, because no trim is applied.
        if (phone == null || phone.equals("")) {
            bind_phone.setText("未绑定手机");
        } else {
            bind_phone.setText("已绑定手机：" + phone);
        }
    }
}
