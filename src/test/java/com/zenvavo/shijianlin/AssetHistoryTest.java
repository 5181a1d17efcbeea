/*
 * Tests the asset history screen. The screen is opened from the mine tab of a logged-in main
 * screen, and the tests check its monthly trade list, its spending and income totals, the
 * transfers tab, and paging by pulling the refresh layout. The helpers run in a fixed order.
 * history builds the screen from the intent the tab started, list waits for a ListView to exist,
 * pickLastMonth switches months through the picker activity, and pull drags the list's parent
 * SmartRefreshLayout. Because rows returns -1 until an adapter is set, waiting for 0 rows means
 * the list has loaded and is empty, not merely that it has not loaded yet.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanlishi_main1;
import com.zenvavo.shijianlin.test.TestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StandInServer;

/** The asset history's trades and totals of this month after a purchase, another month picked, and its paging. */
@RunWith(RobolectricTestRunner.class)
public class AssetHistoryTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The asset history, opened from the mine tab. */
    private static ActivityController<Zichanlishi_main1> history(MainActicity main) {
        // Clicking the entry starts an activity that Robolectric only records. The test takes that
        // recorded intent, checks its target and builds the screen from it, so the screen receives
        // any extras the tab put in the intent.
        BuyTest.mineTab(main).findViewById(R.id.mine_zichanlishi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Zichanlishi_main1.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Zichanlishi_main1.class, intent).setup();
    }

    /** Picks last month in the month picker the tab opens, and comes back to the tab. */
    private static String pickLastMonth(ActivityController<Zichanlishi_main1> history) {
        history.get().findViewById(R.id.rili_tiaozhuan).performClick();
        // The history is paused while the picker is in front, as it would be on a device, and
        // resume later brings it back.
        history.pause();
        TestActivity picker = BuyTest.next(history.get(), TestActivity.class);
        Calendar month = Calendar.getInstance();
        // Calendar.add rolls the year back as well. In January this sets the year picker to the
        // previous year and the month picker to 12.
        month.add(Calendar.MONTH, -1);
        ((NumberPicker) picker.findViewById(R.id.picker_year)).setValue(month.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.picker_month)).setValue(month.get(Calendar.MONTH) + 1);
        picker.findViewById(R.id.picker_ok).performClick();
        history.resume();
        // Calendar.MONTH is zero-based, hence the +1. The result has the form year-month, with the
        // month padded to two digits (month 3 is written "03"), which is how the screen's month
        // label is expected to read.
        return String.format("%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
    }

    private static ListView list(ActivityController<Zichanlishi_main1> history, int id) {
        // Waits for the view first, because the transfers list can only be found after its tab has
        // been clicked.
        Host.waitFor(() -> history.get().findViewById(id) != null);
        return (ListView) history.get().findViewById(id);
    }

    private static int rows(ListView list) {
        // -1 marks a list without an adapter, as distinct from a loaded list with no rows.
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Scrolls the list to its end (or its top) and pulls up (or down). */
    private static void pull(ListView list, boolean loadMore) {
        // The cast requires the list's direct parent to be a SmartRefreshLayout.
        SmartRefreshLayout layout = (SmartRefreshLayout) list.getParent();
        list.setSelection(loadMore ? Math.max(0, rows(list) - 1) : 0);
        // Waits until the list cannot scroll any further in the drag direction, so the drag acts
        // on the refresh layout rather than scrolling the list.
        Host.waitFor(() -> !list.canScrollVertically(loadMore ? 1 : -1));
        // A load-more pull drags up by half the layout height (negative dy), and a refresh pull
        // drags down by the same amount.
        BuyTest.pull(layout, (loadMore ? -1 : 1) * layout.getHeight() / 2f);
    }

    @Test
    public void thisMonthsTradesAndTotalsShowAPurchase() {
        MainActicity main = BuyTest.login("13800000001", "abc12345");
        // Buys 2 trees of type 1 at 128.00, for a total of 256.0, paying from the balance. This
        // trade is the single row the history of this month should then show.
        BuyTest.payWithBalance(BuyTest.payScreen("1", "2", "128.00", "256.0"), "135790");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        ActivityController<Zichanlishi_main1> history = history(main);
        ListView trades = list(history, R.id.listview_zichanlishi);
        Host.waitFor(() -> rows(trades) == 1);
        assertEquals("本月", BuyTest.text(history.get(), R.id.benyue));
        // The spending total equals the one purchase, 2 × 128.00 = 256.00, and the income total is
        // zero.
        assertEquals("支出：￥256.00    收入：￥0.00", BuyTest.text(history.get(), R.id.text_shouchu));
        View row = trades.getAdapter().getView(0, null, trades);
        assertEquals("买入杨梅树苗一号2棵 成交价128.00元/棵 -256.00", BuyTest.text(row, R.id.title1) + " "
                + BuyTest.text(row, R.id.title2) + " " + BuyTest.text(row, R.id.money));
    }

    @Test
    public void anotherMonthShowsItsFirstPageEvenAfterLoadingMore() {
        ActivityController<Zichanlishi_main1> history = history(BuyTest.login("13800000001", "abc12345"));
        ListView trades = list(history, R.id.listview_zichanlishi);
        // This month starts empty for this user, and the load-more pull then asks for a page past
        // its end.
        Host.waitFor(() -> rows(trades) == 0);
        pull(trades, true);

        String month = pickLastMonth(history);
        // Expecting exactly 3 rows means that switching months reloads from the first page instead
        // of continuing from the page count reached by the earlier load-more.
        Host.waitFor(() -> rows(trades) == 3);
        assertEquals(month, BuyTest.text(history.get(), R.id.benyue));
        assertEquals("支出：￥3225.00    收入：￥260.00", BuyTest.text(history.get(), R.id.text_shouchu));
        View newest = trades.getAdapter().getView(0, null, trades);
        assertEquals("买入杨梅树苗一号5棵 -625.00", BuyTest.text(newest, R.id.title1) + " " + BuyTest.text(newest, R.id.money));
    }

    @Test
    public void transfersPageOnAfterARefreshWithoutSkipping() {
        ActivityController<Zichanlishi_main1> history = history(BuyTest.login("13800000001", "abc12345"));
        ListView trades = list(history, R.id.listview_zichanlishi);
        Host.waitFor(() -> rows(trades) == 0);
        pickLastMonth(history);
        Host.waitFor(() -> rows(trades) == 3);
        history.get().findViewById(R.id.tv_two).performClick();
        ListView transfers = list(history, R.id.listview_zichanlishi2);
        // The transfers tab fills its first page with 10 rows, and the next load-more brings it to
        // 12.
        Host.waitFor(() -> rows(transfers) == 10);
        assertEquals("转出：6棵    收到：12棵", BuyTest.text(history.get(), R.id.text_shouchu));

        pull(transfers, true);
        Host.waitFor(() -> rows(transfers) == 12);
        pull(transfers, false);
        // A refresh drops back to the first page of 10 rows. The load-more that follows must reach
        // 12 again, so the refresh must have reset the page counter and the next page fetched is
        // page two, not page three.
        Host.waitFor(() -> rows(transfers) == 10);
        pull(transfers, true);
        Host.waitFor(() -> rows(transfers) == 12);
    }
}
