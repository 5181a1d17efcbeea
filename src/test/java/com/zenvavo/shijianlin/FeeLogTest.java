/*
 * Opens the fee-log screen from the mine tab and checks its total and its two rows for the default
 * range. It then moves the start date 30 days back and expects a third row. A second test picks an
 * end date before the start and expects a refusal toast, with both the list and the end field
 * unchanged.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;

import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.Mine_Hbgxd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StandInServer;

/** The environmental-fee log of the last week, then of a chosen date range, with the total; an end before the start is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeeLogTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Mine_Hbgxd open() {
        MainActicity main = BuyTest.mineTab(BuyTest.login("13800000001", "abc12345"));
        main.findViewById(R.id.mine_hbgxd).performClick();
        return BuyTest.next(main, Mine_Hbgxd.class);
    }

    /** Taps a date field and picks the day this many days from today. */
    private static void pick(Mine_Hbgxd screen, int field, int days) {
        screen.findViewById(field).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picked day is relative to today, so the test holds on any run date; Calendar.add
        // rolls over months and years, e.g. -30 from the 10th lands in the previous month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) dialog.findViewById(R.id.date_picker))
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets the screen react to the confirmed date before the
        // caller checks anything.
        Host.waitFor(() -> !dialog.isShowing());
    }

    private static String row(ListView list, int position) {
        // Builds the row view from the adapter and returns its type and amount text joined by a
        // space.
        View row = list.getAdapter().getView(position, null, list);
        return BuyTest.text(row, R.id.wtgl_text2) + " " + BuyTest.text(row, R.id.wtgl_text3);
    }

    @Test
    public void showsTheLastWeekThenTheChosenRangeNewestFirst() {
        Mine_Hbgxd screen = open();
        // The total is read as soon as the screen opens, before the list finishes loading.
        assertEquals("120.50", BuyTest.text(screen, R.id.text));
        ListView list = (ListView) screen.findViewById(R.id.hbgxd);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("树木认养 ¥20.50", row(list, 0));
        assertEquals("每日结算 ¥40.00", row(list, 1));

        // Moving the start 30 days back adds a third row at the end, in line with newest-first
        // ordering.
        pick(screen, R.id.a1, -30);
        ListView wider = (ListView) screen.findViewById(R.id.hbgxd);
        Host.waitFor(() -> wider.getAdapter().getCount() == 3);
        assertEquals("每日结算 ¥60.00", row(wider, 2));
    }

    @Test
    public void refusesAnEndBeforeTheStart() {
        Mine_Hbgxd screen = open();
        ListView list = (ListView) screen.findViewById(R.id.hbgxd);
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // The end field's text is saved so the test can show that the refused pick left it as it
        // was.
        String end = BuyTest.text(screen, R.id.a2);
        // Ten days back falls before the default start of the last week, so the pick must be
        // refused.
        pick(screen, R.id.a2, -10);
        assertEquals(screen.getString(R.string.jieshushijianxiaoyu), ShadowToast.getTextOfLatestToast());
        // The list is not reloaded and keeps its 2 rows.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(end, BuyTest.text(screen, R.id.a2));
    }
}
