/*
 * Payment page that shows the order total and lets the user pay in one of three ways: Ping++ with
 * the "alipay" or "wx" channel, or a trade password sent straight to the server. onCreate reads
 * and checks the intent extras and keeps them in fields. Clicks on the three rows record the
 * chosen method in ii. The pay button then either runs PaymentTask, which posts a charge request
 * and hands the returned charge to Pingpp.createPayment, or opens the password dialog in jiekou.
 * Each success path opens Zhifujieguo_new with an amount and finishes this page, and both back
 * controls ask for confirmation first.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Zaixianzhifu_shuiguo_new_shouye extends BaseActivity {
    private Button anniu;
    private TextView time;
    private RelativeLayout kuai1, kuai2, kuai3;
    private ImageView anniu1, anniu2, anniu3;
    /**
     * Selected method. "1" sends channel "alipay", "2" sends "wx" and "3" opens the password
     * dialog. It starts as "1", matching anniu1 as the only visible mark.
     */
    private String ii;
    /**
     * Copies of the ordernum and money extras. PaymentRequest sends them as buyAmount and buyCost.
     */
    private String num, money;
    /**
     * The zong extra as a number. This value, not the displayed product, is the amount in the
     * Ping++ charge request.
     */
    private double zong_d;
    /**
     * Raw extras. ordernum is sent as buyAmount and fukan as buyCost, and their product is the
     * total shown in time.
     */
    private String ordernum, fukan;
    /**
     * Used only on the Ping++ path, together with memberIdx below. The password path reads member
     * index and token from mApp instead.
     */
    private String oauth_token;
    private String memberIdx;
    /**
     * Sent as accountTreeTypeIdx on both payment paths.
     */
    private String idid;
    private String type;
    private double f1;
    private double zong_dd;
    /**
     * The zong extra with any trailing run of characters other than digits and dots removed. On
     * Ping++ success it is passed to the result page as money.
     */
    private String zong;
    private String zong1;
    private String platformType;
    private ImageView gg_bar_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianzhifu2_shuiguo);

        // getExtras() returns null when the intent has no extras, and the next line then throws
        // NullPointerException.
        Bundle b = getIntent().getExtras();
        ordernum = b.getString("ordernum");
        fukan = b.getString("money");
        idid = b.getString("id");
        platformType = b.getString("platformType");
        zong1 = b.getString("zong");
        // A trailing unit is dropped from the "zong" extra before it is parsed at line 102, so
        // "30.5元" becomes "30.5"; the bare price sent before any quantity edit stays as it is.
        zong = zong1 == null ? null : zong1.replaceAll("[^0-9.]+$", "");

        platformType = b.getString("platformType");
        memberIdx = b.getString("memberIdx");
        oauth_token = b.getString("oauth_token");
        // Each of the seven values must be non-null, non-empty and not the literal text "null".
        // Any failure shows a toast and finishes before any view is looked up, so later code can
        // assume all seven are set. A zong of only a unit, such as "元", is stripped to "" and
        // fails here.
        if (ordernum == null || ordernum.equals("") || ordernum.equals("null") || fukan == null || fukan.equals("") || fukan.equals("null") || idid == null || idid.equals("")
                || idid.equals("null") || zong == null || zong.equals("") || zong.equals("null") || platformType == null || platformType.equals("") || platformType.equals("null")
                || memberIdx == null || memberIdx.equals("") || memberIdx.equals("null") || oauth_token == null || oauth_token.equals("") || oauth_token.equals("null")) {
            Toast.makeText(this, "支付失败，请重启APP", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        time = (TextView) findViewById(R.id.time);
        // Neither value is checked for being numeric, so text such as "abc" makes parseDouble
        // throw NumberFormatException.
        double d = Double.parseDouble(ordernum);
        double c = Double.parseDouble(fukan);
        double e = d * c;
        String zhifu = e + "";
        // Plain double-to-string keeps binary rounding noise. ordernum "3" and money "0.1" give
        // 0.30000000000000004, 19 characters, which is formatted as "0.30". 12.5 gives "12.5", 4
        // characters, and is shown unchanged, and 30.0 shows as "30.0".
        if (zhifu.length() > 9) {
            DecimalFormat df = new DecimalFormat("0.00");
            String CNY = df.format(e);
            time.setText("￥" + CNY);
        } else {
            time.setText("￥" + e);
        }
        anniu = (Button) findViewById(R.id.anniu);
        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        kuai1 = (RelativeLayout) findViewById(R.id.kuai1);
        kuai2 = (RelativeLayout) findViewById(R.id.kuai2);
        kuai3 = (RelativeLayout) findViewById(R.id.kuai3);
        anniu1 = (ImageView) findViewById(R.id.anniu1);
        anniu2 = (ImageView) findViewById(R.id.anniu2);
        anniu3 = (ImageView) findViewById(R.id.anniu3);
        // Only anniu1 stays visible, which matches ii = "1" set below.
        anniu2.setVisibility(View.GONE);
        anniu3.setVisibility(View.GONE);
        ii = "1";
        num = ordernum;
        money = fukan;
        // Parsed only after validation. "30.5" gives 30.5, but text before the digits, such as a
        // leading "￥", is not stripped and makes this throw.
        zong_d = Double.parseDouble(zong);

        // The back arrow leads to the same confirmation as the system back key in onBackPressed.
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogWZF();
            }
        });
        // The three rows work as a single-choice group. Each click shows only its own mark and
        // stores its method in ii, which the pay button reads.
        kuai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anniu1.setVisibility(View.VISIBLE);
                anniu2.setVisibility(View.GONE);
                anniu3.setVisibility(View.GONE);
                ii = "1";
            }
        });
        kuai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anniu1.setVisibility(View.GONE);
                anniu2.setVisibility(View.VISIBLE);
                anniu3.setVisibility(View.GONE);
                ii = "2";
            }
        });
        kuai3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anniu1.setVisibility(View.GONE);
                anniu2.setVisibility(View.GONE);
                anniu3.setVisibility(View.VISIBLE);
                ii = "3";
            }
        });
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both Ping++ channels send zong_d as amount, and the PaymentRequest takes the
                // field values current at click time. Method "3" builds no charge and goes through
                // the password dialog.
                if (ii.equals("1")) {
                    new PaymentTask().execute(new PaymentRequest("alipay", zong_d));
                } else if (ii.equals("2")) {
                    new PaymentTask().execute(new PaymentRequest("wx", zong_d));
                } else if (ii.equals("3")) {
                    jiekou();
                }
            }

        });
    }

    /**
     * Leaving needs confirmation. "取消订单" dismisses the dialog and finishes this page, "继续支付" only
     * dismisses it, and neither button sends a request.
     */
    private void showDialogWZF() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setHintText("退出后订单将被取消，是否确定退出");
        dialog.setLeftButton("取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setRightButton("继续支付", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setTishi("通知");
    }

    private void showDialogOutTime() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setHintText("支付超时，订单已取消，请重新进行下单");
        dialog.setzhong("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.setTishi("支付过期提示");
    }

    /**
     * Only Ping++ results with RESULT_OK are handled. On "success" the result page gets zong, the
     * amount without its unit. The message is shown for every result, including
     * success. Any other result value keeps the error_msg sent by Ping++.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                data.getExtras().getString("extra_msg");
                if (result.equals("cancel")) {
                    errorMsg = "您已经取消支付";
                } else if (result.equals("success")) {
                    errorMsg = "您已经支付成功";
                    Intent intent = new Intent(Zaixianzhifu_shuiguo_new_shouye.this, Zhifujieguo_new.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("money", zong);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // finish() removes this page, so Back on the result page does not come back
                    // here.
                    finish();
                } else if (result.equals("fail")) {
                    errorMsg = "支付失败，请稍后重试";
                } else if (result.equals("invalid")) {
                    errorMsg = "未安装相应支付APP";
                }

                PingXXUtil.showMsg(this, result, errorMsg, "");
            }
        }
    }

    /**
     * Holds one charge request. The constructor copies the activity's fields as they are at
     * construction, so reassigning those fields later does not change a request already built.
     * livemode is always true, type is "1" and version is "2".
     */
    class PaymentRequest {
        String channel;
        double amount;
        boolean livemode;
        String memberidx;
        String type;
        String buyCost;
        String buyAmount;
        String oauth_token_new;
        String version;
        String accountTreeTypeIdx;
        String platformType1;

        public PaymentRequest(String channel, double amount) {
            this.channel = channel;
            this.amount = amount;
            this.livemode = true;
            this.memberidx = memberIdx;
            this.type = "1";
            this.buyCost = money;
            this.buyAmount = num;
            this.oauth_token_new = oauth_token;
            this.version = "2";
            this.accountTreeTypeIdx = idid;
            this.platformType1 = platformType;
        }
    }

    /**
     * Builds and posts the charge request on a background thread. The response is then handled on
     * the main thread in onPostExecute.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            PaymentRequest paymentRequest = pr[0];
            String data = null;
            // Any exception while building the JSON or posting leaves data null, and onPostExecute
            // reports that as a request error.
            try {
                JSONObject object = new JSONObject();
                object.put("channel", paymentRequest.channel);
                // amount goes in as a JSON number, so 30.5 is sent as 30.5, not as text.
                object.put("amount", paymentRequest.amount);
                object.put("livemode", paymentRequest.livemode);
                object.put("memberidx", paymentRequest.memberidx);
                object.put("type", paymentRequest.type);
                object.put("buyCost", paymentRequest.buyCost);
                object.put("buyAmount", paymentRequest.buyAmount);
                object.put("oauth_token", paymentRequest.oauth_token_new);
                object.put("version", paymentRequest.version);
                object.put("accountTreeTypeIdx", paymentRequest.accountTreeTypeIdx);
                object.put("platformType", paymentRequest.platformType1);
                String json = object.toString();
                data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            // A null result means the post failed or threw. Nothing is launched and the user stays
            // on this page.
            if (data == null) {
                PingXXUtil.showMsg(Zaixianzhifu_shuiguo_new_shouye.this, "请求出错", "请检查URL", "URL无法获取charge");
            } else {
                Log.d("charge", data);
                // The response body is handed to Ping++ unchanged as the charge, and its outcome
                // arrives in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(Zaixianzhifu_shuiguo_new_shouye.this, data);
            }
        }
    }

    /**
     * Asks for the trade password and posts a buy request when 确定 is pressed; 取消 only closes the
     * dialog. On result "0" the result page gets the displayed total, for example "￥0.30".
     */
    private void jiekou() {
        final LayoutInflater inflater1 = getLayoutInflater();
        final View dialoglayout = inflater1.inflate(R.layout.main_dialog_custom, (ViewGroup) findViewById(R.id.customDialog));
        new AlertDialog.Builder(Zaixianzhifu_shuiguo_new_shouye.this).setTitle("输入交易密码").setView(dialoglayout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                RequestEetity requestNetwoekModle = new RequestEetity();
                requestNetwoekModle.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                    @Override
                    public void onParese(String responseStr) {
                        // dismiss() runs before parsing, so it runs even for a bad body. A
                        // JSONException is only printed, which leaves the user on this page with
                        // no toast.
                        dismiss();
                        try {
                            JSONObject response = new JSONObject(responseStr);
                            String correctData = response.get("result").toString();
                            // Result "-100" shows the server's reason text. Every other code, "0"
                            // included, is turned into a message by ResultParse.buy.
                            if (correctData.equals("-100")) {
                                Toast.makeText(Zaixianzhifu_shuiguo_new_shouye.this, "" + response.get("reason").toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(Zaixianzhifu_shuiguo_new_shouye.this, ResultParse.buy(correctData), Toast.LENGTH_SHORT).show();
                            }

                            //请求成功，处理数据
                            if (correctData.equals("0")) {
                                // Only "0" counts as success. The time text, such as "￥0.30", goes
                                // out as money, and Zhifujieguo_new strips the leading "￥".
                                Intent intent = new Intent(Zaixianzhifu_shuiguo_new_shouye.this, Zhifujieguo_new.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("money", time.getText().toString());
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                String http = "http";
                String post = "post";
                // Member index and token come from mApp here, not from the memberIdx and
                // oauth_token extras that the Ping++ path uses.
                String memidx = mApp.getMemberIdx();
                String token = mApp.getToken();
                EditText nickName = (EditText) dialoglayout.findViewById(R.id.dialogCustomEditTextUserName);
                // The password is trimmed and percent-encoded so that characters such as & or =
                // cannot split the form body; "a&b" is sent as "a%26b".
                String psw = Uri.encode(nickName.getText().toString().trim());
                RequestThread requestThread = new RequestThread(http, post, Zaixianzhifu_shuiguo_new_shouye.this, mApp.getMainHandle());
                requestThread.setRequest(requestNetwoekModle);
                // The body is form text with buyCost taken from money and buyAmount from ordernum.
                // platformType is appended only in the second branch.
                if (platformType.equals("")) {
                    requestNetwoekModle.setSendData("buyCost=" + money + "&buyAmount=" + ordernum + "&orderPass=" + psw + "&memberIdx=" + memidx + "&oauth_token=" + token + "&accountTreeTypeIdx=" + idid);
                } else {
                    requestNetwoekModle.setSendData("buyCost=" + money + "&buyAmount=" + ordernum + "&orderPass=" + psw + "&memberIdx=" + memidx + "&oauth_token=" + token + "&accountTreeTypeIdx=" + idid + "&platformType=" + platformType);
                }
                requestThread.setUrlString("https://api.payment.example/v2/smxh_api/BuyMDC/1");
                // The loading dialog is shown before start(), so it stays up while the request
                // runs.
                ShowLoadingDialog("正在加载");
                requestThread.start();
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onBackPressed() {
        // The system back key never leaves the page directly and opens the same confirmation as
        // the back arrow.
        showDialogWZF();
    }
}
