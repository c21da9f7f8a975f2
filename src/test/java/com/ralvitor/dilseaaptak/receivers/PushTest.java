/*
 * Robolectric tests cover notifications in both directions. Incoming messages are RemoteMessages
 * built from Bundles and handed to MyFirebaseMessagingService; the test then checks the shown
 * notification and which activity its tap intent resolves to. Outgoing, a chat message and a feed
 * comment each send a request to a local HTTP server on the port named by
 * FirebaseSendNotificationUtil.FCM_MESSAGE_URL. The server's handler thread puts each request into
 * a blocking queue, and awaitPush polls that queue from the test thread, checks the Authorization
 * header and parses the JSON body.
 */
package com.ralvitor.dilseaaptak.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.chat.chats.user_chat.UserChatActivity;
import com.ralvitor.dilseaaptak.chat.login_signup.LoginActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.feeds.singel.SingleFeedActivity;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseSendNotificationUtil;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.User;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 (incoming push -> notification) and 12 (outgoing push to the FCM endpoint) of GAPS.md. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Null until startFcm runs; tearDown stops it when set.
     */
    private HttpServer fcm;
    /**
     * Each entry is the Authorization header, one space, then the request body, handed from the
     * server thread to the test thread.
     */
    private final LinkedBlockingQueue<String> pushes = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        if (fcm != null) fcm.stop(0);
    }

    /** The FCM endpoint on this machine, at the port fcm.url named when the class was loaded. */
    private void startFcm() throws Exception {
        fcm = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        System.setProperty("fcm.url", "http://127.0.0.1:" + fcm.getAddress().getPort() + "/fcm/send");
        // When an earlier load of the class fixed FCM_MESSAGE_URL to another port, the server is
        // rebuilt on that port so requests still reach it.
        int port = URI.create(FirebaseSendNotificationUtil.FCM_MESSAGE_URL).getPort();
        if (port != fcm.getAddress().getPort()) {
            fcm.stop(0);
            fcm = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        }
        fcm.createContext("/", exchange -> {
            // getFirst returns the first Authorization value; with no header the entry starts with
            // "null", and awaitPush's key check then fails.
            pushes.add(exchange.getRequestHeaders().getFirst("Authorization") + " "
                    + new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            byte[] answer = "{\"success\":1,\"failure\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        fcm.start();
    }

    /** The next payload the endpoint got, after checking the server key came with it. */
    private JSONObject awaitPush() throws Exception {
        // Up to 200 polls of 25 ms each, about five seconds, idling between them. Fails with an
        // AssertionError if nothing arrives.
        for (int i = 0; i < 200; i++) {
            String push = pushes.poll(25, TimeUnit.MILLISECONDS);
            if (push != null) {
                // The entry is split at its first space. For "key=K {...}", the part "key=K" must
                // equal "key=" plus API_KEY, and "{...}" is parsed as the payload.
                assertEquals("key=" + FirebaseSendNotificationUtil.API_KEY, push.substring(0, push.indexOf(' ')));
                return new JSONObject(push.substring(push.indexOf(' ') + 1));
            }
            TestSupport.idle();
        }
        throw new AssertionError("no push reached the FCM endpoint");
    }

    /** Hands FCM's message to the service; returns the tapped notification's intent, checking what it opens. */
    private static Intent receive(String clickAction, Class<?> opens, String... data) {
        Bundle bundle = new Bundle();
        // The gcm.n. keys give the RemoteMessage a notification part with a title, body and click
        // action.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Mina");
        bundle.putString("gcm.n.body", "Hello Ravi");
        bundle.putString("gcm.n.click_action", clickAction);
        // Extra arguments are read in pairs, key then value, so passing "id", "u1" adds id=u1.
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals("Mina", shadowOf(shown).getContentTitle().toString());
        assertEquals("Hello Ravi", shadowOf(shown).getContentText().toString());
        // The saved intent is the one the notification's PendingIntent sends when tapped.
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        // CLEAR_TOP without SINGLE_TOP: Android finishes an open instance of the screen and starts
        // it again with this intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        // Resolving through the package manager means the click action must match an intent filter
        // of the expected activity.
        assertEquals(opens.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    private static String text(ActivityController<?> screen, int id) {
        // Idles before reading so loads have reached the view, then tears the activity down so it
        // does not outlive the check.
        TestSupport.idle();
        String text = ((TextView) screen.get().findViewById(id)).getText().toString();
        screen.pause().stop().destroy();
        return text;
    }

    @Test
    public void pushBecomesNotificationOpeningItsScreen() {
        // A data-only push has no notification to show.
        Bundle data = new Bundle();
        data.putString("message", "Hello Ravi");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        // A signed-in user and a second user owning Feed_2 are set up so screens opened from later
        // taps can load them.
        TestSupport.signIn("Ravi", "Male");
        TestSupport.addUser("u2", "Arjun", "Male");
        Feed second = new Feed();
        second.setId("Feed_2");
        second.setUid("u2");
        second.setGender("Male");
        second.setMessage("second");
        FirebaseDatabase.getInstance().getReference("user_feeds/Feed_2").setValue(second);

        Intent chat = receive("com.ralvitor.dilseaaptak_msg", UserChatActivity.class, "message", "Hello Ravi", "id", "u1");
        assertEquals("u1", chat.getStringExtra("id"));
        // A later push's tap opens its own sender's chat and feed.
        chat = receive("com.ralvitor.dilseaaptak_msg", UserChatActivity.class, "message", "Hello Ravi", "id", "u2");
        // The chat screen built from the second tap must show the second user's name.
        assertEquals("Arjun", text(Robolectric.buildActivity(UserChatActivity.class, chat).setup(), R.id.txtName));
        Intent feed = receive("com.ralvitor.feed", SingleFeedActivity.class, "feed_id", "Feed_1", "sender_name", "Mina");
        assertEquals("Feed_1", feed.getStringExtra("feed_id"));
        assertEquals("Mina", feed.getStringExtra("sender_name"));
        feed = receive("com.ralvitor.feed", SingleFeedActivity.class, "feed_id", "Feed_2", "sender_name", "Mina");
        // The single-feed screen built from the Feed_2 tap must show that feed's message.
        assertEquals("second", text(Robolectric.buildActivity(SingleFeedActivity.class, feed).setup(), R.id.textView10));
    }

    @Test
    public void chatMessageAndFeedCommentPushTheirPayloads() throws Exception {
        // The server starts before any sender runs, so every request in this test reaches it.
        startFcm();
        // Ravi's device gets its token before anyone signs in; his sign-up stores it on his record.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-old");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnNewUser).performClick();
        // Five values fill the five fields by matching index.
        String[] fields = {"ravi.push@example.com", "Ravi", "secret12", "secret12", "2000/01/01"};
        int[] ids = {R.id.edtEmailSU, R.id.edtUserName, R.id.edtPasswordSU, R.id.edtConfirmPasswordSU, R.id.edtDob};
        for (int i = 0; i < ids.length; i++) ((EditText) login.findViewById(ids[i])).setText(fields[i]);
        login.findViewById(R.id.rbMale).performClick();
        login.findViewById(R.id.btnSignUp).performClick();
        TestSupport.idle();
        // The signed-up user's uid, used below as the chat recipient and the feed owner.
        String ravi = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals("token-old", TestSupport.read("Users/" + ravi + "/fToken").getValue(String.class));
        // A new token while signed in reaches the record and the loaded user, which screens write
        // back whole.
        AppController.getInstance().setUser(TestSupport.read("Users/" + ravi).getValue(User.class));
        // onNewToken must update both the stored record and the user AppController holds.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-ravi");
        assertEquals("token-ravi", AppController.getInstance().getSignedInUser().getfToken());
        // Signing out lets a second user sign in below as the sender.
        FirebaseAuth.getInstance().signOut();

        String uid = TestSupport.signIn("Mina", "Female").getUid();
        // The chat is opened with the first user's id as its recipient.
        UserChatActivity chat = Robolectric.buildActivity(UserChatActivity.class,
                new Intent().putExtra("id", ravi)).setup().get();
        TestSupport.idle();
        ((EditText) chat.findViewById(R.id.edtMsg)).setText("Hello Ravi");
        chat.findViewById(R.id.btnSend).performClick();
        // The request must carry the recipient's latest token, the sender's name and text, the
        // chat click action, and the sender's uid as data.id.
        JSONObject push = awaitPush();
        assertEquals("[\"token-ravi\"]", push.getJSONArray("registration_ids").toString());
        assertEquals("Mina", push.getJSONObject("notification").getString("title"));
        assertEquals("Hello Ravi", push.getJSONObject("notification").getString("body"));
        assertEquals("com.ralvitor.dilseaaptak_msg", push.getJSONObject("notification").getString("click_action"));
        assertEquals(uid, push.getJSONObject("data").getString("id"));

        Feed feed = new Feed();
        feed.setId("Feed_1");
        feed.setUid(ravi);
        // Called directly with a feed owned by the first user. The body is a fixed phrase built on
        // the commenter's name, and data carries feed_id, message and sender_name.
        FirebaseSendNotificationUtil.sendFeedNotification(feed, "Mina", "Nice!");
        push = awaitPush();
        assertEquals("[\"token-ravi\"]", push.getJSONArray("registration_ids").toString());
        assertEquals("Mina comment on your post.", push.getJSONObject("notification").getString("body"));
        assertEquals("com.ralvitor.feed", push.getJSONObject("notification").getString("click_action"));
        assertEquals("{\"feed_id\":\"Feed_1\",\"message\":\"Nice!\",\"sender_name\":\"Mina\"}",
                push.getJSONObject("data").toString());
    }
}
