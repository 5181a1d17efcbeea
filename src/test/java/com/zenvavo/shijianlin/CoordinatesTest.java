/*
 * Walks from the first held asset's detail page to its coordinate list and checks the first page
 * of twenty points. It then loads the remaining five by pulling up at the end of the list. Tapping
 * a point must start the map screen with that point's latitude and longitude as extras.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanzuobiao;
import com.zenvavo.shijianlin.Cunyou.map.map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/** A held tree type's coordinates, twenty a page, from its detail page; a row opens the map at that point. */
@RunWith(RobolectricTestRunner.class)
public class CoordinatesTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheTreesPointsPageByPageAndOpensTheMap() {
        Liebiaomoshi_activity_V assets = BuyTest.myAssets(BuyTest.login("13800000001", "abc12345"));
        // the 25 saplings held: details, then their coordinates
        BuyTest.row(assets, 0).findViewById(R.id.xiangqing).performClick();
        Shangping_new_zhanshi detail = BuyTest.next(assets, Shangping_new_zhanshi.class);
        Host.waitFor(() -> detail.findViewById(R.id.zichanzuobiao) != null);
        detail.findViewById(R.id.zichanzuobiao).performClick();
        Zichanzuobiao points = BuyTest.next(detail, Zichanzuobiao.class);
        ListView list = (ListView) points.findViewById(R.id.listview2);
        // The first load holds 20 of the 25 points, and the wait ends once the adapter exists with
        // that many rows.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        assertEquals(View.GONE, points.findViewById(R.id.caiji_text).getVisibility());
        // Rows are built straight from the adapter, so any position can be checked without
        // scrolling the list.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("10001-1-001 1.2米", BuyTest.text(first, R.id.text1) + " " + BuyTest.text(first, R.id.text2));
        assertEquals("北纬：28.592300 东经：119.276100", BuyTest.text(first, R.id.jin) + " " + BuyTest.text(first, R.id.wei));

        SmartRefreshLayout refresh = (SmartRefreshLayout) points.findViewById(R.id.smartLayout);
        // Selecting the last row and waiting until the list cannot scroll further down puts it at
        // its end, where the negative distance drags upward by half the layout's height to load
        // more.
        list.setSelection(19);
        Host.waitFor(() -> !list.canScrollVertically(1));
        BuyTest.pull(refresh, -refresh.getHeight() / 2f);
        // 20 from the first page plus 5 from the second gives the 25 held.
        Host.waitFor(() -> list.getAdapter().getCount() == 25);
        assertEquals("10001-1-025", BuyTest.text(list.getAdapter().getView(24, null, list), R.id.text1));

        // Row 11's point, 28.592500/119.276300, differs from row 0's, so the extras prove that the
        // tapped row's own point is passed.
        list.getAdapter().getView(11, null, list).findViewById(R.id.dakuai1).performClick();
        Intent open = shadowOf(points).getNextStartedActivity();
        assertEquals(map.class.getName(), open.getComponent().getClassName());
        assertEquals("28.592500 119.276300", open.getStringExtra("pointy") + " " + open.getStringExtra("poinx"));
    }
}
