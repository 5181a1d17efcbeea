/*
 * Runs a checkout screen for one order. It reads amount, quantity, id, total and account extras,
 * and closes the screen if any of them is missing. It then shows the product of two of them and
 * lets the user pick one of three payment rows. Rows one and two build a PaymentRequest, post it
 * to PingXXUtil.CHARGE_URL on a PaymentTask, pass the reply to Pingpp.createPayment, and read the
 * outcome back in onActivityResult. Row three asks for a trade password in jiekou and posts a
 * form-encoded purchase through RequestThread, handling the JSON reply in a parse listener. The
 * field ii holds the chosen row and is shared by the row listeners and the pay button, while both
 * back paths go through one confirm dialog.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Zaixianzhifu_shuiguo_new extends BaseActivity{


    private ImageView gg_bar_back;
    private RelativeLayout kuai1;
    private RelativeLayout kuai2;
    private RelativeLayout kuai3;
    private ImageView anniu1;
    private ImageView anniu2;
    private ImageView anniu3;
    private TextView time;
    /**
     * ordernum and fukan hold the "ordernum" and "money" extras. Both are parsed as doubles for
     * the displayed total and are also sent unparsed as buyAmount and buyCost.
     */
    private String ordernum,fukan,idid;
    private Button anniu;
    /**
     * zong1 is the raw "zong" extra and zong is the stripped text that reaches the result screen
     * after a wallet payment.
     */
    private String zong1,zong;
    /**
     * ii holds the selected payment row as "1", "2" or "3". It starts at "1", so the pay button
     * works before any row is tapped.
     */
    private String ii;
    /**
     * zong_d is zong parsed as a number, used as the charge amount for both wallet channels.
     */
    private double zong_d;
    private String memberIdx;
    private String oauth_token;
    /**
     * num and money are copies of ordernum and fukan that the PaymentRequest constructor reads.
     */
    private String num,money;
    private String platformType;
    private String type;
    private double f1,zong_dd;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianzhifu2_shuiguo);
        Bundle bundle = this.getIntent().getExtras();
        ordernum = bundle.getString("ordernum");
        fukan = bundle.getString("money");
        idid = bundle.getString("id");
        zong1 = bundle.getString("zong");
        // Drops a trailing unit such as "元" from the "zong" extra before it is parsed at the zong_d
        // assignment and passed on after a successful payment; a bare number stays as it is.
        zong = zong1.replaceAll("[^0-9.]+$", "");
        platformType = bundle.getString("platformType");
        memberIdx = bundle.getString("memberIdx");
        oauth_token = bundle.getString("oauth_token");

        // Each of the seven extras must be non-null, non-empty and not the literal text "null".
        // Otherwise the screen shows a failure toast and finishes before any parsing, so later
        // code can treat every one of them as present.
        if(ordernum==null||ordernum.equals("")||ordernum.equals("null")||fukan==null||fukan.equals("")||fukan.equals("null")||
                idid==null||idid.equals("")||idid.equals("null")||zong==null||zong.equals("")||zong.equals("null")||
                platformType==null||platformType.equals("")||platformType.equals("null")||memberIdx==null||memberIdx.equals("")||memberIdx.equals("null")||
                oauth_token==null||oauth_token.equals("")||oauth_token.equals("null")){
            Toast.makeText(this,"支付失败，请重启APP",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        time = (TextView)findViewById(R.id.time);
        // ordernum and fukan must parse as numbers here, or onCreate throws. The displayed total
        // is their product, e.g. 12.5 and 3 give 37.5.
        double price = Double.parseDouble(ordernum);
        double count = Double.parseDouble(fukan);
        double total = price*count;
        String zhifu = total+"";
        // The length check catches floating-point tails: 0.1 times 3 prints as
        // 0.30000000000000004, longer than nine characters, so it shows as ￥0.30. A short value
        // such as 37.5 keeps Java's default text, so 10.0 stays 10.0.
        if(zhifu.length()>9){
            DecimalFormat df=new DecimalFormat("0.00");
            String CNY = df.format(total);
            time.setText("￥"+CNY);
        }
        else {
            time.setText("￥"+total);


        }
        anniu = (Button)findViewById(R.id.anniu);

        gg_bar_back = (ImageView)findViewById(R.id.gg_bar_back);

        kuai1 = (RelativeLayout)findViewById(R.id.kuai1);
        kuai2 = (RelativeLayout)findViewById(R.id.kuai2);
        kuai3 = (RelativeLayout)findViewById(R.id.kuai3);


        anniu1 = (ImageView) findViewById(R.id.anniu1);
        anniu2 = (ImageView)findViewById(R.id.anniu2);
        anniu3 = (ImageView)findViewById(R.id.anniu3);
        // Only the first row's check mark starts visible, matching the initial ii of "1".
        anniu2.setVisibility(View.GONE);
        anniu3.setVisibility(View.GONE);


        ii = "1" ;
        num= ordernum;
        money = fukan;
        // zong must be numeric after stripping, or parsing throws here.
        zong_d = Double.parseDouble(zong);

        // The bar icon and the system back key both open the same confirm dialog instead of
        // closing directly.
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDialogWZF();
            }
        });


        // Each row shows only its own check mark and records its number in ii, so exactly one row
        // is marked at a time.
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

        // ii is read at click time: rows 1 and 2 start a charge for the alipay or wx channel with
        // zong_d as the amount, and row 3 opens the password dialog. A new task is created per
        // click because an AsyncTask instance can run only once.
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ii.equals("1")){
                    new PaymentTask().execute(new PaymentRequest("alipay",zong_d));
                }
                else if (ii.equals("2")){
                    new PaymentTask().execute(new PaymentRequest("wx",zong_d));
                }
                else if(ii.equals("3")){
                    jiekou();
                }
            }
        });

    }

    /**
     * The left button finishes the screen and the right button only dismisses the dialog, leaving
     * the user on the payment screen.
     */
    private void showDialogWZF(){
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setHintText("退出后订单将被取消，是否确定退出");
        dialog.setLeftButton("取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Zaixianzhifu_shuiguo_new.this.finish();
            }
        });
        dialog.setRightButton("继续支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setTishi("通知");
    }
    /**
     * Single-button notice whose confirm dismisses itself and finishes the screen.
     */
    private void showDialogOutTime(){
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.setHintText("支付超时，订单已取消，请重新进行下单");
        dialog.setzhong("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Zaixianzhifu_shuiguo_new.this.finish();
            }
        });
        dialog.setTishi("支付过期提示");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the Ping++ payment activity that come back with RESULT_OK are handled.
        // Any other request or result code is ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
				/* 处理返回值
                 * "success" - 支付成功
				 * "fail"    - 支付失败
				 * "cancel"  - 取消支付
                 * "invalid" - 支付插件未安装
				 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                // Maps the four listed pay_result values to a user message, and any other value
                // keeps the SDK's error_msg. result must be non-null here because equals is called
                // on it.
                if(result.equals("cancel"))
                {
                    errorMsg = "您已经取消支付";
                } else if(result.equals("success"))
                {
                    errorMsg = "您已经支付成功";
                    // On success, the stripped total zong goes to Zhifujieguo_new under "money"
                    // and this screen finishes. The message call below still runs afterwards.
                    Intent I = new Intent (this,Zhifujieguo_new.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("money",zong);
                    I.putExtras(bundle);
                    startActivity(I);
                    finish();
                }else if(result.equals("fail"))
                {
                    errorMsg = "支付失败，请稍后重试";

                }else if(result.equals("invalid"))
                {
                    errorMsg = "未安装相应支付APP";
                }
                // Shows the outcome for every handled result, success included.
                PingXXUtil.showMsg(this, result, errorMsg, "");
            }
        }
    }

    /**
     * Opens a password dialog in which only the confirm button sends a request. Cancel just closes
     * it.
     */
    private void jiekou(){
        LayoutInflater factory = getLayoutInflater();
        final View textEntryView = factory.inflate(
                R.layout.main_dialog_custom, (ViewGroup) findViewById(R.id.customDialog));
        new AlertDialog.Builder(this)
                .setTitle("输入交易密码")
                .setView(
                        textEntryView)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                                RequestEetity requestEetity = new RequestEetity();
                                // The listener is attached before the thread starts, so every
                                // reply is parsed by it.
                                requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

                                    @Override
                                    public void onParese(String responseStr) {
                                        // dismiss() runs before parsing, so it also runs for
                                        // malformed replies.
                                        dismiss();
                                        try {
                                            JSONObject obj = new JSONObject(responseStr);
                                            String res = obj.get("result").toString();

                                            // "-100" shows the server's reason. A result other
                                            // than "0", or a successAmount that is missing, empty,
                                            // "null" or "-50", shows the ResultParse.buy text for
                                            // the result. A "0" result with any other
                                            // successAmount shows the pending toast and finishes.
                                            if (res.equals("-100")) {
                                                Toast.makeText(Zaixianzhifu_shuiguo_new.this, ""+obj.get("reason").toString(), Toast.LENGTH_SHORT).show();
                                            } else {
                                                if (!obj.has("successAmount")||!res.equals("0")||
                                                        obj.get("successAmount").toString().equals("-50")||
                                                        obj.get("successAmount").toString().equals("")||
                                                        obj.get("successAmount").toString().equals("null")) {
                                                    Toast.makeText(Zaixianzhifu_shuiguo_new.this, ResultParse.buy(res), Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(Zaixianzhifu_shuiguo_new.this, "买入中，请在未成交中查看！", Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            }
                                            // A "0" result with successAmount "-50" gets the toast
                                            // from the branch above and then opens the result
                                            // screen. It passes the displayed total text, ￥ prefix
                                            // included, as "money".
                                            if (res.equals("0")&&obj.get("successAmount").toString().equals("-50")) {
                                                Intent intent = new Intent(Zaixianzhifu_shuiguo_new.this,Zhifujieguo_new.class);

                                                Bundle bundle = new Bundle();
                                                bundle.putString("money",time.getText().toString());
                                                intent.putExtras(bundle);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } catch (JSONException e) {
                                            // Non-JSON replies and missing keys arrive here as
                                            // JSONException and show a generic error toast.
                                            e.printStackTrace();
                                            Toast.makeText(Zaixianzhifu_shuiguo_new.this, "请求出错，请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });


                                // 用户输入数据的获取
                                String memberIdx = mApp.getMemberIdx();
                                // The request takes the member id and token from mApp, not from
                                // the extras kept in the fields. The local memberIdx shadows the
                                // field.
                                String oToken = mApp.getToken();

                                EditText dialogCustomEditTextUserName = (EditText) textEntryView
                                        .findViewById(R.id.dialogCustomEditTextUserName);
                                // Surrounding whitespace is trimmed from the typed trade password
                                // before it is sent.
                                String passWord = dialogCustomEditTextUserName.getText().toString()
                                        .trim();// 用户输入的交易密码

                                RequestThread thread = new RequestThread("http", "post", Zaixianzhifu_shuiguo_new.this, mApp.getMainHandle());
                                thread.setRequest(requestEetity);
                                String sendData = null;
                                // Every value is URL-encoded into a key=value&key=value body.
                                // platformType is added as the last pair only when it is
                                // non-empty.
                                if (platformType.equals("")) {

                                    sendData = "buyCost=" + encodeParam(money) + "&buyAmount=" + encodeParam(ordernum) + "&orderPass=" + encodeParam(passWord) + "&memberIdx=" + encodeParam(memberIdx) + "&oauth_token=" + encodeParam(oToken) + "&accountTreeTypeIdx=" + encodeParam(idid);

                                } else {
                                    sendData = "buyCost="+encodeParam(money)+"&buyAmount="+encodeParam(ordernum)+"&orderPass="+encodeParam(passWord)+"&memberIdx="+encodeParam(memberIdx)+
                                            "&oauth_token="+encodeParam(oToken)+ "&accountTreeTypeIdx=" + encodeParam(idid)+"&platformType="+encodeParam(platformType);
                                }
                                requestEetity.setSendData(sendData);
                                thread.setUrlString("https://mpadmin.shop.example/v2/smxh_api/BuyMDC/1");
                                // The loading dialog is shown before start(), so it already exists
                                // when the listener later calls dismiss().
                                ShowLoadingDialog("正在加载");
                                thread.start();
                            }
                        }).setNegativeButton("取消", null).show();
    }
    /**
     * UTF-8 encoding keeps spaces and ampersands from splitting the form body, e.g. "a b&c"
     * becomes "a+b%26c". A null value becomes the text "null", and the raw value is returned if
     * the encoding is rejected.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return String.valueOf(value);
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void onBackPressed() {
        showDialogWZF();
    }

    /**
     * Holds the charge parameters. The constructor copies the activity's fields when the pay
     * button is clicked, so later field changes do not alter a request already made.
     */
    class PaymentRequest {

        public PaymentRequest(String channel, double amount) {
            this.channel = channel;
            this.amount = amount;
            // livemode is always true, while type and version are fixed at "1" and "2" for every
            // wallet charge.
            this.livemode = true;
            this.memberidx = memberIdx;
            this.type = "1";
            this.buyCost = money;
            this.buyAmount = num;
            this.oauth_token_new = oauth_token;
            this.version = "2";
            this.accountTreeTypeIdx = idid;
            this.platformType1 =platformType;
        }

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

    }

    /**
     * Runs the charge request off the main thread and passes the reply text to onPostExecute on
     * the main thread.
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

            // Any failure while building the JSON or posting it is printed and leaves data null.
            try {
                JSONObject object = new JSONObject();
                object.put("channel", paymentRequest.channel);
                object.put("amount", paymentRequest.amount);
                object.put("livemode", paymentRequest.livemode);
                object.put("memberidx",paymentRequest.memberidx);
                object.put("type",paymentRequest.type);
                object.put("buyCost",paymentRequest.buyCost);
                object.put("buyAmount",paymentRequest.buyAmount);
                object.put("oauth_token", paymentRequest.oauth_token_new);
                object.put("version", paymentRequest.version);
                object.put("accountTreeTypeIdx", paymentRequest.accountTreeTypeIdx);
                object.put("platformType", paymentRequest.platformType1);
                String json = object.toString();
                // The server's reply text is used unchanged as the charge handed to Ping++.
                data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            // A null reply shows an error and returns before the SDK is called.
            if (data == null) {
                PingXXUtil.showMsg(Zaixianzhifu_shuiguo_new.this, "请求出错", "请检查URL", "URL无法获取charge");
                return;
            }

            Log.d("charge", data);
            // Starts the Ping++ payment flow, whose outcome comes back through onActivityResult
            // with Pingpp.REQUEST_CODE_PAYMENT.
            Pingpp.createPayment(Zaixianzhifu_shuiguo_new.this, data);

        }
    }

}
