/*
 * A purchase-success screen with two actions. The back arrow closes it. The button opens
 * Liebiaomoshi_activity_V and also finishes this screen, so pressing back from the list skips the
 * success page.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

public class Goumaichenggong extends BaseActivity {
    private ImageView gg_bar_back;
    private Button mine_zichan;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goumaichenggong);
        mine_zichan= (Button) findViewById(R.id.mine_zichan);
        gg_bar_back= (ImageView) findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mine_zichan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Goumaichenggong.this,Liebiaomoshi_activity_V.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
