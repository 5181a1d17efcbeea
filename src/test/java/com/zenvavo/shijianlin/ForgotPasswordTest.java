/*
 * Covers resetting the login password and the trade password, each gated by an SMS code requested
 * through a captcha dialog. Each test first submits a wrong code and checks that nothing changes.
 * It then submits the code the server issued to the phone and checks that the change took effect.
 * For the login password that means logging in with the old and the new passwords. For the trade
 * password it means asking the server to check each password directly. The server is started fresh
 * per test, so the stored passwords begin at their seeded values.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.CreateUserDialog;
import com.zenvavo.shijianlin.Activity.GO_forgot_jiaoyi;
import com.zenvavo.shijianlin.Activity.Go_forgot;
import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;
import com.zenvavo.shijianlin.Appdata.ClientApp;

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

/** Resetting the login password by SMS code, and the trade password by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * The single phone number used for every login, SMS request and code lookup.
     */
    private static final String PHONE = "13800000001";
    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String nextActivity(Activity screen) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so two calls in a
        // row never report the same start.
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Logs in and answers whether the main screen opened. */
    private boolean logsIn(String password) {
        // A new login screen per call keeps earlier screens' started activities and state out of
        // the result.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, password);
        // The reset ensures that a toast ending the wait comes from this attempt.
        ShadowToast.reset();
        login.findViewById(R.id.login_button).performClick();
        // Either a started activity or a toast ends the wait, covering success and failure; peek
        // leaves the intent queued for nextActivity below.
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        return MainActicity.class.getName().equals(nextActivity(login));
    }

    /** Asks for an SMS code to PHONE through the screen's captcha dialog and waits until it is sent. */
    private void smsCode(Activity screen) {
        type(screen, R.id.register_username22, PHONE);
        screen.findViewById(R.id.dx1).performClick();
        CreateUserDialog captcha = (CreateUserDialog) ShadowDialog.getLatestDialog();
        // The value Host.captcha returns for this dialog and server is typed into the dialog's
        // public text_name field before confirming.
        captcha.text_name.setText(Host.captcha(captcha, server));
        captcha.findViewById(R.id.queren).performClick();
        String sent = screen.getString(R.string.fasongchengong);
        // Only the toast with the fasongchengong string marks the code as sent; an earlier toast
        // does not end the wait.
        Host.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetsTheLoginPasswordWithAnSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_forgot).performClick();
        Intent forgotIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(Go_forgot.class.getName(), forgotIntent.getComponent().getClassName());
        // Building Go_forgot from the intent that login started gives it whatever extras login
        // passed.
        Go_forgot forgot = Robolectric.buildActivity(Go_forgot.class, forgotIntent).setup().get();

        smsCode(forgot);

        type(forgot, R.id.register_password12, "newpass88");
        type(forgot, R.id.register_password22, "newpass88");
        // 000000 is a wrong code, so the test waits for 验证码错误 and expects no screen to start.
        type(forgot, R.id.register_code22, "000000");
        forgot.findViewById(R.id.forgot_button).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextActivity(forgot));
        // server.smsCode reads the code the server issued to PHONE, so this submission carries the
        // right one.
        type(forgot, R.id.register_code22, server.smsCode(PHONE));
        forgot.findViewById(R.id.forgot_button).performClick();
        String changed = forgot.getString(R.string.xiugaimimachenggong);
        Host.waitFor(() -> changed.equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), nextActivity(forgot));

        // The old password now fails with 账号或密码错误, and the new one opens the main screen.
        assertEquals(false, logsIn("abc12345"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(true, logsIn("newpass88"));
    }

    /** Whether the server takes this trade password for the logged-in member. */
    private boolean tradePasswordIs(String pwd) throws Exception {
        // The member id and token come from the session that BuyTest.login stored in the app.
        ClientApp app = (ClientApp) RuntimeEnvironment.getApplication();
        // A result of 0 counts as the password being accepted.
        return "0".equals(Host.post(server, "/smxh_api/CheckOrderPWD", "memberIdx=" + app.getMemberIdx()
                + "&oauth_token=" + app.getToken() + "&orderPass=" + pwd).getString("result"));
    }

    @Test
    public void resetsTheTradePasswordWithAnSmsCode() throws Exception {
        // Logging in first gives the screen and tradePasswordIs a session to work with.
        BuyTest.login(PHONE, "abc12345");
        GO_forgot_jiaoyi screen = Robolectric.buildActivity(GO_forgot_jiaoyi.class).setup().get();
        type(screen, R.id.register_username22, PHONE);
        type(screen, R.id.register_password12, "246810");
        type(screen, R.id.register_password22, "246811");
        // Mismatched passwords with no code fail at once, so the toast is checked without waiting.
        screen.findViewById(R.id.forgot_button).performClick();
        assertEquals("修改失败，请核对信息！", ShadowToast.getTextOfLatestToast());

        smsCode(screen);

        // Making the confirmation match leaves the code as the only thing wrong.
        type(screen, R.id.register_password22, "246810");
        type(screen, R.id.register_code22, "000000");
        screen.findViewById(R.id.forgot_button).performClick();
        Host.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextActivity(screen));
        // After the wrong-code attempt, the seeded trade password 135790 still passes.
        assertEquals(true, tradePasswordIs("135790"));

        type(screen, R.id.register_code22, server.smsCode(PHONE));
        screen.findViewById(R.id.forgot_button).performClick();
        Host.waitFor(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), nextActivity(screen));
        // After the reset the old password is refused and the new one is accepted.
        assertEquals(false, tradePasswordIs("135790"));
        assertEquals(true, tradePasswordIs("246810"));
    }
}
