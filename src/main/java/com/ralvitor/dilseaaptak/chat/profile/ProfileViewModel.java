/*
 * Loads one user's profile from the Firebase "Users" node and drives the profile screen's actions:
 * editing the About text, changing the profile picture and opening a chat. The constructor starts
 * a one-shot read, and its result fills the binding. Each edit changes the cached User, pushes it
 * to the binding, then writes the whole object back through saveData. A picture change runs
 * through a connectivity check, a permission check, an image pick and a FileProvider Uri, then
 * starts the upload. Progress and result events come back through ProfileActivity into
 * uploadFinished.
 */
package com.ralvitor.dilseaaptak.chat.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.databinding.ObservableBoolean;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.chat.chats.user_chat.UserChatActivity;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.controller.Connectivity;
import com.ralvitor.dilseaaptak.events.EventUploadFile;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.support.base.ActivityViewModel;
import com.ralvitor.dilseaaptak.utils.ImageViewerDialog;
import com.ralvitor.dilseaaptak.utils.LoadImage;
import com.ralvitor.dilseaaptak.utils.Utils;

import java.io.File;

public class ProfileViewModel extends ActivityViewModel<ProfileActivity> {
    /**
     * This is true only when a user is signed in and their uid equals the viewed id. It starts
     * true until the constructor sets it.
     */
    public final ObservableBoolean isMyProfile = new ObservableBoolean(true);
    /**
     * Null until getImage runs; it is public so ProfileActivity can forward activity results to
     * it.
     */
    public LoadImage loadImage;
    public static final int WRITE_REQUEST_CODE = 123;
    private ProgressDialog progressDialog;
    /**
     * Null until loadProfile's read returns an existing node.
     */
    private User user;
    private String uid;

    public ProfileViewModel(ProfileActivity activity) {
        super(activity);
        loadProfile();
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) uid = currentUser.getUid();

        isMyProfile.set(uid != null && uid.equals(activity.getId()));
    }

    /**
     * Reads Users/<id> once. A missing node closes the screen, while a cancelled read only clears
     * the loading flag and leaves user unset.
     */
    private void loadProfile() {
        loading.set(true);
        FirebaseDatabase.getInstance()
                .getReference()
                .child("Users")
                .child(coreActivity.getId())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        loading.set(false);
                        if (dataSnapshot.exists()) {
                            user = dataSnapshot.getValue(User.class);
                            coreActivity.getBinding().setUser(user);
                        } else {
                            coreActivity.finish();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        loading.set(false);
                    }
                });
    }

    public void editAboutUs() {
        AlertDialog.Builder builder = new AlertDialog.Builder(coreActivity);
        builder.setTitle("About");
        final EditText input = new EditText(coreActivity);
        input.setText(user.getAbout());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        builder.setView(input);

        // Set up the buttons
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Utils.hideKeyboardFrom(coreActivity, input);
                // The binding is updated before the write completes, so the new text shows even if
                // saveData later fails.
                user.setAbout(input.getText().toString());
                coreActivity.getBinding().setUser(user);
                saveData(user);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Utils.hideKeyboardFrom(coreActivity, input);
            }
        });

        builder.show();
    }

    public void viewProfileImage() {
        // An empty URL means there is no picture, so no viewer opens.
        if (user.getProfileUrl().length() > 0) {
            new ImageViewerDialog(coreActivity, user.getProfileUrl()).show();
        }
    }

    public void openChat() {
        Intent i = new Intent(coreActivity, UserChatActivity.class);
        // Passes on the viewed profile's id under the same "id" key this screen is opened with.
        i.putExtra("id", coreActivity.getId());
        coreActivity.startActivity(i);
    }

    public void uploadPic() {
        // Without a network connection it stops here with a toast, before any permission request
        // or picker.
        if (!Connectivity.isConnected(coreActivity)) {
            Toast.makeText(coreActivity, coreActivity.getString(R.string.please_check_network_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // From API 23 the storage permission is asked at run time. The answer comes back through
        // ProfileActivity.onRequestPermissionsResult, which calls getImage when the permission is
        // granted. On older versions the permission is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (coreActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                coreActivity.requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_REQUEST_CODE);
            } else {
                getImage();
            }
        } else {
            getImage();
        }
    }

    public void getImage() {
        loadImage = LoadImage.getInstance(coreActivity);
        loadImage.getImageUri(new LoadImage.LoadImageCollBack() {
            @Override
            public void imagePath(String path) {
                // The picked file path becomes a content Uri through the app's FileProvider
                // authority before the upload starts.
                Uri photoUri = FileProvider.getUriForFile(coreActivity, "com.ralvitor.dilseaaptak.fileprovider", new File(path));
                uploadImage(photoUri);
            }

            @Override
            public void taskCancel() {

            }
        }, true, true);
    }


    /**
     * Writes the whole User object over Users/<signed-in uid>, not over the viewed id. On failure
     * the exception message is shown, and loading is cleared in both cases.
     */
    private void saveData(User user) {
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        loading.set(true);
        FirebaseDatabase.getInstance()
                .getReference("Users")
                .child(currentUser.getUid())
                .setValue(user)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        loading.set(false);
                        if (!task.isSuccessful()) {
                            Exception e = task.getException();
                            if (e != null) {
                                Toast.makeText(coreActivity, e.getMessage(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // Screens that write the signed-in user back read it from here.
                            AppController.getInstance().setUser(user);
                        }
                    }
                });
    }

    private void uploadImage(Uri photoUri) {

        // The dialog is not cancellable, so it stays up until uploadFinished gets a completed
        // event and dismisses it.
        progressDialog = new ProgressDialog(coreActivity);
        progressDialog.setTitle("Uploading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Progress and the result are not returned here. ProfileActivity receives EventUploadFile
        // events on the bus and passes them to uploadFinished.
        FirebaseUserUtils.getInstance().uploadProfilePic(photoUri, user.getUid());
    }

    /**
     * An unfinished event updates the dialog; for example, progress 40 shows "Uploaded 40%". A
     * completed event saves the new download URL on success or shows an error, and dismisses the
     * dialog either way.
     */
    public void uploadFinished(EventUploadFile eventUploadFile) {
        if (eventUploadFile.isCompleted) {
            if (eventUploadFile.isSuccess) {
                user.setProfileUrl(eventUploadFile.downloadUrl.toString());
                coreActivity.getBinding().setUser(user);
                saveData(user);
            } else {
                Toast.makeText(coreActivity, "Something went wrong! Try Again.", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.setMessage("Uploaded " + eventUploadFile.progress + "%");
                progressDialog.setProgress(eventUploadFile.progress);
            }
        }
    }
}
