/*
 * Declares the typed view fields and two bindable variables, a ProfileViewModel and a User, for
 * the profile_layout screen. It leaves setVm and setUser to a subclass that decides how each
 * change reaches the views. The static inflate and bind methods hand creation to ViewDataBinding,
 * which returns the binding class registered for R.layout.profile_layout. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel;
import com.ralvitor.dilseaaptak.model.User;

/**
 * Views are exposed as final public fields assigned once in the constructor, so callers reach them
 * without looking them up by id.
 */
public abstract class ProfileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton btnChat;

  @NonNull
  public final ImageView btnEditAbout;

  @NonNull
  public final TextView btnEditPhoto;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imgHeart;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final ImageView imgShadow;

  @NonNull
  public final ConstraintLayout include;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView txtAbout;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtCoins;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final TextView txtName;

  /**
   * Assigned by the subclass setter and read by getVm and during binding. It is null until a view
   * model is supplied.
   */
  @Bindable
  protected ProfileViewModel mVm;

  /**
   * Null until setUser supplies a user.
   */
  @Bindable
  protected User mUser;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass may register. The
   * view arguments arrive already cast from the subclass's bindings array, in this parameter
   * order.
   */
  protected ProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton btnChat, ImageView btnEditAbout, TextView btnEditPhoto,
      ImageView imageView10, ImageView imageView11, ImageView imgHeart,
      ImageView imgProfile, ImageView imgShadow, ConstraintLayout include, ProgressBar progressBar3,
      TextView textView, TextView textView4, TextView textView6, TextView textView7,
      TextView txtAbout, TextView txtAge, TextView txtCoins, TextView txtGender, TextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChat = btnChat;
    this.btnEditAbout = btnEditAbout;
    this.btnEditPhoto = btnEditPhoto;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imgHeart = imgHeart;
    this.imgProfile = imgProfile;
    this.imgShadow = imgShadow;
    this.include = include;
    this.progressBar3 = progressBar3;
    this.textView = textView;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.txtAbout = txtAbout;
    this.txtAge = txtAge;
    this.txtCoins = txtCoins;
    this.txtGender = txtGender;
    this.txtName = txtName;
  }

  /**
   * Abstract so the subclass can register the view model for change notifications and mark what
   * must be rebound.
   */
  public abstract void setVm(@Nullable ProfileViewModel vm);

  @Nullable
  public ProfileViewModel getVm() {
    return mVm;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  /**
   * With attachToRoot false, the returned root is not added to root, which then only supplies
   * layout parameters.
   */
  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates profile_layout and returns the binding tied to that layout id.
    return ViewDataBinding.<ProfileLayoutBinding>inflateInternal(inflater, R.layout.profile_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attach, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<ProfileLayoutBinding>inflateInternal(inflater, R.layout.profile_layout, null, false, bindingComponent);
  }

  @NonNull
  public static ProfileLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps an already-inflated view instead of inflating a new one. The cast assumes the view
    // came from profile_layout.
    return (ProfileLayoutBinding)bind(bindingComponent, view, R.layout.profile_layout);
  }
}
