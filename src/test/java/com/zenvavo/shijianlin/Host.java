package com.zenvavo.shijianlin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.zenvavo.shijianlin.Activity.CreateUserDialog;
import com.zenvavo.shijianlin.Adapter.Liebiaomoshi_V1_Adapter;
import com.zenvavo.shijianlin.Cunyou.adapter.ZengsongxuanzeAdapter;
import com.zenvavo.shijianlin.Request.RequestThread;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/**
 * The host's setup for runs and tests: the stand-in server on a free port, the app's requests
 * pointed at it, the native library folder every device has (Fresco's SoLoader needs one), and a
 * wait that idles the main looper until the answer of a request has arrived. It also clears the
 * app's static row selections, which would otherwise carry over from one test to the next.
 */
public final class Host {

    private Host() {
    }

    /** Starts a fresh stand-in server and points the app's requests at it. */
    public static StandInServer start() {
        StandInServer server;
        try {
            server = StandInServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("shijianlin.server", server.baseUrl());
        File libs = new File(System.getProperty("java.io.tmpdir"), "shijianlin-native-libs");
        libs.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = libs.getAbsolutePath();
        // my assets and the gift list keep their chosen row in static fields, which outlive a test
        Liebiaomoshi_V1_Adapter.setSelectedPosition(-1);
        ZengsongxuanzeAdapter.setSelectedPosition(-1);
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // the main looper's clock moves on with real time, so layout frames and delayed posts run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The code the captcha dialog shows: waits until the server's image has reached it, then asks the server. */
    public static String captcha(CreateUserDialog dialog, StandInServer server) {
        ImageView image = (ImageView) dialog.findViewById(R.id.yanzm);
        waitFor(() -> image.getDrawable() != null);
        return server.captcha();
    }

    /** Runs the main looper until no request of the app is under way and its answer is handled. */
    public static void settled() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof RequestThread));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The answer of a GET to the stand-in server (its state as the app would read it). */
    public static JSONObject get(StandInServer server, String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A form POST to the stand-in server, answered as JSON. */
    public static JSONObject post(StandInServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
