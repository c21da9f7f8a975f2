/*
 * Tests the two user tabs of ChatMainActivity, the pager of FragmentUsers and the grid of
 * FragmentGridUsers, against records that store writes under Users/ with a last-seen time set
 * relative to now and a position. setUp signs in a user at latitude 28, longitude 77, so distances
 * are measured from there and that user must never appear in the lists. The helpers find a cell by
 * its shown name after forcing a layout pass, and read the last-online label, the distance and the
 * online colour from it. Tests cover those labels, opening profiles, the placeholder after a photo
 * is dropped, and the gender filter kept in AppPref that both tabs obey. The h1000dp qualifier
 * gives a tall screen so more cells are laid out to be counted.
 */
package com.ralvitor.dilseaaptak.chat.users;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.FirebaseDatabase;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.chat.chats.ChatMainActivity;
import com.ralvitor.dilseaaptak.chat.profile.ProfileActivity;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7 of GAPS.md: browsing users in the pager and the grid of the chat home. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class UsersTest {

    /**
     * Milliseconds in a minute.
     */
    private static final long MINUTE = 60 * 1000L;
    /**
     * Set by launch and read by every helper.
     */
    private ChatMainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        User me = TestSupport.signIn("Asha", "Female");
        // The signed-in user has never been seen and stands at (28, 77).
        store(me, 0, 28, 77);
    }

    /** Writes the record as stored in Users/<uid>: last seen minutesAgo (0: never), position. */
    private static User store(User user, double minutesAgo, long latitude, long longitude) {
        // 0 stores lastLogin 0, read as never seen; otherwise fractions count, e.g. 10.5 gives now
        // minus 630000 ms.
        user.setLastLogin(minutesAgo == 0 ? 0 : System.currentTimeMillis() - (long) (minutesAgo * MINUTE));
        user.setLatitude(latitude);
        user.setLongitude(longitude);
        FirebaseDatabase.getInstance().getReference("Users").child(user.getUid()).setValue(user);
        // Idle so the write is in place before the activity launches.
        TestSupport.idle();
        return user;
    }

    /**
     * setCurrentItem without smooth scrolling switches tabs at once.
     */
    private void launch(int tab) {
        activity = Robolectric.buildActivity(ChatMainActivity.class).setup().get();
        TestSupport.idle();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab, false);
        layout();
    }

    /** Idling runs the window's layout pass too. */
    private void layout() {
        // Requesting a layout makes the lists place cells for data that arrived since the last
        // pass.
        activity.getWindow().getDecorView().requestLayout();
        TestSupport.idle();
    }

    /** The pager's pages or the grid's cells, as laid out now. */
    private ViewGroup cells(Class<? extends Fragment> tab) {
        layout();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                // The pager tab holds its cells in hicvp, the grid tab in recyclerView.
                return fragment.getView().findViewById(tab == FragmentUsers.class ? R.id.hicvp : R.id.recyclerView);
            }
        }
        // Reached only when no attached fragment is of the asked class.
        throw new AssertionError("no tab " + tab);
    }

    private View cell(Class<? extends Fragment> tab, String name) {
        ViewGroup cells = cells(tab);
        for (int i = 0; i < cells.getChildCount(); i++) {
            // A name that is hidden reads "(hidden)" and so never matches.
            if (text(cells.getChildAt(i), R.id.txtName).equals(name)) return cells.getChildAt(i);
        }
        // Null means the name has no cell, which tests use to check filtering.
        return null;
    }

    private static String text(View cell, int id) {
        TextView view = cell.findViewById(id);
        // "(hidden)" stands for any label not VISIBLE, so hidden and empty labels can be told
        // apart.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "(hidden)";
    }

    private static boolean online(View cell) {
        // The green name background marks a user as online; any background that is not a
        // ColorDrawable throws here.
        return ((ColorDrawable) cell.findViewById(R.id.txtName).getBackground()).getColor() == Color.parseColor("#55ff3b");
    }

    @Test
    public void pagerShowsOthersAndOpensProfilesPastTheFifthClick() {
        // 1122.7 KM is the great-circle distance from (28, 77) to (19, 72) on a 6371 km sphere: a
        // 9 degree latitude gap and a 5 degree longitude gap.
        User ravi = store(TestSupport.addUser("ravi", "Ravi", "Male"), 5, 19, 72);
        // Position (0, 0) gets no distance, and 25 minutes since last seen is not online.
        store(TestSupport.addUser("meera", "Meera", "Female"), 25, 0, 0);
        launch(0);

        // The signed-in user is left out of the list.
        assertNull(cell(FragmentUsers.class, "Asha"));
        View page = cell(FragmentUsers.class, "Ravi");
        // Five minutes ago reads as "Now".
        assertEquals("Now", text(page, R.id.txtLastOnline));
        assertEquals("1122.7 KM", text(page, R.id.txtDistance));
        assertTrue(online(page));
        View meera = cell(FragmentUsers.class, "Meera");
        assertEquals("(hidden)", text(meera, R.id.txtDistance));
        assertFalse(online(meera));

        // Every fifth click asks AdsHelper for an interstitial; each click still opens the profile.
        for (int i = 1; i <= 6; i++) {
            // All six clicks, the fifth included, start ProfileActivity with the clicked user's
            // uid.
            page.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(ravi.getUid(), intent.getStringExtra("id"));
        }
    }

    @Test
    public void gridLastOnlineLabelsAndOnlineColour() {
        // 10.5 minutes still reads "Now" and counts online; 11.5 floors to "11 Minutes", 90
        // minutes to "1 Hours" and 26 hours to "1 Days".
        store(TestSupport.addUser("a", "Ten", "Male"), 10.5, 19, 72);
        store(TestSupport.addUser("b", "Eleven", "Female"), 11.5, 19, 72);
        store(TestSupport.addUser("c", "Hours", "Male"), 90, 19, 72);
        store(TestSupport.addUser("d", "Days", "Female"), 26 * 60, 19, 72);
        // Never seen but with status true: no label, yet shown online.
        User never = TestSupport.addUser("e", "Never", "Male");
        never.setStatus(true);
        store(never, 0, 19, 72);
        launch(1);

        String[][] expected = {{"Ten", "Now"}, {"Eleven", "11 Minutes"}, {"Hours", "1 Hours"}, {"Days", "1 Days"}, {"Never", "(hidden)"}};
        ViewGroup grid = cells(FragmentGridUsers.class);
        // Five cells, in the order the records were stored, with the signed-in user left out.
        assertEquals(5, grid.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View cell = grid.getChildAt(i);
            assertEquals(expected[i][0], text(cell, R.id.txtName));
            assertEquals(expected[i][0], expected[i][1], text(cell, R.id.txtLastOnline));
            // Online: seen within 10 minutes, or the stored flag when never seen.
            assertEquals(expected[i][0], i == 0 || i == 4, online(cell));
        }
        // The fourth cell belongs to uid "d".
        grid.getChildAt(3).performClick();
        assertEquals("d", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void gridCellOfUserWhoDroppedPhotoShowsPlaceholder() throws Exception {
        // The photo server answers only when told, so the load still runs when the record changes.
        CountDownLatch answer = new CountDownLatch(1);
        // The PNG the server sends back.
        byte[] png = Files.readAllBytes(new File("stubs/img1.png").toPath());
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Holds each request for up to five seconds, until the latch is released.
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            User ravi = TestSupport.addUser("ravi", "Ravi", "Male");
            ravi.setProfileUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ravi.png");
            store(ravi, 5, 19, 72);
            launch(1);
            // The URL is dropped while the first load is still waiting on the server.
            ravi.setProfileUrl(null);
            store(ravi, 5, 19, 72);
            layout();
            // Release the server; the sleep gives the download real time to finish off the main
            // thread.
            answer.countDown();
            Thread.sleep(1000);
            // Picasso hands finished loads over in batches timed on the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            layout();
            ImageView picture = cell(FragmentGridUsers.class, "Ravi").findViewById(R.id.imgProfile);
            // The cell must show the male placeholder, not the image that came back late for the
            // old URL.
            assertEquals(R.drawable.male, shadowOf(picture.getDrawable()).getCreatedFromResId());
        } finally {
            // Stopped in finally so a failed assert does not leave the port bound.
            server.stop(0);
        }
    }

    @Test
    public void genderFilterDialogOnPagerAndGrid() {
        store(TestSupport.addUser("ravi", "Ravi", "Male"), 5, 0, 0);
        store(TestSupport.addUser("meera", "Meera", "Female"), 6, 0, 0);
        launch(0);
        assertTrue(cell(FragmentUsers.class, "Ravi") != null && cell(FragmentUsers.class, "Meera") != null);

        // Pager: both ticked at first (3); unticking Male keeps women only (2), on both tabs.
        Dialog dialog = openFilter();
        // Both boxes start ticked.
        assertTrue(box(dialog, R.id.cbMale).isChecked() && box(dialog, R.id.cbFemale).isChecked());
        box(dialog, R.id.cbMale).performClick();
        // The filter value is saved to AppPref when the box is clicked, before the button is
        // pressed.
        assertEquals(2, AppPref.getInstance(activity).getFilter());
        dialog.findViewById(R.id.btnFilter).performClick();
        TestSupport.idle();
        // The dialog's button closes it and the list is filtered again.
        assertFalse(dialog.isShowing());
        assertNull(cell(FragmentUsers.class, "Ravi"));
        assertTrue(cell(FragmentUsers.class, "Meera") != null);
        // The grid tab follows the filter chosen on the pager.
        assertNull(cell(FragmentGridUsers.class, "Ravi"));
        assertTrue(cell(FragmentGridUsers.class, "Meera") != null);

        // Grid: unticking the only box ticks Female again; Male alone gives 1.
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        dialog = openFilter();
        box(dialog, R.id.cbFemale).performClick();
        assertTrue(box(dialog, R.id.cbFemale).isChecked());
        box(dialog, R.id.cbMale).performClick();
        // Ticking Male beside Female gives back 3.
        assertEquals(3, AppPref.getInstance(activity).getFilter());
        box(dialog, R.id.cbFemale).performClick();
        assertEquals(1, AppPref.getInstance(activity).getFilter());
        dialog.findViewById(R.id.btnFilter).performClick();
        TestSupport.idle();
        assertTrue(cell(FragmentGridUsers.class, "Ravi") != null);
        assertNull(cell(FragmentGridUsers.class, "Meera"));
        assertTrue(cell(FragmentUsers.class, "Ravi") != null);
        assertNull(cell(FragmentUsers.class, "Meera"));

        // A filter that matches nobody empties both tabs.
        FirebaseDatabase.getInstance().getReference("Users/ravi").setValue(null);
        // With the only male record removed, applying the Male filter again leaves nobody.
        openFilter().findViewById(R.id.btnFilter).performClick();
        TestSupport.idle();
        assertEquals(0, cells(FragmentGridUsers.class).getChildCount());
        assertEquals(0, cells(FragmentUsers.class).getChildCount());
    }

    private Dialog openFilter() {
        activity.findViewById(R.id.btnFilter).performClick();
        TestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails unless the filter button opened a dialog that is showing.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static CheckBox box(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }
}
