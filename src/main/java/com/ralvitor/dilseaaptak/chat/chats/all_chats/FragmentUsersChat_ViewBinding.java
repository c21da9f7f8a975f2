/*
 * Binds FragmentUsersChat's RecyclerView and loading view by id from the given root, and clears
 * them in unbind. Either lookup throws if its id is missing from the layout.
 */
package com.ralvitor.dilseaaptak.chat.chats.all_chats;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitor.dilseaaptak.R;

public class FragmentUsersChat_ViewBinding implements Unbinder {

    private FragmentUsersChat target;

    @UiThread
    public FragmentUsersChat_ViewBinding(FragmentUsersChat target, View source) {
        this.target = target;

        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentUsersChat target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycleView = null;
        target.loadingView = null;
    }
}
