/*
 * Shows the user agreement page in a WebView, below a back button that closes the screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;

public class Go_Agreement extends Activity {

    private ImageView sjlfwxy_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_agreement);

        this.sjlfwxy_back = (ImageView) findViewById(R.id.sjlfwxy_back);

        sjlfwxy_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView mWebView = (WebView) findViewById(R.id.webview01);
        mWebView.loadUrl("https://app-host.example/index.php?s=/addon/TimeMoney/TimeMoney/xieyi");

    }

    /**
     * System.exit(0) ends the whole app process, not only this activity. The View parameter lets
     * it be bound as a layout click handler.
     */
    public void outactivity(View v) {
        System.exit(0);
    }

}
