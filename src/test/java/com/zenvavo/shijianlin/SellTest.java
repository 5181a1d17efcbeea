/*
 * Walks the selling path from my assets to the consignment screen and opens a row's consign popup.
 * Price and count are set with the popup's plus buttons or by typing, and the sale is confirmed
 * with a trade password in an AlertDialog; every answer is read from a toast. After a successful
 * listing, the test reads the member's holdings through BuyTest.assets and the other member's free
 * market, fetched with that member's own login token. The refusal test checks that a wrong
 * password and a count above stock leave both the holdings and that market unchanged.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvavo.shijianlin.Cunyou.Activity.JsActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow_jishou;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * Selling as the app reaches it: my assets' 卖出 opens the consignment screen, whose 寄售 popup
 * lists trees on the free market with the trade password (SelectPicPopupWindow77 is only opened by
 * the fragment Liebiaomoshi_V1, which no screen hosts).
 */
@RunWith(RobolectricTestRunner.class)
public class SellTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The consignment tab's list once it holds rows rows. */
    static ListView tabList(JsActivity screen, int rows) {
        // The list and its adapter appear only after the server answers, so both are checked for
        // null before rows are counted.
        Host.waitFor(() -> {
            ListView list = (ListView) screen.findViewById(R.id.dd_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return (ListView) screen.findViewById(R.id.dd_list);
    }

    static View row(ListView list, int position) {
        // setSelection scrolls the position into the laid-out range. getChildAt takes an index
        // among visible children only, so the first visible position is subtracted: with first
        // visible 3 and position 4, child 1 is returned.
        list.setSelection(position);
        Host.waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** From my assets, 卖出 on the first row: the consignment screen with its 可寄售 rows. */
    static JsActivity consignmentFromMyAssets() {
        Liebiaomoshi_activity_V assets = BuyTest.myAssets(BuyTest.login("13800000001", "abc12345"));
        // Row 0 must be expanded first, because the sell button sits in its hidden panel.
        BuyTest.row(assets, 0).findViewById(R.id.dakuai1).performClick();
        Host.waitFor(() -> BuyTest.row(assets, 0).findViewById(R.id.yingcang).getVisibility() == View.VISIBLE);
        BuyTest.row(assets, 0).findViewById(R.id.maichu).performClick();
        JsActivity screen = BuyTest.next(assets, JsActivity.class);
        assertEquals("可寄售", BuyTest.text(screen, R.id.js_title));
        // The 可寄售 tab must show two rows before the screen is returned.
        tabList(screen, 2);
        return screen;
    }

    /** Opens the 寄售 popup of a row. */
    static View consignPopup(JsActivity screen, int position) {
        row(tabList(screen, 2), position).findViewById(R.id.js_item_jishou).performClick();
        // The popup is read from the application's shadow; only its content view is returned,
        // where the fields and buttons live.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SelectPicPopupWindow_jishou && popup.isShowing());
        return popup.getContentView();
    }

    /** Confirms the popup with this trade password and waits for the answer's toast. */
    static String confirm(View sheet, String tradePassword) {
        // The reset makes the wait below see only a toast produced by this confirmation, not one
        // left from an earlier step.
        ShadowToast.reset();
        sheet.findViewById(R.id.queding).performClick();
        // queding opens the password dialog; its positive button then sends the listing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogCustomEditTextUserName)).setText(tradePassword);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONObject otherMembersMarket() throws Exception {
        String token = Host.get(server, "/ydh_api/AppLogin/13900000002/xyz67890").getJSONObject("data").getString("token");
        // The market is read as member 10002 with a token from that member's own login, so the
        // listing is seen from the buyer's side.
        return Host.get(server, "/freemarket_api/market/10002/" + token + "/0/10/asc/1");
    }

    @Test
    public void sellsFromMyAssetsOntoTheFreeMarket() throws Exception {
        JsActivity screen = consignmentFromMyAssets();
        View first = row(tabList(screen, 2), 0);
        assertEquals("杨梅树苗一号 数量：25棵 最新价格：128.00元/棵", BuyTest.text(first, R.id.js_item_shu) + " "
                + BuyTest.text(first, R.id.js_item_shuliang) + " " + BuyTest.text(first, R.id.js_item_jiage));

        View sheet = consignPopup(screen, 0);
        assertEquals("库存：25棵", BuyTest.text(sheet, R.id.kucun));
        assertEquals("128.00 1", BuyTest.text(sheet, R.id.shanshu_text) + " " + BuyTest.text(sheet, R.id.shanshu_shuliang));
        // Starting from 128.00 and 1, one jia click and four jia2 clicks give a total of 640.05元.
        // That is 5 × 128.01, matching the listing checked below.
        sheet.findViewById(R.id.jia).performClick();
        for (int i = 0; i < 4; i++) {
            sheet.findViewById(R.id.jia2).performClick();
        }
        assertEquals("640.05元", BuyTest.text(sheet, R.id.zong));
        assertEquals("寄售成功", confirm(sheet, "135790"));
        // The row's count drops from 25 to 20 once five trees are listed.
        Host.waitFor(() -> BuyTest.text(row(tabList(screen, 2), 0), R.id.js_item_shuliang).equals("数量：20棵"));

        // the trees are locked in a listing: 寄售中, and on the other member's free market
        JSONObject held = BuyTest.assets(server).getJSONArray("data").getJSONObject(0);
        // The holding splits into 20 free and 5 locked trees, still 25 in all.
        assertEquals("20.00 5.00", held.getString("fruit_num") + " " + held.getString("lock_fruit_num"));
        screen.findViewById(R.id.tab_2).performClick();
        assertEquals("寄售中", BuyTest.text(screen, R.id.js_title));
        // The withdraw button exists only in 寄售中 rows, so its appearance marks that the new tab's
        // rows have loaded.
        Host.waitFor(() -> screen.findViewById(R.id.js_item_chehui) != null);
        View listed = row(tabList(screen, 2), 0);
        assertEquals("杨梅树苗一号 数量：5棵 寄售价格：128.01元/棵", BuyTest.text(listed, R.id.js_item_shu) + " "
                + BuyTest.text(listed, R.id.js_item_shuliang) + " " + BuyTest.text(listed, R.id.js_item_jiage));
        JSONObject market = otherMembersMarket();
        assertEquals("1", market.getString("count"));
        // The other member sees exactly one listing: 5 trees at the 128.01 set in the popup.
        assertEquals("5.00 128.01", market.getJSONArray("trees").getJSONObject(0).getString("mxg") + " "
                + market.getJSONArray("trees").getJSONObject(0).getString("avg30_minute_cost"));
    }

    @Test
    public void aWrongTradePasswordOrTooFewTreesIsRefusedAndNothingIsListed() throws Exception {
        JsActivity screen = consignmentFromMyAssets();
        // The wrong password is refused, and the second popup below is opened fresh.
        assertEquals("交易失败（支付密码错误）！", confirm(consignPopup(screen, 0), "000000"));
        View sheet = consignPopup(screen, 0);
        ((EditText) sheet.findViewById(R.id.shanshu_shuliang)).setText("26");
        assertEquals("交易失败（时间树不足）！", confirm(sheet, "135790"));
        // After a refusal the popup is no longer showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        JSONObject held = BuyTest.assets(server).getJSONArray("data").getJSONObject(0);
        // Holdings stay at 25 free and 0 locked, and the other member's market has no listing.
        assertEquals("25.00 0.00", held.getString("fruit_num") + " " + held.getString("lock_fruit_num"));
        assertEquals("0", otherMembersMarket().getString("count"));
    }
}
