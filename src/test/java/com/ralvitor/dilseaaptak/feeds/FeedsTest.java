/*
 * Robolectric tests drive the feed screens (the home list, the post screen, the single-feed screen
 * and the comments sheet) against data written through FirebaseDatabase. Each test checks both the
 * views and the values stored under user_feeds and feed_comments. Activities are opened through
 * start(), which records their controllers so tearDown can take each one down after the test. Rows
 * are read with row(), which lays the RecyclerView out at a fixed size, and clicks go through
 * click(), which idles afterwards. One test also records outgoing notification requests on a local
 * HTTP server whose handler fills pushes.
 */
package com.ralvitor.dilseaaptak.feeds;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.chat.login_signup.LoginActivity;
import com.ralvitor.dilseaaptak.feeds.comments.FragmentComment;
import com.ralvitor.dilseaaptak.feeds.post.PostFeedActivity;
import com.ralvitor.dilseaaptak.feeds.singel.SingleFeedActivity;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseSendNotificationUtil;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.ImageViewerDialog;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-16 (GAPS.md): feeds list, adding a feed, single feed, comments sheet; their rules. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

    /**
     * Controllers of every activity opened through start(), in the order they were opened;
     * commentsSheetLeftEarlyBackgroundedOrFeedGone takes index 0 as the home screen.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Null unless the test called startFcm; tearDown stops it when set.
     */
    private HttpServer fcm;
    /**
     * Request bodies the server received. They are written on the server's handler thread and read
     * by awaitPush on the test thread, so every access holds this list's lock.
     */
    private final List<String> pushes = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on state left by an earlier one.
        TestSupport.reset();
    }

    /** Pauses what a test started, so its screens leave the static bus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Pause, stop and destroy follow the order Android itself uses to close a screen.
            controller.pause().stop().destroy();
        }
        // A delay of 0 closes the server without waiting for exchanges still open.
        if (fcm != null) fcm.stop(0);
    }

    /**
     * A null intent builds the activity with none. setup() creates, starts and resumes it, and the
     * controller is recorded before the idle so tearDown still reaches it if a later step fails.
     */
    private <A extends Activity> A start(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        TestSupport.idle();
        return controller.get();
    }

    /**
     * Writes the feed to user_feeds/<id> with the owner's uid, name and gender and an image
     * attachment, then idles so screens already listening there receive it before the test goes
     * on.
     */
    private static Feed addFeed(String id, User owner, String message, long time, int comments) {
        Feed feed = new Feed();
        feed.setId(id);
        feed.setUid(owner.getUid());
        feed.setUserName(owner.getUserName());
        feed.setGender(owner.getGender());
        feed.setMessage(message);
        feed.setPostTime(time);
        feed.setCommentCount(comments);
        feed.setImage(true);
        // The absolute path makes the file: URI name the same file whatever the working directory
        // is.
        feed.setAttachUrl(Uri.fromFile(new File("stubs/img1.png").getAbsoluteFile()).toString());
        FirebaseDatabase.getInstance().getReference("user_feeds").child(id).setValue(feed);
        TestSupport.idle();
        return feed;
    }

    /**
     * The raw snapshot value: a Long for whole numbers, a List or Map for children, or null when
     * nothing is stored at the path.
     */
    private static Object read(String path) {
        return TestSupport.read(path).getValue();
    }

    /**
     * Measuring at exactly 1080 by 6000 pixels and laying out at that size binds the list's rows.
     * The tall height fits every row these tests use. findViewByPosition returns null for a
     * position that was not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        // Callers look a row up again after each click, because the view that was at a position
        // may no longer be bound to it.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // Searching from the decor view finds the id anywhere in the activity's window.
        click(activity.getWindow().getDecorView(), id);
    }

    private static void click(View view, int id) {
        // performClick runs the listener at once. The idle that follows lets work the click queued
        // finish before the caller asserts.
        view.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** The FCM endpoint: a local server taking the port fcm.url names (read once per class load). */
    private void startFcm() throws IOException {
        // Port 0 lets the system choose a free port, which is then written into fcm.url.
        fcm = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The property is set before FCM_MESSAGE_URL is first touched, so a first class load picks
        // up this server's port.
        System.setProperty("fcm.url", "http://127.0.0.1:" + fcm.getAddress().getPort() + "/fcm/send");
        int port = URI.create(FirebaseSendNotificationUtil.FCM_MESSAGE_URL).getPort();
        // If an earlier test loaded the class with port 50000 and this run was given 50123, then
        // 50000 ≠ 50123 and the server reopens on 50000. URI.getPort gives -1 for a URL with no
        // port, and port > 0 keeps the fresh server in that case.
        if (port > 0 && port != fcm.getAddress().getPort()) {
            fcm.stop(0);
            fcm = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        }
        fcm.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The \A delimiter makes the whole request body one token.
                String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
                // A fixed 200 reply reporting one success and no failure.
                byte[] answer = "{\"success\":1,\"failure\":0}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                exchange.getResponseBody().write(answer);
                exchange.close();
                // Locked because this runs on the server's thread while awaitPush reads from the
                // test thread.
                synchronized (pushes) {
                    pushes.add(body);
                }
            }
        });
        fcm.start();
    }

    private String awaitPush() throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds. Each round idles so main-looper work the
        // send may be waiting on keeps running. The method returns the first body received, or
        // null if none arrived.
        for (int i = 0; i < 200; i++) {
            synchronized (pushes) {
                if (!pushes.isEmpty()) return pushes.get(0);
            }
            Thread.sleep(25);
            TestSupport.idle();
        }
        return null;
    }

    /** Opens the emoji panel, picks the first "people" emoji and returns it. */
    private static String pickEmoji(View screen) {
        click(screen, R.id.btnEmoji);
        // The panel must be visible before a tab is chosen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.emojicons).getVisibility());
        click(screen, R.id.emojis_tab_1_people);
        // findGrid returns the first grid that is shown and has items.
        GridView grid = findGrid(screen.findViewById(R.id.emojicons));
        // The item is read before the click so the test knows which emoji text to expect in the
        // message box.
        Emojicon emojicon = (Emojicon) grid.getItemAtPosition(0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestSupport.idle();
        return emojicon.getEmoji();
    }

    private static GridView findGrid(View view) {
        // Depth-first in child order; returns null when no shown, non-empty GridView exists below
        // the view.
        if (view instanceof GridView && ((GridView) view).getCount() > 0 && view.isShown()) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
                if (grid != null) return grid;
            }
        }
        return null;
    }

    /** Job 13 and the like and label rules: newest first, like/unlike with counts, open, image, comments. */
    @Test
    public void feedsList() {
        // Three feeds from one owner with post times 1000, 2000 and 3000 and comment counts 0, 1
        // and 2, written before anyone signs in.
        User owner = TestSupport.addUser("owner1", "Asha", "female");
        addFeed("Feed_1", owner, "no comments", 1000L, 0);
        addFeed("Feed_2", owner, "one comment", 2000L, 1);
        addFeed("Feed_3", owner, "two comments", 3000L, 2);
        User me = TestSupport.signIn("Ravi", "male");

        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: row 0 is Feed_3 (time 3000), row 1 is Feed_2 and row 2 is Feed_1.
        View first = row(list, 0);
        assertEquals("two comments", text(first, R.id.textView10));
        assertEquals("Asha", text(first, R.id.textView8));
        assertEquals("2", text(first, R.id.textView12));
        // The label is plural only above one comment: 2 gives "Comments", while 1 and 0 both give
        // "Comment".
        assertEquals("Comments", text(first, R.id.textView13));
        assertEquals("Comment", text(row(list, 1), R.id.textView13));
        assertEquals("Comment", text(row(list, 2), R.id.textView13));
        assertEquals("0", text(first, R.id.textView11));

        // textView14 toggles the signed-in user's like. The first click sets likes to 1 and adds
        // the uid to likedUsers. The second sets likes back to 0 and empties the list, and an
        // empty list is stored as nothing, so read returns null.
        click(first, R.id.textView14);
        assertEquals("1", text(row(list, 0), R.id.textView11));
        assertEquals(1L, read("user_feeds/Feed_3/likes"));
        assertTrue(((List<?>) read("user_feeds/Feed_3/likedUsers")).contains(me.getUid()));
        click(row(list, 0), R.id.textView14);
        assertEquals("0", text(row(list, 0), R.id.textView11));
        assertEquals(0L, read("user_feeds/Feed_3/likes"));
        assertNull(read("user_feeds/Feed_3/likedUsers"));

        // imageView13 opens the attached image in an ImageViewerDialog.
        click(row(list, 0), R.id.imageView13);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageViewerDialog);

        // imageView8 starts SingleFeedActivity with that row's feed id, Feed_2, in the feed_id
        // extra.
        click(row(list, 1), R.id.imageView8);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleFeedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Feed_2", open.getStringExtra("feed_id"));

        // textView15 adds a FragmentComment under the tag "comments".
        click(row(list, 1), R.id.textView15);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("comments") instanceof FragmentComment);
    }

    /** Job 14: signed out -> log in first; then image (chosen, removed, chosen), text, upload, post, list reloads. */
    @Test
    public void addFeed() {
        Application app = RuntimeEnvironment.getApplication();
        // The write permission is granted through the shadow application before any screen asks
        // for it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = start(HomeActivity.class, null);
        // No feeds are stored yet, so the list starts empty.
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // While no one is signed in, the button starts LoginActivity rather than the post screen.
        click(home, R.id.floatingActionButton);
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The sign-in comes before the login result is delivered, so HomeActivity finds a user
        // when it handles RESULT_OK and goes on to start PostFeedActivity.
        User me = TestSupport.signIn("Ravi", "male");
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
        TestSupport.idle();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(PostFeedActivity.class.getName(), add.getComponent().getClassName());

        // Robolectric records started intents without launching them, so the post screen is opened
        // here with the intent HomeActivity sent.
        PostFeedActivity post = start(PostFeedActivity.class, add);
        // Round 0 picks an image and removes it with imageView20. Round 1 picks it again, so the
        // post carries the second pick.
        for (int i = 0; i < 2; i++) {
            click(post, R.id.imageView19);
            Intent gallery = shadowOf(post).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
            // The gallery result carries the local file's URI as its data, as an
            // ACTION_GET_CONTENT result does.
            shadowOf(post).receiveResult(gallery, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File("stubs/img1.png").getAbsoluteFile())));
            TestSupport.idle();
            assertEquals(View.VISIBLE, post.findViewById(R.id.imageView20).getVisibility());
            if (i == 0) {
                click(post, R.id.imageView20);
                assertEquals(View.GONE, post.findViewById(R.id.imageView20).getVisibility());
            }
        }
        ((EditText) post.findViewById(R.id.editText)).setText("hello feeds");
        // button2 posts; the screen then finishes with RESULT_OK.
        click(post, R.id.button2);
        assertTrue(post.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // The feed is stored under a generated key, so its only value is taken from the map
        // instead of a fixed path.
        Map<?, ?> feeds = (Map<?, ?>) read("user_feeds");
        assertEquals(1, feeds.size());
        Map<?, ?> feed = (Map<?, ?>) feeds.values().iterator().next();
        assertEquals("hello feeds", feed.get("message"));
        assertEquals(me.getUid(), feed.get("uid"));
        assertEquals(true, feed.get("image"));
        // attachUrl must name a non-empty local file written for the uploaded image.
        assertTrue(new File(URI.create((String) feed.get("attachUrl"))).length() > 0);

        // Handing the post screen's RESULT_OK back to HomeActivity makes it reload, and the new
        // feed appears as row 0.
        shadowOf(home).receiveResult(add, Activity.RESULT_OK, null);
        TestSupport.idle();
        RecyclerView list = home.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("hello feeds", text(row(list, 0), R.id.textView10));
    }

    /** Job 15: a pushed feed opens with its comments; like, emoji, comment; the owner is notified; the arrow reloads the list. */
    @Test
    public void singleFeed() throws Exception {
        startFcm();
        User owner = TestSupport.addUser("owner1", "Asha", "female");
        // The owner's fToken is the recipient the comment notification must name.
        FirebaseDatabase.getInstance().getReference("Users/owner1/fToken").setValue("token-asha");
        addFeed("Feed_1", owner, "hello", 1000L, 0);
        TestSupport.signIn("Ravi", "male");
        RecyclerView list = start(HomeActivity.class, null).findViewById(R.id.recyclerView);

        // Built like a tapped feed notification: the com.ralvitor.feed action with feed_id,
        // message and sender_name extras.
        Intent push = new Intent("com.ralvitor.feed").putExtra("feed_id", "Feed_1")
                .putExtra("message", "hi").putExtra("sender_name", "Asha");
        SingleFeedActivity screen = start(SingleFeedActivity.class, push);
        View root = screen.getWindow().getDecorView();
        assertEquals("hello", text(root, R.id.textView10));
        // Liking here sets both the shown count and the stored likes to 1.
        click(root, R.id.textView14);
        assertEquals("1", text(root, R.id.textView11));
        assertEquals(1L, read("user_feeds/Feed_1/likes"));

        // Picking an emoji puts it alone into edtMsg; the test then replaces the text with words
        // plus that emoji.
        String emoji = pickEmoji(root);
        EditText message = screen.findViewById(R.id.edtMsg);
        assertEquals(emoji, message.getText().toString());
        message.setText("nice " + emoji);
        // Sending clears the box, raises commentCount to 1, stores one entry under
        // feed_comments/Feed_1 and shows it as the first row of the screen's list.
        click(root, R.id.btnSend);
        assertEquals("", message.getText().toString());
        assertEquals(1L, read("user_feeds/Feed_1/commentCount"));
        assertEquals("1", text(root, R.id.textView12));
        assertEquals(1, ((Map<?, ?>) read("feed_comments/Feed_1")).size());
        assertEquals("nice " + emoji, text(row((RecyclerView) screen.findViewById(R.id.recyclerView), 0), R.id.textView17));

        // The body must name the owner's token, the feed id and the feed action.
        String body = awaitPush();
        assertTrue(String.valueOf(body), body != null && body.contains("token-asha") && body.contains("Feed_1") && body.contains("com.ralvitor.feed"));

        // After btnBack finishes the screen, the home list opened earlier shows one like and one
        // comment.
        click(root, R.id.btnBack);
        assertTrue(screen.isFinishing());
        assertEquals("1", text(row(list, 0), R.id.textView11));
        assertEquals("1", text(row(list, 0), R.id.textView12));
    }

    /** Job 16: the comments sheet over the list: like, emoji, comment; closing it reloads the list. */
    @Test
    public void commentsSheet() {
        // In this test the feed belongs to the signed-in user.
        User me = TestSupport.signIn("Ravi", "male");
        addFeed("Feed_1", me, "mine", 1000L, 0);
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        click(row(list, 0), R.id.textView15);
        // The main looper is advanced 500 ms so the sheet's delayed load has run before its view
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View sheet = home.getSupportFragmentManager().findFragmentByTag("comments").getView();

        // imageView21 likes the feed from the sheet, and textView16 shows the sheet's like count.
        click(sheet, R.id.imageView21);
        assertEquals("1", text(sheet, R.id.textView16));
        assertTrue(((List<?>) read("user_feeds/Feed_1/likedUsers")).contains(me.getUid()));

        String emoji = pickEmoji(sheet);
        EditText message = sheet.findViewById(R.id.edtMsg);
        assertEquals(emoji, message.getText().toString());
        message.setText("first!");
        click(sheet, R.id.btnSend);
        assertEquals("", message.getText().toString());
        assertEquals(1L, read("user_feeds/Feed_1/commentCount"));
        // The new comment is row 0 of the sheet's own list, recyclerView2.
        assertEquals("first!", text(row((RecyclerView) sheet.findViewById(R.id.recyclerView2), 0), R.id.textView17));

        // imageView17 removes the sheet from the fragment manager, and the list below then shows
        // one like and one comment.
        click(sheet, R.id.imageView17);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("comments"));
        assertEquals("1", text(row(list, 0), R.id.textView11));
        assertEquals("1", text(row(list, 0), R.id.textView12));
    }

    private static boolean touchable(Activity activity) {
        // True when the FLAG_NOT_TOUCHABLE bit is clear on the window, meaning the screen accepts
        // touches.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
    }

    /** The sheet's loads: left before they start, answered while in the background, for a feed that is gone. */
    @Test
    public void commentsSheetLeftEarlyBackgroundedOrFeedGone() {
        User me = TestSupport.signIn("Ravi", "male");
        addFeed("Feed_1", me, "mine", 1000L, 0);
        HomeActivity home = start(HomeActivity.class, null);
        // Home was the first activity start() opened, so its controller sits at index 0 and can be
        // paused and restarted by hand.
        ActivityController<?> controller = started.get(0);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // Back at once: the sheet is gone before its load is due.
        row(list, 0).findViewById(R.id.textView15).performClick();
        // Back comes straight after the click, with no idle, so the sheet is gone before its load
        // is due. The window must still accept touches afterwards.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("comments"));
        assertTrue(touchable(home));

        click(row(list, 0), R.id.textView15);
        // Home is stopped before the 500 ms pass, so the sheet's load is answered in the
        // background. After restart and resume the sheet shows a count of 0 and touches work.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        controller.restart().resume();
        TestSupport.idle();
        assertTrue(touchable(home));
        View sheet = home.getSupportFragmentManager().findFragmentByTag("comments").getView();
        assertEquals("0", text(sheet, R.id.textView16));
        click(sheet, R.id.imageView17);

        click(row(list, 0), R.id.textView15);
        // The feed is deleted right after the sheet opens, so the sheet loads a feed that no
        // longer exists. Liking and sending must then write nothing back.
        FirebaseDatabase.getInstance().getReference("user_feeds/Feed_1").setValue(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        sheet = home.getSupportFragmentManager().findFragmentByTag("comments").getView();
        click(sheet, R.id.imageView21);
        ((EditText) sheet.findViewById(R.id.edtMsg)).setText("hi");
        click(sheet, R.id.btnSend);
        assertNull(read("user_feeds/Feed_1"));
        assertNull(read("feed_comments"));
    }

    /** Signed out: likes do nothing, comments ask to log in, posting closes; signed in, empty comments are refused. */
    @Test
    public void signedOutAndEmptyChecks() {
        // Nobody is signed in for the first part of this test.
        User owner = TestSupport.addUser("owner1", "Asha", "female");
        addFeed("Feed_1", owner, "hello", 1000L, 0);
        HomeActivity home = start(HomeActivity.class, null);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // A like while signed out leaves the count at 0 and stores no likedUsers.
        click(row(list, 0), R.id.textView14);
        assertEquals("0", text(row(list, 0), R.id.textView11));
        assertNull(read("user_feeds/Feed_1/likedUsers"));
        // PostFeedActivity opened with no signed-in user is finishing by the end of setup.
        assertTrue(start(PostFeedActivity.class, null).isFinishing());

        click(row(list, 0), R.id.textView15);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View sheet = home.getSupportFragmentManager().findFragmentByTag("comments").getView();
        ((EditText) sheet.findViewById(R.id.edtMsg)).setText("hi");
        // Sending while signed out shows the login toast, from the sheet here and from the
        // single-feed screen below.
        click(sheet, R.id.btnSend);
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent().putExtra("feed_id", "Feed_1");
        SingleFeedActivity single = start(SingleFeedActivity.class, intent);
        ((EditText) single.findViewById(R.id.edtMsg)).setText("hi");
        // Resetting first makes the assert read the toast from this click and not an earlier one.
        ShadowToast.reset();
        click(single, R.id.btnSend);
        assertEquals("Please login first.", ShadowToast.getTextOfLatestToast());

        // Once signed in, empty text is refused with its own toast on both screens, loading stays
        // false and no comment is stored.
        TestSupport.signIn("Ravi", "male");
        ((EditText) sheet.findViewById(R.id.edtMsg)).setText("");
        click(sheet, R.id.btnSend);
        assertEquals("Please write something...", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) single.findViewById(R.id.edtMsg)).setText("");
        click(single, R.id.btnSend);
        assertEquals("Please write something...", ShadowToast.getTextOfLatestToast());
        assertFalse(single.getViewModel().loading.get());
        assertNull(read("feed_comments"));
    }
}
