// Stand-in for SmartRefreshLayout 1.0.x: only the members this app calls. A FrameLayout around one
// content view (a list): a vertical drag of at least PULL_DP dp, released while the content cannot
// scroll further that way, calls the refresh listener (pull down) or the load-more listener (pull
// up) synchronously; the layout stays refreshing / loading until finishRefresh / finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    /** Drag distance (dp) a release must reach to refresh or load more. */
    public static final int PULL_DP = 60;

    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    /**
     * Fixed at true with no setter, so pull-down refresh cannot be switched off here and
     * isEnableRefresh always answers true, while the library's setEnableRefresh can turn it off.
     */
    private final boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean disableContentWhenLoading;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    private final float threshold;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = PULL_DP * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    /** When true, the content gets no touches while refreshing or loading. */
    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        if (delayed <= 0) {
            refreshing = false;
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshing = false;
                }
            }, delayed);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        if (delayed <= 0) {
            loading = false;
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loading = false;
                }
            }, delayed);
        }
        return this;
    }

    private boolean blocked() {
        return disableContentWhenLoading && (refreshing || loading);
    }

    /** dy > 0 is a pull down (refresh), dy < 0 a pull up (load more). */
    private boolean canPull(float dy) {
        if (refreshing || loading || dy == 0) {
            return false;
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (dy > 0) {
            return enableRefresh && refreshListener != null && (content == null || !content.canScrollVertically(-1));
        }
        return enableLoadmore && loadmoreListener != null && (content == null || !content.canScrollVertically(1));
    }

    /**
     * The only feedback a drag gets: the content shifts by half the drag and jumps back to 0 on
     * release or cancel, with no header or footer view and no animation, unlike the library, which
     * shows and animates a header or footer.
     */
    private void offsetContent(float offset) {
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (blocked()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (blocked()) {
            return true;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dy) > touchSlop && canPull(dy)) {
                    dragging = true;
                }
                if (dragging) {
                    offsetContent(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offsetContent(0);
                boolean release = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP;
                dragging = false;
                if (release && Math.abs(dy) >= threshold && canPull(dy)) {
                    if (dy > 0) {
                        refreshing = true;
                        refreshListener.onRefresh(this);
                    } else {
                        loading = true;
                        loadmoreListener.onLoadmore(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
