/*
 * Screen with three text tabs that swap one of three fragments into R.id.content, plus two back
 * controls that finish the activity. onCreate shows the first fragment. onClick colours the tapped
 * tab lvse and the other two text_se, then calls changeFragment with a new fragment of the
 * matching type.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment1_ziyoushichang1;
import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment2_ziyoushichang1;
import com.zenvavo.shijianlin.Cunyou.Fragment.Fragment3_ziyoushichang1;
import com.zenvavo.shijianlin.R;

public class Zichanlishi_main1 extends FragmentActivity implements View.OnClickListener{
    private ImageView back;
    private TextView back2;
    private String mAppId;
    private TextView tvone;
    private TextView tvthree;
    private TextView tvtwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ziyoushichang_main);
        back = (ImageView)findViewById(R.id.back);
        back2 = (TextView)findViewById(R.id.back2);
        // Both the back image and the back2 text only finish the activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvthree = (TextView)findViewById(R.id.tv_three);
        tvtwo = (TextView)findViewById(R.id.tv_two);
        tvone = (TextView)findViewById(R.id.tv_one);
//        绑定监听事件
        tvthree.setOnClickListener(this);
        // All three tabs share this activity as their listener, and onClick tells them apart by
        // view id. The first fragment is then shown without any recolouring, so the tab colours
        // start out as the layout sets them.
        tvtwo.setOnClickListener(this);
        tvone.setOnClickListener(this);
//        初始化第一个Fragment
        changeFragment(new Fragment1_ziyoushichang1());
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new fragment, even for the tab already on screen, and replace discards
        // the old one. No fragment state is kept between switches.
        switch(v.getId()) {
            case R.id.tv_one:
                tvone.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.lvse));
                tvtwo.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.text_se));
                tvthree.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.text_se));
                changeFragment(new Fragment1_ziyoushichang1());
                break;
            case R.id.tv_two:
                tvone.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.text_se));
                tvtwo.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.lvse));
                tvthree.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.text_se));
                changeFragment(new Fragment2_ziyoushichang1());
                break;
            case R.id.tv_three:
                tvone.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.text_se));
                tvtwo.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.text_se));
                tvthree.setTextColor(ContextCompat.getColor(Zichanlishi_main1.this, R.color.lvse));
                changeFragment(new Fragment3_ziyoushichang1());
                break;
            default:
                break;
        }
    }
    /**
     * 跳转Fragment切换方法
     */
    private void changeFragment( Fragment mFragment) {
        // replace removes whatever fragment is in R.id.content and adds this one. Without
        // addToBackStack, Back finishes the activity instead of returning to the previous tab.
        // commit() schedules the change instead of running it at once, and committing after the
        // activity state has been saved throws IllegalStateException.
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.content, mFragment);
        mFragmentTransaction.commit();
    }
}
