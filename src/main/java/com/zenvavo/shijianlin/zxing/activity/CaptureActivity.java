package com.zenvavo.shijianlin.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zenvavo.shijianlin.R;

/**
 * Stands for the camera scanner: there is no camera here, so the screen says so and goes back
 * without a result (RESULT_CANCELED).
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.captureactivity);
        setResult(RESULT_CANCELED);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
