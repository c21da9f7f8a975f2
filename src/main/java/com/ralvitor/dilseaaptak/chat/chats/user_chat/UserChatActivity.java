/*
 * Runs a one-to-one chat screen between the signed-in user and the partner whose uid arrives in
 * the "id" extra, using Firebase Realtime Database and Storage. On creation it reads the partner's
 * profile and then the signed-in user's profile, listens to the partner-first copy of the message
 * log, and enables or disables input based on both block lists. Each text or image is written
 * twice, once under each direction's messages key, and each side's entry under "chats" is
 * overwritten with a summary naming the other party, followed by a push notification. Sending
 * costs one coin from the profile cached in AppController, which onDestroy writes back to "Users";
 * at zero coins a dialog offers invites or a rewarded video. For bot partners, a scripted reply
 * list is loaded and the next unseen line is sent back after a delay.
 */
package com.ralvitor.dilseaaptak.chat.chats.user_chat;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.ads.AdsHelper;
import com.ralvitor.dilseaaptak.chat.login_signup.LoginActivity;
import com.ralvitor.dilseaaptak.chat.profile.ProfileActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventUploadFile;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseSendNotificationUtil;
import com.ralvitor.dilseaaptak.model.ChatMessage;
import com.ralvitor.dilseaaptak.model.Chats;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.LoadImage;
import com.squareup.picasso.Picasso;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import org.json.JSONArray;

/**
 * Implements the emoji panel callbacks so taps in the embedded EmojiconsFragment edit edtMsg
 * directly.
 */
