/*
 * Horizontally scrolling row of text tabs built from a ViewPager's adapter, with an indicator bar,
 * an underline and dividers drawn in onDraw. setViewPager must come first: it registers an inner
 * PageListener, records the pager's current page and builds one TextView per page. That listener
 * keeps two pieces of shared state. The scroll position with its fraction steers the indicator in
 * onDraw, and the selected page sets text colours in updateTabStyles. Every pager event is passed
 * on to the optional delegate. The style setters store a value and then either restyle the tabs or
 * just redraw.
 */
package com.zenvavo.shijianlin.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one tab per page, titled by the pager adapter's page titles. A tap
 * on a tab turns the pager to it; the indicator under the tabs follows the pager while it
 * scrolls, and the selected tab's text takes the selected colour. Sizes are given in pixels.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Only child of the scroll view. Its children are the tab TextViews in page order, so child
     * index equals page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Page at the left of the current scroll, and the fraction (0 to 1) scrolled toward the next
     * page; both are set by onPageScrolled and read by onDraw.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Page whose tab text gets selectedTextColor; it changes only in setViewPager and
     * onPageSelected.
     */
    private int selectedPosition = 0;

    private boolean shouldExpand = false;
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int textSize;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport lets the container stretch to the strip's width when the tabs fit, which
        // shouldExpand's weights need. setWillNotDraw(false) is required because a ViewGroup
        // otherwise skips onDraw, where all the lines are drawn.
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Default sizes are converted once from dp, and sp for text, to pixels; the setters later
        // take raw pixels. At density 2 the indicator is 6px and tab padding 24px.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        tabPadding = (int) (12 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        dividerPaint.setStrokeWidth(1);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Each call adds another PageListener to the pager.
        pager.addOnPageChangeListener(new PageListener());
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        // Tabs are rebuilt from the adapter's count and titles at this moment; later adapter
        // changes appear only after another setViewPager call.
        tabsContainer.removeAllViews();
        // The pager's adapter must already be set.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(android.view.Gravity.CENTER);
        tab.setSingleLine();
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only turns the pager; the selected colour and indicator then follow from
                // PageListener callbacks.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // With shouldExpand each tab gets width 0 and weight 1, so all tabs share the strip's
            // width equally. Otherwise each tab is as wide as its text plus padding and the row
            // may scroll.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // Applied as raw pixels because textSize already holds pixels.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        if (tabCount == 0) {
            return;
        }
        int height = getHeight();

        //当前标签下的指示条，翻页时向下一个标签滑动
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The bar interpolates only while partway toward a next tab; on the last tab or at offset
        // 0 it sits under the current tab. Example: current tab 0-100, next tab 100-250, offset
        // 0.4 gives left 0.4*100+0.6*0 = 40 and right 0.4*250+0.6*100 = 160.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // The indicator fills the bottom indicatorHeight pixels. The underline drawn next covers
        // the bottom underlineHeight pixels across the whole container, over the indicator.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        //底线
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        //分隔线
        dividerPaint.setColor(dividerColor);
        // A divider is drawn at the right edge of every tab but the last, inset dividerPadding
        // from the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Overwritten on every scroll frame; invalidate below makes onDraw read the new
            // values.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls the strip so the current tab's left edge, advanced by the scrolled
                // fraction of its width, aligns with the strip's left edge. The null check covers
                // a position with no matching tab.
                scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()), 0);
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection changes only the text colours; the indicator position is driven by
            // onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Applies at once to existing tabs, and to tabs built later by setViewPager.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    /**
     * Setters that affect only drawing just invalidate; those that change the TextViews re-run
     * updateTabStyles.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeight) {
        this.underlineHeight = underlineHeight;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    /**
     * Takes pixels, not sp, and applies them with COMPLEX_UNIT_PX.
     */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }
}
