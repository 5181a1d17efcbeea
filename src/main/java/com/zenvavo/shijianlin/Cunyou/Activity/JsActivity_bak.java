/*
 * A four-page screen built with a `ViewPager` and a `PagerSlidingTabStrip`. Four fragments are
 * created once, kept in `fragmentList`, and served by `MyPagerAdapter`, which takes page titles
 * from a fixed array. When a page is selected, a listener registered through the tab strip updates
 * the title text to match that page. The tab strip's colours, divider, underline, indicator and
 * text size are set in code after it is linked to the pager.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment1;
import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment2;
import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment3;
import com.zenvavo.shijianlin.Cunyou.Fragment.JS_Fragment4;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.myview.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class JsActivity_bak extends FragmentActivity {
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    private final Handler handler = new Handler();
    private ImageView yhktx_back, b_qu_back;
    private TextView js_title;
    /**
     * Built once in `onCreate` and handed to the adapter, which uses it directly for the page
     * count and items.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_bak);
        js_title = (TextView) findViewById(R.id.js_title);
        b_qu_back = (ImageView) findViewById(R.id.b_qu_back);
        b_qu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        Bundle bundle = this.getIntent().getExtras();

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        JS_Fragment1 fragment1 = new JS_Fragment1();
        JS_Fragment2 fragment2 = new JS_Fragment2();
        JS_Fragment3 fragment3 = new JS_Fragment3();
        JS_Fragment4 fragment4 = new JS_Fragment4();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(adapter);
        // A limit of 4 is at least the number of other pages (3), so all four fragments stay alive
        // once created.
        pager.setOffscreenPageLimit(4);
        int vp = this.getIntent().getIntExtra("tab", 0);
        // Converts 4 dp to pixels for the current screen; at a density of 2.0 this gives 8 px.
        final int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Matches page 0, which is the page the pager shows first.
        js_title.setText("可寄售");
        tabs.setViewPager(pager);
        tabs.setShouldExpand(true);
        // An ARGB value of all zeros is fully transparent, which hides the dividers.
        tabs.setDividerColor(0x00000000);
        tabs.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_hui, null));
        tabs.setSelectedTextColor(ResourcesCompat.getColor(getResources(), R.color.cheng, null));
        tabs.setIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.cheng, null));
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));

        // 15 sp is scaled by the display's font scaling and truncated to an int pixel size.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15, dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // The page-change listener is registered on the tab strip rather than directly on the
        // pager.
        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Positions 0 to 3 map to the same titles as the `TITLES` array; any other
                // position leaves the title unchanged.
                if (position == 0) {
                    js_title.setText("可寄售");

                }
                if (position == 1) {
                    js_title.setText("寄售中");

                }
                if (position == 2) {
                    js_title.setText("已成交");

                }
                if (position == 3) {
                    js_title.setText("未成交");

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * `getPageTitle` indexes this array by position, so it needs at least as many entries as
         * there are fragments; with four of each, positions 0 to 3 are valid.
         */
        private final String[] TITLES = {"可寄售", "寄售中", "已成交",
                "未成交",};
        private List<Fragment> fragmentLists;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragmentLists) {
            super(fm);
            this.fragmentLists = fragmentLists;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // The page count follows the shared list, so adding a fragment also needs a matching
            // title.
            return fragmentLists.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentLists.get(position);
        }

    }

}
