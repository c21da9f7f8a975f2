/*
 * Gives typed access to one comment row built from comment_row_layout: an image view, a linear
 * layout, two plain text views, an emoji-capable text view and the FeedComment bound to them.
 * Instances come from the static inflate and bind methods. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to ViewDataBinding.inflateInternal or bind with
 * R.layout.comment_row_layout. setComment is left to a subclass, which stores the comment and
 * refreshes the row.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.model.FeedComment;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public abstract class CommentRowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final EmojiconTextView textView17;

  @NonNull
  public final TextView textView19;

  /**
   * Written only by the subclass's setComment, so it is null until a comment is bound.
   */
  @Bindable
  protected FeedComment mComment;

  /**
   * The views arrive already resolved by the subclass and are stored as given.
   */
  protected CommentRowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView17, LinearLayout linearLayout, TextView textView16,
      EmojiconTextView textView17, TextView textView19) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView17 = imageView17;
    this.linearLayout = linearLayout;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView19 = textView19;
  }

  /**
   * Null is accepted, and the row's views are then filled from a null comment.
   */
  public abstract void setComment(@Nullable FeedComment comment);

  @Nullable
  public FeedComment getComment() {
    return mComment;
  }

  /**
   * When a parent is given but attachToRoot is false, the parent only supplies layout params and
   * the caller attaches the row.
   */
  @NonNull
  public static CommentRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommentRowLayoutBinding>inflateInternal(inflater, R.layout.comment_row_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommentRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CommentRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CommentRowLayoutBinding>inflateInternal(inflater, R.layout.comment_row_layout, null, false, component);
  }

  public static CommentRowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentRowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a comment_row_layout inflation.
    return (CommentRowLayoutBinding)bind(component, view, R.layout.comment_row_layout);
  }
}
