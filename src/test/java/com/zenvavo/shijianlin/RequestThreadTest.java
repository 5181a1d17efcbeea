/*
 * Exercises RequestThread directly and through the register screen's SMS request. A URL with a
 * leading space still gets an answer with code "0". With the server stopped, the loading dialog
 * closes and a failure alert appears on the resumed screen. With no active network, Duanwang is
 * started. Every check polls with Host.waitFor because the request runs on its own thread.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.CreateUserDialog;
import com.zenvavo.shijianlin.Activity.Duanwang;
import com.zenvavo.shijianlin.Activity.Go_register;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

/** The request rules every screen rests on: the server setting, failure, no network. */
@RunWith(RobolectricTestRunner.class)
public class RequestThreadTest {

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
    public void placeholderHostWithLeadingSpaceReachesTheServer() {
        Go_register screen = Robolectric.buildActivity(Go_register.class).setup().get();
        ClientApp app = (ClientApp) screen.getApplication();
        // A one-element array lets the listener lambda, which may only capture effectively final
        // locals, store the response body.
        String[] body = new String[1];
        RequestEetity entity = new RequestEetity();
        entity.setResponsePareseListener(responseStr -> body[0] = responseStr);
        // Built with the screen as context and the app's main handler; nothing is sent until
        // start.
        RequestThread thread = new RequestThread("http", "get", screen, app.getMainHandle());
        thread.setRequest(entity);
        // The leading space is part of the input under test.
        thread.setUrlString(" https://mpapi.orchard-app.example/ydh_api/AppLogin/13800000001/abc12345");
        thread.start();
        Host.waitFor(() -> body[0] != null);
        // The body is the assertion message, so a failure prints what came back.
        assertTrue(body[0], body[0].contains("\"code\":\"0\""));
    }

    /** Starts the SMS request of the register screen, which shows a loading dialog. */
    private Go_register requestSmsCode(Go_register screen) {
        ((TextView) screen.findViewById(R.id.register_username)).setText("13700000004");
        screen.findViewById(R.id.dx).performClick();
        CreateUserDialog dialog = (CreateUserDialog) ShadowDialog.getLatestDialog();
        // Any captcha text serves here: both callers check only what happens when the request
        // cannot complete.
        dialog.text_name.setText("abcd");
        dialog.findViewById(R.id.queren).performClick();
        return screen;
    }

    @Test
    public void serverDownShowsTheFailureDialogAndClosesTheLoadingDialog() {
        // The server is stopped before any screen is built, so the SMS request cannot connect.
        server.stop();
        // The order matters: the first screen is paused, a second is built and destroyed above it,
        // and the first is resumed. The alert must then belong to the resumed screen, as
        // assertSame checks below.
        ActivityController<Go_register> first = Robolectric.buildActivity(Go_register.class).setup().pause();
        // a screen opened above it closes, and the first comes to the front again
        Robolectric.buildActivity(Go_register.class).setup().pause().stop().destroy();
        Go_register screen = requestSmsCode(first.resume().get());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        String failed = screen.getString(R.string.failed);
        // The loading dialog may itself be the latest AlertDialog, so the wait excludes it and
        // needs a different one that is showing.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != loading
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(failed, shadowOf(alert).getMessage().toString());
        // An AlertDialog's context wraps the activity in a theme wrapper, so the base context is
        // compared with the screen.
        assertSame(screen, ((ContextWrapper) alert.getContext()).getBaseContext());
        assertFalse(loading.isShowing());
    }

    @Test
    public void noNetworkOpensDuanwang() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how the test models having no network.
        shadowOf(manager).setActiveNetworkInfo(null);
        requestSmsCode(Robolectric.buildActivity(Go_register.class).setup().get());
        Host.waitFor(() -> {
            // The application's shadow is queried because the start may come from any context.
            // peek leaves the Intent queued.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(Duanwang.class.getName());
        });
    }
}
