/*
 * Wraps Firebase realtime database and storage calls for feeds, their comments, file uploads and
 * the signed-in user's record. Each read is a single-value listener whose callback turns the
 * snapshot into model objects and posts one event on Event.bus, so callers subscribe to the bus
 * instead of getting a return value; writes that need an answer share the postComplete listener.
 * Methods that go through me() read the current Firebase user, so they need someone signed in
 * unless they check first.
 */
package com.ralvitor.dilseaaptak.firebase_handlar;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventFeedComments;
import com.ralvitor.dilseaaptak.events.EventFeedLoaded;
import com.ralvitor.dilseaaptak.events.EventFeedsLoaded;
import com.ralvitor.dilseaaptak.events.EventPostComplete;
import com.ralvitor.dilseaaptak.events.EventUploadFile;
import com.ralvitor.dilseaaptak.events.EventUserData;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.FeedComment;
import com.ralvitor.dilseaaptak.model.User;
import com.ralvitor.dilseaaptak.utils.AppPref;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes feeds, comments, uploads and the signed-in user's record. Results are posted
 * on Event.bus.
 */
public class FirebaseUserUtils {

    private static FirebaseUserUtils instance;

    public static FirebaseUserUtils getInstance() {
        if (instance == null) {
            instance = new FirebaseUserUtils();
        }
        return instance;
    }

    private DatabaseReference feeds() {
        return FirebaseDatabase.getInstance().getReference(Constant.FIRE_BASE_FEEDS);
    }

