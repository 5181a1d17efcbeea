/*
 * Logs in a seed member through the BuyTest helpers, switches the main screen to the mine tab, and
 * compares the name, phone and three balance TextViews with what the server returned. It then
 * clicks each entry view in turn and matches the Intent that the main activity tried to start
 * against the expected activity class. Each test gets a server from Host.start in setUp, and
 * tearDown stops it.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvavo.shijianlin.Activity.AccountHisActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.Mine_Hbgxd;
import com.zenvavo.shijianlin.Activity.Mine_Set;
import com.zenvavo.shijianlin.Activity.Zengsong;
import com.zenvavo.shijianlin.Cunyou.Activity.JsActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdcydd;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdspdd;
import com.zenvavo.shijianlin.Cunyou.Activity.Xiaoxi;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanlishi_main1;
import com.zenvavo.shijianlin.Cunyou.Activity.Ziyoushichang;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/** The mine tab shows the member and the balances it asks the server for, and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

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
    public void showsTheMemberAndBalancesAndOpensEachEntry() {
        MainActicity main = BuyTest.mineTab(BuyTest.login("13800000001", "abc12345"));
        assertEquals("果园小李", BuyTest.text(main, R.id.mine_name));
        assertEquals("13800000001", BuyTest.text(main, R.id.mine_phone));
        assertEquals("5000.00", BuyTest.text(main, R.id.mine_rmb));
        assertEquals("28.00", BuyTest.text(main, R.id.mine_mxg));
        assertEquals("120.50", BuyTest.text(main, R.id.mine_huanbao));

        // Each pair is a clickable view id and the activity its click must start. The ids are
        // stored as boxed Integers and the classes as Class objects, which is why the loop below
        // casts both.
        Object[][] entries = {
                {R.id.mine_zichan, Liebiaomoshi_activity_V.class}, {R.id.mine_zichanlishi, Zichanlishi_main1.class},
                {R.id.mine_ziyoushichang, Ziyoushichang.class}, {R.id.mine_jishou, JsActivity.class},
                {R.id.mine_zengsong, Zengsong.class}, {R.id.mine_hbgxd, Mine_Hbgxd.class},
                {R.id.mine_zhanghu, AccountHisActivity.class}, {R.id.mine_spdd, Wdspdd.class},
                {R.id.mine_cydd, Wdcydd.class}, {R.id.mine_xiaoxi, Xiaoxi.class}, {R.id.mine_set, Mine_Set.class}};
        for (Object[] entry : entries) {
            main.findViewById((Integer) entry[0]).performClick();
            // Robolectric's getNextStartedActivity removes the Intent it returns from the shadow's
            // queue. Each click is therefore matched against its own Intent and never against one
            // left over from an earlier entry.
            Intent next = shadowOf(main).getNextStartedActivity();
            // Names are compared because the started Intent only carries a ComponentName, not the
            // Class itself.
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
    }
}
