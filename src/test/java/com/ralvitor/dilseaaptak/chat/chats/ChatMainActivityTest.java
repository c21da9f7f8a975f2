/*
 * Drives ChatMainActivity under Robolectric against the Firebase classes that TestSupport resets
 * before each test. Data is written straight into the database, and each write is followed by an
 * idle so that listener callbacks queued on the main looper have run before anything is asserted.
 * The conversations tab is reached by switching the ViewPager to its third page and then finding
 * the FragmentUsersChat among the fragment manager's fragments. Search results are read by
 * polling, because the list's filter publishes its results after the text changes. Results sent
 * back from started activities are injected with ShadowActivity.receiveResult, which stands for
 * what the login, profile and invite screens would return.
 */
package com.ralvitor.dilseaaptak.chat.chats;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.chat.chats.all_chats.FragmentUsersChat;
import com.ralvitor.dilseaaptak.chat.chats.user_chat.UserChatActivity;
import com.ralvitor.dilseaaptak.chat.login_signup.LoginActivity;
import com.ralvitor.dilseaaptak.chat.profile.ProfileActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.model.Chats;
import com.ralvitor.dilseaaptak.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 (chat home) and 8 (conversations list) of GAPS.md. */
@RunWith(RobolectricTestRunner.class)
public class ChatMainActivityTest {

    @Before
    public void setUp() {
        // Without this, users, chats and auth state left by an earlier test would show up in this
        // test's lists and counts.
        TestSupport.reset();
    }

    private ChatMainActivity launch() {
        // The idle after setup delivers the database reads the activity started, so header texts
        // and lists are already filled when launch returns.
        ActivityController<ChatMainActivity> controller = Robolectric.buildActivity(ChatMainActivity.class).setup();
        TestSupport.idle();
        return controller.get();
    }

    /** ButterKnife's clicks are enabled again by a task on the main looper. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** Stores chats/<owner>/<partner> the way UserChatActivity writes it. */
    private static void addChat(String owner, String partner, String name, String msg, long time) {
        // senderId is the partner, so the entry stored under the owner's node names the other side
        // of the conversation.
        Chats chats = new Chats();
        chats.setTime(time);
        chats.setMsg(msg);
        chats.setName(name);
        chats.setSenderId(partner);
        // setValue replaces any earlier entry for the same owner and partner, so each partner has
        // one row, and a later time moves that row up.
        FirebaseDatabase.getInstance().getReference("chats").child(owner).child(partner).setValue(chats);
        TestSupport.idle();
    }

    private static <T> T read(String path, Class<T> type) {
        return TestSupport.read(path).getValue(type);
    }

    private static RecyclerView chatList(ChatMainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        // The layout request plus the idle makes the RecyclerView lay out its children, which
        // names() reads through getChildAt.
        activity.getWindow().getDecorView().requestLayout();
        TestSupport.idle();
        // The pager's fragment tags are not used here; the conversations tab is picked out by its
        // class, and the loop throws if it is not attached.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentUsersChat) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no conversations tab");
    }

