/*
 * Logs in through the login screen, then uses the member index and token held by ClientApp to post
 * a sell listing and a buy order directly, so the order book and the trade list contain entries
 * made in this test. It opens the tree detail with the extras its home row passes and follows the
 * price-history button to the chart screen. There it checks the WebView's URL and the object
 * registered as the "android" bridge. Each of the two bridge methods starts one screen, whose list
 * is polled until it holds the expected row count and then compared as joined text.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.Daishou;
import com.zenvavo.shijianlin.Activity.Kxian_tupian;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.Mine_MyTransaction_ZuiJinChenJiao;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new_1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/**
 * A tree's price chart page and what its page opens through the "android" bridge: the order book
 * (buy tab: the members' open listings; sell tab: the open buy orders) and the recent trades, with a fill. Robolectric's
 * WebView runs no JavaScript, so the test calls the bridge's methods as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceChartTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** "<text3> <text4>" (or "<text1> <text2> <text3> <text4>") of each row. */
    private static String rows(ListView list) {
        // Example: a row with text1 and text2 hidden and the values price ¥126.00 and count 2
        // gives "价格：¥126.00 数量：2 |". Every row ends with '|', even when none of its texts are
        // visible.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build each row fresh, so every position is
            // read, not only the rows laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.wtgl_text1, R.id.wtgl_text2, R.id.wtgl_text3, R.id.wtgl_text4}) {
                TextView t = (TextView) row.findViewById(id);
                if (t.getVisibility() == View.VISIBLE) {
                    b.append(t.getText()).append(' ');
                }
            }
            b.append('|');
        }
        return b.toString();
    }

    @Test
    public void chartPageOpensTheOrderBookAndTheRecentTrades() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password)).setText("abc12345");
        login.findViewById(R.id.login_button).performClick();
        // peekNextStartedActivity leaves the Intent queued. The wait only marks that login has
        // finished, and the member index and token read from ClientApp below are taken once it
        // has.
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // the member lists two saplings and takes the other member's listing on the free market
        ClientApp app = (ClientApp) login.getApplication();
        // Shared form parameters for both posts. The tree type is 1, the same type the chart is
        // opened for below, and orderPass is the member's trade password.
        String auth = "memberIdx=" + app.getMemberIdx() + "&oauth_token=" + app.getToken()
                + "&accountTreeTypeIdx=1&orderPass=135790";
        // Result "0" means accepted. Two trees at 126.00 become the only row of the book's first
        // tab, and the one-tree buy at 130.00 becomes the newest recent trade.
        assertEquals("0", Host.post(server, "/smxh_api/SellMDC/1", auth + "&sellCost=126.00&sellAmount=2").getString("result"));
        assertEquals("0", Host.post(server, "/v2/smxh_api/BuyMDC/1", auth + "&buyCost=130.00&buyAmount=1&platformType=2")
                .getString("result"));

        // 历史价格 on the detail of a type-"1" tree, opened as its home row opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Shangping_new_1.class)
                .putExtra("id", "1").putExtra("biaoji", "101").putExtra("accountTreeTypeIdx", "1");
        // Built with the id, biaoji and accountTreeTypeIdx extras that its home row passes, so the
        // chart is opened along the real path rather than directly.
        Shangping_new_1 detail = Robolectric.buildActivity(Shangping_new_1.class, open).setup().get();
        detail.findViewById(R.id.lishijiage).performClick();
        Kxian_tupian chart = Robolectric.buildActivity(Kxian_tupian.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        WebView web = (WebView) chart.findViewById(R.id.web88);
        // The chart URL ends with the tree type that came in through the detail's extras, which
        // shows the value is carried through two screens.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&accountTreeTypeIdx=1"));
        // assertSame checks that the chart activity itself, not a helper object, is the JavaScript
        // interface named "android".
        assertSame(chart, shadowOf(web).getJavascriptInterface("android"));

        // the page's order-book button
        chart.startFunction();
        Intent next = shadowOf(chart).getNextStartedActivity();
        assertEquals(Daishou.class.getName(), next.getComponent().getClassName());
        Daishou book = Robolectric.buildActivity(Daishou.class, next).setup().get();
        // The book loads asynchronously; a count of 1 is the single two-tree listing posted above.
        Host.waitFor(() -> ((ListView) book.findViewById(R.id.list)).getAdapter().getCount() == 1);
        assertEquals("价格：¥126.00 数量：2 |", rows((ListView) book.findViewById(R.id.list)));
        // The other tab replaces the list with three open buy orders, shown from the highest price
        // down.
        book.findViewById(R.id.tab_maichu).performClick();
        Host.waitFor(() -> ((ListView) book.findViewById(R.id.list)).getAdapter().getCount() == 3);
        assertEquals("价格：¥122.50 数量：10 |价格：¥118.00 数量：25 |价格：¥115.00 数量：40 |",
                rows((ListView) book.findViewById(R.id.list)));

        // the page's recent-trades button
        chart.startFunction2();
        next = shadowOf(chart).getNextStartedActivity();
        assertEquals(Mine_MyTransaction_ZuiJinChenJiao.class.getName(), next.getComponent().getClassName());
        Mine_MyTransaction_ZuiJinChenJiao trades = Robolectric.buildActivity(
                Mine_MyTransaction_ZuiJinChenJiao.class, next).setup().get();
        ListView list = (ListView) trades.findViewById(R.id.oklist);
        // Four trades are expected: the fill posted above and three with fixed times. The fill's
        // row starts with a time the test cannot know, so only the end of the joined text is
        // compared.
        Host.waitFor(() -> list.getAdapter().getCount() == 4);
        assertTrue(rows(list).endsWith(" 买入 成交价：¥130.00 数量：1 |"
                        + "2025-06-03 14:20:05 买入 成交价：¥124.00 数量：6 |"
                        + "2025-06-03 10:02:41 卖出 成交价：¥121.50 数量：12 |"
                        + "2025-06-02 16:45:00 买入 成交价：¥123.00 数量：3 |"));
    }
}
