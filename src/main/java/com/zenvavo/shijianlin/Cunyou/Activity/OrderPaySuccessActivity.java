/*
 * Shows a payment-success summary built only from intent extras: the order's line items in a list,
 * plus the total pounds and the freight amount. onCreate binds the views before reading the
 * extras, because showIntentData writes into them. The view button opens Wdspdd on tab 1 and
 * closes this screen; back just closes it.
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

import java.util.ArrayList;

//支付成功界面
public class OrderPaySuccessActivity extends BaseActivity{

    private String order_id;//订单交易id
    private ImageView gg_bar_back;
    private TextView success_info;
    private TextView chakan;
    private ListView success_list;
    private String order_num;//订单编号
    private Double total;//运费
    private ArrayList<FriendBean> mList;//订单数据
    private SuccessPayAdapter adapter;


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
        chakan =  (TextView) findViewById(R.id.chakan);
        chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderPaySuccessActivity.this,Wdspdd.class);
                intent.putExtra("tab",1);
                startActivity(intent);
                finish();
            }
        });
        success_list = (ListView) findViewById(R.id.success_list);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getIntentData() {
        // getExtras() must return a bundle here; getDouble falls back to 0.0 when "total" is
        // absent.
        order_id = getIntent().getExtras().getString("order_id");
        order_num=getIntent().getExtras().getString("order_num");
        total=getIntent().getExtras().getDouble("total");
        // "data" must hold a serialized ArrayList<FriendBean>, because getPoundNum iterates it and
        // a missing list fails there.
        mList = (ArrayList<FriendBean>) getIntent().getSerializableExtra("data");
        showIntentData();
    }

    private void showIntentData() {
        // Example: two beans with counts 3 and 5 and a total of 12.5 give "总计发出商品8斤    运费12.5元".
        success_info.setText("总计发出商品"+getPoundNum(mList)+"斤    运费"+total+"元");
        adapter = new SuccessPayAdapter(this, mList);
        success_list.setAdapter(adapter);
    }

    /**
     * Adds each bean's getGetNum through Integer.valueOf. If that returns text that is not an
     * integer, NumberFormatException is thrown.
     */
    private Integer getPoundNum(ArrayList<FriendBean> mList){
        int poundNum=0;
        for (FriendBean mBean : mList) {
            int tmpNum=Integer.valueOf(mBean.getGetNum());
            poundNum+=tmpNum;
        }
        return poundNum;
    }
}
