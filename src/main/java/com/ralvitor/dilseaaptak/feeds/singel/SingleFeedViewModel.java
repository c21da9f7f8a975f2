/*
 * Holds the observable state of the single-feed screen: the feed, the comment adapter, the draft
 * text and whether the emoji panel shows. The constructor requests the feed and its comments by
 * id, installs the emoji fragment, adjusts the layout and wires the image and like clicks. Results
 * come back through the activity's bus handlers, which call hideLoading and setAdapter. Posting
 * goes from onBtnSendComment to FirebaseUserUtils.postComment, and then to the activity's
 * onPostComplete, which calls onPostCommentSuccess. The sent comment is kept in feedComment
 * between those steps, so it can be added to the list without reloading.
 */
package com.ralvitor.dilseaaptak.feeds.singel;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableField;

import com.google.firebase.auth.FirebaseAuth;
import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.databinding.ActivitySingleFeedBinding;
import com.ralvitor.dilseaaptak.databinding.CommentRowLayoutBinding;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseSendNotificationUtil;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.FeedComment;
import com.ralvitor.dilseaaptak.support.base.ActivityViewModel;
import com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter;
import com.ralvitor.dilseaaptak.utils.ImageViewerDialog;
import com.ralvitor.dilseaaptak.utils.Utils;

import io.github.rockerhieu.emojicon.EmojiconsFragment;

import java.util.ArrayList;
import java.util.List;

public class SingleFeedViewModel extends ActivityViewModel<SingleFeedActivity> {

    public ObservableField<Feed> feed = new ObservableField<>();
    public ObservableField<BindingRecyclerAdapter> commentAdapter = new ObservableField<>();
    public ObservableField<String> commentMsg = new ObservableField<>("");
    public ObservableField<Boolean> showSmiley = new ObservableField<>(false);
    /**
     * Backing list for the adapter; setAdapter replaces it, and onPostCommentSuccess inserts at
     * its front.
     */
    private List<FeedComment> feedComments = new ArrayList<>();
    /**
     * The most recent comment built by onBtnSendComment, read back by onPostCommentSuccess; a
     * later send replaces it.
     */
    private FeedComment feedComment;
    private final String feedId, message, senderName;

