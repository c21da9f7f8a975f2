/*
 * Declares the binding contract for the feed_layout layout. Each view the code needs is held in a
 * final field, and the one bindable variable is a Feed kept in mFeed. Every static inflate and
 * bind method ends in ViewDataBinding with R.layout.feed_layout, so callers get the concrete
 * subclass mapped to that layout, such as FeedLayoutBindingImpl. Filling the views from a Feed is
 * left to that subclass's setFeed.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.model.Feed;

public abstract class FeedLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final View view2;

  /**
   * Holds the last Feed passed to setFeed, which getFeed and the subclass's rebind both read. It
   * is null until a feed is set, and in that case the subclass binds default values.
   */
  @Bindable
  protected Feed mFeed;

  /**
   * The subclass locates the views and passes them in. _localFieldCount is how many observable
   * fields the base class may track, and FeedLayoutBindingImpl passes 0.
   */
  protected FeedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout2, Guideline guideline, Guideline guideline2, ImageView imageView13,
      ImageView imageView14, ImageView imageView15, ImageView imageView16, ImageView imageView8,
      TextView textView10, TextView textView11, TextView textView12, TextView textView13,
      TextView textView14, TextView textView15, TextView textView8, TextView textView9,
      View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout2 = frameLayout2;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView8 = imageView8;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.view2 = view2;
  }

  /**
   * Implementations store the feed in mFeed and schedule a rebind instead of writing to the views
   * at once.
   */
  public abstract void setFeed(@Nullable Feed feed);

  @Nullable
  public Feed getFeed() {
    return mFeed;
  }

  @NonNull
  public static FeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument form with the library's default binding component. With
    // attachToRoot false, root only supplies layout parameters, and the caller must add the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedLayoutBinding>inflateInternal(inflater, R.layout.feed_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FeedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a container
    // itself.
    return ViewDataBinding.<FeedLayoutBinding>inflateInternal(inflater, R.layout.feed_layout, null, false, component);
  }

  public static FeedLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from feed_layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the matching binding class, and the cast assumes the
    // view came from feed_layout.
    return (FeedLayoutBinding)bind(component, view, R.layout.feed_layout);
  }
}
