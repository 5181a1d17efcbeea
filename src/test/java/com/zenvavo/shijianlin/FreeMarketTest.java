/*
 * Drives the free market screen under Robolectric against a server started before each test and
 * stopped after it, using helpers the tests reuse. market opens Ziyoushichang from the mine tab
 * and waits for its first page. row scrolls a position into view and returns its child view,
 * listing joins three fields of that row, and pick chooses an item from a drop-down. The buy test
 * follows one listing through the detail extras, the buy sheet, a balance payment and both
 * members' trade records. The paging test posts eleven listings over HTTP before a second member
 * opens the market.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow66_ziyoushichang;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu_shuiguo_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Zhifujieguo_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Ziyoushichang;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubserver.StandInServer;

/** The free market lists the other members' listings, filters, sorts and pages them, and buys from one. */
@RunWith(RobolectricTestRunner.class)
public class FreeMarketTest {

    /**
     * Passed to the BuyTest and Host helpers so the tests can check the server's own records as
     * well as the screens.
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

    /** From the mine tab, the free market with its first page loaded. */
    static ActivityController<Ziyoushichang> market(MainActicity main) {
        BuyTest.mineTab(main).findViewById(R.id.mine_ziyoushichang).performClick();
        // The click only records the start of Ziyoushichang; the screen is then built from that
        // same intent, so any extras it carries reach the activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Ziyoushichang.class.getName(), intent.getComponent().getClassName());
        ActivityController<Ziyoushichang> market = Robolectric.buildActivity(Ziyoushichang.class, intent).setup();
        ListView list = (ListView) market.get().findViewById(R.id.list_ziyoushichang);
        // A non-null adapter marks the first page as loaded; rows called before this would fail on
        // a null getAdapter.
        Host.waitFor(() -> list.getAdapter() != null);
        return market;
    }