    public SingleFeedViewModel(final SingleFeedActivity coreActivity, String id, String message, String senderName) {
        super(coreActivity);
        this.feedId = id;
        this.message = message;
        this.senderName = senderName;
        // Loading starts before any view is wired, and its results arrive only as bus events to
        // the activity.
        loadData();
        setEmojiconFragment(false);
        coreActivity.findViewById(R.id.textView15).setVisibility(View.GONE);
        ((Guideline) coreActivity.findViewById(R.id.guideline)).setGuidelinePercent(0.5f);
        coreActivity.findViewById(R.id.imageView13).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the attachment URL of the currently loaded feed in an ImageViewerDialog.
                new ImageViewerDialog(coreActivity, feed.get().getAttachUrl()).show();
            }
        });
        coreActivity.findViewById(R.id.textView14).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Feed mFeed = feed.get();
                // After likeFeed, the liked flag is recomputed from likedUsers by the same rule
                // onFeedLoaded uses.
                FirebaseUserUtils.getInstance().likeFeed(mFeed);
                if (AppController.getInstance().getSignedInUser() != null && mFeed.getLikedUsers() != null)
                    mFeed.setLiked(mFeed.getLikedUsers().contains(AppController.getInstance().getSignedInUser().getUid()));
                feed.set(mFeed);
                // set with the same instance does not notify observers, so notifyChange is needed
                // to rebind the like state.
                feed.notifyChange();
            }
        });

    }

    private void loadData() {
        showLoading();
        // Both requests go out together under one showLoading, and each result calls hideLoading.
        FirebaseUserUtils.getInstance().loadFeed(feedId);
        FirebaseUserUtils.getInstance().getFeedComments(feedId);
    }

    public void setAdapter(List<FeedComment> feedComments) {
        // The adapter reads through this field rather than a captured copy, so later inserts into
        // feedComments show up in it.
        this.feedComments = feedComments;
        this.commentAdapter.set(new BindingRecyclerAdapter<FeedComment, CommentRowLayoutBinding>() {
            @Override
            protected void setView(CommentRowLayoutBinding commentRowLayoutBinding, int position) {
                commentRowLayoutBinding.setComment(SingleFeedViewModel.this.feedComments.get(position));
            }

            @Override
            protected FeedComment getItemForPosition(int position) {
                return SingleFeedViewModel.this.feedComments.get(position);
            }

            @Override
            public int getItemCount() {
                return SingleFeedViewModel.this.feedComments.size();
            }

            @Override
            public int getBindingVariableID() {
                // Each comment row is bound through the layout's vm variable.
                return BR.vm;
            }

            @Override
            protected int getLayoutIdForPosition(int position) {
                return R.layout.comment_row_layout;
            }
        });
    }

    public void onBackClicked() {
        coreActivity.onBackPressed();
    }

    public void onBtnSendComment() {

        // Without a Firebase user, nothing is posted and the draft is kept.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Toast.makeText(coreActivity, "Please login first.", Toast.LENGTH_SHORT).show();
            return;
        }
        Utils.hideKeyboardFrom(coreActivity, coreActivity.getBinding().edtMsg);
        coreActivity.getBinding().edtMsg.clearFocus();
        showSmiley.set(false);
        showLoading();
        // The check is on length only, so a draft of spaces counts as text. The loading shown just
        // above is hidden again before returning.
        if (commentMsg.get().length() == 0) {
            hideLoading();
            Toast.makeText(coreActivity, "Please write something...", Toast.LENGTH_SHORT).show();
            return;
        }
        feedComment = new FeedComment();
        // The id and postTime come from two separate currentTimeMillis calls, so they can differ
        // by a millisecond. Ids are only unique to the millisecond.
        feedComment.setId("fd_comment_" + System.currentTimeMillis());
        feedComment.setPostTime(System.currentTimeMillis());
        feedComment.setComment(commentMsg.get());
        // The author fields assume AppController holds a signed-in user profile.
        feedComment.setSenderName(AppController.getInstance().getSignedInUser().getUserName());
        feedComment.setGender(AppController.getInstance().getSignedInUser().getGender());
        feedComment.setSenderProfilePic(AppController.getInstance().getSignedInUser().getProfileUrl());
        feedComment.setUid(AppController.getInstance().getSignedInUser().getUid());
        showLoading();
        // The outcome arrives later as an EventPostComplete, which the activity routes back here.
        FirebaseUserUtils.getInstance().postComment(feed.get().getId(), feedComment);
    }

    public void btnEmoji() {
        Utils.hideKeyboardFrom(coreActivity, coreActivity.getBinding().edtMsg);
        coreActivity.getBinding().edtMsg.clearFocus();
        // Toggles the panel and hides the keyboard first, so the keyboard and the emoji panel are
        // not both open.
        showSmiley.set(!showSmiley.get());
    }

    private void setEmojiconFragment(boolean useSystemDefault) {
        // Replaces whatever fragment sits in R.id.emojicons with the picker. Passing false selects
        // the picker's own emoji set rather than the system's.
        coreActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    public void onPostCommentSuccess() {
        // The count is raised locally, for example from 4 to 5, then written back through
        // updateCommentCount.
        feed.get().setCommentCount(feed.get().getCommentCount() + 1);
        feed.notifyChange();
        FirebaseUserUtils.getInstance().updateCommentCount(feed.get());
        // Inserting at index 0 shows the new comment first. notifyChange on the field, not on the
        // adapter, is what tells the bound view to refresh.
        feedComments.add(0, feedComment);
        this.commentAdapter.notifyChange();
        commentMsg.set("");
        // Only notify the feed owner when someone else comments
        if (FirebaseAuth.getInstance().getCurrentUser().getUid().compareToIgnoreCase(feed.get().getUid()) != 0)
            FirebaseSendNotificationUtil.sendFeedNotification(feed.get(), AppController.getInstance().getSignedInUser().getUserName(), feedComment.getComment());
        // Scrolls the page to the bottom after the list changes.
        coreActivity.getBinding().scrollView2.fullScroll(View.FOCUS_DOWN);
    }
}
