/*
 * Declares the view fields and the PostFeedViewModel slot for the post_feed_layout layout, plus
 * static factories that inflate that layout or bind an existing view. setVm is left to a subclass,
 * and getVm only returns the stored model.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel;

@SuppressWarnings("unchecked")
public abstract class PostFeedLayoutBinding extends ViewDataBinding {

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView button2;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtName;

  /**
   * Written by the subclass's setVm and returned by getVm; null until a view model is set.
   */
  @Bindable
  protected PostFeedViewModel mVm;

  /**
   * Stores the already resolved views in the order the subclass passes them; _localFieldCount is
   * the number of observable slots the subclass registers.
   */
  protected PostFeedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, TextView button2, AppCompatEditText editText, ImageView imageView18,
      ImageView imageView19, ImageView imageView20, TextView textView12, Toolbar toolbar,
      TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.button2 = button2;
    this.editText = editText;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imageView20 = imageView20;
    this.textView12 = textView12;
    this.toolbar = toolbar;
    this.txtName = txtName;
  }

  public abstract void setVm(@Nullable PostFeedViewModel Vm);

  @Nullable
  public PostFeedViewModel getVm() {
    return mVm;
  }

  /**
   * The factories without a component argument pass DataBindingUtil's default component to the
   * deprecated overloads that take one.
   */
  @NonNull
  public static PostFeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PostFeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PostFeedLayoutBinding>inflateInternal(inflater, R.layout.post_feed_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and without attaching, so the root's layout params from a parent are
   * not applied and the caller adds the root view.
   */
  @NonNull
  public static PostFeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PostFeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PostFeedLayoutBinding>inflateInternal(inflater, R.layout.post_feed_layout, null, false, component);
  }

  public static PostFeedLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts whatever binding the runtime returns for this view under the post_feed_layout id.
   */
  @Deprecated
  public static PostFeedLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PostFeedLayoutBinding)bind(component, view, R.layout.post_feed_layout);
  }
}
