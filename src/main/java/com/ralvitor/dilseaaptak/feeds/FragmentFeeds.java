/*
 * Fragment that shows the feed list and links FeedsViewModel to the event bus and to activity
 * results. It stays registered on the bus only between onResume and onPause, and routes loaded
 * feeds and loaded user data to the view model. onActivityResult reloads the feeds after a post,
 * or loads the user after a login.
 */
package com.ralvitor.dilseaaptak.feeds;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.controller.AppController;
import com.ralvitor.dilseaaptak.databinding.VideoFeedsFragmentBinding;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventFeedsLoaded;
import com.ralvitor.dilseaaptak.events.EventUserData;
import com.ralvitor.dilseaaptak.firebase_handlar.FirebaseUserUtils;
import com.ralvitor.dilseaaptak.support.base.CoreFragment;
import com.squareup.otto.Subscribe;

public class FragmentFeeds extends CoreFragment<FragmentFeeds,FeedsViewModel, VideoFeedsFragmentBinding> {

    public static FragmentFeeds getInstance(){
        return new FragmentFeeds();
    }

    @Override
    public void createReference() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_feeds_fragment;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    protected boolean isBackEnabled() {
        return false;
    }

    @Override
    public void setListeners(boolean isSet) {

    }

    @Override
    public void setVM(VideoFeedsFragmentBinding vb) {
        vb.setVm(getViewModel());
    }

    @Override
    public FragmentFeeds getCoreFragment() {
        return this;
    }

    @Override
    public FeedsViewModel createViewModel(FragmentFeeds fragment) {
        return new FeedsViewModel(fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while the fragment is paused do not
        // reach its handlers.
        Event.bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Event.bus.unregister(this);
    }

    @Subscribe
    public void onFeedsLoaded(EventFeedsLoaded event){
        getViewModel().hideLoading();
        // Ends the loading state begun by loadData, then shows or refreshes the list.
        getViewModel().setAdapter(event.feeds);
    }

    @Subscribe
    public void onUserDataLoaded(EventUserData event){
        getViewModel().hideLoading();
        AppController.getInstance().setUser(event.user);
        // After a login, retries the add-feed action, which now goes to the post screen because a
        // user is signed in.
        getViewModel().onAddFeedClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful post reloads the feeds; cancelled results change nothing.
        if(requestCode == FeedsViewModel.REQUEST_CODE_ADD_FEED && resultCode == Activity.RESULT_OK){
            getViewModel().showLoading();
            getViewModel().loadData();
        }else if(requestCode == FeedsViewModel.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            getViewModel().showLoading();
            // The loaded user comes back as EventUserData, which onUserDataLoaded handles.
            FirebaseUserUtils.getInstance().loadUser();
        }
    }
}
