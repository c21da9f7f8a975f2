/*
 * Looks up the loading overlay and the cycle pager in the inflated view and assigns them into the
 * FragmentUsers fields; unbind sets them back to null.
 */
package com.ralvitor.dilseaaptak.chat.users;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager;
import com.ralvitor.dilseaaptak.R;

public class FragmentUsers_ViewBinding implements Unbinder {
  private FragmentUsers target;

  @UiThread
  public FragmentUsers_ViewBinding(FragmentUsers target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails at bind time if the id is missing.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ConstraintLayout.class);
    target.infiniteCycleViewPager = Utils.findRequiredViewAsType(source, R.id.hicvp, "field 'infiniteCycleViewPager'", HorizontalInfiniteCycleViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentUsers target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.infiniteCycleViewPager = null;
  }
}
