/*
 * Hosts the comment sheet for a single feed, identified only by the id stored in its arguments.
 * createViewModel hands that id to CommentViewModel, which starts the loading. Otto bus handlers
 * clear the window touch block and the loading flag, then pass the feed, the comments or the post
 * result to the view model, and emoji events edit the message box. When the fragment is destroyed
 * it asks for the feed list to load again.
 */
package com.ralvitor.dilseaaptak.feeds.comments;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.databinding.FragmentFeedCommentsBinding;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventEmoji;
import com.ralvitor.dilseaaptak.events.EventFeedComments;
import com.ralvitor.dilseaaptak.events.EventFeedLoaded;
import com.ralvitor.dilseaaptak.events.EventPostComplete;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.model.Feed;
import com.ralvitor.dilseaaptak.support.base.CoreFragment;
import com.squareup.otto.Subscribe;

import io.github.rockerhieu.emojicon.EmojiconsFragment;

/**
 * Comments screen. It receives Otto bus events between onResume and onPause, and past onPause
 * while a request is pending.
 */
public class FragmentComment extends CoreFragment<FragmentComment, CommentViewModel, FragmentFeedCommentsBinding> {

    /**
     * Tracks bus registration, because onPause can leave the fragment registered. onResume then
     * skips registering, and onDestroy unregisters only when needed.
     */
    private boolean registered;


    /**
     * Only the feed id goes into the arguments, under "feed_id"; the sheet loads the feed itself.
     */
    public static FragmentComment getInstance(Feed feed) {
        FragmentComment fragment = new FragmentComment();
        Bundle args = new Bundle();
        args.putSerializable("feed_id", feed.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_feed_comments;
    }

    @Override
    public void setListeners(boolean isListener) {

    }

    @Override
    public FragmentComment getCoreFragment() {
        return this;
    }

    @Override
    public CommentViewModel createViewModel(FragmentComment fragmentComment) {
        // Reads back the id that getInstance stored under the same key.
        return new CommentViewModel(fragmentComment, getArguments().getString("feed_id"));
    }

    @Override
    public void setVM(FragmentFeedCommentsBinding binding) {
        binding.setVm(getViewModel());
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    public void createReference() {

    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!registered) Event.bus.register(this);
        registered = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A request still pending keeps the sheet on the bus, so its result clears the touch block
        // and the loading state even in the background.
        if (!getViewModel().isLoading.get()) {
            Event.bus.unregister(this);
            registered = false;
        }
    }

    @Subscribe
    public void onPostComplete(EventPostComplete event) {
        // The block and loading flag are cleared before branching, so a failed post also unblocks
        // the screen. PostFeedActivity subscribes to the same event type.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getViewModel().isLoading.set(false);
        if (event.isSuccess) {
            getViewModel().commentMsg.set("");
            getViewModel().onPostCommentSuccess();
        } else {
            // The message box is left as typed, so the user can send again.
            Toast.makeText(getContext(), "Someting went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onCommentLoad(EventFeedComments event) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getViewModel().isLoading.set(false);
        // The event's list becomes the adapter's backing list.
        getViewModel().setAdapter(event.feedComments);
    }

    @Subscribe
    public void onFeedLoad(EventFeedLoaded event) {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        getViewModel().isLoading.set(false);
        getViewModel().setFeed(event.feed);

    }

    @Subscribe
    public void onEmoji(EventEmoji event) {
        // A backspace event deletes from the message box; any other event inserts its emojicon.
        if (event.isBackPressed) {
            EmojiconsFragment.backspace(getBinding().edtMsg);
        } else {
            EmojiconsFragment.input(getBinding().edtMsg, event.emojicon);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only if onPause left the fragment on the bus, and clears the touch block in
        // case a request was still pending.
        if (registered) Event.bus.unregister(this);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The list underneath shows this sheet's likes and comments.
        FirebaseUserUtils.getInstance().loadFeeds();
        super.onDestroy();
    }
}
