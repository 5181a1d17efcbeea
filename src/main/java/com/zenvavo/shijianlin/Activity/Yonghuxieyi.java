/*
 * Shows a web page in a WebView. onCreate reads the "id" string extra, appends it to
 * AppConfig.MIAN_URL after the fixed "jiaoyixieyi&accountTreeTypeIdx=" text, and loads the result.
 * The back arrow only finishes the screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;

/**
 * 交易协议: the trading agreement of the tree type passed as "id" (accountTreeTypeIdx), shown in a
 * WebView.
 */
public class Yonghuxieyi extends Activity {

    private ImageView xieyi_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yonghuxieyi);

        xieyi_back = (ImageView) findViewById(R.id.xieyi_back);
        xieyi_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String id = getIntent().getStringExtra("id");
        WebView mWebView = (WebView) findViewById(R.id.xieyi_web);
        // The id is concatenated without encoding. If the extra is missing, id is null and string
        // concatenation puts the text "null" into the query.
        mWebView.loadUrl(AppConfig.MIAN_URL + "jiaoyixieyi&accountTreeTypeIdx=" + id);
    }
}
