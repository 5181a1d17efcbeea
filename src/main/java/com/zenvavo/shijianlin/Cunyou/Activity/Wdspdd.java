/*
 * Shows five order-list fragments in a pager, with a row of five text tabs kept in step in both
 * directions. A swipe recolours the tabs through selectTab. A tab tap moves the pager, which fires
 * the same page listener. The first tab comes from the launching intent and is applied only after
 * the adapter and listeners are in place.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment0;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment1;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment2;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment3;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment4;
import com.zenvavo.shijianlin.R;

/**
 * 水果订单: the fruit orders in five tabs (all, to pay, to ship, to receive, done) on a ViewPager.
 * The int extra "tab" picks the tab shown first. The open instance is kept in _instanse_wdspdd so
 * the pay-success screens can close it before opening a fresh one.
 */
public class Wdspdd extends BaseActivity {
    /**
     * Points at the instance created most recently; nothing in this class resets it.
     */
    public static Wdspdd _instanse_wdspdd;
    private ImageView wdspdd_back;
    private ViewPager spdd_pager;
    private TextView[] tabs;
    /**
     * One fragment per tab, in the same order as the tabs array. The adapter returns these same
     * instances by position, so index i of both arrays must refer to the same tab.
     */
    private Fragment[] fragments = {new SP_Fragment0(), new SP_Fragment1(), new SP_Fragment2(),
            new SP_Fragment3(), new SP_Fragment4()};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdspdd);
        _instanse_wdspdd = this;

        wdspdd_back = (ImageView) findViewById(R.id.wdspdd_back);
        wdspdd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabs = new TextView[]{(TextView) findViewById(R.id.spdd_tab0), (TextView) findViewById(R.id.spdd_tab1),
                (TextView) findViewById(R.id.spdd_tab2), (TextView) findViewById(R.id.spdd_tab3),
                (TextView) findViewById(R.id.spdd_tab4)};
        spdd_pager = (ViewPager) findViewById(R.id.spdd_pager);
        spdd_pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // onPageSelected fires for swipes and for setCurrentItem calls that change the page, so
        // tab taps recolour the tabs through this path as well.
        spdd_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spdd_pager.setCurrentItem(position);
                }
            });
        }
        // A tab value beyond 0 to 4 is clamped by the pager but matches no tab in selectTab, so
        // every tab stays grey until the page next changes.
        int tab = getIntent().getIntExtra("tab", 0);
        spdd_pager.setCurrentItem(tab);
        // selectTab is also called directly, because setCurrentItem(0) on a new pager that is
        // already at page 0 does not fire onPageSelected, and the tabs would then start
        // uncoloured.
        selectTab(tab);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            // Example: position 2 paints the third tab #2E8B57 and the other four #666666.
            tabs[i].setTextColor(Color.parseColor(i == position ? "#2E8B57" : "#666666"));
        }
    }
}
