/*
 * Tests the tours tab and one tour's detail screen: the first tab's fields and its map, review and
 * booking links, the second and third tabs, the favourite toggle, the share sheet, and the tabs
 * when the house cannot be loaded. startTour logs in, opens the tours tab and waits for both rows.
 * It then builds the chosen row, clicks it as a list item and builds the detail activity from the
 * started intent. Its optional server argument is stopped just before that click, so the list
 * loads but the detail does not. openTour adds a wait until the title is filled and the latest
 * dialog has closed.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.MainActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqin;
import com.zenvavo.shijianlin.Cunyou.Activity.Pingjiaxiangqing_f3;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Util.LinearLayoutForListView;
import com.zenvavo.shijianlin.Cunyou.map.map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The tours tab, a tour's detail with its three tabs, the favourite toggle and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ToursTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        // The offline test hands its server to startTour and clears this field, so there may be
        // nothing left to stop here.
        if (server != null) {
            server.stop();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in, opens the tours tab (after the home tab has the balances) and taps the tour in row. */
    static MainActivity openTour(int row) {
        MainActivity tour = startTour(row, null);
        // Waits for both a filled title and a dialog that was created and is no longer showing, so
        // all first-tab data is in before reading it.
        Host.waitFor(() -> text(tour, R.id.title).length() > 0
                && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        return tour;
    }

    /** As openTour, without waiting for the house; the server stops before the tap when offline. */
    static MainActivity startTour(int row, StandInServer offline) {
        MainActicity main = HomeTest.loginToMain().get();
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        Host.waitFor(() -> app.getHuanbao() != null);
        main.findViewById(R.id.layout_Tourism).performClick();
        // The list view appears only after the tab click, and its adapter must hold both tours
        // before a row is built.
        Host.waitFor(() -> main.findViewById(R.id.list_lvyou) != null
                && ((ListView) main.findViewById(R.id.list_lvyou)).getAdapter().getCount() == 2);
        ListView tours = (ListView) main.findViewById(R.id.list_lvyou);
        // Builds the view of the given row, not always the first; the title and price are only
        // checked for row 0.
        View first = tours.getAdapter().getView(row, null, tours);
        if (row == 0) {
            assertEquals("云栖竹舍·竹林溪畔两日游", ((TextView) first.findViewById(R.id.lvyou_title)).getText().toString());
            assertEquals("￥268.00", ((TextView) first.findViewById(R.id.lvyou_money)).getText().toString());
        }
        // Stopped after the list has loaded, so only the detail screen's own requests fail.
        if (offline != null) {
            offline.stop();
        }
        // Passes the row index as both position and id to the item click.
        tours.performItemClick(first, row, row);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), detail.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, detail).setup().get();
    }

    @Test
    public void showsATourWithItsTabsAndOpensBookingMapAndReviews() {
        MainActivity tour = openTour(0);
        assertEquals("云栖竹舍", text(tour, R.id.title));
        // The detail shows the price without currency or decimals, unlike the list's formatted
        // price.
        assertEquals("268", text(tour, R.id.qqq7));
        assertEquals("50", text(tour, R.id.text123));
        assertEquals("#竹林#   #溪边#   #农家菜#   ", text(tour, R.id.fuwu));
        assertEquals("管家：陈管家", text(tour, R.id.guanjia));
        assertEquals("当前持有120", text(tour, R.id.dangqianchiyou));
        assertEquals("标准间", text(tour, R.id.text1));
        assertEquals("观景套房", text(tour, R.id.text3));
        assertEquals("村游评价(2)", text(tour, R.id.cunyoupingjia));
        assertEquals("4.5", text(tour, R.id.xiaoxinxin));
        assertEquals("竹林里很安静，管家很热心。", text(tour, R.id.text11));
        // The first tab's grid has four children and the picture list two, one per picture the
        // server returns.
        assertEquals(4, ((ViewGroup) tour.findViewById(R.id.tab1_grid)).getChildCount());
        assertEquals(2, ((LinearLayoutForListView) tour.findViewById(R.id.bigpicList)).getChildCount());

        // the address's point from the map service: no map app here, so the in-app map opens
        tour.findViewById(R.id.daohang1).performClick();
        Intent mapIntent = shadowOf(tour).getNextStartedActivity();
        assertEquals(map.class.getName(), mapIntent.getComponent().getClassName());
        // The extras are read under the keys exactly as spelled, pointy and poinx.
        assertEquals("30.234567", mapIntent.getStringExtra("pointy"));
        assertEquals("120.123456", mapIntent.getStringExtra("poinx"));

        tour.findViewById(R.id.kuai1111).performClick();
        assertEquals(Pingjiaxiangqin.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        tour.findViewById(R.id.img222).performClick();
        Intent book = shadowOf(tour).getNextStartedActivity();
        assertEquals(Yudingxinxi.class.getName(), book.getComponent().getClassName());
        // The booking text is passed with the literal xxx placeholders, not with filled-in dates.
        assertEquals("xxx 18:00前可免费取消；xxx 14:00后入住，xxx 12:00前退房。", book.getStringExtra("da"));

        // tab 2: the intro and pictures, and booking
        tour.findViewById(R.id.tv_two).performClick();
        // The second tab's views exist only after that tab is clicked, so the test waits for them.
        Host.waitFor(() -> tour.findViewById(R.id.text) != null);
        assertEquals("竹林深处的老宅，推窗见溪，晚上听雨。", text(tour, R.id.text));
        assertEquals(2, ((LinearLayoutForListView) tour.findViewById(R.id.bigpicList1)).getChildCount());
        tour.findViewById(R.id.button1).performClick();
        assertEquals(Yudingxinxi.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());

        // tab 3: the reviews, newest first, with the score; a review opens its detail
        tour.findViewById(R.id.tv_three).performClick();
        Host.waitFor(() -> tour.findViewById(R.id.listview12322) != null);
        ListView reviews = (ListView) tour.findViewById(R.id.listview12322);
        Host.waitFor(() -> reviews.getAdapter().getCount() == 2);
        assertEquals("4.5分", text(tour, R.id.zheng_pingfen));
        assertEquals("全部（2）", text(tour, R.id.biaoqian123));
        // Opens the second review row's detail, which carries the review text and an integer score
        // under the key xx.
        reviews.getAdapter().getView(1, null, reviews).findViewById(R.id.kuai666).performClick();
        Intent review = shadowOf(tour).getNextStartedActivity();
        assertEquals(Pingjiaxiangqing_f3.class.getName(), review.getComponent().getClassName());
        assertEquals("孩子很喜欢溪边玩水。", review.getStringExtra("content"));
        assertEquals(4, review.getIntExtra("xx", 0));
    }

    @Test
    public void favouriteTogglesAndSharingWithoutTargetsDoesNotCrash() {
        MainActivity tour = openTour(1);
        assertEquals("松阳山居", text(tour, R.id.title));
        // This tour's review label carries no count in brackets.
        assertEquals("村游评价", text(tour, R.id.cunyoupingjia));

        ImageView favourite = (ImageView) tour.findViewById(R.id.shoucang);
        favourite.performClick();
        // The icon is checked by the drawable resource it was created from: one click sets the
        // first resource and a second click sets the other.
        assertEquals(R.drawable.dianzan, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        assertEquals(R.drawable.dianzan0, shadowOf(favourite.getDrawable()).getCreatedFromResId());

        // WeChat: nothing to send to and no thumbnail (its host is not reachable); QQ: an error
        tour.findViewById(R.id.fx).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The share sheet's items sit in the first child of its content view, at indexes 1 and 2.
        ViewGroup items = (ViewGroup) sheet.findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) items.getChildAt(0);
        assertEquals("分享到微信好友", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        // Tapping the first share target dismisses the sheet.
        assertTrue(!sheet.isShowing());
        tour.findViewById(R.id.fx).performClick();
        // The sheet is opened again, so its item list is read from the new latest dialog.
        list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        list.getChildAt(2).performClick();
        assertEquals("失败！", ShadowToast.getTextOfLatestToast());
        // The screen still has its content view after the error toast, which shows the failed
        // share left it in place.
        assertNotNull(tour.findViewById(R.id.content));
    }

    @Test
    public void tabsOpenWhenTheHouseCouldNotBeLoaded() {
        // The running server is passed to startTour to be stopped, and the field is cleared so
        // tearDown skips it.
        StandInServer down = server;
        server = null;
        MainActivity tour = startTour(0, down);
        // The failed load is signalled by an alert dialog that is showing.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tour.findViewById(R.id.tv_two).performClick();
        Host.waitFor(() -> tour.findViewById(R.id.text) != null);
        // With no house loaded, the second tab opens with empty intro text.
        assertEquals("", text(tour, R.id.text));
        tour.findViewById(R.id.tv_three).performClick();
        // The third tab raises a busy toast and shows this block, rather than failing.
        Host.waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, tour.findViewById(R.id.kuai1).getVisibility());
    }
}