    /** The names shown, top to bottom, after a layout pass. */
    private static String names(ChatMainActivity activity) {
        RecyclerView list = chatList(activity);
        StringBuilder names = new StringBuilder();
        // getChildCount counts only the row views laid out on screen, not every adapter item, so a
        // very long list would be cut short.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The names are joined with commas and no spaces; an empty list gives "", which the
            // "zz" search relies on.
            names.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText());
        }
        return names.toString();
    }

    /** Filtering runs on the Filter's own thread and publishes on the main one. */
    private static String namesAfterSearch(ChatMainActivity activity, String text) throws InterruptedException {
        String before = names(activity);
        ((EditText) activity.findViewById(R.id.edtSearch)).setText(text);
        // Polls at most 100 × 20 ms, about 2 s, until the names differ from before. If a search
        // leaves the list unchanged, the loop runs to its limit and still returns the right
        // result. Each check calls names(), which idles the main looper, so results posted there
        // are delivered during the wait.
        for (int i = 0; i < 100 && names(activity).equals(before); i++) {
            Thread.sleep(20);
        }
        return names(activity);
    }

    @Test
    public void homeShowsOwnRecordTabsProfileInviteAndLogout() {
        User me = TestSupport.signIn("Asha", "Female");
        // Clearing the cached user makes the activity load the record addUser stored, with name
        // "Asha" and 1000 coins, from Users/<uid>.
        AppController.getInstance().setUser(null);
        ChatMainActivity activity = launch();

        assertEquals("Asha", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());
        assertEquals("1000", ((TextView) activity.findViewById(R.id.txtCoins)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Chats", tabs.getTabAt(2).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());

        ShadowActivity shadow = shadowOf(activity);
        // The profile screen is started for a result with the signed-in uid as its "id" extra.
        click(activity, R.id.imgProfile);
        Intent profile = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me.getUid(), profile.getStringExtra("id"));

        // Two invitations sent earn 10 coins each, kept in the user's record.
        click(activity, R.id.btnInvite);
        ShadowActivity.IntentForResult invite = shadow.getNextStartedActivityForResult();
        assertEquals(ChatMainActivity.REQUEST_INVITE, invite.requestCode);
        // Two invitation ids at 10 coins each: 1000 + 2 × 10 = 1020, both on screen and in the
        // stored record.
        Intent sent = new Intent().putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[]{"a", "b"});
        shadow.receiveResult(invite.intent, Activity.RESULT_OK, sent);
        TestSupport.idle();
        assertEquals("1020", ((TextView) activity.findViewById(R.id.txtCoins)).getText().toString());
        assertEquals(1020, read("Users/" + me.getUid(), User.class).getCoins());

        // Logging out both signs out of FirebaseAuth and finishes the home screen.
        click(activity, R.id.btnLogout);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void conversationsNewestFirstFilteredByNameOpenChat() throws Exception {
        User me = TestSupport.signIn("Asha", "Female");
        // Times 100, 300 and 200 sort newest first into Maria (300), Arjun (200), Ravi (100).
        addChat(me.getUid(), "ravi", "Ravi", "hello", 100);
        addChat(me.getUid(), "maria", "Maria", "hi there", 300);
        addChat(me.getUid(), "arjun", "Arjun", "namaste", 200);
        // This entry lives under Ravi's node; the list reads only chats/<my uid>, so "Asha" never
        // appears.
        addChat("ravi", me.getUid(), "Asha", "hello", 100); // Ravi's side: not in my list
        ChatMainActivity activity = launch();
        assertEquals("Maria,Arjun,Ravi", names(activity));
        assertEquals("hi there", ((TextView) chatList(activity).getChildAt(0).findViewById(R.id.txtMsg)).getText().toString());

        // A new message moves its conversation to the top while the list is open.
        addChat(me.getUid(), "ravi", "Ravi", "are you there?", 400);
        // Overwriting Ravi's entry with time 400 puts it above Maria (300) while the activity is
        // already showing the list.
        assertEquals("Ravi,Maria,Arjun", names(activity));

        // Case-insensitive part of the name; clearing the search shows all again.
        assertEquals("Maria,Arjun", namesAfterSearch(activity, "AR"));
        // A new message keeps the search applied.
        addChat(me.getUid(), "ravi", "Ravi", "still there?", 500);
        // Right after the write, the list may briefly show all three rows; this waits up to about
        // 2 s for the filter to drop Ravi, whose name does not contain "ar".
        for (int i = 0; i < 100 && !names(activity).equals("Maria,Arjun"); i++) {
            Thread.sleep(20);
        }
        assertEquals("Maria,Arjun", names(activity));
        assertEquals("", namesAfterSearch(activity, "zz"));
        // An empty query restores every row in time order: Ravi (500), Maria (300), Arjun (200).
        assertEquals("Ravi,Maria,Arjun", namesAfterSearch(activity, ""));

        namesAfterSearch(activity, "arj");
        // After the "arj" search only Arjun's row remains, at position 0; tapping it starts the
        // chat with a plain startActivity, not for a result.
        chatList(activity).getChildAt(0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("arjun", chat.getStringExtra("id"));
    }

    @Test
    public void signedOutHomeAsksForLoginAndClosesWhenSkipped() {
        // After reset nobody is signed in, so launching immediately starts LoginActivity for a
        // result with skipping allowed.
        ChatMainActivity activity = launch();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("isSkipEnable", false));

        // Signed in on the login screen: the home fills in.
        TestSupport.signIn("Ravi", "Male");
        // signIn also sets AppController's user, so RESULT_OK with no data is enough for the home
        // screen to show "Ravi".
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        TestSupport.idle();
        assertEquals("Ravi", ((TextView) activity.findViewById(R.id.txtName)).getText().toString());

        FirebaseAuth.getInstance().signOut();
        ChatMainActivity skipped = launch();
        // The second launch is signed out again; cancelling its login means the user skipped, and
        // the home screen finishes.
        shadowOf(skipped).receiveResult(shadowOf(skipped).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(skipped.isFinishing());
    }
}
