/*
 * Binds UserChatActivity's layout to the activity in the Butter Knife way. It finds each required
 * view by id, stores it in one of the activity's fields, and links tap listeners to activity
 * methods such as send and back. The constructor must run after the activity's content view is
 * set, since it searches that view tree. unbind undoes this by clearing the activity's fields and
 * removing the listeners, and it may be called only once.
 */
package com.ralvitor.dilseaaptak.chat.chats.user_chat;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.ralvitor.dilseaaptak.R;

public class UserChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private UserChatActivity target;

  /**
   * These references are kept only so unbind can detach their listeners later.
   */
  private View profileImageView;
  private View menuButtonView;
  private View nameView;
  private View sendButtonView;
  private View backButtonView;
  private View cameraButtonView;
  private View emojiButtonView;

  @UiThread
  public UserChatActivity_ViewBinding(UserChatActivity target) {
    // Searches the whole window's decor view, so the activity layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserChatActivity_ViewBinding(final UserChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method in that
    // error message.
    view = Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'profile'");
    target.imgProfile = Utils.castView(view, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    profileImageView = view;
    // The debouncing listener drops rapid repeated taps before it calls target.profile().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'menu'");
    target.btnMenu = Utils.castView(view, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
    menuButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menu();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtName, "field 'txtName' and method 'onNameClick'");
    target.txtName = Utils.castView(view, R.id.txtName, "field 'txtName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    // Views with no tap handler are found and cast in one call and are not kept here.
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtCantReplyMsg = Utils.findRequiredViewAsType(source, R.id.txtCantReplyMsg, "field 'txtCantReplyMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'send'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", ImageView.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.edtMsg = Utils.findRequiredViewAsType(source, R.id.edtMsg, "field 'edtMsg'", EditText.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.emojicons = Utils.findRequiredViewAsType(source, R.id.emojicons, "field 'emojicons'", FrameLayout.class);
    // Back, camera and emoji are bound only for their tap methods, so the activity gets no field
    // for them.
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'back'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'attachImage'");
    cameraButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.attachImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEmoji, "method 'openEmoji'");
    emojiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEmoji();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the activity can still be reached after the field is cleared.
    UserChatActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds these views.
    target.imgProfile = null;
    target.btnMenu = null;
    target.txtName = null;
    target.txtStatus = null;
    target.txtCantReplyMsg = null;
    target.btnSend = null;
    target.edtMsg = null;
    target.loadingView = null;
    target.recyclerView = null;
    target.mAdView = null;
    target.emojicons = null;

    // Removing the listeners means the views stop referencing the activity through the anonymous
    // classes.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    menuButtonView.setOnClickListener(null);
    menuButtonView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    cameraButtonView.setOnClickListener(null);
    cameraButtonView = null;
    emojiButtonView.setOnClickListener(null);
    emojiButtonView = null;
  }
}
