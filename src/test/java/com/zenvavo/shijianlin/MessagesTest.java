/*
 * Exercises the message list reached from the Mine tab. It checks a first page of five, load-more
 * to seven, an unread row marked by its dot, and opening that message so the server records it as
 * read; returning then reloads page one. openMessages returns the Xiaoxi controller so the test
 * can pause and resume it around opening a message. loadMore, row and status support the checks,
 * and status reads the server directly.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Cunyou.Activity.Xiaoxi;
import com.zenvavo.shijianlin.Cunyou.Activity.Xiaoxi_body;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import stubserver.StandInServer;

/** The message list pages, and opening an unread message marks it read. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and opens Mine tab → 消息. */
    private ActivityController<Xiaoxi> openMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((TextView) login.findViewById(R.id.login_password)).setText("abc12345");
        login.findViewById(R.id.login_button).performClick();
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActicity main = Robolectric.buildActivity(MainActicity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // layout_Mind switches to the Mine tab; its mine_xiaoxi entry exists only once the tab has
        // loaded, hence the wait.
        main.findViewById(R.id.layout_Mind).performClick();
        Host.waitFor(() -> main.findViewById(R.id.mine_xiaoxi) != null);
        main.findViewById(R.id.mine_xiaoxi).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Xiaoxi.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Xiaoxi.class, next).setup();
    }

    /** Scrolls the list to its end and drags up over the refresh layout past its threshold: load more. */
    private static void loadMore(ListView list, View layout) {
        Host.settled(); // the screen loads page 1 twice when it opens (onCreate and onResume)
        list.setSelection(list.getCount() - 1);
        Host.waitFor(() -> !list.canScrollVertically(1));
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px above the layout's bottom, moves up 100 px and then 250 px, and is
        // released; each event is recycled after dispatch.
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10f;
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_UP, 250}}) {
            MotionEvent e = MotionEvent.obtain(t, t, step[0], x, y - step[1], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The row view at this position, scrolled into sight. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        Host.waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() <= position
                && position <= list.getLastVisiblePosition());
        // Child views cover only the visible rows, so the index is the position minus the first
        // visible one: position 6 with rows 3 to 6 showing is child 3.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesMessagesAndMarksTheOpenedOneRead() {
        ActivityController<Xiaoxi> controller = openMessages();
        Xiaoxi screen = controller.get();
        ListView list = (ListView) screen.findViewById(R.id.list_xiaoxi);
        View refresh = screen.findViewById(R.id.smartLayout);
        // The first page holds five messages.
        Host.waitFor(() -> list.getAdapter() != null && list.getCount() == 5);
        loadMore(list, refresh);
        Host.waitFor(() -> list.getCount() == 7);
        assertEquals("欢迎加入", text(row(list, 6), R.id.name));

        // the newest message is unread: its row has the dot; the body is decoded and shortened
        View newest = row(list, 0);
        assertEquals("杨梅成熟通知：您认……", text(newest, R.id.name));
        assertEquals("您认养的杨梅已成熟，可在我……", text(newest, R.id.body));
        assertEquals("06-12", text(newest, R.id.time));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.dian).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.dian).getVisibility());

        // Pausing here lets the later resume run the screen's reload, as after coming back from a
        // message.
        controller.pause();
        row(list, 0).findViewById(R.id.xiaoxi_kuai).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        Xiaoxi_body body = Robolectric.buildActivity(Xiaoxi_body.class, open).setup().get();
        assertEquals("您认养的杨梅已成熟，可在我的资产中申请采摘配送。", text(body.getWindow().getDecorView(), R.id.body));
        // Opening message 7 makes the server set its status to "1"; the wait polls the server
        // until it does.
        Host.waitFor(() -> status("7").equals("1"));

        // back on the list: page 1 reloads with the message read, and load-more brings page 2 again
        controller.resume();
        // After resume, page one reloads with 5 rows, and the newest row's dot is gone.
        Host.waitFor(() -> list.getCount() == 5 && row(list, 0).findViewById(R.id.dian).getVisibility() == View.GONE);
        // The reload starts paging over, so load-more brings page two again and 7 rows.
        loadMore(list, refresh);
        Host.waitFor(() -> list.getCount() == 7);
    }

    /** The message's status as the server now answers it for member 10001. */
    private String status(String id) {
        // Looks up the id in member 10001's first page of messages and returns "" when it is
        // absent; checked exceptions become AssertionError so the call can sit inside a waitFor
        // condition, which cannot throw them.
        try {
            JSONArray data = Host.get(server, "/asset/jpushUser/10001/1").getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                if (data.getJSONObject(i).getString("id").equals(id)) {
                    return data.getJSONObject(i).getString("status");
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
