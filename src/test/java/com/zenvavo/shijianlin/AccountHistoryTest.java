package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.zenvavo.shijianlin.Activity.AccountHisActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubserver.StandInServer;

/** J21: the account history steps a year back and forth from 2018 over the years it holds, up to this year. */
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

    @Test
    public void stepsThroughTheYearsFrom2018UpToThisYear() {
        MainActicity main = BuyTest.mineTab(BuyTest.login("13800000001", "abc12345"));
        main.findViewById(R.id.mine_zhanghu).performClick();
        AccountHisActivity screen = BuyTest.next(main, AccountHisActivity.class);
        RecyclerView timeline = (RecyclerView) screen.findViewById(R.id.timeline_recy);
        assertEquals("2018年", BuyTest.text(screen, R.id.timeline_showYear));
        assertEquals(0, timeline.getAdapter().getItemCount());

        screen.findViewById(R.id.timeline_right).performClick();
        assertEquals("2017年 2017", BuyTest.text(screen, R.id.timeline_showYear) + " "
                + BuyTest.text(screen, R.id.timeline_top_year));
        assertEquals(4, timeline.getAdapter().getItemCount());
        screen.findViewById(R.id.timeline_right).performClick();
        assertEquals("2016年", BuyTest.text(screen, R.id.timeline_showYear));
        assertEquals(4, timeline.getAdapter().getItemCount());
        Host.waitFor(() -> timeline.getChildCount() > 0);
        assertEquals("04.22", BuyTest.text(timeline.getChildAt(0), R.id.timeline_time));

        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int year = 2017; year <= thisYear; year++) {
            screen.findViewById(R.id.timeline_left).performClick();
            assertEquals(year + "年", BuyTest.text(screen, R.id.timeline_showYear));
        }
        assertEquals(0, timeline.getAdapter().getItemCount());
        screen.findViewById(R.id.timeline_left).performClick();
        assertEquals(thisYear + "年", BuyTest.text(screen, R.id.timeline_showYear));
        assertEquals("选择的年份不应大于当前年份", ShadowToast.getTextOfLatestToast());
    }
}
