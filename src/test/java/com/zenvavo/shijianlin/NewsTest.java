package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvavo.shijianlin.Activity.InformationFragment_List;
import com.zenvavo.shijianlin.Activity.MainActicity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The news tab, paged by pull-up, and an article whose collect button adds and removes the user's collection. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the news tab of a logged-in main screen and waits for its first page. */
    private static ListView newsTab(MainActicity main) {
        main.findViewById(R.id.layout_Information).performClick();
        Host.waitFor(() -> main.findViewById(R.id.zixun_list) != null
                && HomeTest.rows((ListView) main.findViewById(R.id.zixun_list)) == 8);
        return (ListView) main.findViewById(R.id.zixun_list);
    }

    /** Opens an article as a row of the news list opens it; waits until its detail has arrived. */
    private static InformationFragment_List article(MainActicity main, ListView news, int row) {
        news.getAdapter().getView(news.getHeaderViewsCount() + row, null, news).findViewById(R.id.kuai).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        InformationFragment_List screen = Robolectric.buildActivity(InformationFragment_List.class, open).setup().get();
        Host.waitFor(() -> likeIcon(screen) == R.drawable.dianzan || likeIcon(screen) == R.drawable.dianzan0);
        return screen;
    }

    /** The drawable resource the collect button shows. */
    private static int likeIcon(InformationFragment_List screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.bb1)).getDrawable()).getCreatedFromResId();
    }

    private static void tapLikeAndWaitFor(InformationFragment_List screen, String toast) {
        screen.findViewById(R.id.bb1).performClick();
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newsPagesAndAnArticleIsCollected() {
        MainActicity main = HomeTest.loginToMain().get();
        ListView news = newsTab(main);
        View first = news.getAdapter().getView(news.getHeaderViewsCount(), null, news);
        assertEquals("遂昌高山杨梅进入采摘季", ((TextView) first.findViewById(R.id.zixun_title)).getText().toString());
        assertEquals("时间林", ((TextView) first.findViewById(R.id.zixun_name)).getText().toString());
        assertEquals("100", ((TextView) first.findViewById(R.id.zixun_yan)).getText().toString());

        HomeTest.loadMore((SmartRefreshLayout) main.findViewById(R.id.smartLayout), news);
        Host.waitFor(() -> HomeTest.rows(news) == 12);
        View last = news.getAdapter().getView(news.getAdapter().getCount() - 1, null, news);
        assertEquals("荔枝采摘预约须知", ((TextView) last.findViewById(R.id.zixun_title)).getText().toString());

        InformationFragment_List article = article(main, news, 0);
        assertEquals(R.drawable.dianzan0, likeIcon(article));
        tapLikeAndWaitFor(article, "收藏成功");
        assertEquals(R.drawable.dianzan, likeIcon(article));

        // opened again, the article shows what the server holds
        assertEquals(R.drawable.dianzan, likeIcon(article(main, news, 0)));

        // back on the tab, the list starts again at page 1 and pages on
        main.findViewById(R.id.layout_Home).performClick();
        Host.waitFor(() -> main.findViewById(R.id.home_head) != null);
        ListView again = newsTab(main);
        HomeTest.loadMore((SmartRefreshLayout) again.getParent(), again);
        Host.waitFor(() -> HomeTest.rows(again) == 12);
    }

    @Test
    public void aSecondTapRemovesTheCollectionAndCollectionsArePerUser() {
        MainActicity main = HomeTest.loginToMain().get();
        ListView news = newsTab(main);
        // article 12 is in the other seed user's collection, not in this user's
        InformationFragment_List article = article(main, news, 0);
        assertEquals(R.drawable.dianzan0, likeIcon(article));

        tapLikeAndWaitFor(article, "收藏成功");
        tapLikeAndWaitFor(article, "已取消收藏");
        assertEquals(R.drawable.dianzan0, likeIcon(article));
        assertEquals(R.drawable.dianzan0, likeIcon(article(main, news, 0)));
    }
}
