/*
 * Shows an order's payment screen, lets the user pick one of three payment methods and starts the
 * payment. onCreate reads the order from the intent extras and closes the screen if any extra is
 * missing. It then shows quantity times unit price and records the chosen method in ii as the user
 * taps a block. Methods 1 and 2 post a charge request on a background thread and hand the returned
 * charge to Pingpp, whose outcome arrives in onActivityResult; method 3 asks for a trade password
 * and posts a purchase through RequestThread. Both success paths open Zhifujieguo_new and finish
 * this screen, and leaving by back goes through a confirmation dialog.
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

//在线支付V 的activity
public class Zaixianzhifu_shuiguo_new_V extends BaseActivity {

    private ImageView gg_bar_back;
    private String fukan;
    private String ordernum;
    private String idid;
    private String zong1;
    private String zong;
    private ImageView anniu1;
    private ImageView anniu2;
    private ImageView anniu3;
    private Button anniu;
    private String type;
    /**
     * Copies of ordernum and fukan, which each PaymentRequest reads as buyAmount and buyCost when
     * it is built.
     */
    private String num;
    private String money;
    /**
     * Selected payment method as text: "1" for the first block (alipay), "2" for the second (wx),
     * "3" for the password purchase; onCreate sets it to "1" to match the marker shown at start.
     */
    private String ii;
    private RelativeLayout kuai1;
    private RelativeLayout kuai2;
    private RelativeLayout kuai3;
    /**
     * Shows the computed total; its text, ￥ sign included, is also what the password purchase
     * passes on as money.
     */
    private TextView time;
    /**
     * Numeric total parsed from zong; it is the amount sent in every charge request.
     */
    private double zong_d;
    private double zong_dd;
    private double f1;
    private String platformType;
    private String memberIdx;
    private String oauth_token;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zaixianzhifu2_shuiguo);

        Bundle bundle = getIntent().getExtras();
        ordernum = bundle.getString("ordernum");//数量
        fukan = bundle.getString("money");//单价
        idid = bundle.getString("id");
        zong1 = bundle.getString("zong");
        // A trailing unit such as "元" is dropped from the "zong" extra before the value is parsed
        // as the total; a bare number stays as it is. A missing extra stays null for the check below.
        zong = zong1 == null ? null : zong1.replaceAll("[^0-9.]+$", "");
        platformType= bundle.getString("platformType");
        memberIdx= bundle.getString("memberIdx");
        oauth_token= bundle.getString("oauth_token");

        // Any extra that is absent, empty or the literal text "null" shows a toast and closes the
        // screen before any view is looked up. zong is checked after its unit is stripped, so a
        // value that was only a unit also fails here.
        if(ordernum==null||ordernum.equals("")||ordernum.equals("null")
                ||fukan==null||fukan.equals("")||fukan.equals("null")
                ||idid==null||idid.equals("")||idid.equals("null")
                ||zong==null||zong.equals("")||zong.equals("null")
                ||platformType==null||platformType.equals("")||platformType.equals("null")
                ||memberIdx==null||memberIdx.equals("")||memberIdx.equals("null")
                ||oauth_token==null||oauth_token.equals("")||oauth_token.equals("null")){
            Toast.makeText(this,"支付失败，请重启APP",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        time = (TextView) findViewById(R.id.time);
        // Only emptiness was checked, so ordernum and fukan must already be numeric text; the
        // displayed total is their product, not the zong total that is charged.
        double numdouble = Double.parseDouble(ordernum);
        double meidoublenum = Double.parseDouble(fukan);
        double summerys = numdouble * meidoublenum;
        String heji = "" + summerys;

        // Short doubles are shown as they are, longer ones rounded to two places: 2 × 5.5 gives
        // "11.0" and shows ￥11.0, while 3 × 0.1 gives "0.30000000000000004", longer than 9, and
        // shows ￥0.30.
        if (heji.length() <= 9) {
            time.setText("￥" + summerys);
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String hwc = df.format(summerys);
            time.setText("￥" + hwc);
        }

        anniu = (Button) findViewById(R.id.anniu);
        gg_bar_back= (ImageView) findViewById(R.id.gg_bar_back);
        kuai1 = (RelativeLayout) findViewById(R.id.kuai1);
        kuai2 = (RelativeLayout) findViewById(R.id.kuai2);
        kuai3 = (RelativeLayout) findViewById(R.id.kuai3);
        anniu1 = (ImageView) findViewById(R.id.anniu1);
        anniu2 = (ImageView) findViewById(R.id.anniu2);
        anniu3 = (ImageView) findViewById(R.id.anniu3);
        // Only the first block's marker starts visible, matching ii set to "1" just below.
        anniu2.setVisibility(View.GONE);
        anniu3.setVisibility(View.GONE);
        ii = "1";
        num = ordernum;
        money = fukan;
        zong_d = Double.parseDouble(zong);//购买商品的总价


        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogWZF();
            }
        });
        // Each block shows its own marker, hides the other two and sets ii, so exactly one method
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
        anniu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on ii: the two channel payments differ only in the channel name and
                // both charge zong_d, while "3" skips Pingpp and opens the password dialog.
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
     * One charge request. The constructor copies memberIdx, money, num, oauth_token, idid and
     * platformType from the activity at the moment the button is pressed, and fixes livemode to
     * true, type to "1" and version to "2".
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
            livemode = true;
            memberidx=memberIdx;
            type="1";
            buyCost=money;
            buyAmount=num;
            oauth_token_new=oauth_token;
            version="2";
            accountTreeTypeIdx=idid;
            platformType1=platformType;
        }


    }

    /**
     * Posts the request as JSON off the main thread and returns the server's reply as text, which
     * onPostExecute treats as the charge to pay.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {

            // Only the first request is read; every execute call in this class passes exactly one.
            PaymentRequest paymentRequest = pr[0];

            String data = null;

            try {

                // The keys here are the field names of the posted body; amount is the double
                // total, while buyCost and buyAmount carry unit price and quantity as strings.
                JSONObject json = new JSONObject();
                json.put("channel", paymentRequest.channel);
                json.put("amount", paymentRequest.amount);
                json.put("livemode", paymentRequest.livemode);
                json.put("memberidx",paymentRequest.memberidx);
                json.put("type",paymentRequest.type);
                json.put("buyCost",paymentRequest.buyCost);
                json.put("buyAmount",paymentRequest.buyAmount);
                json.put("oauth_token",paymentRequest.oauth_token_new);
                json.put("version",paymentRequest.version);
                json.put("accountTreeTypeIdx",paymentRequest.accountTreeTypeIdx);
                json.put("platformType",paymentRequest.platformType1);
                String s = json.toString();

                data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, s);

            } catch (Exception e) {

                e.printStackTrace();

            }

            // Any exception while building or posting leaves data null, which onPostExecute
            // reports in an error dialog instead of starting a payment.
            return data;
        }

        @Override
        protected void onPostExecute(String data) {

            if (data == null) {

                PingXXUtil.showMsg(Zaixianzhifu_shuiguo_new_V.this,"请求出错", "请检查URL","URL无法获取charge");

            } else {

                Log.d("charge", data);

                // Hands the charge to the Ping++ SDK, which runs the channel's payment flow; the
                // outcome comes back through onActivityResult with Pingpp.REQUEST_CODE_PAYMENT.
                Pingpp.createPayment(Zaixianzhifu_shuiguo_new_V.this, data);

            }
        }
    }


    /**
     * Asks before leaving: the left button closes the dialog and finishes the activity, the right
     * one only closes the dialog so payment can go on. Both the back arrow and onBackPressed come
     * here.
     */
    private void showDialogWZF(){
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();

        dialog.setHintText("退出后订单将被取消，是否确定退出");
        // 两个button
        dialog.setLeftButton("取消订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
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

    private void showDialogOutTime(){
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();

        dialog.setHintText("支付超时，订单已取消，请重新进行下单");

        // 一个button
        dialog.setzhong("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setTishi("支付过期提示");
    }


    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only Ping++ results with RESULT_OK are handled; for any other request or result code no
        // message is shown.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                // Known pay_result values replace the error_msg extra with a fixed message; any
                // other value keeps error_msg as it was sent.
                if (result.equals("cancel")) {
                    errorMsg = "您已经取消支付";
                } else if (result.equals("success")) {
                    errorMsg = "您已经支付成功";
                    // On success the result screen is opened and this one finished, and the
                    // message dialog below still follows, as it does for every handled result.
                    Intent intent = new Intent(this, Zhifujieguo_new.class);
                    Bundle b = new Bundle();
                    // The result screen gets zong, the total without its unit, not
                    // the displayed ￥ text.
                    b.putString("money", zong);
                    intent.putExtras(b);
                    this.startActivity(intent);
                    this.finish();
                } else if (result.equals("fail")) {
                    errorMsg = "支付失败，请稍后重试";
                } else if (result.equals("invalid")) {
                    errorMsg = "未安装相应支付APP";
                }
                data.getExtras().getString("extra_msg");

                PingXXUtil.showMsg(Zaixianzhifu_shuiguo_new_V.this,result, errorMsg, "");
            }
        }
    }


    /**
     * Payment method 3: asks for the trade password in a dialog and, on confirm, posts a purchase
     * form that includes it. The server reply comes back to onParese, which picks the message and
     * decides whether to open the result screen.
     */
    private void jiekou() {
        LayoutInflater inflater = getLayoutInflater();
        final View layout = inflater.inflate(R.layout.main_dialog_custom, (ViewGroup) findViewById(R.id.customDialog)); //参数是布局R文件和根据布局生成view的ViewGroup

        new AlertDialog.Builder(this)
                .setTitle("输入交易密码")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RequestEetity reqet = new RequestEetity();
                        // The result code decides the message: "-100" shows the server's reason
                        // text, and any other code is turned into text by ResultParse.buy; only
                        // "0" also opens the result screen.
                        reqet.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                            @Override
                            public void onParese(String re) {
                                // dismiss runs before parsing, so it runs even when the reply is
                                // not valid JSON, in which case the exception is only printed.
                                dismiss();
                                try {
                                    JSONObject reult = new JSONObject(re);
                                    String resuult_final = reult.get("result").toString();
                                    if (resuult_final.equals("-100")) {
                                        Toast.makeText(Zaixianzhifu_shuiguo_new_V.this, "" + reult.get("reason").toString(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(Zaixianzhifu_shuiguo_new_V.this, ResultParse.buy(resuult_final), Toast.LENGTH_SHORT).show();
                                    }
                                    if (resuult_final.equals("0")) {
                                        Intent intent = new Intent(Zaixianzhifu_shuiguo_new_V.this, Zhifujieguo_new.class);
                                        Bundle b = new Bundle();
                                        // Here money is the displayed text with its ￥ sign, unlike
                                        // the Ping++ success path, which passes zong.
                                        b.putString("money", time.getText().toString());
                                        intent.putExtras(b);
                                        startActivity(intent);
                                        finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Member index and token come from mApp here, not from the memberIdx and
                        // oauth_token extras that the charge path uses.
                        String resultInt = mApp.getMemberIdx();
                        String token = mApp.getToken();
                        EditText p = (EditText) layout.findViewById(R.id.dialogCustomEditTextUserName);
                        // The password is trimmed and URI-encoded because it is placed into the
                        // form body by string concatenation.
                        String ppp = Uri.encode(p.getText().toString().trim());
                        RequestThread Sh = new RequestThread("http", "post", Zaixianzhifu_shuiguo_new_V.this, mApp.getMainHandle());
                        Sh.setRequest(reqet);
                        // platformType is appended only when it is non-empty; the other parameters
                        // are the same in both branches.
                        if(platformType.equals("")){
                            reqet.setSendData("buyCost=" + money + "&buyAmount=" + ordernum + "&orderPass=" + ppp
                                    + "&memberIdx=" + resultInt + "&oauth_token=" + token+"&accountTreeTypeIdx="+idid);
                        }else{
                            reqet.setSendData("buyCost=" + money + "&buyAmount=" + ordernum + "&orderPass=" + ppp
                                    + "&memberIdx=" + resultInt + "&oauth_token=" + token+"&accountTreeTypeIdx="+idid+"&platformType="+platformType);
                        }
                        // The request, body and URL are all set, then the loading dialog is shown,
                        // and only after that is the thread started.
                        Sh.setUrlString("https://api.example/v2/smxh_api/BuyMDC/1");
                        ShowLoadingDialog("正在加载");
                        Sh.start();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
    /**
     * System back asks the same question as the back arrow instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        showDialogWZF();
    }
}
