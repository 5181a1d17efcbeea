/*
 * Cancels one order after the user confirms it. onCreate copies the order from the Intent extras
 * into read-only labels and keeps its id in idid. The confirm button opens a two-button
 * CustomDialog whose right button runs jiekou. jiekou posts the order id and member index, then
 * closes the screen only when the server answers with code 0.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.test.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单: shows the unpaid stay order handed over by Daishiyong and, once confirmed, cancels it.
 */
public class Quxiaodingdan extends BaseActivity {
    private ImageView gg_bar_back;
    private TextView shangpinmingcheng, fangjianleixin, ruzhushijian, likaishijian, shuliang,
            dingdanbianhao, quxiao_jine;
    private Button quxiao_queren;
    /**
     * Order id from the extras, set once in onCreate and sent as orderid by jiekou.
     */
    private String idid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quxiaodingdan);
        // The screen must be opened with extras. Without them bundle is null and this first read
        // throws.
        Bundle bundle = getIntent().getExtras();
        idid = bundle.getString("idid");

        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        shangpinmingcheng = (TextView) findViewById(R.id.shangpinmingcheng);
        fangjianleixin = (TextView) findViewById(R.id.fangjianleixin);
        ruzhushijian = (TextView) findViewById(R.id.ruzhushijian);
        likaishijian = (TextView) findViewById(R.id.likaishijian);
        shuliang = (TextView) findViewById(R.id.shuliang);
        dingdanbianhao = (TextView) findViewById(R.id.dingdanbianhao);
        quxiao_jine = (TextView) findViewById(R.id.quxiao_jine);
        quxiao_queren = (Button) findViewById(R.id.quxiao_queren);

        // Each value is shown exactly as received. A missing key makes getString return null,
        // which concatenation prints as "null" after the label.
        shangpinmingcheng.setText("商品名称：" + bundle.getString("goodname"));
        fangjianleixin.setText("房间类型：" + bundle.getString("roomtype"));
        // days is placed inside the brackets after the check-in date, so days "2" reads （共2晚）.
        ruzhushijian.setText("入住日期：" + bundle.getString("use_time") + "（共" + bundle.getString("days") + "晚）");
        likaishijian.setText("离开日期：" + bundle.getString("leave_time"));
        shuliang.setText("数量：" + bundle.getString("shuliang2"));
        dingdanbianhao.setText("订单号：" + bundle.getString("ordernum"));
        quxiao_jine.setText("订单金额：￥" + bundle.getString("ordermoney"));

        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        quxiao_queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown first, and its hint, both buttons and its title are then
                // applied to the already visible dialog.
                final CustomDialog dialog = new CustomDialog(Quxiaodingdan.this);
                dialog.show();
                dialog.setHintText("确定取消该订单吗？");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm dialog closes before the request starts, so jiekou's loading
                        // dialog is the only one on screen.
                        dialog.dismiss();
                        jiekou();
                    }
                });
                dialog.setTishi("取消订单");
            }
        });
    }

    /** 取消订单 */
    private void jiekou() {
        ShowLoadingDialog("正在提交...");
        RequestEetity request = new RequestEetity();
        request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Dismissed before parsing, so the loading dialog closes even when the reply is
                // not valid JSON.
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    // The server's msg is shown whatever the outcome. A missing msg or code key
                    // throws JSONException, so nothing is shown and the screen stays open.
                    Toast.makeText(Quxiaodingdan.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    // Only code "0" finishes the activity. Any other code leaves the order on
                    // screen so the user can try again.
                    if (json.get("code").toString().equals("0")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The form body carries the order id from the extras and the logged-in member's index.
        request.setSendData("orderid=" + idid + "&userid=" + mApp.getMemberIdx());
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.URL_bufuqianquxiao);
        requestThread.start();
    }
}
