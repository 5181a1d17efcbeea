/*
 * Shows one news item's detail page in a WebView and lets the user add the item to, or remove it
 * from, their collection. onCreate binds the views and calls jiekou88, which fetches the item
 * using the member id. Its callback sets the like icon, stores the server's item id and loads the
 * item's detail URL. The like button then calls shoucang or shanchu depending on iscollect; both
 * post to the server and update iscollect, and shoucang also stores the collectid that shanchu
 * later sends. The icon switches as soon as the button is tapped and is set back only if the reply
 * cannot be parsed.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationFragment_List extends BaseActivity {

    private ImageView gg_bar_back,likeButton;
    private WebView web;
    /**
     * id starts as the "id" extra and is overwritten by the server's id once the detail arrives;
     * collectid comes from the "collectid" extra and is replaced after each successful collect.
     */
    private String id, collectid;
    /**
     * iscollect holds the server's "0"/"1" flag as a string and stays null until the detail
     * response parses; web22 holds the detail page URL.
     */
    private String iscollect,web22;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zixun_zi);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        collectid = intent.getStringExtra("collectid");
        // shenmin must run before the listeners below are set, since it is what assigns the views
        // they are attached to.
        shenmin();

        gg_bar_back.setOnClickListener(new View.OnClickListener() { //返回
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        jiekou88();

        likeButton.setOnClickListener(new View.OnClickListener() { //收藏
            @Override
            public void onClick(View v) {
                // While iscollect is still null, "0".equals(null) is false, so a tap before the
                // detail loads can only reach the delete branch, and only when a collectid extra
                // was passed in.
                if ("0".equals(iscollect)){    //如果等于0的话，执行收藏
                    shoucang();
                    // The icon changes before the server replies; shoucang's callback sets it back
                    // to dianzan0 if the reply cannot be parsed.
                    likeButton.setImageResource(R.drawable.dianzan);

                }else if (collectid != null){
                    // Delete is attempted only when a collectid is known; with iscollect "1" and
                    // no collectid, a tap does nothing.
                    shanchu();
                    likeButton.setImageResource(R.drawable.dianzan0);



                }
            }
        });

    }

    //所有的控件的声明
    private void shenmin() {
        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back1);
        web = (WebView) findViewById(R.id.web1);
        likeButton = (ImageView) findViewById(R.id.bb1);
    }

    //数据接口
    private void jiekou88() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The loading dialog is dismissed before parsing, so it also closes when parsing
                // fails; a missing key throws JSONException, which leaves the icon and the page as
                // they were.
                dismiss();
                try {
                    String data = responseStr;
                    JSONObject jsonobject2 = new JSONObject(data);
                    JSONObject jsonobject3 = jsonobject2.getJSONObject("data");
                    String title = jsonobject3.get("refname").toString();//获取标签
                    String time = jsonobject3.get("createtime").toString();//获取时间
                    iscollect = jsonobject3.get("iscollect").toString();    //如果为0 的话，没收藏，如果是1  就是收藏过

                    if (iscollect.equals("0")) {
                        likeButton.setImageResource(R.drawable.dianzan0);
                    }else{
                        likeButton.setImageResource(R.drawable.dianzan);
                    }
                    // A collectid passed in as an extra overrides the server flag and forces the
                    // collected state and icon.
                    if (collectid != null){
                        likeButton.setImageResource(R.drawable.dianzan);
                        iscollect = "1";
                    }
                    // This id is the value shoucang later sends as newsid.
                    id = jsonobject3.get("id").toString();  //获取当前新闻的id
                    web22 = jsonobject3.get("detailsurl").toString();   //获取跳转连接
                    //详情
                    WebSettings ws = web.getSettings();
                    ws.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
                    ws.setUseWideViewPort(false);// 设置此属性，可任意比例缩放。大视图模式
                    ws.setLoadWithOverviewMode(true);// 和setUseWideViewPort(true)一起解决网页自适应问题
                    ws.setSavePassword(true);
                    ws.setSaveFormData(true);// 保存表单数据
                    ws.setJavaScriptEnabled(true);
                    ws.setDomStorageEnabled(true);
                    ws.setSupportMultipleWindows(true);
                    web.setWebChromeClient(new WebChromeClient());
                    web.setWebViewClient(new WebViewClient());
                    // webview从5.0开始默认不允许混合模式,https中不能加载http资源,需要设置兼容模式。
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        web.getSettings().setMixedContentMode(
                                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                    }
                    web.loadUrl(web22);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //发送网络请求
        ClientApp app = (ClientApp) getApplicationContext();
        String userid = app.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        // If the "id" extra was missing, string concatenation puts the text "null" into the query.
        requestThread.setUrlString(AppConfig.URL_zixun_list + "?id=" + id + "&memberIdx=" + userid);

        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    private void shoucang() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        //回调
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    String data = responseStr;
                    // The reply must contain both "msg" and "collectid"; if either is missing, the
                    // catch block sets the icon back to dianzan0 and iscollect stays "0".
                    JSONObject jsonobject2 = new JSONObject(data);
                    //获得msg
                    String msg = jsonobject2.get("msg").toString();
                    //获取收藏id
                    collectid = jsonobject2.get("collectid").toString();
                    Toast.makeText(InformationFragment_List.this, msg, Toast.LENGTH_SHORT).show();
                    //收藏完成将默认参数改成真
                    iscollect = "1";

                } catch (JSONException e) {
                    e.printStackTrace();
                    likeButton.setImageResource(R.drawable.dianzan0);
                }
            }

        });
        // The POST body is the single form field newsid, taken from the id field, which holds the
        // server's item id once the detail has loaded.
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        /*
         * 注意设置好这是http 或者https
         * 此处设置请求数据
         * */
        requestEetity.setSendData("newsid=" + id);
        //设置请求地址
        requestThread.setUrlString(AppConfig.URL_shoucang);
        //设置请求参数
        requestThread.setRequest(requestEetity);
        //开始请求
        requestThread.start();
    }

    private void shanchu() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity requestEetity = new RequestEetity();
        //回调
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    String data = responseStr;
                    // After a delete, iscollect becomes "0" but collectid keeps its old value; the
                    // next tap takes the collect branch because iscollect is checked first.
                    JSONObject jsonobject2 = new JSONObject(data);
                    //获得msg
                    String msg = jsonobject2.get("msg").toString();
                    Toast.makeText(InformationFragment_List.this, msg, Toast.LENGTH_SHORT).show();
                    //删除完成后将参数改成假
                    iscollect = "0";

                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure, the icon goes back to dianzan and iscollect keeps its
                    // previous value.
                    likeButton.setImageResource(R.drawable.dianzan);
                }
            }

        });
        // The body sends collectid, which comes either from the intent extra or from the last
        // successful collect on this screen.
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        /*
         * 注意设置好这是http 或者https
         * 此处设置请求数据
         * */
        requestEetity.setSendData("collectid=" + collectid);
        //设置请求地址
        requestThread.setUrlString(AppConfig.URL_shouchangshanchu);
        //设置请求参数
        requestThread.setRequest(requestEetity);
        //开始请求
        requestThread.start();
    }

}
