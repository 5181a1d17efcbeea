package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zenvavo.shijianlin.Activity.Kxian_tupian;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi2;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new;
import com.zenvavo.shijianlin.Cunyou.Activity.Shangping_new_1;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanxiangqin;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanzuobiao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StandInServer;

/** A tree's detail from the home list, and a held asset's detail and photos. */
@RunWith(RobolectricTestRunner.class)
public class TreeDetailTest {

    /**
     * Started before and stopped after each test, so each test sees a freshly seeded server and no
     * state carries over between tests.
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

    /** The detail header (the list's first row) once the detail has been shown. */
    private static View header(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.list);
        // Row 0 of the list's adapter is the detail header; asking for it with a null convert view
        // gives a view bound to what the adapter holds now.
        View header = list.getAdapter().getView(0, null, list);
        // Polls until the total-price label is non-empty; asserting before then would read the
        // header's empty labels.
        Host.waitFor(() -> text(header, R.id.money_zong).length() > 0);
        return header;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static PopupWindow latestPopup() {
        // The shadow application keeps the most recently shown PopupWindow, so this returns
        // whichever popup the last click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homeRowsShowTheServedDetailStockHotlineAndPriceHistory() {
        MainActicity main = HomeTest.loginToMain().get();
        ListView home = (ListView) main.findViewById(R.id.home_head);
        ClientApp app = (ClientApp) main.getApplication();
        // Waits for all seven home rows and for the hotline, which the service dialog further on
        // reads from the application.
        Host.waitFor(() -> HomeTest.rows(home) == 7 && app.getHotline() != null);

        // 香榧母树 (accountTreeTypeIdx "2"): Shangping_new
        home.getAdapter().getView(2, null, home).findViewById(R.id.tree_item_layout).performClick();
        // The click only records a started intent; building the detail from that intent hands it
        // the extras the home row put in.
        Shangping_new detail = Robolectric.buildActivity(Shangping_new.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View header = header(detail);
        assertEquals("香榧母树", text(header, R.id.title));
        assertEquals("可收获：3次", text(header, R.id.keshouhuo));
        assertEquals("产出：香榧子", text(header, R.id.chanchu));
        assertEquals("单次产量：20斤", text(header, R.id.dancichanliang));
        assertEquals("品种：香榧", text(header, R.id.t1));
        assertEquals("树龄：60年", text(header, R.id.t3));
        assertEquals("产地：浙江诸暨", text(header, R.id.qqq7));
        assertEquals("可持有：30年", text(header, R.id.kechiyou));
        assertEquals("下次收获：2026-06-15", text(header, R.id.t4));
        assertEquals("2680.00", text(header, R.id.money_zong));
        assertEquals("管家：林场王姐", text(header, R.id.guanjia));
        assertEquals(2, ((Banner) header.findViewById(R.id.banner2)).getChildCount());

        // the stock (asset/totalTreeCount) goes with the detail's values into the buy popup
        Host.waitFor(() -> ReflectionHelpers.getField(detail, "kucun_num") != null);
        // The wait on the private kucun_num field before this click makes sure the stock request
        // has answered, so the popup's 库存 line is built from the served stock, 120.
        detail.findViewById(R.id.goumai).performClick();
        View popup = latestPopup().getContentView();
        assertEquals("库存：120", text(popup, R.id.kucun));
        assertEquals("香榧", text(popup, R.id.dangqianjia));
        assertEquals("管家：林场王姐", text(popup, R.id.shuzhong));
        latestPopup().dismiss();

        // the service hotline from the site info, dialled on 确定
        detail.findViewById(R.id.kefu).performClick();
        // The dialog's content root is needed to find its custom views by id.
        View dialog = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("0578-8000000", text(dialog, R.id.dialog_hint));
        // dialog_left is the confirming button; it starts an ACTION_DIAL intent with tel: plus the
        // hotline, which opens the dialler rather than placing a call.
        dialog.findViewById(R.id.dialog_left).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0578-8000000", dial.getDataString());

        detail.findViewById(R.id.lishijiage).performClick();
        Intent chart = shadowOf(detail).getNextStartedActivity();
        assertEquals(Kxian_tupian.class.getName(), chart.getComponent().getClassName());
        // The chart screen receives the row's type as a string extra, "2" for this tree.
        assertEquals("2", chart.getStringExtra("accountTreeTypeIdx"));

        // 杨梅树苗一号 (accountTreeTypeIdx "1"): Shangping_new_1, yield in 立方米; its buy popup asks
        // the inventory at the shown price (sell orders at or below 128.00)
        home.getAdapter().getView(1, null, home).findViewById(R.id.tree_item_layout).performClick();
        // The type-"1" row opens Shangping_new_1 rather than Shangping_new, and its yield is shown
        // in 立方米 instead of 斤.
        Shangping_new_1 seedling = Robolectric.buildActivity(Shangping_new_1.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        header = header(seedling);
        assertEquals("杨梅树苗一号", text(header, R.id.title));
        assertEquals("单次产量：0.5立方米", text(header, R.id.dancichanliang));
        assertEquals("可持有：20年", text(header, R.id.kechiyou));
        seedling.findViewById(R.id.goumai).performClick();
        View buy = latestPopup().getContentView();
        // money2 is filled only after the inventory request answers, so the test waits for "100"
        // instead of asserting at once.
        Host.waitFor(() -> "100".equals(text(buy, R.id.money2)));
    }

    @Test
    public void heldAssetDetailShowsItsTreeAndLeadsToCoordinatesAndPhotos() {
        // as the asset list (Liebiaomoshi_activity_V) opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Shangping_new_zhanshi.class)
                .putExtra("id", "1").putExtra("accountIdx", "101").putExtra("accountTreeTypeIdx", "1");
        // Built straight from an intent carrying the extras the asset list passes: the holding's
        // id, its accountIdx and its type.
        Shangping_new_zhanshi asset = Robolectric.buildActivity(Shangping_new_zhanshi.class, open).setup().get();
        View header = header(asset);
        // Unlike the home detail, the asset header titles the tree by its species and puts the
        // type's name under 品种.
        assertEquals("杨梅", text(header, R.id.title));
        assertEquals("品种：杨梅树苗一号", text(header, R.id.t1));
        assertEquals("单次产量：0.5立方米", text(header, R.id.dancichanliang));
        assertEquals("可持有：20年", text(header, R.id.kechiyou));
        assertEquals("管家：果园老张", text(header, R.id.guanjia));
        header.findViewById(R.id.zichanzuobiao).performClick();
        Intent coordinates = shadowOf(asset).getNextStartedActivity();
        assertEquals(Zichanzuobiao.class.getName(), coordinates.getComponent().getClassName());
        assertEquals("1", coordinates.getStringExtra("accountTreeTypeIdx"));

        // as the free market's 详情 opens it, a type-"2" tree: yield in 斤
        open = new Intent(RuntimeEnvironment.getApplication(), Shangping_new_zhanshi2.class)
                .putExtra("id", "2").putExtra("accountIdx", "102").putExtra("accountTreeTypeIdx", "2");
        Shangping_new_zhanshi2 asset2 = Robolectric.buildActivity(Shangping_new_zhanshi2.class, open).setup().get();
        header = header(asset2);
        assertEquals("香榧", text(header, R.id.title));
        assertEquals("单次产量：20斤", text(header, R.id.dancichanliang));

        // as the asset list's fragment (Liebiaomoshi_V1) opens the photo page
        open = new Intent(RuntimeEnvironment.getApplication(), Zichanxiangqin.class).putExtra("id", "1");
        Zichanxiangqin photos = Robolectric.buildActivity(Zichanxiangqin.class, open).setup().get();
        ListView list = (ListView) photos.findViewById(R.id.zichanxiangqing_list);
        // The photo list fills asynchronously; the test passes once it holds three rows for
        // holding id "1".
        Host.waitFor(() -> HomeTest.rows(list) == 3);
    }
}
