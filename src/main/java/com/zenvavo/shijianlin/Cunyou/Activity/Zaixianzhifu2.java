/*
 * Pays one order by one of three methods, picked from three rows and held in ii. The first two ask
 * the server for a charge in a PaymentTask and pass it to Ping++, whose outcome returns through
 * onActivityResult. The third asks for a trade password and posts it to the order-pay URL. Both
 * routes end in paid, which opens Wdcydd and closes this screen. The order number and amount are
 * read once from the intent extras in onCreate and are used by both routes.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingplusplus.android.Pingpp;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线支付（村游订单）: pays the order named by the "ordernum" extra for the "money" extra, by Alipay or
 * WeChat through Ping++, or from the balance with the trade password (orderpay). When paid, the
 * stay orders list is opened.
 */
public class Zaixianzhifu2 extends BaseActivity {
    private ImageView gg_bar_back;
    private TextView time;
    private Button anniu;
    private RelativeLayout kuai1, kuai2, kuai3;
    private ImageView anniu1, anniu2, anniu3;
    private String ordernum;
    private String money;
    /**
     * Selected method, "1" at start, which matches the only tick left visible in onCreate.
     */
    private String ii = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianzhifu2_shuiguo);
        // The launching intent must carry extras; getExtras() returns null otherwise and the next
        // line throws.
        Bundle bundle = getIntent().getExtras();
        ordernum = bundle.getString("ordernum");
        money = bundle.getString("money");

        time = (TextView) findViewById(R.id.time);
        // The amount is shown exactly as passed; for example, "128.00" displays as ￥128.00.
        time.setText("￥" + money);
        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        anniu = (Button) findViewById(R.id.anniu);
        kuai1 = (RelativeLayout) findViewById(R.id.kuai1);
        kuai2 = (RelativeLayout) findViewById(R.id.kuai2);
        kuai3 = (RelativeLayout) findViewById(R.id.kuai3);
        anniu1 = (ImageView) findViewById(R.id.anniu1);
        anniu2 = (ImageView) findViewById(R.id.anniu2);
        anniu3 = (ImageView) findViewById(R.id.anniu3);
        anniu2.setVisibility(View.GONE);
        anniu3.setVisibility(View.GONE);

        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        kuai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanze("1");
            }
        });
        kuai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanze("2");
            }
        });
        kuai3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xuanze("3");
            }
        });
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "1" or "2" takes the balance route.
                if (ii.equals("1")) {
                    new PaymentTask().execute("alipay");
                } else if (ii.equals("2")) {
                    new PaymentTask().execute("wx");
                } else {
                    jiekou();
                }
            }
        });
    }

    /** 选择支付方式：1 支付宝，2 微信，3 余额 */
    private void xuanze(String which) {
        // Exactly one tick is visible after each call; for example, xuanze("3") shows anniu3 and
        // hides anniu1 and anniu2.
        ii = which;
        anniu1.setVisibility(which.equals("1") ? View.VISIBLE : View.GONE);
        anniu2.setVisibility(which.equals("2") ? View.VISIBLE : View.GONE);
        anniu3.setVisibility(which.equals("3") ? View.VISIBLE : View.GONE);
    }

    /** 向服务端要 Ping++ charge，再交给 Ping++ 支付 */
    class PaymentTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... channel) {
            try {
                JSONObject json = new JSONObject();
                json.put("channel", channel[0]);
                // money must be numeric text. A non-numeric extra throws NumberFormatException,
                // which the catch below turns into a null result.
                json.put("amount", Double.parseDouble(money));
                json.put("livemode", true);
                json.put("memberidx", mApp.getMemberIdx());
                json.put("type", "2");
                json.put("oauth_token", mApp.getToken());
                json.put("ordernum", ordernum);
                // Returns the server's charge string, or null if building or posting the request
                // throws.
                return PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String data) {
            // null means no charge was obtained, so Ping++ is not started and only a message is
            // shown.
            if (data == null) {
                PingXXUtil.showMsg(Zaixianzhifu2.this, "请求出错", "请检查URL", "URL无法获取charge");
            } else {
                // Ping++ opens its payment screen for a result with Pingpp.REQUEST_CODE_PAYMENT,
                // which onActivityResult checks.
                Pingpp.createPayment(Zaixianzhifu2.this, data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from Ping++ is examined. pay_result "success" leads to paid,
        // "cancel" shows a cancel message, and any other value shows error_msg.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == Activity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            if (result.equals("success")) {
                paid();
            } else if (result.equals("cancel")) {
                PingXXUtil.showMsg(this, result, "您已经取消支付", "");
            } else {
                PingXXUtil.showMsg(this, result, errorMsg, "");
            }
        }
    }

    /** 余额支付：输入交易密码 */
    private void jiekou() {
        // Inflated before the dialog is built, so the positive button can read the text field
        // inside it.
        final View layout = LayoutInflater.from(this).inflate(R.layout.main_dialog_custom, null);
        new AlertDialog.Builder(this)
                .setTitle("输入交易密码")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password is read from the dialog layout's field with the user-name
                        // id.
                        EditText p = (EditText) layout.findViewById(R.id.dialogCustomEditTextUserName);
                        RequestEetity request = new RequestEetity();
                        request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                            @Override
                            public void onParese(String responseStr) {
                                Zaixianzhifu2.this.dismiss();
                                try {
                                    JSONObject response = new JSONObject(responseStr);
                                    if (response.get("code").toString().equals("0")) {
                                        paid();
                                    } else {
                                        Toast.makeText(Zaixianzhifu2.this, "支付失败", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Only the password is trimmed and URL-encoded; userid, ordernum and the
                        // token are added as they are.
                        request.setSendData("userid=" + mApp.getMemberIdx() + "&ordernum=" + ordernum
                                + "&orderPass=" + Uri.encode(p.getText().toString().trim()) + "&oauth_token=" + mApp.getToken());
                        RequestThread requestThread = new RequestThread("http", "post", Zaixianzhifu2.this, mApp.getMainHandle());
                        requestThread.setRequest(request);
                        // This URL is prefixed with AppConfig.SDKHost, and neither setmApp nor
                        // setAuth is called; the token travels in the body instead.
                        requestThread.setUrlString(AppConfig.SDKHost + AppConfig.URL_xiadanzhifu);
                        // The loading dialog is shown just before the thread starts and is closed
                        // first in the reply handler, even when the reply does not parse.
                        ShowLoadingDialog("正在加载");
                        requestThread.start();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 支付成功：去村游订单 */
    private void paid() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // Both payment routes reach this point. Finishing here removes the pay screen from the
        // back stack once the order is paid.
        startActivity(new Intent(this, Wdcydd.class));
        finish();
    }
}
