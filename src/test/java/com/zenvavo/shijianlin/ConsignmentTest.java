/*
 * Drives the consignment screens in Robolectric against a server started before each test and
 * stopped after it. The first test opens the tab screen from the mine tab and checks each tab's
 * title and rows. It then withdraws the one listed order and confirms through direct server calls
 * that its tree is unlocked and the other member's market is empty. The second test reaches the
 * paged variant from the free market, switches to its last tab, withdraws there and checks that
 * the member's consignment query is empty. Both tests withdraw the same seeded listing, so a fresh
 * server per test keeps one from seeing the other's withdrawal.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.JsActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.JsActivity_bak;
import com.zenvavo.shijianlin.Cunyou.Activity.Ziyoushichang;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The consignment screens' four tabs, and 撤回 withdrawing a listing (its trees unlock, it leaves the market). */
@RunWith(RobolectricTestRunner.class)
public class ConsignmentTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "name count price" of a consignment row. */
    private static String order(View row) {
        // Joins name, count and price with single spaces so each row can be compared as one
        // string.
        return BuyTest.text(row, R.id.js_item_shu) + " " + BuyTest.text(row, R.id.js_item_shuliang) + " "
                + BuyTest.text(row, R.id.js_item_jiage);
    }

    private static void withdraw(View button) {
        // Clearing toasts first means the wait below can end only on a toast raised by this click.
        ShadowToast.reset();
        button.performClick();
        // The withdrawal completes asynchronously, so the test waits for any toast and then
        // requires it to read 成功.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    /** The listing of the seed: 10001's locked 香榧母树 at 2700.00, seen by the other member's market. */
    private JSONObject marketOfTheOtherMember() throws Exception {
        // Logs in as the second member straight against the server for a token, leaving the app's
        // own session untouched.
        String token = Host.get(server, "/ydh_api/AppLogin/13900000002/xyz67890").getJSONObject("data").getString("token");
        // The response's count field tells whether the seeded listing is visible to that member.
        return Host.get(server, "/freemarket_api/market/10002/" + token + "/0/10/asc/2");
    }

    @Test
    public void theTabsShowTheOrdersAndWithdrawingCancelsOne() throws Exception {
        MainActicity main = BuyTest.login("13800000001", "abc12345");
        BuyTest.mineTab(main).findViewById(R.id.mine_jishou).performClick();
        JsActivity screen = BuyTest.next(main, JsActivity.class);
        // The second argument of tabList matches how many rows the tab should hold here: 2 on the
        // first tab, 1 on the waiting and listed tabs, 0 once nothing is left.
        assertEquals("香榧母树 数量：3棵 最新价格：2680.00元/棵", order(SellTest.row(SellTest.tabList(screen, 2), 1)));

        screen.findViewById(R.id.tab_4).performClick();
        assertEquals("未成交", BuyTest.text(screen, R.id.js_title));
        // The waiting tab loads its rows asynchronously, and the wait ends once a row's status
        // field exists.
        Host.waitFor(() -> screen.findViewById(R.id.js_item_type) != null);
        View waiting = SellTest.row(SellTest.tabList(screen, 1), 0);
        assertEquals("香榧母树 数量：1棵 寄售价格：2700.00元/棵", order(waiting));
        assertEquals("未成交 撤回", BuyTest.text(waiting, R.id.js_item_type) + " " + BuyTest.text(waiting, R.id.js_item_button));
        screen.findViewById(R.id.tab_3).performClick();
        assertEquals("已成交", BuyTest.text(screen, R.id.js_title));
        // The completed tab has no rows, so the wait is for the previous tab's status field to
        // disappear.
        Host.waitFor(() -> screen.findViewById(R.id.js_item_type) == null);
        SellTest.tabList(screen, 0);

        screen.findViewById(R.id.tab_2).performClick();
        assertEquals("寄售中", BuyTest.text(screen, R.id.js_title));
        Host.waitFor(() -> screen.findViewById(R.id.js_item_chehui) != null);
        View listed = SellTest.row(SellTest.tabList(screen, 1), 0);
        assertEquals("香榧母树 数量：1棵 寄售价格：2700.00元/棵", order(listed));
        assertFalse(BuyTest.text(listed, R.id.time_start).isEmpty());
        // Before the withdrawal, the other member's market holds exactly the one listing.
        assertEquals("1", marketOfTheOtherMember().getString("count"));
        withdraw(listed.findViewById(R.id.js_item_chehui));
        SellTest.tabList(screen, 0);

        // Index 1 is the tree type that was listed: after the withdrawal it reads 4.00 free, the 3
        // from the first tab plus the 1 returned, and 0.00 locked.
        JSONObject held = BuyTest.assets(server).getJSONArray("data").getJSONObject(1);
        assertEquals("香榧母树 4.00 0.00", held.getString("fruit_assets") + " " + held.getString("fruit_num") + " "
                + held.getString("lock_fruit_num"));
        assertEquals("0", marketOfTheOtherMember().getString("count"));
    }

    @Test
    public void theFreeMarketsConsignLinkOpensThePagedScreenWhoseLastTabWithdraws() throws Exception {
        Ziyoushichang market = FreeMarketTest.market(BuyTest.login("13800000001", "abc12345")).get();
        market.findViewById(R.id.jishou).performClick();
        JsActivity_bak screen = BuyTest.next(market, JsActivity_bak.class);
        assertEquals("可寄售", BuyTest.text(screen, R.id.js_title));
        ViewPager pager = (ViewPager) screen.findViewById(R.id.pager);
        // The tabs view's first child is the strip holding the four tab views, so those children
        // are clicked directly.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals(4, tabs.getChildCount());

        tabs.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("未成交", BuyTest.text(screen, R.id.js_title));
        // The list is taken from page 3's own fragment view, which ties the lookup to that page.
        View page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        ListView list = (ListView) page.findViewById(R.id.dd_list);
        // Waits until the adapter is set and holds the single seeded order.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        withdraw(SellTest.row(list, 0).findViewById(R.id.js_item_button));
        Host.waitFor(() -> list.getAdapter().getCount() == 0);
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        // This query uses the token the app holds after its login, and an empty data array shows
        // that the withdrawn order is gone.
        assertEquals(0, Host.get(server, "/freemarket_api/consignment/10001/" + app.getToken() + "/1/1")
                .getJSONArray("data").length());
    }
}
