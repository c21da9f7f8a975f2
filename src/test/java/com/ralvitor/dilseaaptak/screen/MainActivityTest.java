/*
 * Robolectric tests that start MainActivity against a local HttpServer, which serves a JSON object
 * of category name to posts along with one image. The tests then drive the posts RecyclerView, the
 * drawer menu and the buttons on each row. They check the clipboard, the started intents, the
 * saved-post store and the toasts. The server field is only assigned in launch, so each test must
 * call launch before tearDown stops the server.
 */
package com.ralvitor.dilseaaptak.screen;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.chat.chats.ChatMainActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.feeds.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: posts by category on the launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private HttpServer server;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // server is set only inside launch, so a test that never calls launch makes this line
        // throw a NullPointerException.
        server.stop(0);
    }

    /** Serves json (HOST replaced by the server's address) as Post.json with status code, and img1.png. */
    private MainActivity launch(int code, String json) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().equals("/img1.png")
                    ? Files.readAllBytes(Paths.get("stubs/img1.png")) : json.replace("HOST", host).getBytes("UTF-8");
            // The same status code goes out for the image too, so under 500 the image request
            // fails as well. The length is the byte count of body, not its character count.
            exchange.sendResponseHeaders(code, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The property is set before setup() runs the activity's lifecycle, so it is already in
        // place during onCreate.
        System.setProperty("posts.url", host);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until done; the clock moves on too, for Picasso's delayed batches. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds of real time plus the same amount of
        // looper time. Sleeping lets background threads make progress, and idling runs the work
        // they posted to the main thread.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.getAsBoolean());
    }

    private static List<View> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvPosts);
        // A RecyclerView creates child views only after layout, so it is measured and laid out at
        // 1080x4000 px. Rows falling beyond those 4000 px would not be counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Counts the laid-out child views, not the adapter's item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static View row(MainActivity activity, String text) {
        for (View row : rows(activity)) {
            // Compares the whole txtExpert text exactly, and the first matching row wins.
            if (((TextView) row.findViewById(R.id.txtExpert)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError("no post " + text);
    }

    private static void select(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.navView)).getMenu().performIdentifierAction(id, 0);
        TestSupport.idle();
    }

    private static int icon(View row) {
        // The Robolectric shadow records the resource id a drawable was created from, so icons are
        // compared by id.
        return shadowOf(((ImageView) row.findViewById(R.id.btnSave)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void postsByCategory() throws Exception {
        // Two categories: the first, Shayari(sad), is shown at launch with its two posts, and only
        // post 1 has an image.
        MainActivity activity = launch(200, "{\"Shayari(sad)\": [{\"id\": \"1\", \"desc\": \"With image\", \"img\": \"HOSTimg1.png\"},"
                + " {\"id\": \"2\", \"desc\": \"Text only\"}], \"Miss You\": [{\"id\": \"3\", \"desc\": \"Missing you\"}]}");
        // The rows come in from the network, so the test polls instead of asserting at once.
        waitFor(() -> rows(activity).size() == 2);
        assertEquals("Shayari(sad)", activity.getTitle().toString());

        row(activity, "Text only").findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Text only", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(activity, "Text only").findViewById(R.id.btnShare).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, and the inner intent sits in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Text only", send.getStringExtra(Intent.EXTRA_TEXT));

        ImageView image = row(activity, "With image").findViewById(R.id.imgThumb);
        // The thumbnail loads asynchronously, so the test waits for its drawable before saving or
        // opening the post.
        waitFor(() -> image.getDrawable() != null);
        row(activity, "With image").findViewById(R.id.btnSave).performClick();
        assertTrue(AppController.getInstance().getDb().isPostSaved("1"));
        image.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        byte[] jpeg = viewer.getByteArrayExtra("image");
        // 0xFF 0xD8 begin every JPEG, so the viewer receives the picture re-encoded as JPEG even
        // though the server sent a PNG.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // The same intent is fed into a new ImageViewerActivity to check that it turns the bytes
        // into a drawable.
        ImageViewerActivity full = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();
        assertNotNull(((ImageView) full.findViewById(R.id.imgViewer)).getDrawable());

        // CATEGORY + 1 is the menu id of the second category, Miss You, following the order of the
        // JSON keys.
        select(activity, MainActivity.CATEGORY + 1);
        assertEquals("Miss You", activity.getTitle().toString());
        assertEquals(1, rows(activity).size());
        row(activity, "Missing you");

        // Only post 1 was saved above, so the saved view holds one row, with the delete icon and a
        // visible image.
        select(activity, MainActivity.SAVED);
        assertEquals(1, rows(activity).size());
        View saved = row(activity, "With image");
        assertEquals(R.drawable.ic_delete_forever_white_48dp, icon(saved));
        assertEquals(View.VISIBLE, saved.findViewById(R.id.imgThumb).getVisibility());
        // Clicking the button on a saved row unsaves the post and empties the list right away.
        saved.findViewById(R.id.btnSave).performClick();
        assertFalse(AppController.getInstance().getDb().isPostSaved("1"));
        assertEquals(0, rows(activity).size());

        // Each category group once.
        Menu drawer = ((NavigationView) activity.findViewById(R.id.navView)).getMenu();
        // Counts submenus titled Jokes, so a category group added twice to the drawer would fail
        // the test.
        int jokes = 0;
        for (int i = 0; i < drawer.size(); i++) {
            if (drawer.getItem(i).hasSubMenu() && drawer.getItem(i).getTitle().toString().equals("Jokes")) jokes++;
        }
        assertEquals(1, jokes);

        select(activity, MainActivity.CHAT);
        assertEquals(ChatMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        select(activity, MainActivity.FEEDS);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsMessage() throws Exception {
        // A 500 answer must lead to the failure toast and no rows, while the activity stays open.
        MainActivity activity = launch(500, "down");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.main_posts_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).size());
        assertFalse(activity.isFinishing());
    }
}
