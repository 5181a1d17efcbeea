/*
 * Tests the stay-orders list reached from the mine tab, one order's detail, cancelling an unpaid
 * order and refunding a paid one, against a server started before each test. The static helpers
 * are package visible: openOrders logs in through HomeTest and returns the list's controller, and
 * row, rows and detail read or open rows from the list's adapter. The single test shares one list
 * across all steps. Before opening a child screen it pauses the list's controller, and afterwards
 * it resumes and settles it, then checks the rows the list now shows. state queries the server
 * directly, so a cancel is checked on the server and not only in the UI.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Daishiyong;
import com.zenvavo.shijianlin.Cunyou.Activity.Quxiaodingdan;
import com.zenvavo.shijianlin.Cunyou.Activity.Tuikuanjiemian;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdcydd;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu2;
import com.zenvavo.shijianlin.test.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The stay orders from the mine tab, an order's detail, cancelling an unpaid one, refunding a paid one. */
@RunWith(RobolectricTestRunner.class)
public class StayOrdersTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the settings test's helper, this one also builds and sets up the activity, so callers
     * get the screen itself.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in and opens the stay orders from the mine tab, its list in. */
    static ActivityController<Wdcydd> openOrders() {
        MainActicity main = HomeTest.loginToMain().get();
        // Waits until the application holds this value from the home tab before moving to the mine
        // tab.
        Host.waitFor(() -> ((ClientApp) RuntimeEnvironment.getApplication()).getHuanbao() != null);
        main.findViewById(R.id.layout_Mind).performClick();
        Host.waitFor(() -> main.findViewById(R.id.mine_cydd) != null);
        main.findViewById(R.id.mine_cydd).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Wdcydd.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so the test can pause and resume
        // the list around child screens.
        ActivityController<Wdcydd> orders = Robolectric.buildActivity(Wdcydd.class, intent).setup();
        Host.settled();
        return orders;
    }

    /**
     * Builds a fresh row view from the adapter with no recycled view, so it reflects the adapter's
     * current data; clicks go to this built view, not to an on-screen child.
     */
    static View row(Activity orders, int i) {
        ListView list = (ListView) orders.findViewById(R.id.cydd_list);
        return list.getAdapter().getView(i, null, list);
    }

    /**
     * Returns -1 when the list has no adapter yet, which tells "not loaded" apart from an empty
     * list that returns 0.
     */
    static int rows(Activity orders) {
        ListView list = (ListView) orders.findViewById(R.id.cydd_list);
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** The detail of the order in row i, its answer in. */
    static Daishiyong detail(Activity orders, int i) {
        // The row's clickable block for the detail; the row's button instead starts payment.
        row(orders, i).findViewById(R.id.kuaikuai3).performClick();
        Daishiyong detail = next(orders, Daishiyong.class);
        Host.settled();
        return detail;
    }

    /** Confirms the cancel screen's dialog. */
    static void confirmCancel(Quxiaodingdan cancel) {
        cancel.findViewById(R.id.quxiao_queren).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_right).performClick();
        Host.settled();
    }

    static String state(StandInServer server, String orderid) throws Exception {
        // Reads the order's state field from the server's detail answer as a string; a missing
        // data object or field throws a JSON exception.
        return Host.get(server, "/api/v2/orderdetail?orderid=" + orderid + "&state=1").getJSONObject("data").getString("orderstate");
    }

    @Test
    public void listsOrdersShowsADetailCancelsTheUnpaidAndRefundsThePaid() throws Exception {
        ActivityController<Wdcydd> controller = openOrders();
        Wdcydd orders = controller.get();
        // Three orders load, and the order of their states fixes which row index each later step
        // uses.
        assertEquals(3, rows(orders));
        assertEquals("待确认", text(row(orders, 0), R.id.zhuangtai));
        assertEquals("待付款", text(row(orders, 1), R.id.zhuangtai));
        assertEquals("待使用", text(row(orders, 2), R.id.zhuangtai));
        assertEquals("需付款：300.00", text(row(orders, 1), R.id.money));

        // the unpaid order's pay button
        row(orders, 1).findViewById(R.id.button).performClick();
        Intent pay = shadowOf(orders).getNextStartedActivity();
        assertEquals(Zaixianzhifu2.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the order number and amount as string extras, the amount with
        // two decimals.
        assertEquals("CY203006010002", pay.getStringExtra("ordernum"));
        assertEquals("300.00", pay.getStringExtra("money"));

        // its detail, then cancelling it
        Daishiyong detail = detail(orders, 1);
        View page = detail.getWindow().getDecorView();
        assertEquals("订单号：CY203006010002", text(page, R.id.dingdanbianhao));
        assertEquals("李明", text(page, R.id.name));
        assertEquals("管家：陈管家", text(page, R.id.guanjiajia));
        assertEquals("(共1晚)", text(page, R.id.wan));
        assertEquals("05月31 18:00前可免费取消；06月01 14:00后入住，06月02 12:00前退房。", text(page, R.id.datext));
        // The list is paused before the child screen opens, so the later resume replays a return
        // to the list.
        controller.pause();
        detail.findViewById(R.id.quxiaodingdan).performClick();
        Quxiaodingdan cancel = next(detail, Quxiaodingdan.class);
        assertEquals("订单金额：￥300.00", text(cancel.getWindow().getDecorView(), R.id.quxiao_jine));
        confirmCancel(cancel);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancel.isFinishing());
        // Checks the cancelled order's state on the server itself, not only the toast.
        assertEquals("6", state(server, "2"));
        controller.resume();
        Host.settled();
        // The cancelled order drops out, leaving two rows; the paid order that was row 2 is now
        // row 1.
        assertEquals(2, rows(orders));

        // the paid order: a refund needs a reason, then it is 退款中
        Daishiyong paid = detail(orders, 1);
        assertEquals("订单号：CY203005010001", text(paid.getWindow().getDecorView(), R.id.dingdanbianhao));
        controller.pause();
        paid.findViewById(R.id.quxiaodingdan).performClick();
        Tuikuanjiemian refund = next(paid, Tuikuanjiemian.class);
        assertEquals("退款金额：￥350.00", text(refund.getWindow().getDecorView(), R.id.tuikuan_jine));
        // Submitting with no reason shows its toast at once, so no settling is needed before the
        // assertion.
        refund.findViewById(R.id.tuikuan_tijiao).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());
        ((TextView) refund.findViewById(R.id.tuikuan_yuanyin)).setText("行程有变");
        refund.findViewById(R.id.tuikuan_tijiao).performClick();
        Host.settled();
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(refund.isFinishing());
        controller.resume();
        Host.settled();
        // After the refund request, row 1 shows the refunding state once the list has reloaded.
        assertEquals("退款中", text(row(orders, 1), R.id.zhuangtai));

        // 待付款 has nothing left; 待确认 has the third order
        orders.findViewById(R.id.cydd_tab1).performClick();
        Host.settled();
        assertEquals(0, rows(orders));
        assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
        // The to-be-confirmed tab shows only the order that was first in the full list.
        orders.findViewById(R.id.cydd_tab2).performClick();
        Host.settled();
        assertEquals(1, rows(orders));
        assertEquals("待确认", text(row(orders, 0), R.id.zhuangtai));
    }
}
