/*
 * Registers a fresh number through the register screen. The captcha is read from the server with
 * Host.captcha, and the SMS code with server.smsCode. The same number then asks for a code again,
 * and the test expects the toast for an existing user. Success is detected by the screen
 * finishing, after which the latest toast is checked.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.CreateUserDialog;
import com.zenvavo.shijianlin.Activity.Go_register;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Register through captcha dialog, SMS code and AppRegist; the phone is then taken. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String PHONE = "13700000003";
    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void requestSmsCode(Go_register screen) {
        screen.findViewById(R.id.dx).performClick();
        // Right after the click the captcha dialog is the latest dialog. Its text_name field must
        // hold the captcha before queren is clicked.
        CreateUserDialog dialog = (CreateUserDialog) ShadowDialog.getLatestDialog();
        // Host.captcha reads the captcha from the server for this dialog, so the right text is
        // entered without looking at the image.
        dialog.text_name.setText(Host.captcha(dialog, server));
        dialog.findViewById(R.id.queren).performClick();
    }

    @Test
    public void registersOnceThenThePhoneIsTaken() {
        Go_register screen = Robolectric.buildActivity(Go_register.class).setup().get();
        ((TextView) screen.findViewById(R.id.register_username)).setText(PHONE);
        requestSmsCode(screen);
        String sent = screen.getString(R.string.fasongchengong);
        // Waiting for the sent toast ensures the server has issued a code before smsCode reads it
        // below.
        Host.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        ((TextView) screen.findViewById(R.id.register_password1)).setText("pass1234");
        ((TextView) screen.findViewById(R.id.register_password2)).setText("pass1234");
        ((TextView) screen.findViewById(R.id.register_code)).setText(server.smsCode(PHONE));
        screen.findViewById(R.id.zhuce).performClick();
        // The register screen finishes only after a successful registration, so isFinishing is the
        // success signal.
        Host.waitFor(screen::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Go_register again = Robolectric.buildActivity(Go_register.class).setup().get();
        ((TextView) again.findViewById(R.id.register_username)).setText(PHONE);
        requestSmsCode(again);
        // The second attempt is refused at the code request, before any password or code is
        // entered.
        String taken = again.getString(R.string.yonghumingcunzai);
        Host.waitFor(() -> taken.equals(ShadowToast.getTextOfLatestToast()));
    }
}
