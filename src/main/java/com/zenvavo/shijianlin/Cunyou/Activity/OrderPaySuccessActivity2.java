/*
 * Shows the same payment-success screen, but the item list comes from the server. onCreate reads
 * the order number, freight and a quantity string from the intent, then requests the order's
 * addresses for that order number and the ClientApp member id. When the response parses as JSON,
 * ResulParase.zhifujieguo turns it into friendList and showIntentData fills in the summary and
 * list. The pound figure shown is the "shuliang" extra as passed, not a sum. The view button
 * finishes any open Wdspdd instance before starting a new one on tab 1.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.Cunyou.adapter.SuccessPayAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPaySuccessActivity2 extends BaseActivity {

    private ImageView gg_bar_back;
    private TextView success_info;
    private TextView chakan;
    private ListView success_list;
    /**
     * Null until a response parses as JSON; it then holds the items from the server response and
     * is handed to the adapter.
     */
    ArrayList<FriendBean> friendList;
    private SuccessPayAdapter adapter;
    private String order_num;//订单编号
    private String order_id;
    private String shuliang;
    private Double total; //运费
    private ArrayList<FriendBean> mList;//订单数据


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysuccess_layout);
        initView();
        getIntentData();
    }


    private void initView() {
        success_info = (TextView) findViewById(R.id.success_info);
        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        success_list = (ListView) findViewById(R.id.success_list);
        chakan =  (TextView) findViewById(R.id.chakan);
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the previous Wdspdd instance first means only the newly started one,
                // opened on tab 1, stays on the back stack.
                if(Wdspdd._instanse_wdspdd!=null) {
                    Wdspdd._instanse_wdspdd.finish();
                }
                Intent intent = new Intent(OrderPaySuccessActivity2.this,Wdspdd.class);
                intent.putExtra("tab",1);
                startActivity(intent);
                finish();


            }
        });


        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData() {
        order_id = getIntent().getExtras().getString("order_id");
        order_num=getIntent().getExtras().getString("order_num");
        total=getIntent().getExtras().getDouble("total");
        // "shuliang" is kept as text and shown as-is; a missing extra shows as "null". A missing
        // "total" gives 0.0.
        shuliang=getIntent().getExtras().getString("shuliang");

        requestOrderAddress();
    }

    private void showIntentData() {

        // Only called from the response listener, so nothing is shown until the order request
        // succeeds.
        success_info.setText("总计发出商品"+shuliang+"斤    运费"+total+"元");
        adapter = new SuccessPayAdapter(this,friendList);
        success_list.setAdapter(adapter);
    }

    /**
     * Adds each bean's getGetNum through Integer.valueOf; for example counts 3 and 5 give 8.
     */
    private Integer getPoundNum(ArrayList<FriendBean> mList){
        int poundNum=0;
        for (FriendBean mBean : mList) {
            int tmpNum=Integer.valueOf(mBean.getGetNum());
            poundNum+=tmpNum;
        }
        return poundNum;
    }
    private void requestOrderAddress() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

            @Override
            public void onParese(String responseStr) {
                // Building the JSONObject only checks that the response is valid JSON. If it
                // throws, the error is printed and the screen keeps its empty list and summary
                // text.
                try {
                    // 校验响应是否为合法JSON
                    new JSONObject(responseStr);
                    friendList = ResulParase.zhifujieguo(responseStr);
                    showIntentData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mApp.getMemberIdx();
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // order_num and the member id are appended as the ordernum and userid query parameters.
        requestThread.setUrlString(" https://app.example/api/v3/orderaddress?ordernum=" + order_num
                + "&userid=" + mApp.getMemberIdx());

        requestThread.start();
    }

}
