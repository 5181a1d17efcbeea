/*
 * Exercises the fruit order list screen Wdspdd, which has one fragment per order state, against a
 * server started before each test. It reuses the login, next-screen, text and server-query helpers
 * of FruitOrderTest. tab polls the screen's fragments until the wanted one has a list holding the
 * expected count, and row builds a row view straight from the adapter. One test pays an unpaid
 * order reached from the main screen and follows it to the paid state. The other moves an order
 * from the to-ship tab through to-receive to finished.
 */
package com.zenvavo.shijianlin;

import static com.zenvavo.shijianlin.FruitOrderTest.logIn;
import static com.zenvavo.shijianlin.FruitOrderTest.next;
import static com.zenvavo.shijianlin.FruitOrderTest.orders;
import static com.zenvavo.shijianlin.FruitOrderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.pingplusplus.android.PaymentActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.ZaixianzhifuXiaDan2;
import com.zenvavo.shijianlin.Cunyou.Activity.OrderPaySuccessActivity2;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdspdd;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment0;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment1;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment2;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment3;
import com.zenvavo.shijianlin.Cunyou.Fragment.SP_Fragment4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The fruit orders by state — pay an unpaid one, remind to ship, confirm receipt. */
@RunWith(RobolectricTestRunner.class)
public class FruitOrderListTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the tab's fragment once it shows this many orders. */
    private static ListView tab(Wdspdd screen, Class<? extends Fragment> type, int count) {
        // A one-element array lets the lambda hand back the list it finds.
        ListView[] list = new ListView[1];
        Host.waitFor(() -> {
            // Fragments are searched on every poll, so a tab whose fragment is created or given
            // its view later is still found.
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = (ListView) f.getView().findViewById(R.id.dd_list);
                }
            }
            // The count is part of the wait, so callers get the list only once its data matches,
            // including a count of 0 after an order leaves a tab.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == count;
        });
        return list[0];
    }

    private static View row(ListView list, int position) {
        // Asks the adapter for a new view at the position instead of the on-screen child, so the
        // row need not be scrolled into view.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void paysAnUnpaidOrderFromTheAllTab() throws Exception {
        logIn("13800000001", "abc12345");
        MainActicity main = Robolectric.buildActivity(MainActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActicity.class)).setup().get();
        main.findViewById(R.id.layout_Mind).performClick();
        // The mine tab's views exist only after the tab is shown, so the test waits before
        // clicking.
        Host.waitFor(() -> main.findViewById(R.id.mine_spdd) != null);
        main.findViewById(R.id.mine_spdd).performClick();
        Wdspdd orders = next(main, Wdspdd.class);

        // The all tab lists 3 orders, with the unpaid one first and one awaiting receipt at
        // position 2.
        ListView all = tab(orders, SP_Fragment0.class, 3);
        View unpaid = row(all, 0);
        assertEquals("待付款", text(unpaid, R.id.spdd_item_type));
        assertEquals("数量：20斤", text(unpaid, R.id.spdd_item_shuliang));
        assertEquals("运费：24.00元", text(unpaid, R.id.text1));
        assertEquals("收货人：李明  13800000001", text(unpaid, R.id.spdd_item_shouhuoren));
        assertEquals("待收货", text(row(all, 2), R.id.spdd_item_type));

        // On an unpaid row this button opens the pay screen.
        unpaid.findViewById(R.id.spdd_item_querenshouhuo).performClick();
        ZaixianzhifuXiaDan2 pay = next(orders, ZaixianzhifuXiaDan2.class);
        assertFalse(pay.isFinishing());
        // The amount to pay is the order's 24.00 freight, shown with one decimal.
        assertEquals("¥ 24.0", text(pay, R.id.money));
        // Alipay, marked at the start, goes to Ping++ (which answers unpaid); then the balance
        while (shadowOf(pay).getNextStartedActivityForResult() != null) {
            // (the screens started so far)
        }
        // Paying with the channel marked when the screen opened starts PaymentActivity for a
        // result.
        pay.findViewById(R.id.anniu).performClick();
        Host.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        assertEquals(PaymentActivity.class.getName(),
                shadowOf(pay).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The same start is also read off the plain queue, so the wait below is met only by what
        // the balance payment starts.
        shadowOf(pay).getNextStartedActivity();
        // kuai3 switches to the balance, and anniu then asks for the trade password in a dialog.
        pay.findViewById(R.id.kuai3).performClick();
        pay.findViewById(R.id.anniu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogCustomEditTextUserName)).setText("135790");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);

        OrderPaySuccessActivity2 done = next(pay, OrderPaySuccessActivity2.class);
        ListView recipients = (ListView) done.findViewById(R.id.success_list);
        Host.waitFor(() -> recipients.getAdapter() != null);
        // The order covers 20 jin with 24.0 freight, sent to 2 recipients, with row 1 getting 10
        // jin.
        assertEquals("总计发出商品20斤    运费24.0元", text(done, R.id.success_info));
        assertEquals(2, recipients.getAdapter().getCount());
        assertEquals("数量：10斤", text(row(recipients, 1), R.id.success_item_pound));
        // After payment no order is left in state 1, and state 2 holds 2.
        assertEquals(0, orders(server, 1).length());
        assertEquals(2, orders(server, 2).length());

        done.findViewById(R.id.chakan).performClick();
        // chakan closes the old order list and starts a new one, whose state-1 tab is empty.
        assertEquals(true, orders.isFinishing());
        Wdspdd again = next(done, Wdspdd.class);
        tab(again, SP_Fragment1.class, 0);
    }

    @Test
    public void remindToShipAndConfirmReceiptMovesTheOrderOn() throws Exception {
        logIn("13800000001", "abc12345");
        // The tab extra opens the screen on the SP_Fragment2 list without a click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Wdspdd.class).putExtra("tab", 2);
        Wdspdd orders = Robolectric.buildActivity(Wdspdd.class, intent).setup().get();

        ListView toShip = tab(orders, SP_Fragment2.class, 1);
        row(toShip, 0).findViewById(R.id.spdd_item_tixingfahuo).performClick();
        assertEquals("提醒商户发货成功", ShadowToast.getTextOfLatestToast());

        orders.findViewById(R.id.spdd_tab3).performClick();
        ListView toReceive = tab(orders, SP_Fragment3.class, 1);
        // The order id is read while the order is still in state 3, since confirming receipt moves
        // it.
        String id = orders(server, 3).getJSONObject(0).getString("orderid");
        row(toReceive, 0).findViewById(R.id.spdd_item_querenshouhuo).performClick();
        Host.waitFor(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The to-receive list must be empty before the finished tab is checked.
        tab(orders, SP_Fragment3.class, 0);

        orders.findViewById(R.id.spdd_tab4).performClick();
        ListView done = tab(orders, SP_Fragment4.class, 1);
        assertEquals("数量：10斤", text(row(done, 0), R.id.spdd_item_shuliang));
        // The finished order in state 4 is the one confirmed above.
        assertEquals(id, orders(server, 4).getJSONObject(0).getString("orderid"));
    }
}
