package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;

/**
 * 新增杉树: the page the planned-tree row of the home variant opens. That row is a fixed sample
 * (杉树, 杉科, 遂昌, 树龄7年, 当前价123) and passes nothing, so this page shows the same sample.
 */
public class New_shanshu extends BaseActivity {
    private ImageView shanshu_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_shanshu);
        shanshu_back = (ImageView) findViewById(R.id.shanshu_back);
        shanshu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
