/*
 * Shows the amount due for an order passed in through the intent, lets the user pick one of three
 * payment methods, and pays either through Ping++ or through a password-confirmed server call.
 * onCreate checks the extras, starts a 15-minute countdown that closes the screen, and wires the
 * three option rows to the ii selector. Choices "1" and "2" post a charge request from PaymentTask
 * on a background thread and hand the returned charge to Pingpp.createPayment, whose outcome
 * arrives in onActivityResult. Choice "3" opens the password dialog in jiekou. Both success paths
 * start OrderPaySuccessActivity2 with the same order extras and finish this screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.Cunyou.Activity.OrderPaySuccessActivity2;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ZaixianzhifuXiaDan2 extends BaseActivity {


    /**
     * Countdown for the payment window; it is cancelled in onDestroy so it cannot tick or finish
     * after the screen is gone.
     */
    private MyCount mc;
    private TextView tv;

    /**
     * m shows the amount and anniu is the confirm button that starts the chosen payment.
     */
    private TextView m, anniu;
    private ImageView gg_bar_back;
    private String zongjia, shuliang;//总价，数量
    /**
     * Parsed from zongjia once in onCreate and then used both as the charge amount and as the
     * "total" extra of the success screen.
     */
    private Double zong;
    private String memberidx1, oauth_token1;
    private String order_num, order_id;
    /**
     * Row kuaiN shows mark anniuN and hides the other two marks, so exactly one mark is visible
     * after any tap.
     */
    private RelativeLayout kuai1, kuai2, kuai3;
    private ImageView anniu1, anniu2, anniu3;
    /**
     * Selected payment method as "1", "2" or "3"; the confirm listener reads it, and the row
     * listeners are the only code that changes it after onCreate.
     */
    private String ii;
    private ArrayList<FriendBean> mList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianzhifudingdan);
        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        m = (TextView) findViewById(R.id.money);
        anniu = (TextView) findViewById(R.id.anniu);
        kuai1 = (RelativeLayout) findViewById(R.id.kuai1);
        kuai2 = (RelativeLayout) findViewById(R.id.kuai2);
        kuai3 = (RelativeLayout) findViewById(R.id.kuai3);
        anniu1 = (ImageView) findViewById(R.id.anniu1);
        anniu2 = (ImageView) findViewById(R.id.anniu2);
        anniu3 = (ImageView) findViewById(R.id.anniu3);

        // Only anniu1 stays visible at start, which matches the initial ii of "1".
        anniu2.setVisibility(View.GONE);
        anniu3.setVisibility(View.GONE);
        ii = "1";

        // The starting intent must carry extras; order_id, order_num, total, oauth_token and
        // memberidx are validated below, while shuliang is only passed on.
        order_id = this.getIntent().getExtras().getString("order_id");
        order_num = this.getIntent().getExtras().getString("order_num");
        zongjia = this.getIntent().getExtras().getString("total");
        shuliang = this.getIntent().getExtras().getString("shuliang");//数量
        oauth_token1 = this.getIntent().getExtras().getString("oauth_token");
        memberidx1 = this.getIntent().getExtras().getString("memberidx");
        // Each of the five values is rejected when it is null, empty or the literal text "null";
        // the early return keeps the timer and listeners from ever being set up.
        if ((order_id == null) || (order_id.equals("")) || (order_id.equals("null")) || (order_num == null) || (order_num.equals("")) || (order_num.equals("null")) || (zongjia == null) || (zongjia.equals("")) || (zongjia.equals("null")) || (oauth_token1 == null) || (oauth_token1.equals("")) || (oauth_token1.equals("null"))
                || (memberidx1 == null) || (memberidx1.equals("")) || (memberidx1.equals("null"))) {
            Toast.makeText(ZaixianzhifuXiaDan2.this, "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u542fAPP",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // total must be a decimal string; for example "12" becomes 12.0 and the label shows the
        // currency prefix followed by "12.0".
        zong = Double.valueOf(zongjia);
        m.setText("\u00a5 " + zong);

        tv = (TextView) findViewById(R.id.time);

        //15分钟定时处理
        mc = new MyCount(900000, 1000);
        // 900000 ms with a 1000 ms interval gives roughly 900 onTick calls before onFinish closes
        // the screen.
        mc.start();

        //点击返回
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //选择支付方式
        kuai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anniu1.setVisibility(View.VISIBLE);
                anniu2.setVisibility(View.GONE);
                anniu3.setVisibility(View.GONE);
                ii = "1";

            }
        });

        kuai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anniu1.setVisibility(View.GONE);
                anniu2.setVisibility(View.VISIBLE);
                anniu3.setVisibility(View.GONE);
                ii = "2";
            }
        });

        kuai3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anniu1.setVisibility(View.GONE);
                anniu2.setVisibility(View.GONE);
                anniu3.setVisibility(View.VISIBLE);
                ii = "3";
            }
        });


        //确定
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ii starts at "1" (Alipay), the method whose mark anniu1 shows at the start.
                if ("1".equals(ii)) {
                    // zong is unboxed into the double amount; "alipay" and "wx" are the Ping++
                    // channel names sent to the server.
                    new PaymentTask().execute(
                            new PaymentRequest("alipay", zong)
                    );
                } else if ("2".equals(ii)) {
                    new PaymentTask().execute(
                            new PaymentRequest("wx", zong)
                    );
                } else if ("3".equals(ii)) {
                    // The third option does not go through Ping++; it asks for a trade password
                    // instead.
                    jiekou();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer here prevents onFinish from calling finish on an activity that is
        // already being destroyed.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }


    /**
     * Inner class so its callbacks can reach tv and the activity's finish().
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            finish();

        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Formats the remaining milliseconds as minutes:seconds; GMT keeps the device time
            // zone offset out of the result, so 754000 ms reads "12:34".
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss"); //初始化Formatter的转换格式。
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            String hms = formatter.format(millisUntilFinished);

            tv.setText(hms);
        }

    }

    /**
     * Request body for the charge call; the constructor copies the activity's memberidx1,
     * oauth_token1 and order_num at the moment it runs, with type fixed at "4" and livemode true.
     */
    class PaymentRequest {
        String buyAmount;
        String buyCost;
        String channel;
        double amount;
        boolean livemode;
        String memberidx;
        String type;
        String oauth_token;
        String order_num1;

        public PaymentRequest(String channel, double amount) {
            this.channel = channel;
            this.amount = amount;
            this.livemode = true;
            this.memberidx = memberidx1;
            this.type = "4";
            this.oauth_token = oauth_token1;
            this.order_num1 = order_num;

        }
    }

    /**
     * Posts the charge request off the main thread; onPostExecute then runs on the UI thread,
     * where starting the Ping++ payment is allowed.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            // Only the first request passed to execute is used.
            PaymentRequest paymentRequest = pr[0];
            String data = null;
            try {
                JSONObject object = new JSONObject();
                object.put("channel", paymentRequest.channel);
                // amount goes in as a JSON number, for example 12.5, not as a string.
                object.put("amount", paymentRequest.amount);
                object.put("livemode", paymentRequest.livemode);
                object.put("memberidx", paymentRequest.memberidx);

                object.put("type", paymentRequest.type);
                object.put("oauth_token", paymentRequest.oauth_token);
                object.put("ordernum", paymentRequest.order_num1);
                String json = object.toString();
                // Any exception while building or posting leaves data null, and onPostExecute
                // treats that as a request error.
                data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }


        @Override
        protected void onPostExecute(String data) {
            // 处理服务端返回的结果

            if (data == null) {
                // A null result means the post failed or threw; the user sees an error dialog
                // built from three string resources and stays on this screen.
                PingXXUtil.showMsg(ZaixianzhifuXiaDan2.this,
                        ZaixianzhifuXiaDan2.this.getResources().getString(R.string.qingqiuchucuo),
                        ZaixianzhifuXiaDan2.this.getResources().getString(R.string.qingjianchaurl),
                        ZaixianzhifuXiaDan2.this.getResources().getString(R.string.urlwufa));
            } else {
                // data为服务端生成的ping++ object
                Log.d("charge", data);

                // Hands the server-built charge to the Ping++ SDK, which opens the channel's
                // payment screen and reports back through onActivityResult with
                // REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(ZaixianzhifuXiaDan2.this, data);

            }
        }
    }

    /**
     * Only Ping++ results returned with RESULT_OK are handled; any other request code or result
     * code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // pay_result is compared against "cancel", "success" and "fail"; any other value
                // falls through with no feedback.
                String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                if (result.equals("cancel")) {

                    // Cancel and fail both show the SDK's error message and leave the screen open,
                    // so the user can confirm again.
                    PingXXUtil.showMsg(this, result, errorMsg, "");
                } else if (result.equals("success")) {

                    String chenggong = ZaixianzhifuXiaDan2.this.getResources().getString(R.string.ningyijingzhifuchenggong);
                    Toast.makeText(this, "\u652f\u4ed8\u6210\u529f",
                            Toast.LENGTH_SHORT).show();
                    // Same extras as the password path; total is put as a Double, not the original
                    // string.
                    Intent intent = new Intent(this, OrderPaySuccessActivity2.class);
                    intent.putExtra("data", "");
                    intent.putExtra("order_num", order_num);
                    intent.putExtra("total", zong);
                    intent.putExtra("orderid", order_id);
                    intent.putExtra("shuliang", shuliang);
                    startActivity(intent);
                    // Finishing means back navigation from the success screen does not return to
                    // this payment page.
                    finish();

                } else if (result.equals("fail")) {

                    PingXXUtil.showMsg(this, result, errorMsg, "");
                }

            }
        }
    }

    //密码
    private void jiekou() {
        // The inflated layout holds the password EditText that the positive button reads later.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.main_dialog_custom,
                (ViewGroup) findViewById(R.id.customDialog));

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.shurujiaoyimima))
                .setView(layout)
                .setPositiveButton(getResources().getString(R.string.queding3),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                // 获取数据
                                RequestEetity requestEetity = new RequestEetity();
                                // The response listener must be attached before the thread starts,
                                // because it is the only place the reply is handled.
                                requestEetity
                                        .setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                                            @Override
                                            public void onParese(String responseStr) {
                                                // Closes the loading dialog opened before the
                                                // request, whatever the reply turns out to be.
                                                ZaixianzhifuXiaDan2.this.dismiss();
                                                try {
                                                    final JSONObject jsonObject = new JSONObject(responseStr);
                                                    // Only code "0" counts as paid; any other code, or a
                                                    // body that is not JSON, shows the failure toast and
                                                    // keeps the user on this screen.
                                                    String code = jsonObject.get("code").toString();
                                                    if (code.equals("0")) {
                                                        Toast.makeText(ZaixianzhifuXiaDan2.this, "\u652f\u4ed8\u6210\u529f",
                                                                Toast.LENGTH_SHORT).show();
                                                        Intent intent = new Intent(ZaixianzhifuXiaDan2.this, OrderPaySuccessActivity2.class);

                                                        intent.putExtra("data", "");
                                                        intent.putExtra("order_num", order_num);
                                                        intent.putExtra("total", zong);
                                                        intent.putExtra("orderid", order_id);
                                                        intent.putExtra("shuliang", shuliang);
                                                        startActivity(intent);
                                                        finish();

                                                    } else {

                                                        Toast.makeText(ZaixianzhifuXiaDan2.this, "\u652f\u4ed8\u5931\u8d25",
                                                                Toast.LENGTH_SHORT).show();
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(ZaixianzhifuXiaDan2.this, "\u652f\u4ed8\u5931\u8d25",
                                                            Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        });
                                // The user id and token come from mApp here, not from the
                                // memberidx and oauth_token extras used by the Ping++ path.
                                String id = mApp.getMemberIdx();
                                String token = mApp.getToken();


                                // 开启线程去提交数据
                                EditText dialog_ip = (EditText) layout
                                        .findViewById(R.id.dialogCustomEditTextUserName);
                                // Percent-encodes the trimmed password so characters such as & or
                                // = cannot split the form body; "a&b" becomes "a%26b".
                                String psw = Uri.encode(dialog_ip.getText().toString().trim());
                                RequestThread requesthread = new RequestThread(
                                        "http", "post",
                                        ZaixianzhifuXiaDan2.this,
                                        mApp.getMainHandle());
                                requesthread.setRequest(requestEetity);
                                requestEetity
                                        .setSendData("userid=" + id + "&ordernum=" + order_num + "&orderPass=" + psw + "&oauth_token=" + token);  //上传参数
                                requesthread.setUrlString(AppConfig.SDKHost
                                        + AppConfig.URL_xiadanzhifu);//支付接口
                                // Shown before the thread starts and dismissed in onParese when
                                // the reply arrives.
                                ShowLoadingDialog(ZaixianzhifuXiaDan2.this.getResources().getString(R.string.zhengzaijiazai));//加载
                                requesthread.start();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.quxiao2), null)
                .show();

    }
}
