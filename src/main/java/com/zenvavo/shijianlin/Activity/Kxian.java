/*
 * Shows a fixed web page with JavaScript enabled and exposes this activity to the page as the
 * object "android". Page scripts can then open the Daishou screen through startFunction or the
 * Mine_MyTransaction_ZuiJinChenJiao screen through startFunction2. The back icon finishes the
 * activity.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;

public class Kxian extends Activity { //这个是k线图

    private WebView kxian2;
    private ImageView b_qu_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kxian);
        b_qu_back = (ImageView) findViewById(R.id.b_qu_back);

        // jiekou has to run before the next line, because jiekou is what assigns kxian2.
        jiekou();
        kxian2.getSettings().setJavaScriptEnabled(true);
        b_qu_back.setOnClickListener(new View.OnClickListener() { //返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    //数据接口
    private void jiekou() {
        kxian2 = (WebView) findViewById(R.id.web88);
        kxian2.getSettings().setJavaScriptEnabled(true);
        kxian2.loadUrl("https://sand.service.example/index.php?s=/addon/TimeMoney/TimeMoney/index2/publicid/1");
        kxian2.addJavascriptInterface(this, "android");
    }

    @JavascriptInterface
    public void startFunction(){
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // activity start is posted to the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(Kxian.this,Daishou.class);
                startActivity(intent);

            }
        });
    }

    @JavascriptInterface
    public void startFunction2(){

        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(Kxian.this,Mine_MyTransaction_ZuiJinChenJiao.class);
                startActivity(intent);
            }
        });
    }
}