    private DatabaseReference me() {
        // Needs a signed-in user: getCurrentUser is dereferenced directly.
        return FirebaseDatabase.getInstance().getReference(Constant.FIRE_BASE_USER_TABLE)
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /**
     * Posts EventFeedsLoaded with every feed, newest first (an empty list when the read fails).
     */
    public void loadFeeds() {
        // The database returns children in ascending postTime; inserting each at index 0 reverses
        // them, so times 1, 5, 9 give the list 9, 5, 1.
        feeds().orderByChild("postTime").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<Feed> list = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    list.add(0, data.getValue(Feed.class));
                }
                Event.bus.post(new EventFeedsLoaded(list));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read still posts an event, so a waiting screen gets an empty list
                // rather than nothing.
                Event.bus.post(new EventFeedsLoaded(new ArrayList<Feed>()));
            }
        });
    }

    /**
     * Posts EventFeedLoaded when the feed exists.
     */
    public void loadFeed(String id) {
        feeds().child(id).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing feed or a cancelled read posts nothing at all.
                if (dataSnapshot.exists()) {
                    Event.bus.post(new EventFeedLoaded(dataSnapshot.getValue(Feed.class)));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Posts EventFeedComments with the feed's comments, newest first.
     */
    public void getFeedComments(String id) {
        // Comments live in their own table keyed by feed id, not inside the feed node.
        FirebaseDatabase.getInstance().getReference(Constant.FIRE_BASE_USER_FEED_COMMENTS).child(id)
                .orderByChild("postTime").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                List<FeedComment> list = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    // Same reversal as loadFeeds: ascending postTime in, newest first out.
                    list.add(0, data.getValue(FeedComment.class));
                }
                Event.bus.post(new EventFeedComments(list));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Event.bus.post(new EventFeedComments(new ArrayList<FeedComment>()));
            }
        });
    }

    public void postComment(String feedId, FeedComment feedComment) {
        // Written under the comment's own id, so posting again with the same id replaces that
        // comment; EventPostComplete reports the outcome.
        FirebaseDatabase.getInstance().getReference(Constant.FIRE_BASE_USER_FEED_COMMENTS).child(feedId)
                .child(feedComment.getId()).setValue(feedComment).addOnCompleteListener(postComplete);
    }

    /**
     * Stores the feed's comment count.
     */
    public void updateCommentCount(Feed feed) {
        // Writes whatever count the feed object holds now; nothing here counts the comments.
        feeds().child(feed.getId()).child("commentCount").setValue(feed.getCommentCount());
    }

    /**
     * Likes the feed for the signed-in user, or takes the like back, and stores both the list and
     * the count. Nothing happens when signed out.
     */
    public void likeFeed(Feed feed) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        // A null list is treated as empty.
        List<String> likedUsers = feed.getLikedUsers() == null ? new ArrayList<String>() : feed.getLikedUsers();
        // remove returns true when the uid was there, so one call both tests and takes the like
        // back: likes 4 becomes 3; otherwise the uid is added and 4 becomes 5.
        if (likedUsers.remove(user.getUid())) {
            feed.setLikes(feed.getLikes() - 1);
        } else {
            likedUsers.add(user.getUid());
            feed.setLikes(feed.getLikes() + 1);
        }
        feed.setLikedUsers(likedUsers);
        // liked mirrors the list on the local object only; it isn't written to the database.
        feed.setLiked(likedUsers.contains(user.getUid()));
        // The list and the count go out as two separate writes to the feed's children.
        feeds().child(feed.getId()).child("likedUsers").setValue(likedUsers);
        feeds().child(feed.getId()).child("likes").setValue(feed.getLikes());
    }

    /**
     * Stores the feed under its id and posts EventPostComplete.
     */
    public void postFeed(Feed feed) {
        // The whole feed replaces anything stored under its id.
        feeds().child(feed.getId()).setValue(feed).addOnCompleteListener(postComplete);
    }

    public void uploadFeedFile(boolean isImage, Uri uri) {
        // Files go under the images or videos folder, named by the current time in milliseconds.
        upload(FirebaseStorage.getInstance().getReference()
                .child(isImage ? Constant.FIRE_BASE_FEEDS_IMAGES : Constant.FIRE_BASE_FEEDS_VIDEOS)
                .child(String.valueOf(System.currentTimeMillis())), uri);
    }

    public void uploadProfilePic(Uri uri, String uid) {
        // Profile pictures are kept per uid, each upload under a new time-based name.
        upload(FirebaseStorage.getInstance().getReference().child(Constant.FIRE_BASE_PROFILE_FOLDER)
                .child(uid).child(String.valueOf(System.currentTimeMillis())), uri);
    }

    /**
     * Posts EventUploadFile with the progress in percent, then a completed one carrying the
     * download URL on success.
     */
    private void upload(final StorageReference reference, Uri uri) {
        reference.putFile(uri).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onProgress(UploadTask.TaskSnapshot snapshot) {
                // Multiplying before dividing keeps the percent right in long arithmetic: 512 of
                // 2048 bytes gives 51200 / 2048 = 25; Math.max keeps the divisor at least 1 while
                // the total is 0 or unknown.
                int progress = (int) (100 * snapshot.getBytesTransferred() / Math.max(1, snapshot.getTotalByteCount()));
                // Progress events pass false and no URL; only the final event below passes true.
                Event.bus.post(new EventUploadFile(false, progress, false, null));
            }
        }).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                if (!task.isSuccessful()) {
                    // Rethrowing the upload's failure fails the chained task, so getDownloadUrl is
                    // skipped and the completion listener sees an unsuccessful task.
                    throw task.getException();
                }
                return reference.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(@NonNull Task<Uri> task) {
                // Success and failure both end with 100 as progress; the third argument tells them
                // apart, and the URL is null on failure.
                Event.bus.post(new EventUploadFile(true, 100, task.isSuccessful(), task.isSuccessful() ? task.getResult() : null));
            }
        });
    }

    /**
     * Posts EventUserData with the signed-in user's record (null when there is none).
     */
    public void loadUser() {
        me().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // getValue yields null when no record is stored, so subscribers then get an event
                // holding null; a cancelled read posts nothing.
                Event.bus.post(new EventUserData(dataSnapshot.getValue(User.class)));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Stores this device's push token at Users/<uid>/fToken and on the user held by AppController,
     * so pushes reach this device. Nothing happens without a token or when signed out.
     */
    public void updateToken(String token) {
        if (token == null || FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }
        // The database write happens even when AppController holds no user yet.
        me().child("fToken").setValue(token);
        User user = AppController.getInstance().getSignedInUser();
        if (user != null) {
            user.setfToken(token);
        }
    }

    /**
     * Marks the signed-in user online now and stores the kept push token; listener hears when the
     * write is done.
     */
    public void updateStatusOnline(OnCompleteListener listener) {
        // The token comes from AppPref; updateToken skips it when it is null.
        updateToken(AppPref.getInstance(AppController.getInstance()).getToken());
        // A separate write; only the status write reports to the listener.
        me().child("lastLogin").setValue(System.currentTimeMillis());
        me().child("status").setValue(true).addOnCompleteListener(listener);
    }

    /**
     * Shared by postComment and postFeed; as a field set up with the instance, it exists before
     * either is called.
     */
    private final OnCompleteListener<Void> postComplete = new OnCompleteListener<Void>() {
        @Override
        public void onComplete(@NonNull Task<Void> task) {
            Event.bus.post(new EventPostComplete(task.isSuccessful()));
        }
    };
}
