/*
 * Builds and sends a feed post in up to two passes. If an image was picked but not yet uploaded,
 * postFeed uploads it first. The upload event returns through PostFeedActivity to uploadFile,
 * which stores downloadUrl and calls postFeed again, and that second pass builds and posts the
 * Feed. Picking a new image or removing the attachment resets downloadUrl, which forces a fresh
 * upload.
 */
package com.ralvitor.dilseaaptak.feeds.post;

import android.Manifest;
import android.app.ProgressDialog;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.ObservableField;

import com.google.firebase.auth.FirebaseAuth;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.events.EventUploadFile;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.support.base.ActivityViewModel;
import com.ralvitor.dilseaaptak.utils.LoadImage;

import java.io.File;

public class PostFeedViewModel extends ActivityViewModel<PostFeedActivity> {

    public ObservableField<String> feedText = new ObservableField<>("");
    public ObservableField<String> videoUrl = new ObservableField<>("");
    /**
     * Holds a content Uri string from FileProvider, or an empty string when nothing is attached.
     */
    public ObservableField<String> imageUrl = new ObservableField<>("");
    public ObservableField<Boolean> isVideoPost = new ObservableField<>(false);
    public LoadImage loadImage;
    /**
     * Null until an upload succeeds; a null value means the picked image still has to be uploaded.
     */
    private String downloadUrl;
    /**
     * Protected so PostFeedActivity can dismiss it when the post completes.
     */
    protected ProgressDialog progressDoalog;

    public PostFeedViewModel(PostFeedActivity postFeedActivity) {
        super(postFeedActivity);
        // Without a Firebase user the screen closes at once, because postFeed reads the signed-in
        // user's details.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            onBackClicked();
        }
    }

    public void onBackClicked() {
        coreActivity.finish();
    }

    public void postFeed() {
        // A post needs text or an image; if both are empty the call does nothing.
        if (!feedText.get().isEmpty() || !imageUrl.get().isEmpty()) {
            progressDoalog = new ProgressDialog(coreActivity);
            // For example, a picked image with a null downloadUrl takes the upload branch, and
            // after uploadFile stores the URL the second call posts. Text alone posts at once with
            // a null attachUrl and image set to false.
            if (!imageUrl.get().isEmpty() && downloadUrl == null) {
                progressDoalog.setMessage("Uploading...");
                FirebaseUserUtils.getInstance().uploadFeedFile(true, Uri.parse(imageUrl.get()));
            } else {
                progressDoalog.setMessage("Posting...");
                Feed feed = new Feed();
                User user = AppController.getInstance().getSignedInUser();
                feed.setId("Feed_" + System.currentTimeMillis());
                feed.setUid(user.getUid());
                feed.setUserName(user.getUserName());
                feed.setUserProfilePic(user.getProfileUrl());
                feed.setGender(user.getGender());
                feed.setMessage(feedText.get());
                feed.setAttachUrl(downloadUrl);
                feed.setVideoThumb(null);
                // True exactly when an uploaded URL exists.
                feed.setImage(downloadUrl == null ? false : true);
                feed.setVideo(isVideoPost.get());
                feed.setPostTime(System.currentTimeMillis());
                feed.setLikes(0);
                feed.setCommentCount(0);
                FirebaseUserUtils.getInstance().postFeed(feed);
            }
            // Each call creates and shows a new dialog. uploadFile dismisses the upload dialog
            // before calling postFeed again.
            progressDoalog.show();
        }
    }

    public void addAttachment() {
        // The picker opens only after WRITE_EXTERNAL_STORAGE is granted; a denial leaves the form
        // unchanged.
        Dexter.withActivity(coreActivity)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        loadImage = LoadImage.getInstance(coreActivity);
                        loadImage.getImageUri(new LoadImage.LoadImageCollBack() {
                            @Override
                            public void imagePath(String path) {
                                // The authority string must match a FileProvider declared in the
                                // manifest, or getUriForFile throws.
                                Uri contentUri = FileProvider.getUriForFile(coreActivity, "com.ralvitor.dilseaaptak.fileprovider", new File(path));
                                imageUrl.set(contentUri.toString());
                                // A new image is uploaded again.
                                downloadUrl = null;
                                isVideoPost.set(false);
                            }

                            @Override
                            public void taskCancel() {

                            }
                        }, false, false);

                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing a rationale.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Clears every attachment field, including the upload result, so the next post carries no
     * attachment.
     */
    public void removeAttachment() {
        videoUrl.set("");
        imageUrl.set("");
        isVideoPost.set(false);
        downloadUrl = null;
    }

    protected void uploadFile(EventUploadFile eventUploadFile) {
        // Completed events end the upload; any other event is a progress update for the dialog.
        if (eventUploadFile.isCompleted) {
            if (progressDoalog != null) progressDoalog.dismiss();
            if (eventUploadFile.isSuccess) {
                downloadUrl = eventUploadFile.downloadUrl.toString();
                // With downloadUrl now set, postFeed takes the posting branch.
                postFeed();
            } else {
                Toast.makeText(coreActivity, "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (progressDoalog != null) progressDoalog.setProgress(eventUploadFile.progress);
        }
    }
}