public class UserChatActivity extends AppCompatActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    @BindView(R.id.txtName)
    protected TextView txtName;
    @BindView(R.id.imgProfile)
    protected ImageView imgProfile;
    @BindView(R.id.txtStatus)
    protected TextView txtStatus;
    @BindView(R.id.edtMsg)
    protected EditText edtMsg;
    @BindView(R.id.btnSend)
    protected ImageView btnSend;
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.emojicons)
    protected FrameLayout emojicons;
    /**
     * Reversed layout manager, shared with loadMessages, which scrolls back to position 0 (the
     * newest message) after each update.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Root of all conversation logs; children are keyed "<owner>_<other>", and every message is
     * pushed under both orderings.
     */
    private DatabaseReference dbRefMessages;
    /**
     * chats/<uid>/<id> is the signed-in user's list entry for this partner, and chats/<id>/<uid>
     * is the partner's entry for the signed-in user; each write replaces the whole entry.
     */
    private DatabaseReference dbRefChatsMy, dbRefChatsFrnd;
    private FirebaseDatabase fbRoot;
    @BindView(R.id.txtCantReplyMsg)
    protected TextView txtCantReplyMsg;
    @BindView(R.id.btnMenu)
    protected ImageView btnMenu;
    /**
     * Partner profile, null until the first read in loadProfile completes; send checks it before
     * writing.
     */
    private User user;
    /**
     * Signed-in uid, set in onCreate; it stays null when onCreate redirects to login, which
     * onDestroy checks before persisting.
     */
    private String uid;
    /**
     * Scripted bot lines in order; null until getDefaultMsg finishes, or when the partner is not a
     * bot.
     */
    private List<String> botMsg;
    /**
     * Partner uid taken from the launching intent's "id" extra; it is used to build both chat
     * references and the messages key.
     */
    private String id;
    @BindView(R.id.adView)
    protected AdView mAdView;
    @BindView(R.id.loadingView)
    protected ConstraintLayout loadingView;
    /**
     * Request code that lets onActivityResult recognise the invite flow's result.
     */
    public static final int REQUEST_INVITE = 123;
    /**
     * Kept so onActivityResult can forward picker results to it; null until storage permission is
     * first granted.
     */
    private LoadImage loadImage;
    private ChatAdapter chatAdapter;
    /**
     * The messages reference and its listener are kept as fields so onDestroy can detach exactly
     * the listener that was attached.
     */
    private DatabaseReference databaseReference;
    private ValueEventListener valueEventListener;

    /**
     * Shared listener passed to both message writes in sendTextMsg; it takes no action on
     * completion.
     */
    private DatabaseReference.CompletionListener completionListener = new DatabaseReference.CompletionListener() {
        @Override
        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_chat_activity);
        ButterKnife.bind(this);

        // Without a signed-in user there is no uid to build references from, so the screen hands
        // off to login and returns before any Firebase setup.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        } else {
            uid = user.getUid();
        }
        id = getIntent().getStringExtra("id");
        fbRoot = FirebaseDatabase.getInstance();
        dbRefMessages = fbRoot.getReference("messages");
        dbRefChatsMy = fbRoot.getReference("chats").child(uid).child(id);
        dbRefChatsFrnd = fbRoot.getReference("chats").child(id).child(uid);
        loadProfile();
        // loadMessages runs before initRecyclerView; this works because database callbacks arrive
        // on the main thread after onCreate returns, by which time chatAdapter and
        // linearLayoutManager are set.
        loadMessages();
        initRecyclerView();
        initAds();
        // Uses replace rather than add, so calling this again swaps the picker fragment instead of
        // stacking a second one in the emojicons frame.
        setEmojiconFragment(false);


    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    /**
     * Builds a banner request that registers two devices as test devices, then loads it into the
     * layout's AdView.
     */
    private void initAds() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("C08814DA08415DC30AACF0FE1DE40FBF")
                .build();
        mAdView.loadAd(adRequest);
    }

    private void initRecyclerView() {
        linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws adapter position 0 at the bottom, so the newest-first list from
        // loadMessages reads oldest to newest from top to bottom.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        chatAdapter = new ChatAdapter();
        recyclerView.setAdapter(chatAdapter);
    }

    /**
     * Shows the loading overlay, reads Users/<id> once, then reads Users/<uid> once. setReplyView
     * clears the overlay after both reads; it is cleared directly if the partner record is missing
     * or the first read is cancelled.
     */
    private void loadProfile() {
        loadingView.setVisibility(View.VISIBLE);
        fbRoot.getReference("Users").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    user = dataSnapshot.getValue(User.class);
                    // Bot partners get their scripted lines fetched alongside the rest; send only
                    // adds a bot reply once these have arrived.
                    if (user.isBot()) {
                        getDefaultMsg(user.getUid());
                    }
                    if (user.isStatus()) {
                        txtStatus.setVisibility(View.VISIBLE);
                    } else {
                        txtStatus.setVisibility(View.GONE);
                    }
                    txtName.setText(user.getUserName());
                    if (user.getProfileUrl() != null && user.getProfileUrl().length() > 0) {
                        // The placeholder and fallback image is the male drawable when gender
                        // equals "male" ignoring case, and the female drawable for any other
                        // value, e.g. "Female" or "other".
                        Picasso.get().load(user.getProfileUrl()).placeholder(user.getGender().compareToIgnoreCase("male") == 0 ? R.drawable.male : R.drawable.female).transform(new CropCircleTransformation()).into(imgProfile);
                    } else {
                        Picasso.get().load(user.getGender().compareToIgnoreCase("male") == 0 ? R.drawable.male : R.drawable.female).transform(new CropCircleTransformation()).into(imgProfile);
                    }
                    // The own profile is read only after the partner's, so setReplyView can
                    // compare both block lists. It is cached in AppController, where send,
                    // attachImage and menu read and change it.
                    fbRoot.getReference("Users").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                AppController.getInstance().setUser(dataSnapshot.getValue(User.class));
                                setReplyView();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });

                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The parameter shadows the field id; this reads bot_msg/<botUid> as an ordered list of
     * strings.
     */
    private void getDefaultMsg(String id) {
        fbRoot.getReference("bot_msg").child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    GenericTypeIndicator<List<String>> genericTypeIndicator = new GenericTypeIndicator<List<String>>() {
                    };
                    botMsg = dataSnapshot.getValue(genericTypeIndicator);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Blocking in either direction disables input. If the signed-in user blocked the partner, or
     * the partner blocked the signed-in user, the warning shows and both the field and the send
     * button are disabled. Both user and the AppController profile must already be loaded.
     */
    private void setReplyView() {
        loadingView.setVisibility(View.GONE);

        if (AppController.getInstance().getSignedInUser().getBlockedUsersIds().contains(id) || user.getBlockedUsersIds().contains(uid)) {
            txtCantReplyMsg.setVisibility(View.VISIBLE);
            edtMsg.setEnabled(false);
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
            edtMsg.setEnabled(true);
            txtCantReplyMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Listens continuously to messages/<id>_<uid>, the partner-first copy that sendTextMsg and
     * uploadImage also write, so both sent and received messages appear here.
     */
    private void loadMessages() {
        databaseReference= dbRefMessages.child(id + "_" + uid);

         valueEventListener=new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // An empty or absent conversation leaves the adapter untouched.
                if (dataSnapshot.exists()) {
                    // Rebuilds the whole list on every change. Push keys sort chronologically, so
                    // children arrive oldest first, and the reverse puts the newest at index 0.
                    ArrayList<ChatMessage> messages = new ArrayList<>();
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        messages.add(data.getValue(new GenericTypeIndicator<ChatMessage>() {
                        }));
                    }
                    Collections.reverse(messages);
                    chatAdapter.setMessages(messages);
                    linearLayoutManager.scrollToPosition(0);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
         databaseReference.addValueEventListener(valueEventListener);
    }

    @OnClick(R.id.btnBack)
    protected void back() {
        finish();
    }

    @OnClick(R.id.btnCamera)
    protected void attachImage() {
        // Coins are checked before permission is requested, so a user with 0 coins sees the
        // out-of-coins dialog instead of the picker; the coin itself is deducted only after a
        // successful upload.
        if (AppController.getInstance().getSignedInUser().getCoins() <= 0) {
            showOutOfHealthDialog();
            return;
        }
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        loadImage = LoadImage.getInstance(UserChatActivity.this);
                        loadImage.getImageUri(new LoadImage.LoadImageCollBack() {
                            @Override
                            public void imagePath(String path) {
                                // Wraps the picked file path in a content Uri through the app's
                                // FileProvider authority before passing it to uploadImage.
                                Uri uri = FileProvider.getUriForFile(
                                        UserChatActivity.this,
                                        "com.ralvitor.dilseaaptak.fileprovider",
                                        new File(path));
                                uploadImage(uri);
                            }

                            @Override
                            public void taskCancel() {

                            }
                        }, false, false);
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        response.isPermanentlyDenied();
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request so the system permission prompt is shown rather
                        // than left pending.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    @OnClick(R.id.imgProfile)
    protected void profile() {
        openProfile();
    }

    @OnClick(R.id.txtName)
    protected void onNameClick() {
        openProfile();
    }

    @OnClick(R.id.btnMenu)
    protected void menu() {
        // Item 0 of chat_menu is relabelled Block or Unblock from the cached profile's block list;
        // the menu is only shown once that profile has loaded.
        PopupMenu popupMenu = new PopupMenu(this, btnMenu);
        popupMenu.getMenuInflater().inflate(R.menu.chat_menu, popupMenu.getMenu());
        User myProfile = AppController.getInstance().getSignedInUser();
        if (myProfile != null) {
            if (myProfile.getBlockedUsersIds().contains(id)) {
                popupMenu.getMenu().getItem(0).setTitle(getString(R.string.unblock));
            } else {
                popupMenu.getMenu().getItem(0).setTitle(getString(R.string.block));
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.btnBlock:
                            if (myProfile.getBlockedUsersIds().contains(id)) {
                                myProfile.unblockUser(id);
                            } else {
                                myProfile.blockUser(id);
                            }
                            // Reapplies the input state right away, then writes the whole cached
                            // profile to Users/<uid> so the block change is stored.
                            setReplyView();
                            FirebaseDatabase.getInstance().getReference().child("Users").child(uid).setValue(myProfile);
                            break;
                        case R.id.btnViewProfile:
                            openProfile();
                            break;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }
    }

    /**
     * Uses user.getUid(), so the partner profile must have loaded first.
     */
    private void openProfile() {
        Intent intent = new Intent(this, ProfileActivity.class);
        intent.putExtra("id", user.getUid());
        startActivity(intent);
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the messages listener so it stops updating this finished activity's adapter.
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        }
        // Persists the cached profile, including coins deducted by send and uploadImage, which
        // those methods change only in memory.
        if(uid != null && AppController.getInstance().getSignedInUser()!=null) {
            FirebaseDatabase.getInstance().getReference().child("Users").child(uid).setValue(AppController.getInstance().getSignedInUser());
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btnEmoji)
    protected void openEmoji() {
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
        } else {
            emojicons.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnSend)
    protected void send() {
        emojicons.setVisibility(View.GONE);
        final User myProfile = AppController.getInstance().getSignedInUser();
        if (myProfile.getCoins() <= 0) {
            showOutOfHealthDialog();
            return;

        }
        // Coins are checked first; after that, an empty field or an unloaded partner only shows a
        // toast and costs nothing. Otherwise one coin is taken and the text is sent as the
        // signed-in user.
        if (edtMsg.getText().toString().length() > 0 && user != null) {
            myProfile.setCoins(myProfile.getCoins() - 1);
            sendTextMsg(myProfile, user, edtMsg.getText().toString(), false);
            edtMsg.setText("");
            if (user.isBot() && botMsg != null) {
                // Counts how many scripted lines already appear in the history, in order. Whenever
                // a message matches botMsg[start] ignoring case, start advances and i is reset to
                // -1, so the scan restarts at index 0. Example: botMsg ["hi","bye"] with history
                // holding "Bye" and "HI" gives start 2, so there is no reply; with only "hi"
                // present, start is 1 and "bye" is queued.
                int start = 0;
                for (int i = 0; i < chatAdapter.messages.size(); i++) {
                    if (botMsg.size() > start && chatAdapter.messages.get(i).getMsg().compareToIgnoreCase(botMsg.get(start)) == 0) {
                        i = -1;
                        start++;
                    }
                }

                if (user.isBot() && start < botMsg.size()) {
                    int finalStart = start;
                    // After 4000 ms, the line at finalStart is sent as coming from the partner
                    // (fromPartner true). The size is checked again at that point, and finalStart
                    // copies start because the Runnable needs an effectively final value.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (botMsg != null && botMsg.size() > finalStart) {
                                sendTextMsg(user, myProfile, botMsg.get(finalStart), true);
                            }
                        }
                    }, 4000);
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.please_write_something), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialog offering ways to gain coins. The video button is hidden when AdsHelper reports no
     * rewarded ad is ready, and each button dismisses the dialog before acting.
     */
    private void showOutOfHealthDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.out_of_health_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!AdsHelper.getInstance(this).isRewardedAddAvalable()) {
            dialog.findViewById(R.id.btnWatchVideo).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnInviteFriends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                onInviteClicked();
            }
        });
        dialog.findViewById(R.id.btnWatchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showVedioAd();
            }
        });
        dialog.show();
    }

    private void showVedioAd() {

        AdsHelper.getInstance(UserChatActivity.this).showRewardAd(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Loads the next rewarded ad once this one closes, so the dialog can offer a video
                // again later.
                AdsHelper.getInstance(UserChatActivity.this).loadRewardedVideoAds();

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                int coins = rewardItem.getAmount();
                AppController.getInstance().getSignedInUser().setCoins(coins);
                Toast.makeText(UserChatActivity.this, "You have got :" + coins + " Hearts", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
    }


    /**
     * Starts the invite flow with REQUEST_INVITE so its result is routed to onActivityResult.
     */
    private void onInviteClicked() {
        startActivityForResult(inviteIntent(this), REQUEST_INVITE);
    }

    /**
     * The invitation that the chat screens send.
     */
    public static Intent inviteIntent(Context context) {
        return new AppInviteInvitation.IntentBuilder(context.getString(R.string.invitation_title))
                .setMessage(context.getString(R.string.invitation_message))
                .setDeepLink(Uri.parse(context.getString(R.string.invitation_deep_link)))
                .setCallToActionText(context.getString(R.string.invitation_cta))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_INVITE) {
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                // Ten coins per sent invitation id; for example, 3 ids set the coin count to 30.
                int coins = ids.length * 10;
                AppController.getInstance().getSignedInUser().setCoins(coins);
            }
        }
        // Every result, whatever its request code, is also forwarded to loadImage, which needs it
        // to deliver the picked image's path.
        if (loadImage != null) {
            loadImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uploads to chat_folder/<year>-<month>/<millis>; Calendar.MONTH is zero-based, so January
     * gives a month part of 0. The continuation rethrows an upload failure, so the download URL is
     * only requested after success, and any failure reaches the else branch, which posts an
     * EventUploadFile on the event bus.
     */
    private void uploadImage(Uri imageUri) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Uploading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        StorageReference fileRef = FirebaseStorage.getInstance().getReference().child("chat_folder" + File.separator + year + "-" + month + File.separator + System.currentTimeMillis());
        fileRef.putFile(imageUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (task != null && !task.isSuccessful()) {
                    throw task.getException();
                }
                return fileRef.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // On success, one coin is deducted, and a FILE message with text "Image" and the
                // download URL is pushed to both conversation copies, as sendTextMsg does for
                // text.
                if (task.isSuccessful()) {
                    Uri downloadUri = task.getResult();
                    progressDialog.dismiss();
                    User myProfile = AppController.getInstance().getSignedInUser();
                    myProfile.setCoins(myProfile.getCoins() - 1);
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setMessageType(ChatMessage.MessageType.FILE);
                    chatMessage.setMsg("Image");
                    chatMessage.setFileUri(downloadUri + "");
                    chatMessage.setSenderId(uid);
                    chatMessage.setSendTime(System.currentTimeMillis());
                    edtMsg.setText("");
                    dbRefMessages.child(uid + "_" + user.getUid()).push().setValue(chatMessage, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                        }
                    });
                    dbRefMessages.child(user.getUid() + "_" + uid).push().setValue(chatMessage, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {

                        }
                    });

                    // Follows the chat-list pattern of sendTextMsg with fromPartner false: the
                    // signed-in user's entry names the partner, the partner's entry names the
                    // signed-in user, and senderId holds the uid of the person named.
                    Chats chats = new Chats();
                    chats.setTime(System.currentTimeMillis());
                    chats.setMsg(chatMessage.getMsg());
                    chats.setName(user.getUserName());
                    chats.setProfileUrl(user.getProfileUrl());
                    chats.setSenderId(id);
                    dbRefChatsMy.setValue(chats);
                    chats = new Chats();
                    chats.setTime(System.currentTimeMillis());
                    chats.setMsg(chatMessage.getMsg());
                    chats.setName(myProfile.getUserName());
                    chats.setProfileUrl(myProfile.getProfileUrl());
                    chats.setSenderId(uid);
                    dbRefChatsFrnd.setValue(chats);
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(user.getfToken());
                    FirebaseSendNotificationUtil.sendMessage(jsonArray, myProfile.getUserName(), chatMessage.getMsg(), uid);

                } else {
                    progressDialog.dismiss();
                    Event.bus.post(new EventUploadFile(true, 0, false, null));
                }
            }
        });
    }




    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the chosen emoji into edtMsg through the library helper.
        EmojiconsFragment.input(edtMsg, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(edtMsg);
    }

    @Override
    public void onBackPressed() {
        // Back closes the emoji panel first if it is open; only a further press leaves the screen.
        if (emojicons.getVisibility() == View.VISIBLE) {
            emojicons.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Pushes one message to both messages/<sender>_<receiver> and messages/<receiver>_<sender>,
     * then rewrites both chat-list entries and notifies the receiver. fromPartner tells which side
     * is the signed-in user: false means the sender is the signed-in user, and true means the
     * sender is the partner.
     */
    private void sendTextMsg(final User sender, final User receiver, String msg, boolean fromPartner) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMessageType(ChatMessage.MessageType.TEXT);
        chatMessage.setMsg(msg);
        chatMessage.setSenderId(sender.getUid());
        chatMessage.setSendTime(System.currentTimeMillis());
        dbRefMessages.child(sender.getUid() + "_" + receiver.getUid()).push().setValue(chatMessage, completionListener);
        dbRefMessages.child(receiver.getUid() + "_" + sender.getUid()).push().setValue(chatMessage, completionListener);
        Chats chatWithReceiver = new Chats();
        chatWithReceiver.setTime(System.currentTimeMillis());
        chatWithReceiver.setMsg(chatMessage.getMsg());
        chatWithReceiver.setName(receiver.getUserName());
        chatWithReceiver.setProfileUrl(receiver.getProfileUrl());
        chatWithReceiver.setSenderId(receiver.getUid());
        Chats chatWithSender = new Chats();
        chatWithSender.setTime(System.currentTimeMillis());
        chatWithSender.setMsg(chatMessage.getMsg());
        chatWithSender.setName(sender.getUserName());
        chatWithSender.setProfileUrl(sender.getProfileUrl());
        chatWithSender.setSenderId(sender.getUid());
        // This choice keeps each user's entry naming the other party. When the signed-in user
        // sends, their entry gets chatWithReceiver (the partner); when the bot sends, the sender
        // is the partner, so the entry gets chatWithSender.
        dbRefChatsMy.setValue(fromPartner ? chatWithSender : chatWithReceiver);
        dbRefChatsFrnd.setValue(fromPartner ? chatWithReceiver : chatWithSender);
        JSONArray jsonArray = new JSONArray();
        // The notification goes to the receiver's stored token, carrying the sender's name, the
        // message text and the sender's uid.
        jsonArray.put(receiver.getfToken());
        FirebaseSendNotificationUtil.sendMessage(jsonArray, sender.getUserName(), chatMessage.getMsg(), sender.getUid());
    }
}
