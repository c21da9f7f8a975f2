/*
 * Drives the sign-in screen for the chat feature: email login, email sign-up, password reset and
 * Google sign-in, each shown as one of five panels in a single layout that the show methods switch
 * between. Email login goes straight to showChatScreen. Email sign-up first creates the auth
 * account, then saveData writes the profile under Users/<uid>. Google sign-in authenticates with
 * Firebase, then asks for date of birth and gender before createUser(gender, dob) hands a profile
 * to saveData. showChatScreen marks the user online and finishes with RESULT_OK, while backing out
 * of the login panel finishes with RESULT_CANCELED.
 */
package com.ralvitor.dilseaaptak.chat.login_signup;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.Utils;
import com.ralvitor.dilseaaptak.utils.Validation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult to
     * pick out the Google sign-in result.
     */
    public static final int RC_SIGN_IN = 123;

    /**
     * Firebase auth entry point, set in onCreate; login, sign-up, reset and saveData go through
     * it, while createUser(gender, dob) and onBackPressed call FirebaseAuth.getInstance()
     * directly.
     */
    private FirebaseAuth auth;

    /**
     * Progress overlay shown before each asynchronous auth or database call and hidden in its
     * callback; on the sign-up and save paths it stays up from one call into the next until
     * showChatScreen's callback or a failure hides it.
     */
    private View loadingView;

    /**
     * The five panels of the screen; each show method sets all five, leaving exactly one visible.
     */
    private View layoutLogin;
    private View layoutSignUp;
    private View layoutMsg;
    private View layoutForgetPassword;
    private View layoutGetExtraInfo;

    private EditText edtEmail;
    private EditText edtPassword;

    /**
     * Sign-up panel's name, date of birth and gender inputs, read by createUser() once the auth
     * account exists.
     */
    private EditText edtUserName;
    private EditText edtDOB;
    private RadioButton rbMale;
    private RadioButton rbFemale;

    /**
     * Extra-info panel inputs, filled in after a Google sign-in and read when btnDone is clicked.
     */
    private EditText edtDOBEx;
    private RadioButton rbMaleEx;
    private RadioButton rbFemaleEx;

    /**
     * Holds the last date picked, so the picker reopens on it; both date fields share it.
     */
    private Calendar calendar;

    private EditText edtEmailSU;
    private EditText edtPasswordSU;
    private EditText edtConfirmPasswordSU;

    private EditText edtEmailFP;

    private TextView txtMsg;

    /**
     * Hidden unless the launching intent sets isSkipEnable; clicking it behaves like the back key.
     */
    private View btnSkip;

    /**
     * Built in initGoogleSignIn during onCreate and used by signIn to obtain the sign-in intent.
     */
    private GoogleSignInClient mGoogleSignInClient;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before findViews, which looks widgets up in this layout.
        setContentView(R.layout.activity_login);

        this.auth = FirebaseAuth.getInstance();
        initGoogleSignIn();


        // Starts at the current date, which is where the first date picker opens.
        calendar = Calendar.getInstance();

        // Views must be bound before showLoginLayout and btnSkip are used below.
        findViews();
        showLoginLayout();

        // A missing extra reads as false, so the skip button is hidden by default.
        if (!getIntent().getBooleanExtra("isSkipEnable", false)) {
            btnSkip.setVisibility(View.GONE);
        } else {
            btnSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each widget once and routes every button and both date fields to onClick; the loading
     * overlay starts hidden.
     */
    private void findViews() {
        edtEmail = findViewById(R.id.edtEmail);
        edtPassword = findViewById(R.id.edtPassword);

        edtUserName = findViewById(R.id.edtUserName);
        rbMale = findViewById(R.id.rbMale);
        rbFemale = findViewById(R.id.rbFemale);
        edtDOB = findViewById(R.id.edtDob);

        rbMaleEx = findViewById(R.id.rbMaleEX);
        rbFemaleEx = findViewById(R.id.rbFemaleEX);
        edtDOBEx = findViewById(R.id.edtDobEX);

        edtEmailSU = findViewById(R.id.edtEmailSU);
        edtPasswordSU = findViewById(R.id.edtPasswordSU);
        edtConfirmPasswordSU = findViewById(R.id.edtConfirmPasswordSU);

        edtEmailFP = findViewById(R.id.edtEmailFP);

        layoutLogin = findViewById(R.id.layoutLogin);
        layoutSignUp = findViewById(R.id.layoutSignUp);
        layoutMsg = findViewById(R.id.layoutMsg);
        layoutForgetPassword = findViewById(R.id.layoutForgetPassword);
        layoutGetExtraInfo = findViewById(R.id.layoutGetExtraInfo);


        txtMsg = findViewById(R.id.txtMsg);

        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);

        findViewById(R.id.sign_in_button).setOnClickListener(this);

        btnSkip = findViewById(R.id.btnSkip);
        btnSkip.setOnClickListener(this);

        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.btnNewUser).setOnClickListener(this);
        findViewById(R.id.btnSignUp).setOnClickListener(this);
        findViewById(R.id.btnForgetPassword).setOnClickListener(this);
        findViewById(R.id.btnResetPassword).setOnClickListener(this);
        findViewById(R.id.btnOk).setOnClickListener(this);
        // A click on either date field opens the date picker through getDob.
        findViewById(R.id.edtDob).setOnClickListener(this);
        findViewById(R.id.edtDobEX).setOnClickListener(this);
        findViewById(R.id.btnDone).setOnClickListener(this);
    }

    /**
     * Single click handler for every registered view, dispatched by view id after hiding the soft
     * keyboard.
     */
    @Override
    public void onClick(final View v) {
        Utils.hideKeyboardFrom(this, v);
        switch (v.getId()) {
            case R.id.btnDone:
                if (Validation.hasText(edtDOBEx)) {
                    try {
                        // The picker writes dates as year/month/day with unpadded month and day,
                        // e.g. 2000/3/5, the same slash order this pattern reads.
                        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                        Date date = sdf.parse(edtDOBEx.getText().toString());
                        int age = Utils.getAge(date);
                        // An age of 18 or more is allowed. A date that fails to parse lands in the
                        // catch and shows no message.
                        if (age >= 18) {
                            // Gender falls back to Other when neither radio button is checked; the
                            // chosen text and the date string go to createUser(gender, dob).
                            createUser(rbMaleEx.isChecked() ? "Male" : (rbFemaleEx.isChecked() ? "Female" : "Other"), edtDOBEx.getText().toString());
                        } else {
                            Toast.makeText(this, "Below 18 not Allowed", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.btnLogin:
                login();
                break;

            case R.id.btnForgetPassword:
                showForgetPassLayout();
                break;

            case R.id.btnOk:
                showLoginLayout();
                break;

            case R.id.btnNewUser:
                showSignUpLayout();
                break;

            case R.id.btnSignUp:
                createUser();
                break;

            case R.id.btnResetPassword:
                resetPassword();
                break;

            case R.id.btnSkip:
                // Skip shares onBackPressed's behaviour rather than finishing directly.
                onBackPressed();
                break;

            case R.id.sign_in_button:
                signIn();
                break;

            // Both date fields open the same picker, which fills both.
            case R.id.edtDob:
            case R.id.edtDobEX:
                getDob();
                break;
        }
    }

    /**
     * Builds the profile for an account already signed in to Firebase, taking id, uid, display
     * name and photo from the Firebase user and gender and dob from the extra-info panel. A null
     * photo URL becomes an empty string. For an existing record, saveData replaces name and photo
     * with the stored ones.
     */
    public void createUser(String gender, String mDob) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        User newUser = new User();
        newUser.setId(user.getEmail());
        newUser.setUid(user.getUid());
        newUser.setGender(gender);
        newUser.setDob(mDob);

        newUser.setUserName(user.getDisplayName());
        newUser.setProfileUrl(user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
        saveData(newUser);
    }

    /**
     * Opens a date picker starting at the calendar's date. On confirm it stores the date back into
     * calendar and writes the same text to both date fields, so whichever panel is showing sees
     * it. DatePicker months are zero-based, hence month + 1: picking 5 March 2000 gives month 2
     * and the text 2000/3/5.
     */
    public void getDob() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar.set(year, month, day);
                String date = year + "/" + (month + 1) + "/" + day;
                edtDOB.setText(date);
                edtDOBEx.setText(date);
            }
        }, year, month, day);

        // Caps the picker at now, so no future date can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }


    private void showSignUpLayout() {
        layoutLogin.setVisibility(View.GONE);
        layoutForgetPassword.setVisibility(View.GONE);
        layoutMsg.setVisibility(View.GONE);
        layoutGetExtraInfo.setVisibility(View.GONE);
        layoutSignUp.setVisibility(View.VISIBLE);
    }

    private void showForgetPassLayout() {
        layoutLogin.setVisibility(View.GONE);
        layoutForgetPassword.setVisibility(View.VISIBLE);
        layoutMsg.setVisibility(View.GONE);
        layoutGetExtraInfo.setVisibility(View.GONE);
        layoutSignUp.setVisibility(View.GONE);
    }

    /**
     * Sets the text before showing the message panel; its OK button returns to the login panel.
     */
    private void showMsgLayout(final String msg) {
        txtMsg.setText(msg);

        layoutLogin.setVisibility(View.GONE);
        layoutForgetPassword.setVisibility(View.GONE);
        layoutMsg.setVisibility(View.VISIBLE);
        layoutSignUp.setVisibility(View.GONE);
        layoutGetExtraInfo.setVisibility(View.GONE);
    }

    private void showLoginLayout() {
        layoutLogin.setVisibility(View.VISIBLE);
        layoutSignUp.setVisibility(View.GONE);
        layoutForgetPassword.setVisibility(View.GONE);
        layoutMsg.setVisibility(View.GONE);
        layoutGetExtraInfo.setVisibility(View.GONE);
    }

    /**
     * Shown only after a successful Google sign-in to Firebase, to collect date of birth and
     * gender.
     */
    private void showGetExtraInfo() {
        layoutLogin.setVisibility(View.GONE);
        layoutSignUp.setVisibility(View.GONE);
        layoutForgetPassword.setVisibility(View.GONE);
        layoutMsg.setVisibility(View.GONE);
        layoutGetExtraInfo.setVisibility(View.VISIBLE);
    }

    /**
     * From any panel other than login, backing out signs out of Firebase and returns to the login
     * panel, which drops a Google sign-in left halfway at the extra-info step. From the login
     * panel it reports RESULT_CANCELED to the caller and closes.
     */
    @Override
    public void onBackPressed() {
        if (layoutLogin.getVisibility() != View.VISIBLE) {
            FirebaseAuth.getInstance().signOut();
            showLoginLayout();
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * Requests an ID token, which firebaseAuthWithGoogle turns into a Firebase credential, and the
     * user's email.
     */
    private void initGoogleSignIn() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.me"))
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * Launches the Google account chooser; the answer arrives in onActivityResult under
     * RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes pass through untouched.
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The result code is not checked; a cancelled or failed sign-in yields a failed task
            // that handleSignInResult deals with.
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException; it is only printed, so the user
            // sees no message and stays on the login panel.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            firebaseAuthWithGoogle(account);
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        loadingView.setVisibility(View.VISIBLE);
        // Only the ID token is passed; the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        auth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        loadingView.setVisibility(View.GONE);

                        if (!task.isSuccessful()) {
                            Exception exception = task.getException();
                            if (exception != null) {
                                Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Success does not finish yet: the user must supply date of birth and
                            // gender, and btnDone carries on to createUser(gender, dob).
                            showGetExtraInfo();
                        }
                    }
                });

    }

    /**
     * Last step of every successful sign-in path: marks the user online, then closes with
     * RESULT_OK. The task's outcome is not inspected, so the screen closes once the call completes
     * either way.
     */
    private void showChatScreen() {
        loadingView.setVisibility(View.VISIBLE);
        FirebaseUserUtils.getInstance().updateStatusOnline(new OnCompleteListener() {
            @Override
            public void onComplete(@NonNull Task task) {
                loadingView.setVisibility(View.GONE);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private void login() {
        if (auth != null) {
            if (Validation.isEmailAddress(edtEmail, true) &&
                    Validation.hasText(edtPassword)) {

                loadingView.setVisibility(View.VISIBLE);
                // The email is trimmed; the password is sent exactly as typed.
                auth.signInWithEmailAndPassword(edtEmail.getText().toString().trim(), edtPassword.getText().toString())
                        .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                loadingView.setVisibility(View.GONE);
                                if (task.isSuccessful()) {
                                    showChatScreen();
                                } else {
                                    // Any failure shows the same fixed message, whatever the
                                    // cause.
                                    Toast.makeText(LoginActivity.this, "Invalid Credential.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Email sign-up requires all five fields to pass validation, the passwords to match and the
     * age from the date of birth to be at least 18 before the auth account is created. After
     * creation, the profile comes from the form, with 1000 coins and an empty photo URL, and goes
     * to saveData.
     */
    private void createUser() {
        if (Validation.isEmailAddress(edtEmailSU, true) &&
                Validation.hasText(edtUserName) &&
                Validation.hasText(edtPasswordSU) &&
                Validation.hasText(edtDOB) &&
                Validation.hasText(edtConfirmPasswordSU)) {
            // compareTo gives 0 only for identical strings, so any difference, including letter
            // case, stops sign-up here.
            if (edtPasswordSU.getText().toString().compareTo(edtConfirmPasswordSU.getText().toString()) != 0) {
                Toast.makeText(this, "Password and Confirm password must be same.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                Date date = sdf.parse(edtDOB.getText().toString());
                int age = Utils.getAge(date);

                // A date that fails to parse or an age under 18 creates no account; the parse
                // failure only prints its trace.
                if (age >= 18) {
                    loadingView.setVisibility(View.VISIBLE);
                    // The email is sent untrimmed, unlike login.
                    auth.createUserWithEmailAndPassword(edtEmailSU.getText().toString(), edtPasswordSU.getText().toString())
                            .addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                                @Override
                                public void onComplete(@NonNull Task<AuthResult> task) {
                                    // The overlay stays visible on success because saveData keeps
                                    // it up until the write finishes.
                                    if (task.isSuccessful()) {
                                        User user = new User();
                                        user.setId(edtEmailSU.getText().toString());
                                        user.setDob(edtDOB.getText().toString());
                                        user.setGender(rbMale.isChecked() ? "Male" : (rbFemale.isChecked() ? "Female" : "Other"));
                                        user.setUserName(edtUserName.getText().toString());
                                        user.setProfileUrl("");
                                        user.setCoins(1000);
                                        // After a successful creation the new account is the
                                        // signed-in user, so its uid becomes the profile key.
                                        user.setUid(auth.getCurrentUser().getUid());
                                        saveData(user);
                                    } else {
                                        loadingView.setVisibility(View.GONE);
                                        Exception exception = task.getException();
                                        if (exception != null)
                                            Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(this, "Below 18 not Allowed", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored record at Users/<uid> once before writing. An existing record's coins,
     * userName, about, profileUrl and blocked users win over what the caller set, so only id, uid,
     * gender and dob from the caller reach an existing account. If nobody is signed in, nothing is
     * read or written.
     */
    private void saveData(final User userObj) {
        FirebaseUser userF = auth.getCurrentUser();
        if (userF != null) {
            loadingView.setVisibility(View.VISIBLE);
            FirebaseDatabase.getInstance().getReference("Users")
                    .child(userF.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // A new record gets 1000 coins and keeps every field the caller set.
                    if (!dataSnapshot.exists()) {
                        userObj.setCoins(1000);
                    } else {
                        User user = dataSnapshot.getValue(User.class);
                        // If the stored node cannot map to a User, the caller's fields are written
                        // unchanged.
                        if (user != null) {
                            userObj.setCoins(user.getCoins());
                            userObj.setUserName(user.getUserName());
                            userObj.setAbout(user.getAbout());
                            userObj.setProfileUrl(user.getProfileUrl());
                            userObj.setBlockedUsersIds(user.getBlockedUsersIds());
                        }
                    }
                    // setValue replaces the whole node, so any stored field that userObj does not
                    // carry is dropped; showChatScreen then writes the kept push token back.
                    FirebaseDatabase.getInstance().getReference("Users")
                            .child(userF.getUid()).setValue(userObj).addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Only after the write succeeds does the screen move on and close.
                                showChatScreen();
                            } else {
                                loadingView.setVisibility(View.GONE);
                                Exception exception = task.getException();
                                if (exception != null)
                                    Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // The read failed, so nothing is written and the user stays on the current
                    // panel.
                    loadingView.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends a reset email to the address in the forget-password panel; on success the message
     * panel shows the reset text, and on failure the error's message is toasted and the panel
     * stays.
     */
    private void resetPassword() {
        if (Validation.isEmailAddress(edtEmailFP, true)) {
            loadingView.setVisibility(View.VISIBLE);
            auth.sendPasswordResetEmail(edtEmailFP.getText().toString())
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            loadingView.setVisibility(View.GONE);
                            if (task.isSuccessful()) {
                                showMsgLayout(getString(R.string.reset_pass_msg));
                            } else {
                                Exception exception = task.getException();
                                if (exception != null)
                                    Toast.makeText(LoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }
    }
}
