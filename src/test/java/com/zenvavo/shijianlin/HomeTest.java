/*
 * Tests the home tab's tree list on a logged-in main screen. The list shows seven rows a page
 * below one banner header, pages up to sixteen rows on pull-up, and drops back to the first page
 * on pull-down; a row's click starts a detail intent. The static helpers are shared with other
 * tests. loginToMain returns the activity controller so a test can drive the lifecycle. rows and
 * names skip header views, and pull feeds made-up touch events to the refresh layout; loadMore
 * calls pull only after the list has reached its end.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new_1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubserver.StandInServer;

/** The home tab's tree list, its banner, paging by pull-up, refresh by pull-down, and a row's detail. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A new server for each test, stopped after it, keeps paging state from leaking between tests.
     */
    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the first seed user in through the launcher and opens the main screen it starts. */
    static ActivityController<MainActicity> loginToMain() {
        // Login goes through the real button; Robolectric only records the intent the login screen
        // starts, so that intent is used to build the main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password)).setText("abc12345");
        login.findViewById(R.id.login_button).performClick();
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActicity.class, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Rows of the list below its header views. */
    static int rows(ListView list) {
        // Returns -1 while no adapter is set, so a waitFor on a row count can poll without failing
        // on null; one header and eight adapter items give 7.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Drags the refresh layout by dy pixels (down > 0: refresh; up < 0: load more) and lets go. */
    static void pull(SmartRefreshLayout layout, float dy) {
        // All events share the down time t; moves come 10 ms apart and the release at 120 ms, so
        // the layout reads a steady drag.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Step i moves i tenths of dy from the middle: with dy -400 the finger goes to y-40,
            // then y-80, and so on up to y-400, where it is released.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Scrolls the list to its end, then pulls up. */
    static void loadMore(SmartRefreshLayout layout, ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        // A pull-up only loads more once the list cannot scroll further down, so the wait holds
        // until the last row sits at the bottom.
        Host.waitFor(() -> !list.canScrollVertically(1));
        pull(layout, -layout.getHeight() / 2f);
    }

    /** The tree names the list shows, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            // Asking the adapter for views with no recycled view means rows off screen are read
            // too.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tree_item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void pagesRefreshesAndOpensTheDetailOfARow() {
        MainActicity main = loginToMain().get();
        ListView list = (ListView) main.findViewById(R.id.home_head);
        SmartRefreshLayout refresh = (SmartRefreshLayout) main.findViewById(R.id.smartLayout);
        // Adapter position 0 is the header holding the banner; the seven trees follow it.
        Host.waitFor(() -> rows(list) == 7);
        Banner banner = (Banner) list.getAdapter().getView(0, null, list).findViewById(R.id.index_banner);
        assertEquals(3, banner.getChildCount());
        assertEquals("杨梅树苗一号", names(list).get(0));

        // The second page adds 7 to reach 14 and the third adds only 2, for 16 trees in all, every
        // name distinct.
        loadMore(refresh, list);
        Host.waitFor(() -> rows(list) == 14);
        loadMore(refresh, list);
        Host.waitFor(() -> rows(list) == 16);
        List<String> all = names(list);
        assertEquals(16, new HashSet<>(all).size());
        assertEquals("龙眼树", all.get(15));

        list.setSelection(0);
        Host.waitFor(() -> !list.canScrollVertically(-1));
        // A pull-down from the top reloads page one: 16 rows drop back to 7, and the header is not
        // added a second time.
        pull(refresh, refresh.getHeight() / 2f);
        Host.waitFor(() -> rows(list) == 7);
        assertEquals(1, list.getHeaderViewsCount());

        // first row: accountTreeTypeIdx "1" opens Shangping_new_1; second row ("2") opens Shangping_new
        list.getAdapter().getView(1, null, list).findViewById(R.id.tree_item_layout).performClick();
        // The click was on adapter position 1, the first tree, because the header takes position
        // 0.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Shangping_new_1.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals("101", detail.getStringExtra("biaoji"));
        assertEquals("1", detail.getStringExtra("accountTreeTypeIdx"));
        list.getAdapter().getView(2, null, list).findViewById(R.id.tree_item_layout).performClick();
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(Shangping_new.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("biaoji"));
        assertEquals("2", detail.getStringExtra("accountTreeTypeIdx"));
        // its row counts the harvests it can give
        assertEquals("3", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tree_item_showText2)).getText().toString());
    }

    @Test
    public void loadMoreAfterComingBackGoesOnWithoutRepeatingRows() {
        ActivityController<MainActicity> controller = loginToMain();
        Activity main = controller.get();
        Host.waitFor(() -> rows((ListView) main.findViewById(R.id.home_head)) == 7);
        // back from the news tab: the home tab pages on in its own list
        main.findViewById(R.id.layout_Information).performClick();
        // Switching to the news tab removes the home list from the view tree; coming back builds a
        // new one, so the list and its layout are fetched again.
        Host.waitFor(() -> main.findViewById(R.id.home_head) == null);
        main.findViewById(R.id.layout_Home).performClick();
        Host.waitFor(() -> main.findViewById(R.id.home_head) != null
                && rows((ListView) main.findViewById(R.id.home_head)) == 7);
        ListView list = (ListView) main.findViewById(R.id.home_head);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        loadMore(refresh, list);
        Host.waitFor(() -> rows(list) == 14);

        // back from a detail page
        controller.pause().stop().restart().start().resume();
        loadMore(refresh, list);
        // Waiting for at least 16 and then asserting exactly 16 distinct names makes an extra page
        // or a duplicate fail as an assertion rather than a timeout.
        Host.waitFor(() -> rows(list) >= 16);
        List<String> all = names(list);
        assertEquals(16, all.size());
        assertTrue(new HashSet<>(all).size() == 16);
    }
}
