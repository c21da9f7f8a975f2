/*
 * Starts an HTTP server on a free loopback port that serves files from the stubs folder, and
 * answers 404 for any path that is not a file there. Before building any activity it publishes
 * that server's address and the seed file's path as system properties, so code that reads them at
 * launch sees this run's port. It then finds the app's own launcher activity through the package
 * manager and runs it under Robolectric. Real sleeps alternate with steps of the paused looper
 * clock while the screen settles. Finally it walks the view tree to print every visible text and
 * renders the decor view to a PNG.
 */
package com.ralvitor.dilseaaptak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The README's start: serves stubs/ on this machine (Post.json), loads stubs/seed.json into the database
 * stand-in, launches the manifest's LAUNCHER activity under Robolectric, prints the texts on screen and
 * writes target/start.png. Not part of the test run (pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and backlog 0 asks for the system default;
        // every later URL reads the chosen port back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path "/Post.json" loses its leading slash and becomes stubs/Post.json,
            // relative to the working directory.
            File file = new File("stubs", exchange.getRequestURI().getPath().substring(1));
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // Post.json names its images at 127.0.0.1:8080 (its _about): point them at this port.
            body = new String(body, "ISO-8859-1").replace("127.0.0.1:8080", "127.0.0.1:"
                    + server.getAddress().getPort()).getBytes("ISO-8859-1");
            // A length of -1 tells HttpExchange that no body follows, so a missing file gives a
            // bare 404 and an empty file a bare 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The URL ends in "/", so a file name appended to it lands on the root context created
        // above.
        System.setProperty("posts.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        System.setProperty("firebase.seed", new File("stubs/seed.json").getAbsolutePath());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws IndexOutOfBoundsException if the manifest
        // declares no launcher activity for this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity, before
        // Robolectric ever sees it.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and makes the window visible, so the
        // decor view has a size for the bitmap below.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // 50 rounds of a 100 ms sleep plus a 100 ms looper step give background threads about 5 s
        // of wall time, and give delayed main-thread posts 5 s of looper clock.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the clock moves for Picasso's batches
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getName() + " ==");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws before anything is
        // written.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
        // The server is stopped only when every earlier step succeeded; stop(0) does not wait for
        // exchanges still in progress.
        server.stop(0);
    }

    /**
     * Depth-first and in layout order, but a view that is not VISIBLE hides its whole subtree,
     * because the check comes before the recursion. Buttons and edit fields are TextViews too, so
     * their non-empty texts are printed as well.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
