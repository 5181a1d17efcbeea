/*
 * Result page opened after a successful payment. It shows the amount it was given and has one
 * button that reopens Liebiaomoshi_activity_V and closes this page.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

/**
 * Result page that shows the "money" extra as "实付款：X 元". Callers pass either a bare amount or text
 * that already starts with "￥", which is dropped.
 */
public class Zhifujieguo_new extends BaseActivity {
    private ImageView gg_bar_back;
    private TextView shifukuan;
    private String money;
    private Button wodezichan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhifujieguo_new);
        money = getIntent().getExtras().getString("money");
        // Stripping makes "￥0.30" display as "实付款：0.30 元". A null money is printed by
        // concatenation as "实付款：null 元".
        if (money != null && money.startsWith("￥")) {
            money = money.substring(1);
        }
        gg_bar_back = (ImageView)findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shifukuan = (TextView)findViewById(R.id.shifukuan);
        shifukuan.setText("实付款：" + money + " 元");
        wodezichan = (Button)findViewById(R.id.wodezichan);
        wodezichan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The instance held in the static _instanse is finished before a new one starts,
                // so the old one does not stay beneath the new one. This page then finishes too.
                if(Liebiaomoshi_activity_V._instanse != null) {
                    Liebiaomoshi_activity_V._instanse.finish();
                }
                Intent intent = new Intent(Zhifujieguo_new.this,Liebiaomoshi_activity_V.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
