/*
 * Tests ProfileActivity, opened with an "id" extra, against a signed-in user whose record setUp
 * rewrites with an about text and an empty profile URL. The user's own profile shows the record
 * with edit controls and coins, saves an edited about text to the database and to AppController's
 * signed-in user, and changes the picture only when online and after storage permission. Another
 * user's profile hides the edit controls and coins and offers a chat button, and an id with no
 * record finishes the screen. Every screen started through open goes into started, which tearDown
 * walks.
 */
package com.ralvitor.dilseaaptak.chat.profile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.chat.chats.user_chat.UserChatActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.ImageViewerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10 of GAPS.md: the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Every controller open builds, so tearDown can take each screen down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * The signed-in user whose record setUp writes; its uid opens the own-profile case.
     */
    private User me;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The returned User is changed locally, then written back over Users/<uid>, so the screen
        // loads the about text and the empty picture URL.
        me = TestSupport.signIn("Mina", "Female");
        me.setAbout("Loves poetry");
        me.setProfileUrl("");
        FirebaseDatabase.getInstance().getReference("Users").child(me.getUid()).setValue(me);
    }

    /** Pauses what a test started, so its screens leave the static bus. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Pause, stop and destroy in lifecycle order, mirroring setup's create, start and
            // resume.
            controller.pause().stop().destroy();
        }
    }

    private ProfileActivity open(String id) {
        ActivityController<ProfileActivity> controller =
                Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("id", id)).setup();
        // Added before idling, so a screen that finishes while loading is still torn down.
        started.add(controller);
        TestSupport.idle();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static User stored(String uid) {
        return TestSupport.read("Users/" + uid).getValue(User.class);
    }

    @Test
    public void ownProfileShowsRecordAndEditsAbout() {
        ProfileActivity activity = open(me.getUid());
        assertEquals("Mina", text(activity, R.id.txtName));
        // Gender is shown upper-cased.
        assertEquals("FEMALE", text(activity, R.id.txtGender));
        assertEquals("1000", text(activity, R.id.txtCoins));
        assertEquals("Loves poetry", text(activity, R.id.txtAbout));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnEditAbout).getVisibility());
        // Own profile: no chat button, and the progress bar is gone once loading is done.
        assertEquals(View.GONE, activity.findViewById(R.id.btnChat).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar3).getVisibility());

        click(activity, R.id.btnEditAbout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view is the EditText itself, prefilled with the current about text.
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals("Loves poetry", input.getText().toString());
        input.setText("Chai and cricket");
        // The positive button saves the edit.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();

        assertEquals("Chai and cricket", text(activity, R.id.txtAbout));
        User saved = stored(me.getUid());
        assertEquals("Chai and cricket", saved.getAbout());
        // Saving the about text leaves the other fields of the record as they were.
        assertEquals("Mina", saved.getUserName());
        // The signed-in user that other screens write back holds the edit too.
        assertEquals("Chai and cricket", AppController.getInstance().getSignedInUser().getAbout());
    }

    @Test
    public void changesPictureFromGalleryAfterPermissionAndShowsItFull() {
        // Android installs the manifest's FileProvider; Robolectric does not.
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.ralvitor.dilseaaptak.fileprovider", PackageManager.GET_META_DATA));
        ProfileActivity activity = open(me.getUid());
        // No picture yet: tapping it opens nothing.
        click(activity, R.id.imgProfile);
        // With an empty profile URL, tapping the picture opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Offline: only a message.
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        // Kept so the connection can be restored after the offline step.
        NetworkInfo online = network.getActiveNetworkInfo();
        // A null active network makes the screen see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        click(activity, R.id.btnEditPhoto);
        assertEquals("Please check your network connection.", ShadowToast.getTextOfLatestToast());
        // Offline, no permission is asked.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(network).setActiveNetworkInfo(online);

        // Online: storage permission is asked first; once granted the picker opens.
        click(activity, R.id.btnEditPhoto);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(ProfileViewModel.WRITE_REQUEST_CODE, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the test grants the permission and
        // calls the result callback itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        TestSupport.idle();
        // Item 1 of the chooser is the one that starts ACTION_GET_CONTENT.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        TestSupport.idle();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked image is a real PNG resolved from the test's working directory.
        Uri picked = Uri.fromFile(new File("stubs/img1.png").getAbsoluteFile());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        TestSupport.idle();

        String url = stored(me.getUid()).getProfileUrl();
        // The stored URL is a local file URL with the uid as a folder in its path, and the next
        // check finds a non-empty file there.
        assertTrue(url, url.startsWith("file:") && url.contains("/" + me.getUid() + "/"));
        assertTrue(new File(Uri.parse(url).getPath()).length() > 0);
        // The chooser dialog is dismissed once the picture is saved.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(activity, R.id.imgProfile);
        // With a URL now stored, tapping the picture shows it full in an ImageViewerDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageViewerDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherUsersProfileOpensChatAndMissingOneCloses() {
        TestSupport.addUser("p1", "Ravi", "Male");
        ProfileActivity activity = open("p1");
        assertEquals("Ravi", text(activity, R.id.txtName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnChat).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnEditAbout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnEditPhoto).getVisibility());
        // Another user's profile hides the coins along with both edit buttons.
        assertEquals(View.GONE, activity.findViewById(R.id.txtCoins).getVisibility());

        click(activity, R.id.btnChat);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat button opens UserChatActivity for the same id.
        assertEquals("p1", chat.getStringExtra("id"));

        // An id with no record finishes the screen.
        assertTrue(open("nobody").isFinishing());
    }
}
