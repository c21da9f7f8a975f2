/*
 * Drives UserChatActivity under Robolectric. Every test starts from a reset database with "Mina"
 * signed in and holding 1000 coins, and with partner "p1" ("Ravi") stored with status true. open()
 * passes the partner's uid as the "id" extra and idles, so the partner's record, the stored
 * messages and the block lists are loaded before anything is asserted. rows() lays the message
 * list out at a fixed 1080 × 5000 px so that every adapter position has a bound view, then reads
 * each row by which of its views is shown. Sending, coins, blocking, the bot script, photos and
 * the emoji panel are all checked through what appears on screen and what is stored under
 * messages/, chats/ and Users/.
 */
package com.ralvitor.dilseaaptak.chat.chats.user_chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.chat.login_signup.LoginActivity;
import com.ralvitor.dilseaaptak.chat.profile.ProfileActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.model.ChatMessage;
import com.ralvitor.dilseaaptak.model.Chats;
import com.ralvitor.dilseaaptak.model.User;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.ralvitor.dilseaaptak.TestSupport.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9 of GAPS.md: one-to-one chat. */
@RunWith(RobolectricTestRunner.class)
public class UserChatActivityTest {

    /**
     * The signed-in user's uid, set in setUp; message keys and chats paths below are built from
     * it.
     */
    private String uid;
    /**
     * Kept so a test can drive pause, stop and destroy itself; each open() call replaces it.
     */
    private ActivityController<UserChatActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Pushes go to a free port of this machine (FCM_MESSAGE_URL is read once per class load).
        if (System.getProperty("fcm.url") == null) {
            // Binding port 0 on loopback finds a free port, and the socket closes at the end of
            // the try, so nothing listens at the push URL during the tests.
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                // The property is set only when it is missing, so the first test's port serves the
                // whole JVM run.
                System.setProperty("fcm.url", "http://127.0.0.1:" + free.getLocalPort() + "/fcm/send");
            }
        }
        // signIn stores the record with 1000 coins and also caches it in AppController, which the
        // coin assertions read.
        uid = TestSupport.signIn("Mina", "Female").getUid();
        User ravi = TestSupport.addUser("p1", "Ravi", "Male");
        ravi.setStatus(true);
        // The stored record is replaced by one with status true; there is no idle here, so the
        // write is applied by the idle inside open().
        FirebaseDatabase.getInstance().getReference("Users/p1").setValue(ravi);
    }

    private UserChatActivity open(String id) {
        // The "id" extra chooses the partner whose record, messages and block state the activity
        // loads.
        controller = Robolectric.buildActivity(UserChatActivity.class, new Intent().putExtra("id", id)).setup();
        TestSupport.idle();
        return controller.get();
    }

    /** ButterKnife's clicks are enabled again by a task on the main looper. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static void send(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.edtMsg)).setText(text);
        // The click goes through the helper, so the idle after it delivers both the database
        // writes and the list update.
        click(activity, R.id.btnSend);
    }

    private static String typed(Activity activity) {
        return ((EditText) activity.findViewById(R.id.edtMsg)).getText().toString();
    }


    private static void layout(View view, int height) {
        // Measures and lays out exactly 1080 wide and the given height, without a window, so the
        // RecyclerView or panel binds its children synchronously.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The rows on screen, newest first: "<" partner's text, ">" own text, ">[photo]" own picture. */
    private static List<String> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // 5000 px is tall enough for the few rows in these tests; findViewHolderForAdapterPosition
        // gives null for any position that was not laid out.
        layout(list, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView theirs = row.findViewById(R.id.txtMsg), mine = row.findViewById(R.id.txtMsg2);
            // The partner's text is checked first, then the own text, then the own photo; isShown
            // also needs every parent to be visible, so a row matching none gives "?".
            rows.add(theirs.isShown() ? "<" + theirs.getText() : mine.isShown() ? ">" + mine.getText()
                    : row.findViewById(R.id.imgPhoto2).isShown() ? ">[photo]" : "?");
        }
        return rows;
    }

    @Test
    public void sendsTextToPartnerForOneCoin() {
        ChatMessage earlier = new ChatMessage();
        earlier.setMsg("Namaste");
        earlier.setSenderId("p1");
        // A plain TEXT message from p1, stored under the key p1_<uid> with p1 first, as the
        // partner's own sends would be.
        earlier.setMessageType(ChatMessage.MessageType.TEXT);
        earlier.setSendTime(new GregorianCalendar(2026, Calendar.MARCH, 5, 13, 5, 0).getTimeInMillis());
        // push() gives the message a generated child key; the idle in open() applies the write
        // before the activity reads.
        FirebaseDatabase.getInstance().getReference("messages/p1_" + uid).push().setValue(earlier);
        UserChatActivity activity = open("p1");
        assertEquals("Ravi", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtStatus).getVisibility());

        send(activity, "Hello Ravi");
        // The new message sits above the earlier one, so the list shows messages from both
        // p1_<uid> and <uid>_p1, newest first.
        assertEquals(Arrays.asList(">Hello Ravi", "<Namaste"), rows(activity));
        // Times are on the 24-hour clock.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Position 1 is the earlier message; its time reads as day-month-year with hour 13 kept as
        // 13, not converted to 1.
        assertEquals("05-03-2026 13:05:00", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtTime1)).getText().toString());
        assertEquals("", typed(activity));
        // One text costs one coin: 1000 − 1 = 999 on the in-memory user, while the stored record
        // is checked only after destroy.
        assertEquals(999, AppController.getInstance().getSignedInUser().getCoins());
        assertEquals("Hello Ravi", read("messages/" + uid + "_p1").getChildren().iterator().next().getValue(ChatMessage.class).getMsg());
        // Each side gets its own chats entry: mine names the partner, and the partner's names me,
        // with my uid as senderId.
        assertEquals("Ravi", read("chats/" + uid + "/p1").getValue(Chats.class).getName());
        Chats theirs = read("chats/p1/" + uid).getValue(Chats.class);
        assertEquals("Mina", theirs.getName());
        assertEquals(uid, theirs.getSenderId());

        // Leaving the chat stores the spent coin.
        controller.pause().stop().destroy();
        assertEquals(999, read("Users/" + uid).getValue(User.class).getCoins());
    }

    @Test
    public void signedOutOpensLoginAndCloses() {
        FirebaseAuth.getInstance().signOut();
        UserChatActivity activity = open("p1");
        // Signed out, login is started with a plain startActivity and the chat finishes at once.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The activity is still destroyed, so its listeners do not run into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void outOfCoinsDialogOffersInvitesThatRefill() {
        // Only the coins field is written. The cached user from signIn still holds 1000, so the 0
        // after one send shows the activity loaded this stored 1.
        FirebaseDatabase.getInstance().getReference("Users/" + uid + "/coins").setValue(1);
        UserChatActivity activity = open("p1");

        send(activity, "one");
        assertEquals(0, AppController.getInstance().getSignedInUser().getCoins());
        send(activity, "two");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The refused message stays in the input, so once coins come back it can be sent with a
        // bare click.
        assertEquals("two", typed(activity));
        assertEquals(Arrays.asList(">one"), rows(activity));
        // Nor does a photo go out without coins.
        click(activity, R.id.btnCamera);
        // The camera button opens a fresh out-of-coins dialog instead of the picker, so no
        // activity is started at all.
        assertTrue(ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No rewarded video is loaded here, so only inviting is offered.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnWatchVideo).getVisibility());

        // Choosing to invite closes the dialog and starts the invite action for REQUEST_INVITE.
        dialog.findViewById(R.id.btnInviteFriends).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserChatActivity.REQUEST_INVITE, invite.requestCode);
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invite.intent.getAction());
        Intent sent = new Intent().putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[]{"a", "b"});
        shadowOf(activity).receiveResult(invite.intent, Activity.RESULT_OK, sent);
        // Two invitation ids at 10 coins each bring the balance from 0 to 20.
        assertEquals(20, AppController.getInstance().getSignedInUser().getCoins());

        // The input still holds "two", so one click sends it and costs one coin: 20 − 1 = 19.
        click(activity, R.id.btnSend);
        assertEquals(Arrays.asList(">two", ">one"), rows(activity));
        assertEquals(19, AppController.getInstance().getSignedInUser().getCoins());
    }

    /**
     * Opens the popup, checks the title of its first item (the block item's label flips between
     * "Block" and "Unblock"), then calls the click listener directly with the item found by id and
     * idles.
     */
    private static PopupMenu menuItem(Activity activity, String title, int item) {
        click(activity, R.id.btnMenu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(title, menu.getMenu().getItem(0).getTitle().toString());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        TestSupport.idle();
        return menu;
    }

    @Test
    public void blockAndUnblockFromMenu() {
        UserChatActivity activity = open("p1");

        menuItem(activity, "Block", R.id.btnBlock);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtCantReplyMsg).getVisibility());
        assertFalse(activity.findViewById(R.id.edtMsg).isEnabled());
        assertFalse(activity.findViewById(R.id.btnSend).isEnabled());
        // Blocking stores the partner's uid in my record's blockedUsersIds and disables the input
        // and send button.
        assertEquals(Arrays.asList("p1"), read("Users/" + uid).getValue(User.class).getBlockedUsersIds());

        menuItem(activity, "Unblock", R.id.btnBlock);
        assertEquals(View.GONE, activity.findViewById(R.id.txtCantReplyMsg).getVisibility());
        assertTrue(activity.findViewById(R.id.btnSend).isEnabled());
        // After unblocking, the stored list is empty rather than missing.
        assertTrue(read("Users/" + uid).getValue(User.class).getBlockedUsersIds().isEmpty());

        // The first item reads "Block" again, which confirms the unblock took effect; the chosen
        // item opens the partner's profile.
        menuItem(activity, "Block", R.id.btnViewProfile);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("p1", profile.getStringExtra("id"));

        // A partner who blocked me cannot be answered either.
        User asha = TestSupport.addUser("p2", "Asha", "Female");
        // The block is recorded in the partner's own record, so opening p2 must read her list to
        // find my uid there.
        asha.blockUser(uid);
        FirebaseDatabase.getInstance().getReference("Users/p2").setValue(asha);
        // A second activity is built for p2, and the controller field now refers to it.
        activity = open("p2");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtCantReplyMsg).getVisibility());
        assertFalse(activity.findViewById(R.id.btnSend).isEnabled());
    }

    @Test
    public void botAnswersWithItsScriptInOrderThenStops() {
        User bot = TestSupport.addUser("b1", "Bot", "Female");
        bot.setBot(true);
        FirebaseDatabase.getInstance().getReference("Users/b1").setValue(bot);
        // The script is stored as a list under bot_msg/<bot uid>.
        FirebaseDatabase.getInstance().getReference("bot_msg/b1").setValue(Arrays.asList("Hi, I am Bot", "Where are you from?"));
        UserChatActivity activity = open("b1");

        for (String text : Arrays.asList("hello", "fine", "Delhi")) {
            send(activity, text);
            // Four seconds of looper clock lets the bot's delayed reply run after each send.
            ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        }
        // Three sends get only two replies, in script order, because the script runs out after its
        // second line.
        assertEquals(Arrays.asList(">Delhi", "<Where are you from?", ">fine", "<Hi, I am Bot", ">hello"), rows(activity));
    }

    @Test
    public void sendsPhotoThroughStorageAndEmojiFromPanel() {
        // Android installs the manifest's FileProvider; Robolectric does not.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.ralvitor.dilseaaptak.fileprovider", PackageManager.GET_META_DATA));
        // The storage permission is granted before the camera button is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserChatActivity activity = open("p1");

        click(activity, R.id.btnCamera);
        // The camera button starts a content picker for a result; the picked file's Uri is handed
        // back as the result data below.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picked = new File("stubs/img1.png").getAbsoluteFile();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The idle runs the upload and the database writes that follow it.
        TestSupport.idle();

        assertEquals(Arrays.asList(">[photo]"), rows(activity));
        ChatMessage photo = read("messages/p1_" + uid).getChildren().iterator().next().getValue(ChatMessage.class);
        assertEquals(ChatMessage.MessageType.FILE, photo.getMessageType());
        // The stored fileUri points to a file of the same length as the picked image.
        assertEquals(picked.length(), new File(Uri.parse(photo.getFileUri()).getPath()).length());
        // The partner's chats entry shows "Image" as its last message.
        assertEquals("Image", read("chats/p1/" + uid).getValue(Chats.class).getMsg());
        assertEquals(999, AppController.getInstance().getSignedInUser().getCoins());
        // A sent photo costs one coin like text, and its progress dialog is closed once the send
        // completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A failed upload closes its progress dialog and sends nothing.
        click(activity, R.id.btnCamera);
        pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The image is copied into cacheDir under an IMG_ name before the idle. Deleting that copy
        // first makes the pending upload fail.
        for (File taken : activity.getCacheDir().listFiles()) {
            if (taken.getName().startsWith("IMG_")) taken.delete();
        }
        TestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The failed upload adds no row; the list still holds only the first photo.
        assertEquals(Arrays.asList(">[photo]"), rows(activity));

        // The emoji panel opens, types into the message and closes on Back.
        click(activity, R.id.btnEmoji);
        View panel = activity.findViewById(R.id.emojicons);
        assertEquals(View.VISIBLE, panel.getVisibility());
        for (int pass = 0; pass < 2; pass++) {
            // Two layout passes, each followed by an idle, let the panel's nested views build and
            // fill a grid with items for findGrid.
            layout(panel, 750);
            TestSupport.idle();
        }
        GridView grid = findGrid(panel);
        // Clicking the first emoji types exactly that emoji's text into the message field.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals(((Emojicon) grid.getItemAtPosition(0)).getEmoji(), typed(activity));
        // Back closes the emoji panel instead of leaving the chat.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
    }

    private static GridView findGrid(View view) {
        // Depth-first, returning the first GridView that has at least one item; an empty grid is
        // skipped and its children are searched in turn.
        if (view instanceof GridView && ((GridView) view).getCount() > 0) return (GridView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) return grid;
        }
        return null;
    }
}
