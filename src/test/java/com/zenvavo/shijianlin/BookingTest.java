package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.MainActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Xuanzeshiyongren;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdcydd;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxingxi;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxinxi;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu2;
import com.zenvavo.shijianlin.Cunyou.Activity.Zaixianzhifu_shangping_V;
import com.zenvavo.shijianlin.Cunyou.Fragment.Shangping_Fragment1;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import stubserver.StandInServer;

/** Stay booking (dates, room type and count, guests, price, order, pay) and the booking list. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /** The first seed user's stay orders in a state ("" = all), newest first. */
    static JSONArray orders(StandInServer server, String state) throws Exception {
        // Reads the list from the server for user 10001. An empty state leaves out the state
        // filter, and index 0 is the newest order, which is why the tests read getJSONObject(0)
        // right after submitting.
        return Host.get(server, "/api/v2/orderlist?userid=10001" + (state.isEmpty() ? "" : "&state=" + state)).getJSONArray("data");
    }


    /** The booking screen the tour's room image in slot imageId opens, with its availability in. */
    static ActivityController<Yudingxinxi> book(MainActivity tour, int imageId) {
        tour.findViewById(imageId).performClick();
        Intent intent = shadowOf(tour).getNextStartedActivity();
        assertEquals(Yudingxinxi.class.getName(), intent.getComponent().getClassName());
        // The form is built from the recorded intent so it receives the room image's extras, and
        // it is left for the caller to pause and resume.
        ActivityController<Yudingxinxi> form = Robolectric.buildActivity(Yudingxinxi.class, intent).setup();
        Host.settled();
        return form;
    }

    /** Picks the check-in day in the form's date dialog and waits for that stay's availability. */
    static void checkIn(Yudingxinxi form, LocalDate day) {
        form.findViewById(R.id.time1).performClick();
        AlertDialog dates = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(
                day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Called after confirming the date so the availability for the new stay has come back
        // before the caller asserts on it.
        Host.settled();
    }

    @Test
    public void booksASaturdayForAContactAndPaysFromTheBalance() throws Exception {
        MainActivity tour = ToursTest.openTour(0);
        ActivityController<Yudingxinxi> controller = book(tour, R.id.img111);
        Yudingxinxi form = controller.get();
        // Remaining counts for two of the form's room types, as loaded for the default dates.
        assertEquals("剩余3间", text(form, R.id.sy1));
        assertEquals("剩余1间", text(form, R.id.sy33));
        assertEquals("房型：标准间", text(form, R.id.text3));

        // check-in next Saturday: check-out moves to Sunday, one night paid in cash
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
        checkIn(form, saturday);
        assertEquals(String.format("%02d月%02d日", saturday.getMonthValue(), saturday.getDayOfMonth()), text(form, R.id.time1));
        LocalDate sunday = saturday.plusDays(1);
        assertEquals(String.format("%02d月%02d日", sunday.getMonthValue(), sunday.getDayOfMonth()), text(form, R.id.time2));
        // One night in a standard room costs 200.
        assertEquals("200", text(form, R.id.zongjia));

        // the guest: add one (a wrong phone first), edit it, delete the seeded one, choose it
        form.findViewById(R.id.kuai444).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The form is paused before the contact picker is built, mirroring a device where the
        // picker covers the form.
        controller.pause();
        Xuanzeshiyongren guests = Robolectric.buildActivity(Xuanzeshiyongren.class, pick).setup().get();
        ListView list = (ListView) guests.findViewById(R.id.xzsyr_list);
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        ((TextView) guests.findViewById(R.id.xzsyr_name)).setText("王芳");
        ((TextView) guests.findViewById(R.id.xzsyr_phone)).setText("1390000000");
        guests.findViewById(R.id.xzsyr_save).performClick();
        // The wait is on this exact toast text, so an earlier toast with a different text cannot
        // satisfy it.
        Host.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) guests.findViewById(R.id.xzsyr_phone)).setText("13900000002");
        guests.findViewById(R.id.xzsyr_save).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the newly saved contact. Its edit button loads the contact back into the
        // fields, as the name check on the next line shows.
        list.getAdapter().getView(1, null, list).findViewById(R.id.xzsyr_item_bianji).performClick();
        assertEquals("王芳", text(guests, R.id.xzsyr_name));
        ((TextView) guests.findViewById(R.id.xzsyr_phone)).setText("13900000003");
        guests.findViewById(R.id.xzsyr_save).performClick();
        Host.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 is the seeded contact. Deleting it leaves only the edited contact, whose phone
        // must now be 13900000003.
        list.getAdapter().getView(0, null, list).findViewById(R.id.xzsyr_item_shanchu).performClick();
        Host.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("13900000003", ((TextView) row.findViewById(R.id.xzsyr_item_phone)).getText().toString());
        // Choosing the row finishes the picker. Resuming the form then shows the chosen name and
        // phone.
        list.performItemClick(row, 0, 0);
        assertTrue(guests.isFinishing());
        controller.resume();
        assertEquals("王芳", text(form, R.id.xinmin));
        assertEquals("13900000003", text(form, R.id.phone));

        // two rooms; another room type starts again at one room
        form.findViewById(R.id.jia).performClick();
        assertEquals("2", text(form, R.id.jianjian));
        // 2 rooms × 200 per night = 400.
        assertEquals("400", text(form, R.id.zongjia));
        form.findViewById(R.id.img222).performClick();
        assertEquals("房型：家庭房", text(form, R.id.text3));
        assertEquals("1", text(form, R.id.jianjian));
        // Switching to the family room resets the count to 1 room, and the price becomes 300 for
        // the night.
        assertEquals("300", text(form, R.id.zongjia));
        form.findViewById(R.id.jia).performClick();
        assertEquals("2", text(form, R.id.jianjian));
        // 2 × 300 = 600, the amount that the pay intent, the stored order and the Ping++ charge
        // must all carry.
        assertEquals("600", text(form, R.id.zongjia));
        assertEquals("600元", text(form, R.id.feiyongzongji));

        form.findViewById(R.id.tijiao2).performClick();
        // Submitting starts the pay screen only after the server answers, hence the wait rather
        // than an immediate read.
        Host.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(Zaixianzhifu2.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("600", payIntent.getStringExtra("money"));
        // An unpaid order is in state 0. The newest order is the one just placed, and its number
        // must match the one handed to the pay screen.
        JSONObject order = orders(server, "0").getJSONObject(0);
        assertEquals(payIntent.getStringExtra("ordernum"), order.getString("ordernum"));
        assertEquals("600.00", order.getString("ordermoney"));
        assertEquals("2", order.getString("roomnum"));
        assertEquals("家庭房", order.getString("roomtype"));
        // LocalDate.toString gives ISO yyyy-MM-dd, the format the stored stay dates are compared
        // in.
        assertEquals(saturday.toString(), order.getString("use_time"));
        assertEquals(sunday.toString(), order.getString("leave_time"));
        JSONObject detail = Host.get(server, "/api/v2/orderdetail?orderid=" + order.getString("orderid") + "&state=1").getJSONObject("data");
        assertEquals("王芳", detail.getJSONObject("userinfo").getString("contactname"));

        // Alipay through Ping++: a charge for the amount, and the SDK answers unpaid
        Zaixianzhifu2 pay = Robolectric.buildActivity(Zaixianzhifu2.class, payIntent).setup().get();
        assertEquals("￥600", text(pay, R.id.time));
        pay.findViewById(R.id.anniu).performClick();
        ShadowActivity shadow = shadowOf(pay);
        // Waits until the pay screen has started the Ping++ PaymentActivity for a result, rather
        // than any other activity.
        Host.waitFor(() -> shadow.peekNextStartedActivityForResult() != null && PaymentActivity.class.getName()
                .equals(shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult sdkCall = shadow.getNextStartedActivityForResult();
        JSONObject charge = new JSONObject(sdkCall.intent.getStringExtra("charge"));
        assertEquals("alipay", charge.getString("channel"));
        assertEquals(600.0, charge.getDouble("amount"), 0.001);
        // The SDK activity is only created, not resumed, and whatever result it set is fed back to
        // the pay screen by hand through receiveResult.
        PaymentActivity sdk = Robolectric.buildActivity(PaymentActivity.class, sdkCall.intent).create().get();
        shadow.receiveResult(sdkCall.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(shown, shown.startsWith("fail"));
        // After the unpaid answer the order stays in state 0.
        assertEquals("0", orders(server, "").getJSONObject(0).getString("orderstate"));

        // then from the balance: a wrong trade password first
        pay.findViewById(R.id.kuai3).performClick();
        payFromBalance(pay, "000000");
        // The wrong trade password gives the failure toast. The same screen is then used again
        // with the right one.
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        payFromBalance(pay, "135790");
        Host.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Wdcydd.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // A paid order moves to state 1.
        assertEquals("1", orders(server, "").getJSONObject(0).getString("orderstate"));
        String token = ((ClientApp) RuntimeEnvironment.getApplication()).getToken();
        // 5000.00, the balance BuyTest shows for this seed user, minus the 600 paid leaves
        // 4400.00.
        assertEquals("4400.00", Host.get(server, "/smxh_api/GetMyMoneyInfo?memberIdx=10001&oauth_token=" + token).getString("rmb"));
    }

    /**
     * Opens the trade-password dialog with the pay button, enters the password and confirms. The
     * caller waits for the toast.
     */
    private static void payFromBalance(Activity pay, String password) {
        pay.findViewById(R.id.anniu).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) prompt.findViewById(R.id.dialogCustomEditTextUserName)).setText(password);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aSoldOutRoomTypeCannotBeBooked() throws Exception {
        MainActivity tour = ToursTest.openTour(0);
        Yudingxinxi form = book(tour, R.id.img333).get();
        assertEquals("剩余1间", text(form, R.id.sy33));
        assertEquals("房型：观景套房", text(form, R.id.text3));
        ((TextView) form.findViewById(R.id.xinmin)).setText("李明");
        ((TextView) form.findViewById(R.id.phone)).setText("13800000001");
        form.findViewById(R.id.tijiao2).performClick();
        Host.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        shadowOf(form).getNextStartedActivity();
        // The order count taken after the first booking, against which the refused and the
        // accepted submits are measured.
        int before = orders(server, "").length();

        // the only suite is taken for tonight: offered as none left, and the server refuses it
        Yudingxinxi again = book(tour, R.id.img333).get();
        // With its one suite booked for tonight, the type shows 0 left and the form warns as soon
        // as it opens.
        assertEquals("剩余0间", text(again, R.id.sy33));
        assertEquals("当前房间数为0，请选择其他房型", ShadowToast.getTextOfLatestToast());
        // The contact typed on the earlier form is shown again on the new one.
        assertEquals("李明", text(again, R.id.xinmin));
        again.findViewById(R.id.img333).performClick();
        assertEquals("当前房间数为0，请选择其他房型", ShadowToast.getTextOfLatestToast());
        again.findViewById(R.id.tijiao2).performClick();
        // The server refuses the suite, so no pay screen starts and the order count stays at
        // before.
        Host.waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertEquals(before, orders(server, "").length());

        // another room type is still free
        again.findViewById(R.id.img111).performClick();
        assertEquals("房型：标准间", text(again, R.id.text3));
        again.findViewById(R.id.tijiao2).performClick();
        Host.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        // Switching to the standard room lets the same form place one more order.
        assertEquals(before + 1, orders(server, "").length());
    }

    @Test
    public void theRoomTypeChosenOnTheFormStaysWhenTheDatesChange() throws Exception {
        Yudingxinxi form = book(ToursTest.openTour(0), R.id.img111).get();
        form.findViewById(R.id.img222).performClick();
        assertEquals("房型：家庭房", text(form, R.id.text3));
        LocalDate saturday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY));
        checkIn(form, saturday);
        // Changing the check-in day reloads availability without resetting the room type picked on
        // the form.
        assertEquals("房型：家庭房", text(form, R.id.text3));
    }

    @Test
    public void bookingFromTheIntroTabTakesTheFirstFreeRoomType() throws Exception {
        MainActivity tour = ToursTest.openTour(0);
        tour.findViewById(R.id.tv_two).performClick();
        // The intro tab's content is only present after the tab has been opened, so the test waits
        // for the button to exist.
        Host.waitFor(() -> tour.findViewById(R.id.button1) != null);
        tour.findViewById(R.id.button1).performClick();
        Intent intent = shadowOf(tour).getNextStartedActivity();
        Yudingxinxi form = Robolectric.buildActivity(Yudingxinxi.class, intent).setup().get();
        Host.settled();
        // With no room image chosen, the form defaults to the standard room, and that is the type
        // the stored order gets.
        assertEquals("房型：标准间", text(form, R.id.text3));
        ((TextView) form.findViewById(R.id.xinmin)).setText("李明");
        ((TextView) form.findViewById(R.id.phone)).setText("13800000001");
        form.findViewById(R.id.tijiao2).performClick();
        Host.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("标准间", orders(server, "").getJSONObject(0).getString("roomtype"));
    }

    @Test
    public void goodsPhotosOpenTheBookingListWhichOpensItsPayScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password)).setText("abc12345");
        login.findViewById(R.id.login_button).performClick();
        // Waits for the login to store the member index in the application, which the fragment's
        // requests need, instead of opening the main screen.
        Host.waitFor(() -> ((ClientApp) RuntimeEnvironment.getApplication()).getMemberIdx() != null);

        // no screen of the app hosts the goods-photos fragment; a plain activity does here
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Shangping_Fragment1()).commitNow();
        ListView photos = (ListView) host.findViewById(R.id.list);
        // The adapter count of a ListView with header views includes those headers, so 3 photos
        // means 3 plus the header count.
        Host.waitFor(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3 + photos.getHeaderViewsCount());
        host.findViewById(R.id.goumai).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Yudingxingxi.class.getName(), next.getComponent().getClassName());

        Yudingxingxi booking = Robolectric.buildActivity(Yudingxingxi.class, next).setup().get();
        ListView rows = (ListView) booking.findViewById(R.id.listview_yuding);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        // Runs the pending layout so the list has child views, which getChildAt needs.
        ShadowLooper.idleMainLooper();
        View first = rows.getChildAt(0);
        assertEquals("1", ((TextView) first.findViewById(R.id.num)).getText().toString());
        first.findViewById(R.id.jia).performClick();
        assertEquals("2", ((TextView) first.findViewById(R.id.num)).getText().toString());
        // The toast the row shows after the count goes from 1 to 2.
        assertEquals("2:400", ShadowToast.getTextOfLatestToast());

        booking.findViewById(R.id.tijiaodingdan).performClick();
        Intent pay = shadowOf(booking).getNextStartedActivity();
        assertEquals(Zaixianzhifu_shangping_V.class.getName(), pay.getComponent().getClassName());
        Zaixianzhifu_shangping_V screen = Robolectric.buildActivity(Zaixianzhifu_shangping_V.class, pay).setup().get();
        assertEquals("￥1", text(screen, R.id.time));
    }
}
