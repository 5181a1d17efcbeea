package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.Mine_Zichan_Tixian;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanlishi_main1;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Withdrawing cash from my assets with the trade password, shown in the asset history's withdraw tab; the refusals. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Fills the withdraw screen and submits; waits for the answer's toast. */
    static void withdraw(Mine_Zichan_Tixian screen, String amount, String tradePassword) {
        // Clearing toasts first makes the wait below end on this submit's toast, not on one left
        // over from an earlier submit.
        ShadowToast.reset();
        ((TextView) screen.findViewById(R.id.tixian_money)).setText(amount);
        ((TextView) screen.findViewById(R.id.tixian_pwd)).setText(tradePassword);
        screen.findViewById(R.id.tixian_submit).performClick();
        // Any toast ends the wait; callers compare its text to tell success from each kind of
        // refusal.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void withdrawsFromTheBalanceAndTheWithdrawTabShowsIt() throws Exception {
        Liebiaomoshi_activity_V assets = BuyTest.myAssets(BuyTest.login("13800000001", "abc12345"));
        assets.findViewById(R.id.tixian).performClick();
        Mine_Zichan_Tixian screen = BuyTest.next(assets, Mine_Zichan_Tixian.class);
        // 300.50 taken from the seeded 5000.00 leaves 4699.50, which is read back from the
        // server's asset answer rather than from the screen.
        withdraw(screen, "300.50", "135790");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Only a successful withdrawal finishes the screen; the refusals below leave it open.
        assertTrue(screen.isFinishing());
        assertEquals("4699.50", BuyTest.assets(server).getJSONObject("money").getString("available_balance"));

        assets.findViewById(R.id.zichanlishi).performClick();
        Zichanlishi_main1 history = BuyTest.next(assets, Zichanlishi_main1.class);
        Host.waitFor(() -> history.findViewById(R.id.listview_zichanlishi) != null
                && ((ListView) history.findViewById(R.id.listview_zichanlishi)).getAdapter() != null);
        // tv_three switches to the withdraw tab, whose list view exists only after the switch,
        // hence the wait for listview_zichanlishi3.
        history.findViewById(R.id.tv_three).performClick();
        Host.waitFor(() -> history.findViewById(R.id.listview_zichanlishi3) != null);
        ListView list = (ListView) history.findViewById(R.id.listview_zichanlishi3);
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The tab's total sums this month's withdrawals, here just the one for 300.50.
        assertEquals("提现：300.50元", BuyTest.text(history, R.id.text_shouchu));
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现金额300.50元", BuyTest.text(row, R.id.title1));
        // The route records the Alipay account whenever one is set and falls back to the bank card
        // only without it.
        assertEquals("支付宝：13800000001", BuyTest.text(row, R.id.title2));
    }

    @Test
    public void refusesAWrongPasswordTooMuchOrNoAccountAndTakesNothing() throws Exception {
        Liebiaomoshi_activity_V assets = BuyTest.myAssets(BuyTest.login("13800000001", "abc12345"));
        assets.findViewById(R.id.tixian).performClick();
        Mine_Zichan_Tixian screen = BuyTest.next(assets, Mine_Zichan_Tixian.class);
        // A wrong trade password is rejected before the balance or account is looked at.
        withdraw(screen, "300", "111111");
        assertEquals("支付密码错误(注:默认为登录密码)！", ShadowToast.getTextOfLatestToast());
        // 5000.01 is one fen over the 5000.00 balance; it passes the two-decimal check, so the
        // refusal comes from the balance test.
        withdraw(screen, "5000.01", "135790");
        assertEquals("您的人民币不够！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        JSONObject state = BuyTest.assets(server);
        // An unchanged 5000.00 shows that neither refusal took any money.
        assertEquals("5000.00", state.getJSONObject("money").getString("available_balance"));

        // the second seed user has no Alipay account or bank card to withdraw to
        assets = BuyTest.myAssets(BuyTest.login("13900000002", "xyz67890"));
        assets.findViewById(R.id.tixian).performClick();
        screen = BuyTest.next(assets, Mine_Zichan_Tixian.class);
        // The password must be right for this user, because the route checks it before the
        // account; a wrong one would produce the password toast instead.
        withdraw(screen, "100", "246801");
        assertEquals("请检查您的个人资料是否已全部完善或完全属实！", ShadowToast.getTextOfLatestToast());
        // The second user's seeded 800.00 stays untouched.
        assertEquals("800.00", BuyTest.assets(server).getJSONObject("money").getString("available_balance"));
    }
}
