/*
 * Shows the profile of the user whose id arrives as the "id" intent extra, and hands the work to
 * ProfileViewModel. Activity results go to the view model's image loader. A granted storage
 * permission restarts image picking. Upload events reach the view model through the event bus
 * while the activity is resumed.
 */
package com.ralvitor.dilseaaptak.chat.profile;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.databinding.ProfileLayoutBinding;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventUploadFile;
import com.ralvitor.dilseaaptak.support.base.CoreActivity;
import com.squareup.otto.Subscribe;

public class ProfileActivity extends CoreActivity<ProfileActivity, ProfileViewModel, ProfileLayoutBinding> {

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be set before the view model is built, because ProfileViewModel's constructor
        // and loadProfile both read getId().
        id = getIntent().getStringExtra("id");
        setDefaults(this, R.layout.profile_layout);
    }

    @Override
    public ProfileViewModel createViewModel(ProfileActivity activity) {
        return new ProfileViewModel(this);
    }

    @Override
    public void setVM(ProfileLayoutBinding mBinding) {
        mBinding.setVm(getViewModel());
    }


    @Override
    public void createReference() {

    }

    @Override
    public void onRightButtonClick(View view) {

    }

    @Override
    protected void setListeners(boolean isAdded) {

    }

    public String getId() {
        return id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // loadImage stays null until getImage has run, so results that arrive before any image
        // pick are not forwarded.
        if (this.getViewModel().loadImage != null)
            getViewModel().loadImage.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 123 is the one uploadPic requests with. A denied or empty result does nothing, so
        // the user has to tap upload again.
        if (requestCode == ProfileViewModel.WRITE_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getViewModel().getImage();
        }
    }

    @Override
    protected Toolbar findToolbar() {
        return getToolBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered only between onResume and onPause, so profileUpload runs only
        // while the screen is in front.
        Event.bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Event.bus.unregister(this);
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every finish, including when the view model closes the screen
        // because the profile node does not exist.
        setResult(RESULT_OK);
        super.finish();
    }

    @Subscribe
    public void profileUpload(EventUploadFile eventUploadFile) {
        getViewModel().uploadFinished(eventUploadFile);
    }
}
