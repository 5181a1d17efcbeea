/*
 * Banner that shows three ViewPager pages and highlights one of three indicator dots to match the
 * current page. Once startTime runs, a Handler message posts itself again every 3 seconds. Each
 * tick shows the page at index and then advances index. Detaching the view cancels the pending
 * tick, and attaching it again restarts the loop if it had been started.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvavo.shijianlin.R;

public class BannerView extends LinearLayout {

    private ImageView imgPoint1, imgPoint2, imgPoint3;
    private ViewPager viewpager;
    /**
     * The page the next tick will show, not the page on screen now; it reaches 3 and goes back to
     * 0 on the tick that follows.
     */
    private int index=0;
    private boolean isCancle;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initPic(index);
    }
    public void setIndex(int index){
        this.index=index;
    }
    /**
     * The first tick comes after 1 s and shows index 0 again, so page 0 stays up for about 4 s.
     * After that, pages 1 and 2 follow at 3 s intervals, and the cycle then returns to 0.
     */
    public void startTime(){
        isCancle=true;
        handler.sendEmptyMessageDelayed(0,1000);
    }
    // Cycles through the three banner pages every 3 seconds while running
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(isCancle){
                handler.sendEmptyMessageDelayed(0,3000);
                if(index>2){
                    index=0;
                }
                initPic(index);
                index++;
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hasMessages check stops a second self-posting loop from starting when a tick is
        // already queued.
        if (isCancle && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the queued tick so the loop stops posting while the view is off screen.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_banner, this);
        findView(view);
    }

    private void findView(View view) {
        viewpager = (ViewPager) view.findViewById(R.id.vp_banner);
        imgPoint1 = (ImageView) view.findViewById(R.id.iv_poit1);
        imgPoint2 = (ImageView) view.findViewById(R.id.iv_poit2);
        imgPoint3 = (ImageView) view.findViewById(R.id.iv_poit3);
        initPoint();
    }

    /**
     * For positions other than 0 to 2 the pager still moves, but the dots keep their previous
     * state because the switch has no default.
     */
    public void initPic(int position) {
        viewpager.setCurrentItem(position);
        switch (position) {
            case 0:
                initPoint();
                imgPoint1.setBackgroundResource(R.drawable.point_selected);
                break;
            case 1:
                initPoint();
                imgPoint2.setBackgroundResource(R.drawable.point_selected);

                break;
            case 2:
                initPoint();
                imgPoint3.setBackgroundResource(R.drawable.point_selected);
                break;
        }
    }

    public void initPoint() {
        imgPoint2.setBackgroundResource(R.drawable.point_normal);
        imgPoint3.setBackgroundResource(R.drawable.point_normal);
        imgPoint1.setBackgroundResource(R.drawable.point_normal);
    }

    public ViewPager getViewpager() {
        return viewpager;
    }

}