    /** The market row at this position, scrolled into view. */
    static View row(Ziyoushichang market, int position) {
        ListView list = (ListView) market.findViewById(R.id.list_ziyoushichang);
        // A ListView holds child views only for visible rows, so the position is selected first
        // and the child index is taken relative to the first visible row; position 9 with rows 4
        // to 9 showing is child 5.
        list.setSelection(position);
        Host.waitFor(() -> list.getFirstVisiblePosition() <= position && position <= list.getLastVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static int rows(Ziyoushichang market) {
        // Counts the adapter's items, loaded pages included, not only the rows on screen.
        return ((ListView) market.findViewById(R.id.list_ziyoushichang)).getAdapter().getCount();
    }

    /** "name price count" of a market row. */
    static String listing(Ziyoushichang market, int position) {
        View row = row(market, position);
        return BuyTest.text(row, R.id.zichan) + " " + BuyTest.text(row, R.id.zuixin) + " " + BuyTest.text(row, R.id.shuliang);
    }


    /** Picks an item of the drop-down the click opened. */
    private static void pick(View opener, int item) {
        opener.performClick();
        // The drop-down is taken as the application's most recent popup window, so it must be the
        // one this click opened.
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(drop.isShowing());
        ListView items = (ListView) drop.getContentView().findViewById(R.id.spiner_list);
        // No row view is passed, and the position doubles as the item id.
        items.performItemClick(null, item, item);
        // A pick is expected to close the drop-down again.
        assertFalse(drop.isShowing());
    }

    @Test
    public void buysAnotherMembersListingAndPaysTheSeller() throws Exception {
        MainActicity main = BuyTest.login("13800000001", "abc12345");
        Ziyoushichang market = market(main).get();
        // the other member's listing; the user's own (香榧母树) is not offered to them
        Host.waitFor(() -> rows(market) == 1);
        assertEquals("杨梅树苗一号 130.00 1", listing(market, 0));

        row(market, 0).findViewById(R.id.xiangqing).performClick();
        Intent detail = shadowOf(market).getNextStartedActivity();
        assertEquals(Shangping_new_zhanshi.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the listing id, account and tree type as string extras.
        assertEquals("1 101 1", detail.getStringExtra("id") + " " + detail.getStringExtra("accountIdx") + " "
                + detail.getStringExtra("accountTreeTypeIdx"));

        row(market, 0).findViewById(R.id.mairu).performClick();
        // The buy sheet is a popup rather than an activity, found through the application's
        // shadow; its price and count must match the row.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SelectPicPopupWindow66_ziyoushichang && popup.isShowing());
        View sheet = popup.getContentView();
        assertEquals("130.00 1", BuyTest.text(sheet, R.id.shanshu_text) + " " + BuyTest.text(sheet, R.id.shanshu_shuliang));
        sheet.findViewById(R.id.queding).performClick();
        Zaixianzhifu_shuiguo_new pay = BuyTest.next(market, Zaixianzhifu_shuiguo_new.class);
        // The pay screen shows the same price with one decimal: ￥130.0 for the listed 130.00.
        assertEquals("￥130.0", BuyTest.text(pay, R.id.time));
        BuyTest.payWithBalance(pay, "135790");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        BuyTest.next(pay, Zhifujieguo_new.class);

        JSONObject buyer = BuyTest.assets(server);
        assertEquals("4870.00", buyer.getJSONObject("money").getString("available_balance"));
        assertEquals("26.00", buyer.getJSONArray("data").getJSONObject(0).getString("fruit_num"));
        // The buyer's token is read now, before the seller's login below replaces the token
        // ClientApp holds.
        String buyerToken = ((ClientApp) RuntimeEnvironment.getApplication()).getToken();
        // After the purchase, the market query made with the buyer's token counts no listings,
        // since the single row they could see was bought.
        assertEquals("0", Host.get(server, "/freemarket_api/market/10001/" + buyerToken + "/0/10/asc/").getString("count"));

        // the seller was paid, the tree left their locked ones, and both see the trade
        BuyTest.login("13900000002", "xyz67890");
        JSONObject seller = BuyTest.assets(server);
        assertEquals("930.00", seller.getJSONObject("money").getString("available_balance"));
        JSONObject row = seller.getJSONArray("data").getJSONObject(0);
        assertEquals("1.00 0.00", row.getString("fruit_num") + " " + row.getString("lock_fruit_num"));
        String sellerToken = ((ClientApp) RuntimeEnvironment.getApplication()).getToken();
        // The same trade appears in both members' consignment records: tradeType 0 on the buyer's
        // side and 1 on the seller's, each with amount 1.00 and price 130.00.
        JSONObject bought = Host.get(server, "/freemarket_api/consignment/10001/" + buyerToken + "/2/1").getJSONArray("data").getJSONObject(0);
        JSONObject sold = Host.get(server, "/freemarket_api/consignment/10002/" + sellerToken + "/2/1").getJSONArray("data").getJSONObject(0);
        assertEquals("0 1.00 130.00", bought.getString("tradeType") + " " + bought.getString("mxg") + " " + bought.getString("avg30_minute_cost"));
        assertEquals("1 1.00 130.00", sold.getString("tradeType") + " " + sold.getString("mxg") + " " + sold.getString("avg30_minute_cost"));
    }

    @Test
    public void filtersByTypeSortsByPriceAndLoadsMore() throws Exception {
        // the first member lists eleven saplings, one each at 131.00 ... 141.00
        String token = Host.get(server, "/ydh_api/AppLogin/13800000001/abc12345").getJSONObject("data").getString("token");
        for (int i = 0; i < 11; i++) {
            // Prices run from 131.00 at i = 0 to 141.00 at i = 10, one sapling each, all of tree
            // type 1 and all sold by member 10001.
            JSONObject answer = Host.post(server, "/v2/smxh_api/SellMDC/1", "memberIdx=10001&oauth_token=" + token
                    + "&sellCost=" + (131 + i) + ".00&sellAmount=1&accountTreeTypeIdx=1&orderPass=135790");
            // A result of "0" is taken as success for every listing.
            assertEquals("0", answer.getString("result"));
        }
        // The second member opens the market, so 12 listings are theirs to see: the eleven
        // saplings and member 10001's 2700.00 listing.
        ActivityController<Ziyoushichang> controller = market(BuyTest.login("13900000002", "xyz67890"));
        Ziyoushichang market = controller.get();
        // The first page holds 10 rows in rising price, 131.00 at position 0 up to 140.00 at
        // position 9.
        Host.waitFor(() -> rows(market) == 10);
        assertEquals("杨梅树苗一号 131.00 1", listing(market, 0));
        assertEquals("杨梅树苗一号 140.00 1", listing(market, 9));

        ListView list = (ListView) market.findViewById(R.id.list_ziyoushichang);
        list.setSelection(9);
        // The pull below starts with the list scrolled as far down as it goes.
        Host.waitFor(() -> !list.canScrollVertically(1));
        SmartRefreshLayout layout = (SmartRefreshLayout) market.findViewById(R.id.smartLayout);
        // A negative offset of half the layout's height drags upward, the load-more gesture.
        BuyTest.pull(layout, -layout.getHeight() / 2f);
        // The second page adds the remaining 2 listings, 141.00 and then 2700.00, which sorts
        // last.
        Host.waitFor(() -> rows(market) == 12);
        assertEquals("香榧母树 2700.00 1", listing(market, 11));
        // coming back to the market starts again from the first page
        controller.pause().resume();
        Host.waitFor(() -> rows(market) == 10);

        View types = market.findViewById(R.id.text1);
        // The type chooser gets its click listener only after the screen has loaded, so the test
        // waits for it before picking.
        Host.waitFor(types::hasOnClickListeners);
        // Item 1 narrows the list to the single 2700.00 listing, and its label replaces the
        // chooser's text.
        pick(types, 1);
        Host.waitFor(() -> rows(market) == 1);
        assertEquals("香榧母树", BuyTest.text(market, R.id.text1));
        assertEquals("香榧母树 2700.00 1", listing(market, 0));
        pick(types, 0);
        // Both conditions must hold together: the first page is back to 10 rows and a sapling
        // leads it.
        Host.waitFor(() -> rows(market) == 10 && listing(market, 0).startsWith("杨梅"));
        pick(market.findViewById(R.id.text2), 1);
        // Item 1 of the sort chooser reverses the order, so 141.00, the highest sapling price,
        // comes first.
        Host.waitFor(() -> listing(market, 0).equals("杨梅树苗一号 141.00 1"));
        assertEquals("由高到低", BuyTest.text(market, R.id.text2));
    }
}
