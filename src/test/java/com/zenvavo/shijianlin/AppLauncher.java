package com.zenvavo.shijianlin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/**
 * Not a test (its name does not match Surefire's patterns): starts the stand-in server and the app
 * under Robolectric, from the launcher activity, and prints what the first screen shows. Run through RunApp.main or `mvn test -Dtest=AppLauncher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring and drawing, so sizes are true and a PNG can be taken
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone-sized screen: 720x1280 px (default is 320x470 dp at mdpi)
public class AppLauncher {

    private StandInServer server;

    @Before
    public void startServer() {
        server = Host.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launch() throws IOException {
        // setup() takes the activity through create, start and resume, so the layout exists and
        // has sizes before the looper is idled.
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the work posted to the main looper so far, so views filled in by posted callbacks
        // show up in the dump.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("=== " + activity.getClass().getSimpleName() + " (" + activity.getTitle() + ") ===");
        View decor = activity.getWindow().getDecorView();
        dump(decor, 0);
        // Prints "Toast: null" when no toast has been shown.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());

        // Uses the decor view's laid-out size, which comes from the configured screen qualifiers,
        // for example 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB bitmap starts fully transparent, so the white fill shows wherever no view
        // paints.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        File png = new File("target/screenshots/launch.png");
        // The directory is created first because FileOutputStream cannot create missing parent
        // directories.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints one line per visible view, indented two spaces per level of depth, and then recurses
     * into the children of a ViewGroup.
     */
    static void dump(View view, int depth) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName throws a RuntimeException for an id that has no resource
                // entry, such as an id generated at runtime, and the line then simply carries no
                // name.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        // The item count is printed only once an adapter has been set, because an AdapterView
        // without an adapter has no count.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            line.append(" items=").append(((AdapterView<?>) view).getAdapter().getCount());
        }
        line.append(" [").append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1);
            }
        }
    }
}
