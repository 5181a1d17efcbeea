/*
 * A title bar with four text tabs above a frame layout that holds one fragment at a time.
 * Selecting a tab copies that tab's text into the title, highlights the tab, and swaps in a fresh
 * instance of the matching fragment.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment1;
import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment2;
import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment3;
import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment4;
import com.zenvavo.shijianlin.R;

public class JsActivity extends FragmentActivity {

    @InjectView(R.id.b_qu_back)
    ImageView bQuBack;
    @InjectView(R.id.js_title)
    TextView jsTitle;
    @InjectView(R.id.tab_1)
    TextView tab1;
    @InjectView(R.id.tab_2)
    TextView tab2;
    @InjectView(R.id.tab_3)
    TextView tab3;
    @InjectView(R.id.tab_4)
    TextView tab4;
    @InjectView(R.id.js_frameLayout)
    FrameLayout jsFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js);
        // Injection must follow `setContentView`, since the views are looked up in the inflated
        // layout; until then the annotated fields are null.
        ButterKnife.inject(this);
        // The first tab's text and fragment are shown at start, but `transTextStyle` is not
        // called, so the starting tab colours come from the layout.
        jsTitle.setText(tab1.getText().toString().trim());
        // Every switch creates a new fragment instance, so no fragment state survives a tab
        // change.
        changeFragment(new JS_Fragment1());
        bQuBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JsActivity.this.finish();
            }
        });
    }

    @OnClick({R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4})
    public void onViewClicked(View view) {
        // Ids other than the four tabs match no case and are ignored.
        switch (view.getId()) {
            case R.id.tab_1:
                jsTitle.setText(tab1.getText().toString().trim());
                transTextStyle(tab1);
                changeFragment(new JS_Fragment1());
                break;
            case R.id.tab_2:
                jsTitle.setText(tab2.getText().toString().trim());
                transTextStyle(tab2);
                changeFragment(new JS_Fragment2());
                break;
            case R.id.tab_3:
                jsTitle.setText(tab3.getText().toString().trim());
                transTextStyle(tab3);
                changeFragment(new JS_Fragment3());
                break;
            case R.id.tab_4:
                jsTitle.setText(tab4.getText().toString().trim());
                transTextStyle(tab4);
                changeFragment(new JS_Fragment4());
                break;
        }
    }

    private void changeFragment(Fragment f) {
        android.support.v4.app.FragmentManager mFragmentManager = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction mFragmentTransaction = mFragmentManager
                .beginTransaction();
        // `replace` removes whatever fragment the container holds. The transaction is not added to
        // the back stack, so Back leaves the activity rather than returning to the previous tab.
        mFragmentTransaction.replace(R.id.js_frameLayout, f);
        mFragmentTransaction.commit();

    }

    //顶部图标切换样式
    private void transTextStyle(TextView ttv) {
        // All four tabs are reset to grey before the chosen one is coloured. Since the chosen tab
        // is one of the four, reversing this order would leave it grey.
        tab1.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_hui, null));
        tab2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_hui, null));
        tab3.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_hui, null));
        tab4.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_hui, null));
        ttv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.cheng, null));
    }
}
