/*
 * main runs this class's single test through JUnitCore, so the Robolectric runner builds its
 * sandbox before launch does the work. Every failure's stack trace goes to stderr, and the outcome
 * becomes the process exit code. dump and name turn the shown window's view tree into indented
 * text lines.
 */
package com.dalnevel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalnevel.stub.ApiServer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric outside the test suite (not matched by surefire's *Test pattern):
 * the API stand-in on 127.0.0.1, the launcher activity, the splash delay; then prints the screen that
 * shows with its visible views and texts and writes a PNG screenshot.
 * Run with: mvn -q test-compile exec:java@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    public static void main(String[] args) {
        // This must be set before runClasses, because the Robolectric runner is created inside
        // that call.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.println(result.wasSuccessful() ? "APP STARTED OK" : "APP FAILED");
        // The exit is explicit so that a script can read the result: 0 when the test passed, 1 on
        // any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        ApiServer server = TestApp.startServer();
        System.out.println("API stand-in at " + server.baseUrl());
        Activity activity = TestApp.launch(null);
        // This is half a second of fake looper time, run as ten 50 ms steps, so the first screen
        // finishes its startup before it is measured and drawn.
        TestApp.idle(500);
        View root = activity.getWindow().getDecorView();
        System.out.println("Showing " + activity.getClass().getName() + ", screen " + root.getWidth() + "x" + root.getHeight());
        dump(root, "");
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so this needs the window to have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The launcher.screenshot system property overrides the path, and mkdirs creates a missing
        // parent folder first.
        File out = new File(System.getProperty("launcher.screenshot", "target/screenshots/launch.png"));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        TestApp.stop(server);
    }

    /**
     * Prints one line per visible view, indented two more spaces per level. An invisible or gone
     * view is skipped together with its whole subtree. Views with NO_ID or id 0 get no #name, and
     * TextViews add their text in quotes. Example: a FrameLayout holding a TextView with id title
     * prints "FrameLayout", then "  TextView #title" followed by the quoted text.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID || v.getId() == 0 ? "" : " #" + name(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    /**
     * Resolves the id to its resource entry name. An id that is not a resource makes
     * getResourceEntryName throw, and the id is printed in hex instead; for example, id 255 prints
     * ff.
     */
    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return Integer.toHexString(v.getId());
        }
    }
}
