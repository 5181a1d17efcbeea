/*
 * Checks two sides of push handling. First, logging in and setting up MainActicity leaves
 * JPushInterface with alias "10002" and a tag set containing "allusers". Second, system broadcasts
 * sent on the application reach the push receiver, and the test reads the last entry of j.calls or
 * the entries of c.calls afterwards. Both lists are cleared in setUp, so each test sees only the
 * entries its own broadcasts produced.
 */
package com.zenvavo.shijianlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.LoginActivity;
import com.zenvavo.shijianlin.Activity.MainActicity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.jiguang.a.c.c;
import cn.jiguang.d.d.j;
import cn.jiguang.service.ServiceRunner;
import cn.jpush.android.api.JPushInterface;
import stubserver.StandInServer;

/** Push registration at login, and the broadcasts the push receiver hands to IntentTask. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Host.start();
        j.calls.clear();
        c.calls.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginRegistersTheMemberAsAliasWithTheAllUsersTag() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13900000002");
        ((TextView) login.findViewById(R.id.login_password)).setText("xyz67890");
        login.findViewById(R.id.login_button).performClick();
        Host.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The alias only appears after MainActicity is set up from the Intent that login started.
        // It is set some time later, hence the wait.
        Robolectric.buildActivity(MainActicity.class, shadowOf(login).getNextStartedActivity()).setup();
        Host.waitFor(() -> "10002".equals(JPushInterface.getAlias()));
        assertTrue(JPushInterface.getTags().contains("allusers"));
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the queued receiver before the broadcast helper returns.
        // Without it, lastCoreCall could read an entry from an earlier broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bundle lastCoreCall(String action) {
        // Only the last entry is read: element 1 must equal the expected action and element 2 is
        // cast to a Bundle. An empty list throws IndexOutOfBoundsException.
        Object[] call = j.calls.get(j.calls.size() - 1);
        assertEquals(action, call[1]);
        return (Bundle) call[2];
    }

    @Test
    public void bootDelaysTheAlarmAndUserPresentDoesNot() {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Boot must give an rtc_delay of 500, while user-present gives 0.
        assertEquals(500, lastCoreCall("intent.RTC").getInt("rtc_delay"));
        broadcast(new Intent(Intent.ACTION_USER_PRESENT));
        assertEquals(0, lastCoreCall("intent.RTC").getInt("rtc_delay"));
    }

    @Test
    public void connectivityChangeReportsTheConnectionState() {
        // A connected Wi-Fi NetworkInfo, passed under the "networkInfo" extra as
        // ConnectivityManager.EXTRA_NETWORK_INFO names it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent connected = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", wifi);
        broadcast(connected);
        assertTrue(lastCoreCall("intent.CONNECTIVITY_CHANGE").getBoolean("connection-state"));

        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", wifi)
                .putExtra("noConnectivity", true);
        broadcast(lost);
        // The default is true, so a missing connection-state key fails the test instead of passing
        // as the default false would.
        assertEquals(false, lastCoreCall("intent.CONNECTIVITY_CHANGE").getBoolean("connection-state", true));
    }

    /**
     * Robolectric registers the manifest's receiver without the filter's data scheme, so package
     * broadcasts (which carry data) are handed to ServiceRunner as the receiver does.
     */
    private static void packageChange(String data) {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse(data));
        // The action is also passed as the third argument, as the receiver passes it.
        ServiceRunner.dispatchIntent(RuntimeEnvironment.getApplication(), intent, intent.getAction());
    }

    @Test
    public void packageChangesNeedAPackageNameAfterThePrefix() {
        // An empty name after "package:" and a different scheme must add nothing to c.calls. Only
        // "package:com.example.shop" adds an entry, and its element 1 must be the package name.
        packageChange("package:");
        packageChange("pkg:com.example.shop");
        assertEquals(0, c.calls.size());

        packageChange("package:com.example.shop");
        assertEquals("com.example.shop", c.calls.get(c.calls.size() - 1)[1]);
    }
}
