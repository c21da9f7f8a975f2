/*
 * Gives typed access to the views of the activity_single_feed layout and holds the
 * SingleFeedViewModel bound to them. The static inflate and bind methods are the ways to obtain an
 * instance. The overloads without a component argument pass DataBindingUtil.getDefaultComponent()
 * to the ones that take one. Those call ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_single_feed and return the binding typed as this class. A subclass supplies
 * setVm, which turns a model into view updates, while this class only stores view references and
 * the model field.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public abstract class ActivitySingleFeedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EmojiconEditText edtMsg;

  @NonNull
  public final FrameLayout emojicons;

  @NonNull
  public final ProgressBar progressBar6;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final View view4;

  /**
   * Written only by the subclass's setVm, so getVm returns null until a model has been bound, and
   * returns whatever was last passed, including null.
   */
  @Bindable
  protected SingleFeedViewModel mVm;

  /**
   * The view arguments arrive already resolved by the subclass and are stored unchanged.
   * _localFieldCount is the number of observable slots the base class tracks for change listeners.
   */
  protected ActivitySingleFeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, ImageView btnEmoji, ImageView btnSend, EmojiconEditText edtMsg,
      FrameLayout emojicons, ProgressBar progressBar6, RecyclerView recyclerView,
      NestedScrollView scrollView2, Toolbar toolbar, TextView txtName, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnEmoji = btnEmoji;
    this.btnSend = btnSend;
    this.edtMsg = edtMsg;
    this.emojicons = emojicons;
    this.progressBar6 = progressBar6;
    this.recyclerView = recyclerView;
    this.scrollView2 = scrollView2;
    this.toolbar = toolbar;
    this.txtName = txtName;
    this.view4 = view4;
  }

  /**
   * Implementations store the model and schedule a refresh of the views. Null is accepted and
   * unbinds the model.
   */
  public abstract void setVm(@Nullable SingleFeedViewModel vm);

  @Nullable
  public SingleFeedViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySingleFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, LayoutInflater uses root only to build layout
    // params, and the caller adds the returned root view itself.
    return ViewDataBinding.<ActivitySingleFeedBinding>inflateInternal(inflater, R.layout.activity_single_feed, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySingleFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySingleFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the inflated view has no layout params from a container until the
    // caller attaches it.
    return ViewDataBinding.<ActivitySingleFeedBinding>inflateInternal(inflater, R.layout.activity_single_feed, null, false, component);
  }

  public static ActivitySingleFeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySingleFeedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an activity_single_feed inflation.
    return (ActivitySingleFeedBinding)bind(component, view, R.layout.activity_single_feed);
  }
}
