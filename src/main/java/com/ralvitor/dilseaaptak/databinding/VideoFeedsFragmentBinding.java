/*
 * Data-binding class for the video_feeds_fragment layout: it holds final references to the add
 * button, the progress bar and the recycler view, plus the bound FeedsViewModel in mVm. The static
 * inflate overloads inflate the layout through ViewDataBinding.inflateInternal, and the bind
 * overloads attach to a view that has already been inflated; the overloads without a component use
 * DataBindingUtil's default component. A concrete subclass supplies setVm and the code that pushes
 * view-model values into the views.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.feeds.FeedsViewModel;

public abstract class VideoFeedsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView floatingActionButton;

  @NonNull
  public final ProgressBar progressBar4;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Written only by the subclass's setVm; until that runs, getVm returns null.
   */
  @Bindable
  protected FeedsViewModel mVm;

  protected VideoFeedsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView floatingActionButton, ProgressBar progressBar4, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.floatingActionButton = floatingActionButton;
    this.progressBar4 = progressBar4;
    this.recyclerView = recyclerView;
  }

  public abstract void setVm(@Nullable FeedsViewModel vm);

  @Nullable
  public FeedsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static VideoFeedsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers of this overload never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoFeedsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<VideoFeedsFragmentBinding>inflateInternal(inflater, R.layout.video_feeds_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static VideoFeedsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VideoFeedsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned root is not added to any
    // view group and the caller places it.
    return ViewDataBinding.<VideoFeedsFragmentBinding>inflateInternal(inflater, R.layout.video_feeds_fragment, null, false, bindingComponent);
  }

  public static VideoFeedsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoFeedsFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must be the root of a video_feeds_fragment layout; the generic bind result is cast
    // to this type.
    return (VideoFeedsFragmentBinding)bind(bindingComponent, view, R.layout.video_feeds_fragment);
  }
}
