/*
 * Hosts the screen for writing a new feed post, while PostFeedViewModel does the work. The
 * activity is on the Otto bus only while resumed. It passes upload progress and completion events
 * to the view model and finishes with RESULT_OK once a post succeeds. Activity results go to the
 * view model's image loader.
 */
package com.ralvitor.dilseaaptak.feeds.post;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.databinding.PostFeedLayoutBinding;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventPostComplete;
import com.ralvitor.dilseaaptak.events.EventUploadFile;
import com.ralvitor.dilseaaptak.support.base.CoreActivity;
import com.squareup.otto.Subscribe;

public class PostFeedActivity extends CoreActivity<PostFeedActivity, PostFeedViewModel, PostFeedLayoutBinding> {
    @Override
    protected void setListeners(boolean isListener) {

    }

    @Override
    public void onRightButtonClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaults(this, R.layout.post_feed_layout, "", true, true);


    }

    @Override
    public PostFeedViewModel createViewModel(PostFeedActivity postFeedActivity) {
        return new PostFeedViewModel(postFeedActivity);
    }

    @Override
    public void setVM(PostFeedLayoutBinding binding) {
        binding.setVm(getViewModel());
    }

    @Override
    public void createReference() {

    }

    @Override
    protected Toolbar findToolbar() {
        return _findViewById(R.id.toolbar);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // loadImage is null until the storage permission has been granted in addAttachment, so
        // results arriving before that are ignored.
        if (getViewModel().loadImage != null) {
            getViewModel().loadImage.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onPause, so events are delivered only while the activity is
        // in the foreground.
        Event.bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Event.bus.unregister(this);
    }

    @Subscribe
    public void postFeedEvent(EventPostComplete eventPostComplete) {
        // The dialog exists only once postFeed has run with text or an image.
        if (getViewModel().progressDoalog != null) {
            getViewModel().progressDoalog.dismiss();
        }
        if (eventPostComplete.isSuccess) {
            // RESULT_OK tells the calling screen a post was made; a failure keeps the form open so
            // the user can retry.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, "Something went wrong! Try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void uploadFile(EventUploadFile eventUploadFile) {
        // Both progress updates and completion go to the view model, which tells them apart by
        // isCompleted.
        getViewModel().uploadFile(eventUploadFile);

    }


}
