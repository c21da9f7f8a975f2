/*
 * Shows one feed post with its comments, a comment box and an emoji picker. onCreate stores the
 * feed_id, message and sender_name intent extras before setDefaults runs, and createViewModel
 * passes them to the view model. While the screen is resumed it is registered on the event bus and
 * receives three results: feed loaded, comments loaded and comment posted. Each result handler
 * hides the view model's loading state and pushes data into it. The emoji picker callbacks edit
 * the edtMsg field.
 */
package com.ralvitor.dilseaaptak.feeds.singel;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.databinding.ActivitySingleFeedBinding;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventFeedComments;
import com.ralvitor.dilseaaptak.events.EventFeedLoaded;
import com.ralvitor.dilseaaptak.events.EventPostComplete;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.support.base.CoreActivity;
import com.squareup.otto.Subscribe;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class SingleFeedActivity extends CoreActivity<SingleFeedActivity, SingleFeedViewModel, ActivitySingleFeedBinding>
        implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * Values from the launching intent; getStringExtra gives null for any extra that is absent.
     */
    private String feedId, message, senderName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedId = getIntent().getStringExtra("feed_id");
        message = getIntent().getStringExtra("message");
        senderName = getIntent().getStringExtra("sender_name");
        // Runs after the extras are stored, so createViewModel gets real values rather than nulls.
        setDefaults(SingleFeedActivity.this, R.layout.activity_single_feed);
    }

    @Override
    public void createReference() {

    }

    @Override
    public SingleFeedViewModel createViewModel(SingleFeedActivity coreActivity) {
        // The view model constructor starts loading the feed and its comments right away.
        return new SingleFeedViewModel(coreActivity,feedId,message,senderName);
    }

    @Override
    public void setVM(ActivitySingleFeedBinding binding) {
        binding.setVm(getViewModel());
    }

    @Override
    protected Toolbar findToolbar() {
        // No toolbar is supplied for this screen.
        return null;
    }

    @Override
    public void onRightButtonClick(View rightButtonView) {

    }

    @Override
    protected void setListeners(boolean prepare) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so events are only delivered while the screen is
        // in the foreground; results posted while it is paused are missed here.
        Event.bus.register(SingleFeedActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Event.bus.unregister(SingleFeedActivity.this);
    }

    @Subscribe
    public void onFeedLoaded(EventFeedLoaded eventFeedLoaded) {
        getViewModel().hideLoading();
        // The liked flag is true when likedUsers contains the signed-in uid. With no signed-in
        // user or no liked list, the flag keeps the value the feed already had.
        if (AppController.getInstance().getSignedInUser() != null && eventFeedLoaded.feed.getLikedUsers() != null)
            eventFeedLoaded.feed.setLiked(eventFeedLoaded.feed.getLikedUsers().contains(AppController.getInstance().getSignedInUser().getUid()));
        getViewModel().feed.set(eventFeedLoaded.feed);
    }

    @Subscribe
    public void onCommentLoaded(EventFeedComments eventFeedComments) {
        getViewModel().hideLoading();
        // Each comment event replaces the whole adapter with a new one over the delivered list.
        getViewModel().setAdapter(eventFeedComments.feedComments);
    }

    @Subscribe
    public void onPostComplete(EventPostComplete eventPostComplete) {
        // Clears the not-touchable window flag so the screen takes touches again, whether the post
        // succeeded or failed.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getViewModel().hideLoading();
        if (eventPostComplete.isSuccess) {
            getViewModel().commentMsg.set("");
            // Lets the view model add the new comment locally, bump the count and notify the feed
            // owner.
            getViewModel().onPostCommentSuccess();
        } else
            Toast.makeText(SingleFeedActivity.this, "Someting went wrong!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Asks FirebaseUserUtils to reload the feed list after this screen closes.
        FirebaseUserUtils.getInstance().loadFeeds();
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // Deletes from the comment field edtMsg, the same view onBtnSendComment reads through
        // commentMsg.
        EmojiconsFragment.backspace(getBinding().edtMsg);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Puts the chosen emoji into edtMsg.
        EmojiconsFragment.input(getBinding().edtMsg, emojicon);
    }
}
