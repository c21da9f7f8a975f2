/*
 * Runs the comment sheet for one feed. It asks FirebaseUserUtils for the feed and its comments,
 * and the results come back through FragmentComment's bus handlers into setFeed and setAdapter.
 * Posting builds a FeedComment, blocks window touches and sends it. The success event then calls
 * onPostCommentSuccess, which puts that same pending comment at the head of the shared
 * feedComments list. Likes and comment posting do nothing until setFeed has stored a feed.
 */
package com.ralvitor.dilseaaptak.feeds.comments;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.google.firebase.auth.FirebaseAuth;
import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.databinding.CommentRowLayoutBinding;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseSendNotificationUtil;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.model.FeedComment;
import com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter;
import com.ralvitor.dilseaaptak.support.base.FragmentViewModel;
import com.ralvitor.dilseaaptak.utils.Utils;

import io.github.rockerhieu.emojicon.EmojiconsFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentViewModel extends FragmentViewModel<FragmentComment> {

    /**
     * The bound list adapter; each setAdapter call replaces it with a new one.
     */
    public ObservableField<BindingRecyclerAdapter> commentAdapter = new ObservableField<>();
    public ObservableField<String> commentMsg = new ObservableField<>("");
    /**
     * Starts true. FragmentComment.onPause reads it to decide whether the sheet stays on the bus.
     */
    public ObservableField<Boolean> isLoading = new ObservableField<>(true);
    public ObservableField<Integer> likes = new ObservableField<>();
    public ObservableField<Boolean> isLiked = new ObservableField<>();
    /**
     * Toggles the emoji panel; touching the message box or sending a comment sets it back to
     * false.
     */
    public ObservableField<Boolean> showSmiley = new ObservableField<>(false);
    /**
     * Backs the adapter. setAdapter replaces it with the event's list, and new comments are
     * inserted at index 0.
     */
    private List<FeedComment> feedComments = new ArrayList<>();
    /**
     * The comment being posted, kept here until onPostCommentSuccess adds it to the list.
     */
    private FeedComment feedComment;
    private Feed feed;

    public CommentViewModel(FragmentComment fragment, final String feedID) {
        super(fragment);

        // Loading starts 500 ms after construction, not inline, unless the sheet has been closed by
        // then. loadData calls showLoading, which blocks touch input on the window until a bus
        // handler clears it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (coreFragment.isAdded()) loadData(feedID);
            }
        }, 500);

        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor.
        fragment.getBinding().edtMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSmiley.set(false);
                return false;
            }
        });

        // Puts an EmojiconsFragment into the R.id.emojicons container as soon as the view model
        // exists.
        setEmojiconFragment(false);
    }

    /**
     * Two independent requests. Each result handler clears the touch block, so whichever arrives
     * first unblocks the screen.
     */
    private void loadData(String feedID) {
        showLoading();
        FirebaseUserUtils.getInstance().loadFeed(feedID);
        FirebaseUserUtils.getInstance().getFeedComments(feedID);
    }

    /**
     * Derives the liked flag from whether likedUsers contains the signed-in uid; with no signed-in
     * user or a null list, the feed keeps its own flag.
     */
    public void setFeed(Feed feed) {

        if (AppController.getInstance().getSignedInUser() != null && feed.getLikedUsers() != null) {
            feed.setLiked(feed.getLikedUsers().contains(AppController.getInstance().getSignedInUser().getUid()));
        }
        this.feed = feed;
        likes.set(feed.getLikes());
        isLiked.set(feed.isLiked());
    }

    /**
     * The adapter reads items and the count through the field, so rows later added to this list
     * show up once the adapter is notified.
     */
    public void setAdapter(final List<FeedComment> feedComments) {
        this.feedComments = feedComments;
        commentAdapter.set(new BindingRecyclerAdapter<FeedComment, CommentRowLayoutBinding>() {

            @Override
            protected void setView(final CommentRowLayoutBinding binding, final int position) {
                binding.setComment(feedComments.get(position));
            }

            @Override
            protected FeedComment getItemForPosition(int position) {
                return CommentViewModel.this.feedComments.get(position);
            }

            @Override
            public int getItemCount() {
                return CommentViewModel.this.feedComments.size();
            }

            @Override
            public int getBindingVariableID() {
                return BR.vm;
            }

            @Override
            protected int getLayoutIdForPosition(int position) {
                return R.layout.comment_row_layout;
            }

        });

        // Posted so the scroll runs after the RecyclerView has taken the new adapter, and the list
        // opens at its first row.
        coreFragment.getBinding().recyclerView2.post(new Runnable() {
            @Override
            public void run() {
                coreFragment.getBinding().recyclerView2.getLayoutManager().scrollToPosition(0);
            }
        });
    }

    /**
     * like button click
     */
    public void btnLikePressed() {
        // The comments can arrive, and unblock touches, before the feed or without it.
        if (feed == null) return;
        // The liked state and like count are read back from the feed after likeFeed returns.
        FirebaseUserUtils.getInstance().likeFeed(feed);
        if (AppController.getInstance().getSignedInUser() != null && feed.getLikedUsers() != null) {
            feed.setLiked(feed.getLikedUsers().contains(AppController.getInstance().getSignedInUser().getUid()));
        }
        isLiked.set(feed.isLiked());
        likes.set(feed.getLikes());
    }

    public void onBackPressed() {
        coreFragment.getFragmentManager().popBackStack();
    }

    /**
     * Send/Post comment on feed
     */
    public void onBtnSendComment() {
        if (feed == null) return;
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            Toast.makeText(coreFragment.getContext(), "Please login first.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The keyboard and emoji panel are dismissed before the empty check, so pressing send on
        // an empty box still closes them.
        Utils.hideKeyboardFrom(coreFragment.getContext(), coreFragment.getBinding().edtMsg);
        coreFragment.getBinding().edtMsg.clearFocus();
        showSmiley.set(false);

        // Only a zero-length message is rejected; a message of spaces passes.
        if (commentMsg.get().length() == 0) {
            Toast.makeText(coreActivity, "Please write something...", Toast.LENGTH_SHORT).show();
            return;
        }
        feedComment = new FeedComment();
        // The id is the current time in milliseconds, for example 12345 gives "fd_comment_12345",
        // and the same clock also sets the post time.
        feedComment.setId("fd_comment_" + System.currentTimeMillis());
        feedComment.setPostTime(System.currentTimeMillis());
        feedComment.setComment(commentMsg.get());
        feedComment.setSenderName(AppController.getInstance().getSignedInUser().getUserName());
        feedComment.setGender(AppController.getInstance().getSignedInUser().getGender());
        feedComment.setSenderProfilePic(AppController.getInstance().getSignedInUser().getProfileUrl());
        feedComment.setUid(AppController.getInstance().getSignedInUser().getUid());
        // Touches stay blocked until FragmentComment's onPostComplete handler clears the flag.
        showLoading();
        FirebaseUserUtils.getInstance().postComment(feed.getId(), feedComment);

    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches. The three data handlers in
     * FragmentComment and its onDestroy clear it.
     */
    private void showLoading() {
        isLoading.set(true);
        coreFragment.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Hides the keyboard first so the emoji panel does not open on top of it, then flips the
     * panel.
     */
    public void btnEmoji() {
        Utils.hideKeyboardFrom(coreFragment.getContext(), coreFragment.getBinding().edtMsg);
        coreFragment.getBinding().edtMsg.clearFocus();
        showSmiley.set(!showSmiley.get());
    }

    /**
     * The replace transaction leaves only one emoji fragment in the container.
     */
    private void setEmojiconFragment(boolean useSystemDefault) {
        coreFragment.getFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(useSystemDefault))
                .commit();
    }

    /**
     * Called by FragmentComment only on a successful post. It raises the comment count locally and
     * writes it back through updateCommentCount.
     */
    public void onPostCommentSuccess() {
        feed.setCommentCount(feed.getCommentCount() + 1);
        FirebaseUserUtils.getInstance().updateCommentCount(feed);
        feedComments.add(0, feedComment);
        // This fires change callbacks for commentAdapter even though it still holds the same
        // adapter, which is how the new first row reaches the bound list.
        commentAdapter.notifyChange();
        commentMsg.set("");
        // notify the feed owner unless the commenter is the owner
        if (FirebaseAuth.getInstance().getCurrentUser().getUid().compareToIgnoreCase(feed.getUid()) != 0) {
            FirebaseSendNotificationUtil.sendFeedNotification(feed, AppController.getInstance().getSignedInUser().getUserName(), feedComment.getComment());
        }

        // Scrolls to the first row, where the new comment was inserted.
        coreFragment.getBinding().recyclerView2.post(new Runnable() {
            @Override
            public void run() {
                coreFragment.getBinding().recyclerView2.getLayoutManager().scrollToPosition(0);
            }
        });

    }
}
