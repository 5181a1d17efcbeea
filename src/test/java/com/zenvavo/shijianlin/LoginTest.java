/*
 * Logs in through the launcher screen against a fresh local server. With correct credentials the
 * login screen starts the main screen, whose home list then fills with its first page. A wrong
 * password keeps the user on the login screen and shows the server's message as a toast.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** The launcher logs a user in and the main screen shows the home list. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a new login screen, fills both fields and presses the button; the request runs
     * asynchronously, so callers wait for what it does.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
        return screen;
    }

    @Test
    public void logsInAndShowsTheHomeList() {
        LoginActivity screen = login("13800000001", "abc12345");
        Host.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActicity.class.getName(), next.getComponent().getClassName());
        // The login screen is still not finishing after it starts the main screen.
        assertFalse(screen.isFinishing());

        // The recorded intent is used to build the main screen by hand.
        MainActicity main = Robolectric.buildActivity(MainActicity.class, next).setup().get();
        ListView list = (ListView) main.findViewById(R.id.home_head);
        // the seeded trees, first page of seven, below the banner header
        Host.waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() == 7);
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        LoginActivity screen = login("13800000001", "wrong123");
        // The toast carries the server's error text; once it shows, no activity has been started.
        Host.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
