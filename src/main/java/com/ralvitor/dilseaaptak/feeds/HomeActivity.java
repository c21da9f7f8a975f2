/*
 * Host activity for the feeds screen: its view model adds the feed fragment, and it receives emoji
 * picker callbacks. Each emoji click or backspace is turned into an EventEmoji and posted on the
 * shared bus, so subscribers get picker input without a reference to this activity. Several
 * overrides are left empty.
 */
package com.ralvitor.dilseaaptak.feeds;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.databinding.HomeActivityBinding;
import com.ralvitor.dilseaaptak.events.Event;
import com.ralvitor.dilseaaptak.events.EventEmoji;
import com.ralvitor.dilseaaptak.support.base.CoreActivity;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class HomeActivity extends CoreActivity<HomeActivity, HomeViewModel, HomeActivityBinding>
        implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaults(this,R.layout.home_activity,"Feeds",true,true);
    }

    @Override
    protected Toolbar findToolbar() {
        // Supplies the toolbar from the inflated layout to the base activity.
        return _findViewById(R.id.toolbar);
    }

    @Override
    public void createReference() {

    }

    @Override
    public HomeViewModel createViewModel(HomeActivity coreActivity) {
        return new HomeViewModel(coreActivity);
    }

    @Override
    public void setVM(HomeActivityBinding vb) {
        vb.setVm(getViewModel());
    }

    @Override
    protected void setListeners(boolean isSet) {

    }

    @Override
    public void onRightButtonClick(View view) {

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // An emoji click posts isBackPressed false and the emoji; backspace posts true with a null
        // emoji, so subscribers must check the flag before they read the emoji.
        Event.bus.post(new EventEmoji(false,emojicon));
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        Event.bus.post(new EventEmoji(true,null));
    }
}
