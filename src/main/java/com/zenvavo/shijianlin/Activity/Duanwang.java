package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenvavo.shijianlin.R;

/**
 * The no-network screen ClientApp opens when a request finds no connection; "try again" closes
 * it and returns to the screen that asked.
 */
public class Duanwang extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duanwang);
        findViewById(R.id.duanwang_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
