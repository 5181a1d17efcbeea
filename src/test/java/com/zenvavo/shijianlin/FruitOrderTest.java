/*
 * Tests placing and paying a fruit order on the Xiadanxingxin form and the address screens around
 * it, against a server started before each test. The static helpers logIn, next, text and orders
 * are also used by FruitOrderListTest. They log in through the login screen, open the screen last
 * started, read a TextView and ask the server for the member's orders in a state. orderForm opens
 * the form with fixed extras and waits for its first answers. head and row build list rows from
 * the adapter, picker opens the friend-address picker under request 111, and payFromBalance pays
 * with a trade password.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.ZaixianzhifuXiaDan;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Guanlishouhuodizhi_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Guanlishouhuodizhi_xiugai;
import com.zenvavo.shijianlin.Cunyou.Activity.Guanlishouhuodizhi_xuanze;
import com.zenvavo.shijianlin.Cunyou.Activity.OrderPaySuccessActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdspdd;
import com.zenvavo.shijianlin.Cunyou.Activity.Xiadanxingxin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StandInServer;

/**
 * The fruit order from a ripe holding (香榧, as my assets' 下单 opens it) — tree info, own
 * default address, friends' addresses from the picker, the freight, the order, and its payment.
 */
@RunWith(RobolectricTestRunner.class)
public class FruitOrderTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Login counts as done once the login screen starts its next screen.
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        shadowOf(login).getNextStartedActivity();   // (the main screen, not needed here)
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the oldest unread start recorded for that activity; if nothing was started the
        // intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built and taken through setup from that intent, so its extras arrive as
        // sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Searches from the window's decor view, so any view in the screen's layout can be found.
        return text(screen.getWindow().getDecorView(), id);
    }


    /** The member's fruit orders in a state (0 = all), as the order list asks for them. */
    static JSONArray orders(StandInServer server, int state) throws Exception {
        // Uses the member index ClientApp holds, so it asks for the member logged in last.
        String idx = ((ClientApp) RuntimeEnvironment.getApplication()).getMemberIdx();
        return Host.get(server, "/api/v3/fruitorderlist?state=" + state + "&userid=" + idx).getJSONArray("data");
    }

    /** The order form as my assets opens it for the ripe 香榧 holding (row 下单), its answers in. */
    private ActivityController<Xiadanxingxin> orderForm(boolean withDefault) {
        // id 2, account 102 and tree type 2 select the holding the form loads from the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Xiadanxingxin.class)
                .putExtra("id", "2").putExtra("accountIdx", "102").putExtra("treeTypeIdx", "2")
                .putExtra("img", "http://img.example/tree/102.jpg");
        ActivityController<Xiadanxingxin> form = Robolectric.buildActivity(Xiadanxingxin.class, intent).setup();
        // Waits for the tree title and then, with a default address, for the own name to fill in,
        // or, without one, for the toast the form shows instead.
        Host.waitFor(() -> text(head(form.get()), R.id.title).equals("香榧")
                && (withDefault ? !text(head(form.get()), R.id.name).isEmpty() : ShadowToast.shownToastCount() > 0));
        return form;
    }

    private static View head(Xiadanxingxin form) {
        // Row 0 of the form's list carries the tree details, the own address and the own amount
        // controls; each call builds a new view from the adapter.
        ListView list = (ListView) form.findViewById(R.id.list);
        return list.getAdapter().getView(0, null, list);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The address picker opened from 添加好友地址, its rows loaded. */
    private ActivityController<Guanlishouhuodizhi_xuanze> picker(Xiadanxingxin form) {
        // The 添加好友地址 button on the head row starts the picker for a result.
        head(form).findViewById(R.id.tianjiahaoyou1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        // The same start also sits in the plain queue and is dropped, so later next calls do not
        // open the picker again.
        shadowOf(form).getNextStartedActivity();
        // 111 is also the result code the picker sets when it finishes with a choice, as the first
        // test checks.
        assertEquals(111, asked.requestCode);
        assertEquals(Guanlishouhuodizhi_xuanze.class.getName(), asked.intent.getComponent().getClassName());
        ActivityController<Guanlishouhuodizhi_xuanze> picker =
                Robolectric.buildActivity(Guanlishouhuodizhi_xuanze.class, asked.intent).setup();
        ListView list = (ListView) picker.get().findViewById(R.id.listView);
        // For member 10001 the picker lists 2 addresses, and the wait makes sure both have loaded.
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        return picker;
    }

    /** Pays on the shown pay screen from the balance with this trade password. */
    private static void payFromBalance(Activity pay, String tradePassword) {
        // kuai3 picks the balance as the way to pay, and anniu then opens the trade-password
        // dialog.
        pay.findViewById(R.id.kuai3).performClick();
        pay.findViewById(R.id.anniu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogCustomEditTextUserName)).setText(tradePassword);
        // Confirming sends the payment; callers wait for its outcome themselves.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void ordersFruitForSelfAndAFriendAndPaysFromTheBalance() throws Exception {
        logIn("13800000001", "abc12345");
        Xiadanxingxin form = orderForm(true).get();
        View head = head(form);
        // With only the own address, the form asks 12.00 freight on a yield of 40 jin.
        assertEquals("产量: 40斤", text(head, R.id.chanliang));
        assertEquals("管家：林场王姐", text(head, R.id.guanjiaming));
        assertEquals("李明", text(head, R.id.name));
        assertEquals("浙江省杭州市西湖区文三路100号", text(head, R.id.dizhi));
        assertEquals("12.00元", text(form, R.id.finalMoney));

        Guanlishouhuodizhi_xuanze picker = picker(form).get();
        ListView rows = (ListView) picker.findViewById(R.id.listView);
        assertEquals("张伟", text(row(rows, 0), R.id.name));
        // Row 0's selection box marks that friend, and xinzeng returns the choices.
        row(rows, 0).findViewById(R.id.xuanzekuai).performClick();
        picker.findViewById(R.id.xinzeng).performClick();
        assertEquals(111, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between activities, so the picker's result intent is
        // delivered to the form by hand under request 111.
        shadowOf(form).receiveResult(new Intent(form, Guanlishouhuodizhi_xuanze.class), 111,
                shadowOf(picker).getResultIntent());

        ListView list = (ListView) form.findViewById(R.id.list);
        // The friend is added as row 1, below the head.
        assertEquals("张伟", text(row(list, 1), R.id.friend_name));
        // Two recipients at 10 jin each make 20 jin, and the freight rises from 12.00 to 24.00.
        assertEquals("总计发出商品20斤    运费24.0元", text(form, R.id.showMoney));
        assertEquals("24.00元", text(form, R.id.finalMoney));
        // a new amount for oneself keeps the picked friend's amount in the total
        ((TextView) head.findViewById(R.id.num)).setText("15");
        // 15 for oneself plus the friend's 10 gives 25.0 jin, and the freight stays 24.0.
        assertEquals("总计发出商品25.0斤    运费24.0元", text(form, R.id.showMoney));
        ((TextView) head.findViewById(R.id.num)).setText("10");

        form.findViewById(R.id.upOrder_btn).performClick();
        // The order is made over the network, so the test waits for the pay screen to be started.
        Host.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        ZaixianzhifuXiaDan pay = next(form, ZaixianzhifuXiaDan.class);
        // The new order sits unpaid in state 1, with the form's 20 jin and 24.00 freight.
        JSONObject order = orders(server, 1).getJSONObject(0);
        assertEquals("20", order.getString("treetypecount"));
        assertEquals("24.00", order.getString("freight_price"));
        assertEquals("¥ 24.0", text(pay, R.id.money));

        payFromBalance(pay, "135790");
        Host.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        OrderPaySuccessActivity done = next(pay, OrderPaySuccessActivity.class);
        assertEquals("总计发出商品20斤    运费24.0元", text(done, R.id.success_info));
        assertEquals(2, ((ListView) done.findViewById(R.id.success_list)).getAdapter().getCount());
        // Once paid, the same order id is found in state 2.
        assertEquals(order.getString("orderid"), orders(server, 2).getJSONObject(0).getString("orderid"));
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        // The balance is read straight from the server with the member index and token ClientApp
        // holds.
        assertEquals("4976.00", Host.get(server, "/smxh_api/GetMyMoneyInfo?memberIdx=" + app.getMemberIdx()
                + "&oauth_token=" + app.getToken()).getString("rmb"));

        done.findViewById(R.id.chakan).performClick();
        Intent orderList = shadowOf(done).getNextStartedActivity();
        assertEquals(Wdspdd.class.getName(), orderList.getComponent().getClassName());
        // The order list is opened on tab 1.
        assertEquals(1, orderList.getIntExtra("tab", 0));
    }

    @Test
    public void withoutADefaultAddressNothingIsOrderedUntilOneIsAdded() throws Exception {
        logIn("13900000002", "xyz67890");
        // Member 10002 has no default address, so the form's wait ends on the toast.
        ActivityController<Xiadanxingxin> controller = orderForm(false);
        Xiadanxingxin form = controller.get();
        assertEquals("您未设置默认收货地址", ShadowToast.getTextOfLatestToast());
        controller.pause();   // the form goes behind the new-address screen
        // The form started the new-address screen by itself.
        Guanlishouhuodizhi_new add = next(form, Guanlishouhuodizhi_new.class);
        // No order exists for this member in any state.
        assertEquals(0, orders(server, 0).length());

        ((TextView) add.findViewById(R.id.dizhi_name)).setText("王芳");
        ((TextView) add.findViewById(R.id.dizhi_phone)).setText("13900000002");
        ((TextView) add.findViewById(R.id.dizhi_address)).setText("福建省福州市鼓楼区五四路8号");
        // The new address is marked default from the start.
        assertTrue(((CheckBox) add.findViewById(R.id.dizhi_moren)).isChecked());
        add.findViewById(R.id.dizhi_save).performClick();
        Host.waitFor(add::isFinishing);
        // Resuming the form reloads its addresses, so the head now shows the saved one.
        controller.resume();
        assertEquals("福建省福州市鼓楼区五四路8号", text(head(form), R.id.dizhi));
        Host.settled();   // the form has loaded its addresses again

        form.findViewById(R.id.upOrder_btn).performClick();
        Host.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        next(form, ZaixianzhifuXiaDan.class);
        JSONObject order = orders(server, 1).getJSONObject(0);
        assertEquals("王芳", order.getString("addressame"));
        // A single recipient gives the same 12.00 freight as the first test.
        assertEquals("12.00", order.getString("freight_price"));
    }

    @Test
    public void withoutADefaultAddressTheAmountButtonsWaitAndTheOrderAsksForOne() throws Exception {
        logIn("13900000002", "xyz67890");
        Xiadanxingxin form = orderForm(false).get();
        View head = head(form);
        // The amount controls are used before any address is known, and the order that follows
        // must still be refused.
        head.findViewById(R.id.jian2).performClick();
        head.findViewById(R.id.jia2).performClick();
        ((TextView) head.findViewById(R.id.num)).setText("12");
        form.findViewById(R.id.upOrder_btn).performClick();
        assertEquals("您未设置默认收货地址", ShadowToast.getTextOfLatestToast());
        // Only the head row is listed, so no recipient was added.
        assertEquals(1, ((ListView) form.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(0, orders(server, 0).length());
    }

    @Test
    public void amountsOverWhatIsLeftAreRefusedAndNeverSent() throws Exception {
        logIn("13800000001", "abc12345");
        Xiadanxingxin form = orderForm(true).get();
        TextView own = (TextView) head(form).findViewById(R.id.num);
        // Neither an over-long number nor 100 stays in the field: it reads 10 afterwards.
        own.setText("99999999999");
        own.setText("100");
        assertEquals("10", own.getText().toString());
        // a friend raised to 35 jin and 10 for oneself is 45, over the 40 left
        Guanlishouhuodizhi_xuanze picker = picker(form).get();
        // A friend is picked and returned by hand, as in the first test.
        row((ListView) picker.findViewById(R.id.listView), 0).findViewById(R.id.xuanzekuai).performClick();
        picker.findViewById(R.id.xinzeng).performClick();
        shadowOf(form).receiveResult(new Intent(form, Guanlishouhuodizhi_xuanze.class), 111,
                shadowOf(picker).getResultIntent());
        ListView list = (ListView) form.findViewById(R.id.list);
        // 25 clicks move the friend's amount by 25 jin, from 10 to 35.
        for (int i = 0; i < 25; i++) {
            row(list, 1).findViewById(R.id.jian2).performClick();
        }
        Host.settled();
        form.findViewById(R.id.upOrder_btn).performClick();
        // The form refuses by itself; made records how many orders exist, so the final count
        // proves none was sent.
        assertEquals("下单的数量不能超过产量值,或者每人斤数小于10", ShadowToast.getTextOfLatestToast());
        int made = orders(server, 0).length();

        // over the field's 40 another form orders 10, then 25: 5 are left
        for (String amount : new String[] {"100", "25"}) {
            Xiadanxingxin other = orderForm(true).get();
            ((TextView) head(other).findViewById(R.id.num)).setText(amount);
            other.findViewById(R.id.upOrder_btn).performClick();
            Host.waitFor(() -> shadowOf(other).peekNextStartedActivity() != null);
            // The pay screen each order starts is dropped unopened.
            shadowOf(other).getNextStartedActivity();
        }
        // The unpaid list holds the 10-jin order at index 1.
        assertEquals("10", orders(server, 1).getJSONObject(1).getString("treetypecount"));

        // the first form, friend back at 10, asks for 20: the server refuses, the list stays
        for (int i = 0; i < 25; i++) {
            // 25 clicks on jia2 take the friend back from 35 to 10, so the form asks for 10 + 10 =
            // 20 while only 5 remain.
            row(list, 1).findViewById(R.id.jia2).performClick();
        }
        Host.settled();
        form.findViewById(R.id.upOrder_btn).performClick();
        Host.settled();
        // The server refuses, and the form keeps both rows instead of moving on.
        assertEquals(2, list.getAdapter().getCount());

        Xiadanxingxin small = orderForm(true).get();
        TextView five = (TextView) head(small).findViewById(R.id.num);
        // A fresh form starts the own amount at the 5 jin left.
        assertEquals("5", five.getText().toString());
        // Clears earlier toasts, so the check reads the toast from this click.
        ShadowToast.reset();
        small.findViewById(R.id.upOrder_btn).performClick();
        // 5 is under the 10 jin each recipient needs, so the form refuses it.
        assertEquals("下单的数量不能超过产量值,或者每人斤数小于10", ShadowToast.getTextOfLatestToast());
        five.setText("30");
        // 30 is over what is left, and the field keeps 5.
        assertEquals("5", five.getText().toString());
        // Only the two orders from the loop were made.
        assertEquals(made + 2, orders(server, 0).length());
    }

    @Test
    public void anAddressWithAnAmpersandIsSavedWhole() throws Exception {
        logIn("13900000002", "xyz67890");
        // Opened directly, the new-address screen needs no form behind it.
        Guanlishouhuodizhi_new add = Robolectric.buildActivity(Guanlishouhuodizhi_new.class).setup().get();
        ((TextView) add.findViewById(R.id.dizhi_name)).setText("王芳");
        ((TextView) add.findViewById(R.id.dizhi_phone)).setText("13900000002");
        ((TextView) add.findViewById(R.id.dizhi_address)).setText("五四路8号 A&B座");
        add.findViewById(R.id.dizhi_save).performClick();
        Host.waitFor(add::isFinishing);
        // The address reaches the server with its ampersand intact; in a form-encoded body an
        // unescaped & would end the field there.
        assertEquals("五四路8号 A&B座", Host.get(server, "/api/v2/addresslist?userid=10002")
                .getJSONArray("data").getJSONObject(0).getString("address"));
    }

    @Test
    public void onlinePaymentAndAWrongTradePasswordLeaveTheOrderUnpaid() throws Exception {
        logIn("13800000001", "abc12345");
        Xiadanxingxin form = orderForm(true).get();
        form.findViewById(R.id.upOrder_btn).performClick();
        Host.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        ZaixianzhifuXiaDan pay = next(form, ZaixianzhifuXiaDan.class);

        // Alipay (chosen at the start): a charge from the server, and Ping++ answers unpaid
        ShadowActivity shadow = shadowOf(pay);
        // Drains the starts recorded so far, so the next one read is the payment call.
        while (shadow.getNextStartedActivityForResult() != null) {
            // (the screens started so far)
        }
        // anniu pays with the channel marked when the screen opened.
        pay.findViewById(R.id.anniu).performClick();
        Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sdkCall = shadow.getNextStartedActivityForResult();
        // The payment call carries the server's charge as a JSON string extra.
        JSONObject charge = new JSONObject(sdkCall.intent.getStringExtra("charge"));
        assertEquals("alipay", charge.getString("channel"));
        // The Ping++ screen is only created, and whatever result it sets is handed back to the pay
        // screen by hand.
        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, sdkCall.intent).create().get();
        shadow.receiveResult(sdkCall.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        shadow.getNextStartedActivity();   // (the Ping++ screen)
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The pay screen reports the answer in a dialog whose message starts with fail.
        assertTrue(shown, shown.startsWith("fail"));

        // A wrong trade password is refused with a toast; no new screen starts and the pay screen
        // stays open.
        payFromBalance(pay, "000000");
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(pay.isFinishing());
        // The order is still in state 1.
        assertEquals("1", orders(server, 0).getJSONObject(0).getString("state"));
    }

    @Test
    public void pickerEditsAndDeletesAddressesAndKeepsTheChoice() throws Exception {
        logIn("13800000001", "abc12345");
        Xiadanxingxin form = orderForm(true).get();
        ActivityController<Guanlishouhuodizhi_xuanze> controller = picker(form);
        Guanlishouhuodizhi_xuanze picker = controller.get();
        ListView rows = (ListView) picker.findViewById(R.id.listView);
        // morendizhi on row 0 marks that address as chosen.
        row(rows, 0).findViewById(R.id.morendizhi).performClick();

        // edit the second address; back in the picker the list reloads and the choice stays
        row(rows, 1).findViewById(R.id.bianji).performClick();
        Guanlishouhuodizhi_xiugai edit = next(picker, Guanlishouhuodizhi_xiugai.class);
        assertEquals("赵敏", text(edit, R.id.dizhi_name));
        ((TextView) edit.findViewById(R.id.dizhi_address)).setText("江苏省苏州市姑苏区人民路9号");
        edit.findViewById(R.id.dizhi_save).performClick();
        Host.waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the picker makes it load its list again.
        controller.pause().resume();
        ListView reloaded = (ListView) picker.findViewById(R.id.listView);
        Host.waitFor(() -> reloaded.getAdapter().getCount() == 2
                && text(row(reloaded, 1), R.id.dizhi).equals("江苏省苏州市姑苏区人民路9号"));
        // The choice made before the edit survives the reload.
        assertEquals("已选", text(row(reloaded, 0), R.id.morendizhi));

        // delete the edited one: gone on the server and from the list
        row(reloaded, 1).findViewById(R.id.shanchu).performClick();
        Host.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete toast, the list drops to 1 row.
        Host.waitFor(() -> reloaded.getAdapter().getCount() == 1);
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        // After the delete, the server's address list for the member holds 2 entries.
        assertEquals(2, Host.get(server, "/api/v2/addresslist?userid=" + app.getMemberIdx()).getJSONArray("data").length());

        picker.findViewById(R.id.xinzeng).performClick();
        // xinzeng returns the chosen addresses as a serializable list under data, and one remains.
        List<?> chosen = (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("data");
        assertEquals(1, chosen.size());
    }
}
