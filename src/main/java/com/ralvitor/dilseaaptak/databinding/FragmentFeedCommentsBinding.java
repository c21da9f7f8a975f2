/*
 * Declares the binding for the fragment_feed_comments layout. It keeps a final field for each
 * view, among them an EmojiconEditText, a RecyclerView, a ProgressBar and the ImageViews btnSend
 * and btnEmoji, plus one bindable CommentViewModel in mVm. Every static inflate and bind method
 * passes R.layout.fragment_feed_comments to ViewDataBinding, which returns the subclass mapped to
 * that layout. setVm is abstract, so tying the view model to the views belongs to that subclass.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public abstract class FragmentFeedCommentsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnEmoji;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EmojiconEditText edtMsg;

  @NonNull
  public final FrameLayout emojicons;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView21;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ProgressBar progressBar5;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Holds the last view model passed to setVm, which getVm returns. It is null until one is set.
   */
  @Bindable
  protected CommentViewModel mVm;

  /**
   * The subclass supplies the views after locating them. _localFieldCount tells the base class how
   * many observable fields it may track.
   */
  protected FragmentFeedCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnEmoji, ImageView btnSend, EmojiconEditText edtMsg, FrameLayout emojicons,
      ImageView imageView17, ImageView imageView21, ImageView imageView22, ProgressBar progressBar5,
      RecyclerView recyclerView2, TextView textView16, View view3, View view4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEmoji = btnEmoji;
    this.btnSend = btnSend;
    this.edtMsg = edtMsg;
    this.emojicons = emojicons;
    this.imageView17 = imageView17;
    this.imageView21 = imageView21;
    this.imageView22 = imageView22;
    this.progressBar5 = progressBar5;
    this.recyclerView2 = recyclerView2;
    this.textView16 = textView16;
    this.view3 = view3;
    this.view4 = view4;
  }

  public abstract void setVm(@Nullable CommentViewModel vm);

  @Nullable
  public CommentViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentFeedCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component. With attachToRoot false, root only supplies
    // layout parameters, and the caller must add the returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFeedCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFeedCommentsBinding>inflateInternal(inflater, R.layout.fragment_feed_comments, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFeedCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFeedCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view to its
    // container.
    return ViewDataBinding.<FragmentFeedCommentsBinding>inflateInternal(inflater, R.layout.fragment_feed_comments, null, false, component);
  }

  public static FragmentFeedCommentsBinding bind(@NonNull View view) {
    // Wraps an existing view inflated from fragment_feed_comments instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFeedCommentsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class, and the cast assumes the view came
    // from this layout.
    return (FragmentFeedCommentsBinding)bind(component, view, R.layout.fragment_feed_comments);
  }
}
