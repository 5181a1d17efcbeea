/*
 * Tests buying trees from two places, the my-assets list and the home list's tree detail. In both,
 * a buy popup sets price and quantity, and a pay screen takes the balance and a trade password.
 * The tests also cover inputs the popup blocks, refusals for a wrong password or too little
 * balance, and the unpaid answer from the Ping++ SDK. The static helpers are shared by other
 * tests: login, mineTab, next, row, text, pull, payScreen and payWithBalance drive the screens in
 * order. assets and Host.get read the server so each result is checked on the server as well as on
 * screen.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu_shuiguo_new_shouye;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu_shuiguo_new_V;
import com.zenvavo.shijianlin.Cunyou.Activity.Zhifujieguo_new;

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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import stubserver.StandInServer;

/** Buying from my assets or the home list with balance and trade password, the refused payments, and Ping++'s unpaid answer. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs a seed user in through the launcher and opens the main screen it starts. */
    static MainActicity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The main screen is built from the intent the login recorded, so it receives whatever
        // extras the login put in it.
        return Robolectric.buildActivity(MainActicity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Opens the mine tab and waits until the home tab's balances have reached it. */
    static MainActicity mineTab(MainActicity main) {
        ClientApp app = (ClientApp) main.getApplication();
        // The mine tab is opened only after the home tab's balance and phone have reached the
        // application object, so its fields are filled when it shows.
        Host.waitFor(() -> app.getRmb() != null && app.getPhone() != null);
        main.findViewById(R.id.layout_Mind).performClick();
        Host.waitFor(() -> main.findViewById(R.id.mine_zichan) != null);
        return main;
    }

    /** Starts the activity the screen started last and waits for it to be built. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the recorded intent. A second call therefore sees the
        // activity started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** From the mine tab, my assets with its rows loaded. */
    static Liebiaomoshi_activity_V myAssets(MainActicity main) {
        mineTab(main).findViewById(R.id.mine_zichan).performClick();
        Liebiaomoshi_activity_V assets = next(main, Liebiaomoshi_activity_V.class);
        ListView list = (ListView) assets.findViewById(R.id.showInfo_list);
        // Waits for both an adapter and at least one laid-out row, so row() can read children
        // right away.
        Host.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return assets;
    }

    /** The list's row at this position, scrolled into view. */
    static View row(Activity assets, int position) {
        ListView list = (ListView) assets.findViewById(R.id.showInfo_list);
        list.setSelection(position);
        Host.waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        // Children exist only for visible rows, so the child index is the position minus the first
        // visible position. For example, position 4 with row 2 first visible is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        // Going through the decor view finds views anywhere in the window.
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Drags the refresh layout by dy pixels (down > 0: refresh; up < 0: load more) and lets go. */
    static void pull(SmartRefreshLayout layout, float dy) {
        // A drag of dy is sent as ten moves 10 ms apart, each a tenth further, and the finger is
        // lifted at 120 ms. For dy = -400 the moves reach y-40, y-80 and so on up to y-400.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }


    static JSONObject assets(StandInServer server) throws Exception {
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        // Reads the holdings and money of the logged-in member, using the member index and token
        // stored by the login.
        return Host.get(server, "/asset/userAsset/" + app.getMemberIdx() + "/" + app.getToken());
    }

    /** The pay screen as the buy popup starts it, for count trees of a type at a price. */
    static Zaixianzhifu_shuiguo_new_V payScreen(String type, String count, String price, String total) {
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        // The extras carry the tree type as "id", the count as "ordernum", the unit price as
        // "money" and the total as "zong". For example, type "1", count "2", price "128.00" and
        // total "256.0" pay for two trees.
        Intent intent = new Intent(app, Zaixianzhifu_shuiguo_new_V.class)
                .putExtra("id", type).putExtra("ordernum", count).putExtra("money", price).putExtra("zong", total)
                .putExtra("platformType", "2").putExtra("memberIdx", app.getMemberIdx())
                .putExtra("oauth_token", app.getToken());
        return Robolectric.buildActivity(Zaixianzhifu_shuiguo_new_V.class, intent).setup().get();
    }

    /** Pays on the pay screen with balance and this trade password; waits for the answer's toast. */
    static void payWithBalance(Activity pay, String tradePassword) {
        // The toasts are cleared first, so the wait below ends on this payment's answer and not on
        // an earlier toast.
        ShadowToast.reset();
        // Chooses the balance option and opens the trade-password dialog. Its confirm button sends
        // the payment.
        pay.findViewById(R.id.kuai3).performClick();
        pay.findViewById(R.id.anniu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogCustomEditTextUserName)).setText(tradePassword);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void buysFromMyAssetsWithBalanceAndTradePasswordAndTheHoldingShows() {
        ActivityController<MainActicity> controller = HomeTest.loginToMain();
        MainActicity main = controller.get();
        Liebiaomoshi_activity_V assets = myAssets(main);
        assertEquals("5000.00", text(assets, R.id.keyongyue));
        assertEquals("杉树昨日收益（元）：36.80", text(assets, R.id.shanshushouyi_text));
        // The seed user holds 25 of the first row's trees before buying.
        assertEquals("25", text(row(assets, 0), R.id.shuliang));

        // the sapling row: expand it, buy; its popup starts at the row's price and one tree;
        // the buyer bids a cent more for two trees
        row(assets, 0).findViewById(R.id.dakuai1).performClick();
        Host.waitFor(() -> row(assets, 0).findViewById(R.id.yingcang).getVisibility() == View.VISIBLE);
        row(assets, 0).findViewById(R.id.mairu).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Host.waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        PopupWindow popup = app.getLatestPopupWindow();
        View sheet = popup.getContentView();
        assertEquals("128.00", text(sheet, R.id.shanshu_text));
        sheet.findViewById(R.id.jia).performClick();
        sheet.findViewById(R.id.jia2).performClick();
        // The popup opens at the row's price of 128.00 and one tree. One press of jia adds a cent,
        // giving 128.01, and one press of jia2 adds a tree, giving 2.
        assertEquals("128.01", text(sheet, R.id.shanshu_text));
        assertEquals("2", text(sheet, R.id.shanshu_shuliang));
        // 128.01 × 2 = 256.02.
        assertEquals("256.02", text(sheet, R.id.zong));
        sheet.findViewById(R.id.queding).performClick();
        assertFalse(popup.isShowing());

        Zaixianzhifu_shuiguo_new_V pay = next(assets, Zaixianzhifu_shuiguo_new_V.class);
        assertEquals("￥256.02", text(pay, R.id.time));
        payWithBalance(pay, "135790");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        Zhifujieguo_new result = next(pay, Zhifujieguo_new.class);
        assertEquals("实付款：256.02 元", text(result, R.id.shifukuan));

        result.findViewById(R.id.wodezichan).performClick();
        assertTrue(assets.isFinishing());
        Liebiaomoshi_activity_V again = next(result, Liebiaomoshi_activity_V.class);
        ListView list = (ListView) again.findViewById(R.id.showInfo_list);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("27", text(row(again, 0), R.id.shuliang));
        // 5000.00 - 256.02 = 4743.98, and the holding goes from 25 to 25 + 2 = 27.
        assertEquals("4743.98", text(again, R.id.keyongyue));

        // back on the main screen, the mine tab asks for the balances again
        controller.pause().stop().restart().start().resume();
        Host.waitFor(() -> "4743.98".equals(text(main, R.id.mine_rmb)));
        assertEquals("30.00", text(main, R.id.mine_mxg));
    }

    /** From the home list, the 油茶林 tree's detail with its buy popup open. */
    static Shangping_new buyHomeTree(MainActicity main) {
        ListView home = (ListView) main.findViewById(R.id.home_head);
        // The home list has 7 rows, and row 6, the last one, is the 油茶林 tree.
        Host.waitFor(() -> HomeTest.rows(home) == 7);
        home.getAdapter().getView(6, null, home).findViewById(R.id.tree_item_layout).performClick();
        Shangping_new detail = next(main, Shangping_new.class);
        Host.waitFor(() -> "油茶林".equals(text(detail, R.id.title)));
        // Reads the detail's private kucun_num by reflection and waits for it to be set, which
        // happens once the stock has been loaded, before pressing buy.
        Host.waitFor(() -> ReflectionHelpers.getField(detail, "kucun_num") != null);
        detail.findViewById(R.id.goumai).performClick();
        return detail;
    }

    @Test
    public void aHomeTreeBoughtIsThatTreeAtItsPriceFromItsStock() throws Exception {
        MainActicity main = HomeTest.loginToMain().get();
        Shangping_new detail = buyHomeTree(main);
        // Confirms the popup with its starting values, one tree at the shown price.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.queding).performClick();
        payWithBalance(next(detail, Zaixianzhifu_shuiguo_new_shouye.class), "135790");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());

        JSONObject state = assets(server);
        // 5000.00 - 4140.00 = 860.00 is taken from the balance for the one tree.
        assertEquals("4140.00", state.getJSONObject("money").getString("available_balance"));
        JSONObject bought = state.getJSONArray("data").getJSONObject(2);
        assertEquals("油茶林", bought.getString("fruit_assets"));
        assertEquals("1.00", bought.getString("fruit_num"));
        // The purchase is added as a new third holding of 1.00, and the holding at index 1 keeps
        // its 3.00.
        assertEquals("3.00", state.getJSONArray("data").getJSONObject(1).getString("fruit_num"));
        assertEquals("199.00", Host.get(server, "/asset/totalTreeCount/106/2").getString("data"));
        assertEquals("120.00", Host.get(server, "/asset/totalTreeCount/102/2").getString("data"));
    }

    @Test
    public void theBuyPopupsKeepAnEmptyPriceOrQuantityOrOneBelowOneFromPaying() {
        MainActicity main = HomeTest.loginToMain().get();
        Shangping_new detail = buyHomeTree(main);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        View sheet = app.getLatestPopupWindow().getContentView();
        ((TextView) sheet.findViewById(R.id.shanshu_shuliang)).setText("");
        sheet.findViewById(R.id.queding).performClick();
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getLatestPopupWindow().isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        Liebiaomoshi_activity_V assets = myAssets(main);
        row(assets, 0).findViewById(R.id.dakuai1).performClick();
        Host.waitFor(() -> row(assets, 0).findViewById(R.id.yingcang).getVisibility() == View.VISIBLE);
        row(assets, 0).findViewById(R.id.mairu).performClick();
        // Waits until the popup from my assets has replaced the home tree's popup.
        Host.waitFor(() -> app.getLatestPopupWindow().getContentView() != sheet);
        View buy = app.getLatestPopupWindow().getContentView();
        // Pressing minus at 1 tree leaves the quantity at 1.
        buy.findViewById(R.id.jian2).performClick();
        assertEquals("1", text(buy, R.id.shanshu_shuliang));
        ((TextView) buy.findViewById(R.id.shanshu_text)).setText("");
        // The price steppers are pressed on an empty price field, and the confirm after them is
        // also made with an empty price. The test only needs these calls to return.
        buy.findViewById(R.id.jia).performClick();
        buy.findViewById(R.id.jian).performClick();
        buy.findViewById(R.id.queding).performClick();
        ((TextView) buy.findViewById(R.id.shanshu_text)).setText("128.00");
        ((TextView) buy.findViewById(R.id.shanshu_shuliang)).setText("");
        buy.findViewById(R.id.queding).performClick();
        assertEquals("请输入正确的数量", ShadowToast.getTextOfLatestToast());
        assertTrue(app.getLatestPopupWindow().isShowing());
        assertNull(shadowOf(assets).getNextStartedActivity());
    }

    @Test
    public void aWrongTradePasswordOrTooLittleBalanceIsRefusedAndChangesNothing() throws Exception {
        login("13800000001", "abc12345");
        // An empty count makes the pay screen finish as soon as it is set up, with a toast.
        assertTrue(payScreen("1", "", "128.00", "0").isFinishing());
        assertEquals("支付失败，请重启APP", ShadowToast.getTextOfLatestToast());
        Zaixianzhifu_shuiguo_new_V pay = payScreen("1", "2", "128.00", "256.0");
        payWithBalance(pay, "000000");
        assertEquals("交易失败（支付密码错误）！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        JSONObject state = assets(server);
        assertEquals("5000.00", state.getJSONObject("money").getString("available_balance"));
        // A refused payment leaves the balance at 5000.00 and the first holding at 25.00.
        assertEquals("25.00", state.getJSONArray("data").getJSONObject(0).getString("fruit_num"));

        // the second seed user has 800.00, less than one tree of type 2
        login("13900000002", "xyz67890");
        pay = payScreen("2", "1", "2680.00", "2680.0");
        payWithBalance(pay, "246801");
        assertEquals("交易失败（人民币不足）！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        state = assets(server);
        assertEquals("800.00", state.getJSONObject("money").getString("available_balance"));
        // 800.00 is less than 2680.00, so the balance is unchanged and the user still has only the
        // one holding.
        assertEquals(1, state.getJSONArray("data").length());
    }

    @Test
    public void pingPlusPlusAnswersUnpaidAndNothingIsBought() throws Exception {
        login("13800000001", "abc12345");
        Zaixianzhifu_shuiguo_new_V pay = payScreen("1", "2", "128.01", "256.02");
        // Alipay is the channel chosen at start
        pay.findViewById(R.id.anniu).performClick();
        ShadowActivity shadow = shadowOf(pay);
        // Here the pay screen starts PaymentActivity with a plain start, not for a result, so the
        // recorded intent is read with peekNextStartedActivity.
        Host.waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent sdkIntent = shadow.getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), sdkIntent.getComponent().getClassName());
        JSONObject charge = new JSONObject(sdkIntent.getStringExtra("charge"));
        assertEquals("alipay", charge.getString("channel"));
        assertEquals(256.02, charge.getDouble("amount"), 0.001);

        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, sdkIntent).create().get();
        // The SDK activity's result code and data are passed back to the pay screen, which shows
        // them in a dialog.
        shadow.receiveResult(sdkIntent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("fail\n支付失败，请稍后重试", shadowOf(shown).getMessage().toString());
        assertNull(shadow.getNextStartedActivity());
        // No activity starts after the unpaid answer, and the holding stays at 25.00.
        assertEquals("25.00", assets(server).getJSONArray("data").getJSONObject(0).getString("fruit_num"));
    }
}
