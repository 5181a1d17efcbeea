package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;

import com.zenvavo.shijianlin.Activity.AccountHisActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.Mine_Zichan_Tixian;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubserver.StandInServer;

/** The account history shows the member's own records of a year from the server, by day, from this year back. */
@RunWith(RobolectricTestRunner.class)
public class AccountHistoryTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the account history from the mine tab and waits for this year's answer. */
    private static RecyclerView open(MainActicity main) {
        main.findViewById(R.id.mine_zhanghu).performClick();
        AccountHisActivity screen = BuyTest.next(main, AccountHisActivity.class);
        Host.settled();
        return (RecyclerView) screen.findViewById(R.id.timeline_recy);
    }

    /** Steps the screen back to the year and waits for its answer. */
    private static void stepBackTo(RecyclerView timeline, int year) {
        while (!BuyTest.text(timeline.getRootView(), R.id.timeline_top_year).equals("" + year)) {
            timeline.getRootView().findViewById(R.id.timeline_right).performClick();
        }
        Host.settled();
    }

    /** "MM.dd line line …" of the timeline's row for that day, or null. */
    private static String day(RecyclerView timeline, String day) {
        RecyclerView.Adapter adapter = timeline.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(timeline, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            if (BuyTest.text(holder.itemView, R.id.timeline_time).equals(day)) {
                return day + " " + BuyTest.text(holder.itemView, R.id.timeline_trade).trim().replace("\r\n\r\n", " ");
            }
        }
        return null;
    }

    @Test
    public void showsTheMembersOwnRecordsOfAYearByDay() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar seeded = Calendar.getInstance();
        seeded.add(Calendar.MONTH, -1);
        String month = new SimpleDateFormat("MM.").format(seeded.getTime());

        // a withdrawal made in the app
        MainActicity main = BuyTest.login("13800000001", "abc12345");
        Liebiaomoshi_activity_V assets = BuyTest.myAssets(main);
        assets.findViewById(R.id.tixian).performClick();
        WithdrawTest.withdraw(BuyTest.next(assets, Mine_Zichan_Tixian.class), "300.50", "135790");

        RecyclerView timeline = open(main);
        assertEquals(thisYear + "年 " + thisYear, BuyTest.text(timeline.getRootView(), R.id.timeline_showYear)
                + " " + BuyTest.text(timeline.getRootView(), R.id.timeline_top_year));
        String today = new SimpleDateFormat("MM.dd").format(new Date());
        assertEquals(today + " 提现 300.50元", day(timeline, today));
        timeline.getRootView().findViewById(R.id.timeline_left).performClick();
        assertEquals("选择的年份不应大于当前年份", ShadowToast.getTextOfLatestToast());

        // the seeded month: its 15th holds two records, the later first; the year before holds none
        stepBackTo(timeline, seeded.get(Calendar.YEAR));
        assertEquals(month + "15 送出 1树 买入 5树", day(timeline, month + "15"));
        stepBackTo(timeline, seeded.get(Calendar.YEAR) - 1);
        assertEquals(0, timeline.getAdapter().getItemCount());

        // the other member sees theirs only
        timeline = open(BuyTest.mineTab(BuyTest.login("13900000002", "xyz67890")));
        stepBackTo(timeline, seeded.get(Calendar.YEAR));
        assertEquals(month + "03 收到 1树", day(timeline, month + "03"));
        assertNull(day(timeline, month + "15"));
    }
}
