/*
 * Drives LoginActivity under Robolectric through its panels (login, sign-up, forgotten password
 * and the extra-info step after Google sign-in) by typing into fields and clicking views, idling
 * after each click. Each test checks the outcome in up to three places: the FirebaseAuth current
 * user, the Users/<uid> record read back as a User, and whether the activity is finishing and with
 * which result code. The helpers hold the shared steps: launch sets the isSkipEnable extra,
 * pickDob sets a birth date relative to today through the real date picker, and googleSignIn feeds
 * the activity a fake successful result from the sign-in screen.
 */
package com.ralvitor.dilseaaptak.chat.login_signup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.TestSupport;
import com.ralvitor.dilseaaptak.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5 of GAPS.md (LoginActivity) and the sign-up checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    // FirebaseAuth's accounts outlive a test: each test uses its own e-mail.
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * setup() runs the activity through create, start and resume, so views exist and listeners are
     * bound before the first click; skip decides whether the Skip button is offered.
     */
    private static LoginActivity launch(boolean skip) {
        Intent intent = new Intent().putExtra("isSkipEnable", skip);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Every click is followed by TestSupport.idle so the asserts that follow see what the click
     * set going.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the date picker from the DOB field and picks the day `years` years before today. */
    private static void pickDob(Activity activity, int id, int years) {
        // The field is expected to open a DatePickerDialog; the cast on the latest dialog fails if
        // it opens something else.
        click(activity, id);
        Calendar day = Calendar.getInstance();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Keeps today's month and day and subtracts only the year, so years = 18 lands exactly on
        // the eighteenth birthday, the boundary the sign-up rule must accept, while 17 is one year
        // short.
        picker.updateDate(day.get(Calendar.YEAR) - years, day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button hands the date to the activity's listener just as a user
        // confirming would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static User record(String uid) {
        return TestSupport.read("Users/" + uid).getValue(User.class);
    }

    /**
     * The user name is fixed, so tests vary only the e-mail and the two passwords.
     */
    private static void fillSignUp(Activity activity, String email, String password, String confirm) {
        type(activity, R.id.edtEmailSU, email);
        type(activity, R.id.edtUserName, "Ravi");
        type(activity, R.id.edtPasswordSU, password);
        type(activity, R.id.edtConfirmPasswordSU, confirm);
    }

    /**
     * RESULT_OK marks a finished sign-in or login; RESULT_CANCELED marks Skip.
     */
    private static void assertClosed(Activity activity, int result) {
        assertTrue(activity.isFinishing());
        assertEquals(result, shadowOf(activity).getResultCode());
    }

    @Test
    public void signUpWithEmailMakesAccountAndRecordWith1000Coins() {
        LoginActivity activity = launch(false);
        // The sign-up form lives in its own panel, reached from the login panel.
        click(activity, R.id.btnNewUser);
        assertTrue(shown(activity, R.id.layoutSignUp));
        fillSignUp(activity, "ravi@example.com", "secret12", "secret12");
        // Eighteen today is allowed.
        pickDob(activity, R.id.edtDob, 18);
        // The checked radio button becomes the stored gender text "Male".
        click(activity, R.id.rbMale);
        click(activity, R.id.btnSignUp);

        // Sign-up leaves the new account signed in, and its uid is the key of the record.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        User user = record(uid);
        // New accounts start with 1000 coins, and the id field holds the e-mail, not the uid.
        assertEquals(1000, user.getCoins());
        assertEquals("ravi@example.com", user.getId());
        assertEquals("Ravi", user.getUserName());
        assertEquals("Male", user.getGender());
        assertEquals(uid, user.getUid());
        assertTrue(user.isStatus());
        assertClosed(activity, Activity.RESULT_OK);
    }

    @Test
    public void signUpRefusesEmptyFieldsBadEmailUnmatchedPasswordsAndUnder18() {
        LoginActivity activity = launch(false);
        click(activity, R.id.btnNewUser);
        // With every field empty the first complaint is on the e-mail field.
        click(activity, R.id.btnSignUp);
        assertEquals("Required", ((EditText) activity.findViewById(R.id.edtEmailSU)).getError().toString());

        // The e-mail lacks a dotted domain part; the birth date is set to 25 years so the e-mail
        // is the only fault.
        fillSignUp(activity, "ravi@example", "secret12", "secret12");
        pickDob(activity, R.id.edtDob, 25);
        click(activity, R.id.btnSignUp);
        assertEquals("Invalid Email", ((EditText) activity.findViewById(R.id.edtEmailSU)).getError().toString());

        // Only the confirm password differs; the 25-year birth date from the step before is still
        // in place.
        fillSignUp(activity, "kiran@example.com", "secret12", "secret13");
        click(activity, R.id.btnSignUp);
        assertEquals("Password and Confirm password must be same.", ShadowToast.getTextOfLatestToast());

        fillSignUp(activity, "kiran@example.com", "secret12", "secret12");
        // Everything else valid, but 17 years old is refused with a toast.
        pickDob(activity, R.id.edtDob, 17);
        click(activity, R.id.btnSignUp);
        assertEquals("Below 18 not Allowed", ShadowToast.getTextOfLatestToast());

        // None of the four refused attempts made an account, left the panel or closed the screen.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(shown(activity, R.id.layoutSignUp));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logInWithEmailRefusesWrongPasswordThenSignsIn() {
        // The account is made straight through FirebaseAuth, and the next line reads the current
        // user at once; the record is added and the user signed out so the login starts signed
        // out.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("asha@example.com", "secret12");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        TestSupport.addUser(uid, "Asha", "Female");
        FirebaseAuth.getInstance().signOut();

        LoginActivity activity = launch(false);
        type(activity, R.id.edtEmail, "asha@example.com");
        type(activity, R.id.edtPassword, "wrong");
        click(activity, R.id.btnLogin);
        // A wrong password gives a toast and leaves nobody signed in.
        assertEquals("Invalid Credential.", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        type(activity, R.id.edtPassword, "secret12");
        click(activity, R.id.btnLogin);
        assertEquals(uid, FirebaseAuth.getInstance().getCurrentUser().getUid());
        // A successful login sets the record's status flag.
        assertTrue(record(uid).isStatus());
        assertClosed(activity, Activity.RESULT_OK);
    }

    @Test
    public void forgottenPasswordShowsMessageThenLogin() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("meena@example.com", "secret12");
        FirebaseAuth.getInstance().signOut();

        LoginActivity activity = launch(false);
        // The forgotten-password panel replaces the login panel.
        click(activity, R.id.btnForgetPassword);
        assertTrue(shown(activity, R.id.layoutForgetPassword));
        type(activity, R.id.edtEmailFP, "meena@example.com");
        click(activity, R.id.btnResetPassword);
        // After the reset request the message panel shows the reset_pass_msg string.
        assertTrue(shown(activity, R.id.layoutMsg));
        assertEquals(activity.getString(R.string.reset_pass_msg), ((TextView) activity.findViewById(R.id.txtMsg)).getText().toString());

        // OK goes back to the login panel and hides the message.
        click(activity, R.id.btnOk);
        assertTrue(shown(activity, R.id.layoutLogin));
        assertFalse(shown(activity, R.id.layoutMsg));
    }

    /** Signs in with Google on activity's login panel; the extra-info panel follows. */
    private static void googleSignIn(LoginActivity activity) throws Exception {
        // Default claims carry an e-mail, a display name and a picture URL.
        googleSignIn(activity, "{\"email\":\"meera@gmail.com\",\"name\":\"Meera\",\"picture\":\"http://127.0.0.1/meera.png\"}");
    }

    private static void googleSignIn(LoginActivity activity, String claims) throws Exception {
        // The sign-in button starts the sign-in screen for a result, with request code RC_SIGN_IN.
        click(activity, R.id.sign_in_button);
        ShadowActivity.IntentForResult google = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.RC_SIGN_IN, google.requestCode);

        // The id token is a JWT whose claims name the account, as Google's is.
        String token = "e30." + Base64.encodeToString(claims.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".sig";
        // The account built from JSON carries the token above; its middle part is the claims
        // encoded URL-safe without padding or line breaks, as JWT parts are, so a reader of the
        // claims gets the given name, e-mail and picture.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"42\",\"tokenId\":\"" + token
                + "\",\"email\":\"meera@gmail.com\",\"displayName\":\"Meera\",\"expirationTime\":\"9999999999\","
                + "\"obfuscatedIdentifier\":\"x\",\"grantedScopes\":[\"email\"]}");
        // The extras use the keys the sign-in result is read back under, with a success status, so
        // the activity takes the result as a signed-in account.
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivered as the result of the captured intent, with RESULT_OK, as the real sign-in
        // screen would return it.
        shadowOf(activity).receiveResult(google.intent, Activity.RESULT_OK, result);
        TestSupport.idle();
        // Google sign-in does not close the screen; it moves on to the extra-info panel for gender
        // and birth date.
        assertTrue(shown(activity, R.id.layoutGetExtraInfo));
    }

    @Test
    public void googleSignInAsksGenderAndBirthDateThenSavesRecord() throws Exception {
        LoginActivity activity = launch(false);
        googleSignIn(activity);
        // The under-18 rule holds on the extra-info panel as well, and the panel stays open.
        pickDob(activity, R.id.edtDobEX, 17);
        click(activity, R.id.btnDone);
        assertEquals("Below 18 not Allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(activity, R.id.layoutGetExtraInfo));

        pickDob(activity, R.id.edtDobEX, 18);
        click(activity, R.id.rbFemaleEX);
        click(activity, R.id.btnDone);

        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        User user = record(uid);
        assertEquals("Meera", user.getUserName());
        assertEquals("meera@gmail.com", user.getId());
        assertEquals("Female", user.getGender());
        // The profile URL comes from the token's picture claim.
        assertEquals("http://127.0.0.1/meera.png", user.getProfileUrl());
        assertEquals(1000, user.getCoins());
        assertClosed(activity, Activity.RESULT_OK);

        // Signing in again keeps the users blocked in the chat.
        FirebaseDatabase.getInstance().getReference("Users/" + uid + "/blockedUsersIds/0").setValue("p1");
        // Repeating the flow for the same account reaches the same uid, and the saved record must
        // still hold the one-element list written above.
        FirebaseAuth.getInstance().signOut();
        activity = launch(false);
        googleSignIn(activity);
        pickDob(activity, R.id.edtDobEX, 30);
        click(activity, R.id.btnDone);
        assertEquals(Arrays.asList("p1"), record(uid).getBlockedUsersIds());
        assertClosed(activity, Activity.RESULT_OK);

        // An account without a photo is saved too.
        FirebaseAuth.getInstance().signOut();
        activity = launch(false);
        // Claims with no picture claim at all.
        googleSignIn(activity, "{\"email\":\"kiran@gmail.com\",\"name\":\"Kiran\"}");
        pickDob(activity, R.id.edtDobEX, 30);
        click(activity, R.id.btnDone);
        User kiran = record(FirebaseAuth.getInstance().getCurrentUser().getUid());
        assertEquals("Kiran", kiran.getUserName());
        // A missing picture is stored as an empty string, not null.
        assertEquals("", kiran.getProfileUrl());
        assertClosed(activity, Activity.RESULT_OK);
    }

    @Test
    public void skipClosesOnlyWhenEnabledAndBackFromOtherPanelsSignsOut() {
        // Without the extra, Skip is GONE.
        assertEquals(View.GONE, launch(false).findViewById(R.id.btnSkip).getVisibility());

        LoginActivity activity = launch(true);
        // The user is signed in after launch, so the back press below has someone to sign out.
        TestSupport.signIn("Asha", "Female");
        click(activity, R.id.btnForgetPassword);
        // Back from a panel other than login signs out and returns to the login panel instead of
        // closing.
        activity.onBackPressed();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(shown(activity, R.id.layoutLogin));
        assertFalse(activity.isFinishing());

        // Skip closes the screen with RESULT_CANCELED.
        click(activity, R.id.btnSkip);
        assertClosed(activity, Activity.RESULT_CANCELED);
    }
}
