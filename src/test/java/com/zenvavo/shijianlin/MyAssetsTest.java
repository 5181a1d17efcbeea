/*
 * Drives the my-assets screen of a logged-in member. It checks the four header totals, the texts
 * of rows 0 and 2, and the disabled order button of row 0. It expands row 1 by clicking its block
 * and waiting for its hidden panel, then clicks each panel button: detail and order are checked
 * through their Intent extras, gift through the popup it shows, and buy through a two-item chooser
 * dialog. Last, the three header links are clicked, and each started screen is checked with the
 * started helper.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.zenvavo.shijianlin.Activity.Mine_Zichan_Tixian;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi;
import com.zenvavo.shijianlin.Cunyou.Activity.JsActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow88;
import com.zenvavo.shijianlin.Cunyou.Activity.Xiadanxingxin;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanlishi_main1;
import com.zenvavo.shijianlin.Cunyou.Activity.Ziyoushichang;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StandInServer;

/** My assets shows the totals and one row per holding; a row expands to its buttons, and the links open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the class name of the next Intent the screen started and removes it from the queue,
     * so consecutive calls each see one click's Intent. With nothing started,
     * getNextStartedActivity yields null and the call throws a NullPointerException.
     */
    private static String started(Liebiaomoshi_activity_V assets) {
        return shadowOf(assets).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTotalsAndRowsAndTheButtonsOfARow() {
        Liebiaomoshi_activity_V assets = BuyTest.myAssets(BuyTest.login("13800000001", "abc12345"));
        assertEquals("19120.00", BuyTest.text(assets, R.id.zongzichan));
        assertEquals("13920.00", BuyTest.text(assets, R.id.zongshizhi));
        assertEquals("5000.00", BuyTest.text(assets, R.id.keyongyue));
        // The label and the amount share one TextView, so the whole text, prefix included, is
        // compared.
        assertEquals("委托交易（元）：200.00", BuyTest.text(assets, R.id.weituojiaoyi));
        // saplings; the grown trees, free and (a row of its own) locked
        View row = BuyTest.row(assets, 0);
        // Name, count and market value are joined with spaces so a single assertEquals covers the
        // whole row.
        assertEquals("杨梅树苗一号 25 3200.00", BuyTest.text(row, R.id.zichan) + " " + BuyTest.text(row, R.id.shuliang)
                + " " + BuyTest.text(row, R.id.shizhi));
        // Row 0's order button must be disabled, while row 1 below must have it enabled.
        assertFalse(row.findViewById(R.id.xiadan).isEnabled());
        row = BuyTest.row(assets, 2);
        assertEquals("香榧母树 冻结中 1 2680.00", BuyTest.text(row, R.id.zichan) + " " + BuyTest.text(row, R.id.zhuangtai)
                + " " + BuyTest.text(row, R.id.shuliang) + " " + BuyTest.text(row, R.id.shizhi));

        BuyTest.row(assets, 1).findViewById(R.id.dakuai1).performClick();
        // The panel only becomes visible after the click has been handled, so the test polls.
        // Inside the lambda and after it, the row is fetched anew rather than reusing the view
        // that was clicked.
        Host.waitFor(() -> BuyTest.row(assets, 1).findViewById(R.id.yingcang).getVisibility() == View.VISIBLE);
        row = BuyTest.row(assets, 1);
        assertEquals("香榧母树 3", BuyTest.text(row, R.id.zichan) + " " + BuyTest.text(row, R.id.shuliang));
        assertTrue(row.findViewById(R.id.xiadan).isEnabled());

        row.findViewById(R.id.xiangqing).performClick();
        Intent detail = shadowOf(assets).getNextStartedActivity();
        assertEquals(Shangping_new_zhanshi.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the tree type under accountTreeTypeIdx, while the order screen
        // below reads the same value as treeTypeIdx. Both screens receive "2 102 2".
        assertEquals("2 102 2", detail.getStringExtra("id") + " " + detail.getStringExtra("accountIdx") + " "
                + detail.getStringExtra("accountTreeTypeIdx"));
        row.findViewById(R.id.xiadan).performClick();
        Intent order = shadowOf(assets).getNextStartedActivity();
        assertEquals(Xiadanxingxin.class.getName(), order.getComponent().getClassName());
        assertEquals("2 102 2", order.getStringExtra("id") + " " + order.getStringExtra("accountIdx") + " "
                + order.getStringExtra("treeTypeIdx"));
        row.findViewById(R.id.maichu).performClick();
        assertEquals(JsActivity.class.getName(), started(assets));
        row.findViewById(R.id.zhuanzeng).performClick();
        // The popup is read back as the application's latest popup window, so it must already be
        // showing when the click returns. It is dismissed so it does not stay open while the
        // remaining buttons are clicked.
        PopupWindow gift = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(gift instanceof SelectPicPopupWindow88 && gift.isShowing());
        gift.dismiss();
        // the grown trees are sold both by the mall and on the free market: the buyer chooses
        row.findViewById(R.id.mairu).performClick();
        // The chooser appears later than the click, so the wait needs both a latest AlertDialog
        // and a non-null ListView; only a dialog built with a list of items has one.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        assertEquals("从时间林商城购买", choice.getListView().getAdapter().getItem(0));

        // These links sit on the screen itself, not in a row. Each started call consumes the
        // Intent its click produced.
        assets.findViewById(R.id.zichanlishi).performClick();
        assertEquals(Zichanlishi_main1.class.getName(), started(assets));
        assets.findViewById(R.id.tixian).performClick();
        assertEquals(Mine_Zichan_Tixian.class.getName(), started(assets));
        assets.findViewById(R.id.ziyoushichang).performClick();
        assertEquals(Ziyoushichang.class.getName(), started(assets));
    }
}
