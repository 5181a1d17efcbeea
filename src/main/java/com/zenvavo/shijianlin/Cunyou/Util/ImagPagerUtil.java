/*
 * Shows a list of image paths in a full-screen dialog with a ViewPager, one picture per page,
 * starting at a chosen index. The constructor builds the dialog, the pager and the counter label
 * at once, and show() only displays them. Paging updates the "n/total" label through showNum, and
 * each page's ImageView closes the dialog when tapped.
 */
package com.zenvavo.shijianlin.Cunyou.Util;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvavo.shijianlin.R;

import java.util.List;

/**
 * Full-screen pictures to swipe through, starting at the given one, with "n/total" shown. A tap
 * on a picture closes it.
 */
public class ImagPagerUtil {
    private Activity activity;
    private List<String> mPaths;
    private Dialog dialog;
    private TextView num;

    /**
     * The list is kept by reference, not copied; the adapter and the label read its size on each
     * use.
     */
    public ImagPagerUtil(Activity activity, List<String> mPaths, int position) {
        this.activity = activity;
        this.mPaths = mPaths;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.imagpagerutil);
        num = (TextView) dialog.findViewById(R.id.imagpager_num);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.imagpager_pager);
        pager.setAdapter(new PicAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNum(position);
            }
        });
        // ViewPager fires onPageSelected only when the item changes, so opening at index 0 would
        // leave the label unset without the direct showNum call; for example, position 2 of 5
        // paths shows "3/5".
        pager.setCurrentItem(position);
        showNum(position);
    }

    public void show() {
        dialog.show();
    }

    private void showNum(int position) {
        num.setText((position + 1) + "/" + mPaths.size());
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the two match only
            // when they are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(activity);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A path that fails to load shows the jiazaishibai drawable instead.
            Glide.with(activity).load(mPaths.get(position)).error(R.drawable.jiazaishibai).into(img);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
