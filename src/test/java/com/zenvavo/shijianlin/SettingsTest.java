/*
 * Drives the settings screens end to end under Robolectric, against a server that Host.start()
 * brings up before each test and that is stopped after it. Every test first goes through
 * openSettings. That helper types credentials into a login screen, builds the main screen from the
 * intent login started, opens the mine tab and then builds the settings screen from the intent
 * main started. No activity is launched by the framework: each hop takes the next started intent
 * from the shadow of the screen that fired it, checks its target class, and builds that activity
 * by hand. The version tests share checkVersion, and tearDown clears the system property that one
 * of them sets.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.GO_forgot_jiaoyi;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Activity.Mine_Set;
import com.zenvavo.shijianlin.Activity.Mine_Set_PayPassword;
import com.zenvavo.shijianlin.Activity.Mine_Set_TiXianZiLiao;
import com.zenvavo.shijianlin.Activity.Xiugaidenglumima;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.test.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Settings — login and trade passwords, withdrawal account, logout, and the version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Reassigned inside sameVersionSaysAlreadyNewest, so tearDown stops whichever instance is
     * current at the end of the test.
     */
    private StandInServer server;
    /**
     * Set only by openSettings; logoutLeavesOnlyTheLoginScreen reads login and main to check which
     * screens are finishing after logout.
     */
    private LoginActivity login;
    private MainActicity main;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
        // Removes the version property that sameVersionSaysAlreadyNewest sets, so the next test's
        // Host.start() runs without it.
        System.clearProperty("shijianlin.appVersion");
    }

    /**
     * Each call builds a new login screen and clicks login, then returns without waiting; the
     * caller waits on a toast or a started intent itself, depending on whether the login should
     * fail or succeed.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    /** Logs in, waits for the home tab's profile, and opens Mine tab → 设置. */
    private Mine_Set openSettings(String phone, String password) {
        login = logIn(phone, password);
        // Peeks rather than takes the intent, so it stays queued for the next line to consume when
        // building the main screen.
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(MainActicity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        // The mine tab is only opened once the application object holds both of these values, so
        // the settings screen is built after the main screen's first loads.
        Host.waitFor(() -> app.getZhifubao() != null && app.getHotline() != null);
        main.findViewById(R.id.layout_Mind).performClick();
        // The settings row exists only after the mine tab is shown, so the click on it waits for
        // the view to appear.
        Host.waitFor(() -> main.findViewById(R.id.mine_set) != null);
        main.findViewById(R.id.mine_set).performClick();
        return Robolectric.buildActivity(Mine_Set.class, next(main, Mine_Set.class)).setup().get();
    }

    /**
     * Consumes the next started intent and asserts its component class, returning the intent so
     * the caller decides how to build the activity.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Clicks the row in the current screen and builds the target activity from the intent that
     * click started, asserting it is the expected class.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Compares only against the text of the most recent toast, so an earlier toast with other text
     * does not satisfy it.
     */
    private static void waitToast(String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changedLoginPasswordLogsInAndTheOldOneNoLonger() {
        Mine_Set set = openSettings("13800000001", "abc12345");
        // The phone appears masked: 13800000001 keeps its first three and last four digits and
        // becomes 138****0001.
        assertEquals("138****0001", ((TextView) set.findViewById(R.id.phone)).getText().toString());
        Xiugaidenglumima screen = open(set, R.id.mine_setxin, Xiugaidenglumima.class);
        type(screen, R.id.xgmm_old, "wrong999");
        type(screen, R.id.xgmm_new, "newpass88");
        type(screen, R.id.xgmm_new2, "newpass88");
        screen.findViewById(R.id.xgmm_submit).performClick();
        // A wrong old password only raises a toast; the next line checks that the screen stays
        // open for another try.
        waitToast("原密码错误");
        assertFalse(screen.isFinishing());

        type(screen, R.id.xgmm_old, "abc12345");
        screen.findViewById(R.id.xgmm_submit).performClick();
        // A successful change finishes the screen, and the toast is read only after that so it is
        // the success message.
        Host.waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // Logging in with the old password must fail with a toast and start no activity, which
        // proves the change reached the server.
        LoginActivity old = logIn("13800000001", "abc12345");
        waitToast("账号或密码错误");
        // A null next intent means the failed login did not navigate anywhere.
        assertEquals(null, shadowOf(old).getNextStartedActivity());
        LoginActivity again = logIn("13800000001", "newpass88");
        Host.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next(again, MainActicity.class);
    }

    @Test
    public void tradePasswordIsCheckedThenChanged() {
        // Uses the second account; the trade-password flow below relies on this member already
        // having a trade password.
        Mine_Set set = openSettings("13900000002", "xyz67890");
        Mine_Set_PayPassword screen = open(set, R.id.mine_set03, Mine_Set_PayPassword.class);
        // the member has a trade password: the screen asks for it first
        type(screen, R.id.paypwd_old, "111111");
        screen.findViewById(R.id.paypwd_check).performClick();
        waitToast("交易密码错误");
        // After a failed check the new-password fields stay hidden, so the new value cannot be
        // entered without the current one.
        assertEquals(View.GONE, screen.findViewById(R.id.paypwd_new_layout).getVisibility());

        type(screen, R.id.paypwd_old, "246801");
        screen.findViewById(R.id.paypwd_check).performClick();
        Host.waitFor(() -> screen.findViewById(R.id.paypwd_new_layout).getVisibility() == View.VISIBLE);
        // A four-character value is refused by the six-digit rule before the valid value is
        // submitted.
        type(screen, R.id.paypwd_new, "12ab");
        type(screen, R.id.paypwd_new2, "12ab");
        screen.findViewById(R.id.paypwd_submit).performClick();
        waitToast("交易密码须为6位数字");
        type(screen, R.id.paypwd_new, "975310");
        type(screen, R.id.paypwd_new2, "975310");
        screen.findViewById(R.id.paypwd_submit).performClick();
        Host.waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // the new one now passes the check, and the forgot link opens the reset screen
        Mine_Set_PayPassword again = open(set, R.id.mine_set03, Mine_Set_PayPassword.class);
        // Checking with the new value makes the new-password fields visible, which shows the
        // server stored it.
        type(again, R.id.paypwd_old, "975310");
        again.findViewById(R.id.paypwd_check).performClick();
        Host.waitFor(() -> again.findViewById(R.id.paypwd_new_layout).getVisibility() == View.VISIBLE);
        again.findViewById(R.id.paypwd_forgot).performClick();
        next(again, GO_forgot_jiaoyi.class);
    }

    @Test
    public void withdrawalAccountIsSavedAndCardsAddedAndRemoved() {
        Mine_Set set = openSettings("13900000002", "xyz67890");
        // Before any account is saved the settings row reads as not bound; the same row is read
        // again after saving.
        assertEquals("未绑定", ((TextView) set.findViewById(R.id.bangding)).getText().toString());
        Mine_Set_TiXianZiLiao screen = open(set, R.id.mine_set02, Mine_Set_TiXianZiLiao.class);
        // The account name field arrives already filled for this member, so only the account
        // itself is typed.
        assertEquals("王芳", ((TextView) screen.findViewById(R.id.txzl_zfb_name)).getText().toString());
        type(screen, R.id.txzl_zfb_account, "wangfang@example.com");
        screen.findViewById(R.id.txzl_zfb_submit).performClick();
        waitToast("保存成功");

        type(screen, R.id.txzl_bank_name, "农业银行");
        type(screen, R.id.txzl_bank_sub, "城东支行");
        type(screen, R.id.txzl_bank_user, "王芳");
        // A card number this short is rejected with a format toast, and no card is added until the
        // full number is typed.
        type(screen, R.id.txzl_bank_account, "6228-48");
        type(screen, R.id.txzl_bank_city, "杭州");
        screen.findViewById(R.id.txzl_bank_add).performClick();
        waitToast("银行卡号格式错误");
        type(screen, R.id.txzl_bank_account, "6228480000000000002");
        screen.findViewById(R.id.txzl_bank_add).performClick();
        LinearLayout cards = (LinearLayout) screen.findViewById(R.id.txzl_yhk_list);
        // The card list gains exactly one child once the server accepts the card.
        Host.waitFor(() -> cards.getChildCount() == 1);
        assertTrue(((TextView) cards.getChildAt(0)).getText().toString().contains("6228480000000000002"));

        // back in settings (opened anew) the account shows as bound
        Mine_Set reopened = Robolectric.buildActivity(Mine_Set.class).setup().get();
        // A settings screen built without an intent reads the bound state afresh, and now shows it
        // as bound.
        assertEquals("已绑定", ((TextView) reopened.findViewById(R.id.bangding)).getText().toString());

        // Clicking the card row opens a confirmation dialog whose left button confirms the
        // removal; the list then empties.
        cards.getChildAt(0).performClick();
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_left).performClick();
        waitToast("删除成功");
        Host.waitFor(() -> cards.getChildCount() == 0);
    }

    @Test
    public void logoutLeavesOnlyTheLoginScreen() {
        Mine_Set set = openSettings("13800000001", "abc12345");
        // Confirming logout through the dialog's left button finishes settings and main, while the
        // login screen stays alive.
        set.findViewById(R.id.mine_set_out).performClick();
        CustomDialog confirm = (CustomDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_left).performClick();
        assertTrue(set.isFinishing());
        assertTrue(main.isFinishing());
        assertFalse(login.isFinishing());
    }

    /** The permission prompt's "立即开启" asks for the permission and checks the version. */
    private void checkVersion(Mine_Set set) {
        set.findViewById(R.id.mine_set07).performClick();
        // The version row first shows a permission prompt; its positive button triggers the
        // permission request and the version check.
        android.support.v7.app.AlertDialog prompt = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric records a runtime permission request as a started activity with the
        // REQUEST_PERMISSIONS action, which is what the assertion reads.
        Host.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(set).getNextStartedActivity().getAction());
    }

    @Test
    public void newerVersionOffersTheUpdateNotes() {
        Mine_Set set = openSettings("13800000001", "abc12345");
        checkVersion(set);
        // The update offer arrives after the server answers, so the test waits until the latest
        // dialog is a CustomDialog.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        CustomDialog offer = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本是否更新", ((TextView) offer.findViewById(R.id.dialog_hint)).getText().toString());
        offer.findViewById(R.id.dialog_left).performClick();
        // The notes dialog replaces the offer as the latest dialog; the wait ensures the next read
        // is not the offer itself.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != offer);
        Dialog notes = ShadowDialog.getLatestDialog();
        // Each line of the update notes ends with a newline, including the last one.
        assertEquals("消息列表支持加载更多\n修复已知问题\n",
                ((TextView) notes.findViewById(android.R.id.message)).getText().toString());
        ((android.support.v7.app.AlertDialog) notes).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        // Accepting the notes opens the download with ACTION_VIEW, and its data string must match
        // the expected file location.
        Intent download = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.orchard-app.example/shijianlin-2.apk", download.getDataString());
    }

    @Test
    public void sameVersionSaysAlreadyNewest() {
        // The server is stopped and restarted after the property is set, so the newly started
        // server sees it; this run expects the already-newest toast instead of an offer.
        server.stop();
        System.setProperty("shijianlin.appVersion", "1");
        server = Host.start();
        Mine_Set set = openSettings("13800000001", "abc12345");
        checkVersion(set);
        waitToast("您已是最新版本");
    }
}
