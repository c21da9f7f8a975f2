/*
 * Binds FragmentGridUsers' loading view and recycler view from an inflated layout, and clears both
 * on unbind.
 */
package com.ralvitor.dilseaaptak.chat.users;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitor.dilseaaptak.R;

public class FragmentGridUsers_ViewBinding implements Unbinder {
  private FragmentGridUsers target;

  public FragmentGridUsers_ViewBinding(FragmentGridUsers target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or the view has a different type.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ConstraintLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentGridUsers target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.mRecycleView = null;
  }
}
