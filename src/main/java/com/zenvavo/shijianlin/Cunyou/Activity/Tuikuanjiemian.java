/*
 * Submits a refund request for one order. onCreate fills read-only labels and the goods picture
 * from the Intent extras and keeps the order id in idid. The submit button checks that a reason
 * was typed and calls jiekou. jiekou posts the order id, member index and encoded reason, shows
 * the server's msg, and closes the screen only on code 0.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退款: shows the paid stay order handed over by Daishiyong and sends the refund request with
 * the reason the user writes.
 */
public class Tuikuanjiemian extends BaseActivity {
    private ImageView gg_bar_back, tupianpian;
    private TextView shangpinmingcheng, fangjianleixin, ruzhushijian, likaishijian, shuliang,
            dingdanbianhao, tuikuan_jine;
    private EditText tuikuan_yuanyin;
    private Button tuikuan_tijiao;
    /**
     * Order id from the extras; jiekou sends it as orderid.
     */
    private String idid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuikuanjiemian);
        // The screen must be opened with extras, or bundle is null and the next line throws. A
        // missing key does not throw; its label simply ends in "null".
        Bundle bundle = getIntent().getExtras();
        idid = bundle.getString("idid");

        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        tupianpian = (ImageView) findViewById(R.id.tupianpian);
        shangpinmingcheng = (TextView) findViewById(R.id.shangpinmingcheng);
        fangjianleixin = (TextView) findViewById(R.id.fangjianleixin);
        ruzhushijian = (TextView) findViewById(R.id.ruzhushijian);
        likaishijian = (TextView) findViewById(R.id.likaishijian);
        shuliang = (TextView) findViewById(R.id.shuliang);
        dingdanbianhao = (TextView) findViewById(R.id.dingdanbianhao);
        tuikuan_jine = (TextView) findViewById(R.id.tuikuan_jine);
        tuikuan_yuanyin = (EditText) findViewById(R.id.tuikuan_yuanyin);
        tuikuan_tijiao = (Button) findViewById(R.id.tuikuan_tijiao);

        shangpinmingcheng.setText("商品名称：" + bundle.getString("goodname"));
        fangjianleixin.setText("房间类型：" + bundle.getString("roomtype"));
        ruzhushijian.setText("入住日期：" + bundle.getString("use_time") + "（共" + bundle.getString("days") + "晚）");
        likaishijian.setText("离开日期：" + bundle.getString("leave_time"));
        shuliang.setText("数量：" + bundle.getString("shuliang2"));
        dingdanbianhao.setText("订单号：" + bundle.getString("ordernum"));
        // The amount shown here is order_real_money, whereas the cancel screen shows ordermoney.
        tuikuan_jine.setText("退款金额：￥" + bundle.getString("order_real_money"));
        // Loaded with the application context, no disk cache and no animation. A failed load shows
        // the jiazaishibai drawable.
        Glide.with(getApplicationContext())
                .load(bundle.getString("img"))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.jiazaishibai)
                .into(tupianpian);

        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tuikuan_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a reason made only of blanks is refused with a toast and no request
                // is sent.
                String yuanyin = tuikuan_yuanyin.getText().toString().trim();
                if (yuanyin.equals("")) {
                    Toast.makeText(Tuikuanjiemian.this, "请填写退款原因", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou(yuanyin);
                }
            }
        });
    }

    /** 申请退款 */
    private void jiekou(String yuanyin) {
        ShowLoadingDialog("正在提交...");
        RequestEetity request = new RequestEetity();
        request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Closed first, so the loading dialog goes away even if the reply is not JSON.
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    // msg is shown for both success and failure. A missing msg or code key throws
                    // and is only logged.
                    Toast.makeText(Tuikuanjiemian.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    // On any code other than "0" the screen stays open with the typed reason, so
                    // the user can resubmit.
                    if (json.get("code").toString().equals("0")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Uri.encode keeps an & or = in the reason from breaking the form fields. For example, the
        // reason "a&b" is sent as reason=a%26b.
        request.setSendData("orderid=" + idid + "&userid=" + mApp.getMemberIdx() + "&reason=" + Uri.encode(yuanyin));
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Posted as an authorised request; the reply reaches the listener set above.
        requestThread.setUrlString(AppConfig.URL_quxiaodingdan);
        requestThread.start();
    }
}
