/*
 * Connects a ChatMainActivity's views to its fields and click handlers, and later disconnects
 * them. The constructor looks up each view by id under the source view and assigns the typed view
 * to the activity's field. Four of those views get debouncing click listeners that call methods on
 * the activity. The class keeps its own references to those four views so unbind can clear their
 * listeners. unbind may run only once, because it nulls the target and throws on a second call.
 */
package com.ralvitor.dilseaaptak.chat.chats;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ralvitor.dilseaaptak.R;

public class ChatMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ChatMainActivity target;

  /**
   * The clickable views are held here because btnLogout and btnInvite have no activity field, yet
   * unbind must still remove their listeners.
   */
  private View imgProfileView;

  private View btnFilterView;

  private View btnLogoutView;

  private View btnInviteView;

  @UiThread
  public ChatMainActivity_ViewBinding(ChatMainActivity target) {
    // The window's decor view is the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatMainActivity_ViewBinding(final ChatMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is missing; the description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgProfile, "field 'imgProfile' and method 'openProfile'");
    target.imgProfile = Utils.castView(view, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    imgProfileView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a fast double tap calls openProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFilter, "field 'btnFilter' and method 'filter'");
    target.btnFilter = Utils.castView(view, R.id.btnFilter, "field 'btnFilter'", ImageView.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter();
      }
    });
    // These views need only a typed field and no listener, so lookup and cast happen in one call.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.imgHeart, "field 'imgHeart'", ImageView.class);
    target.txtCoins = Utils.findRequiredViewAsType(source, R.id.txtCoins, "field 'txtCoins'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // btnLogout is bound only for its click method; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btnLogout, "method 'logout'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnInvite, "method 'onInviteClicked'");
    btnInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else marks the binding as released, so the check above
    // catches any later call.
    this.target = null;

    target.imgProfile = null;
    target.btnFilter = null;
    target.txtName = null;
    target.edtSearch = null;
    target.imgHeart = null;
    target.txtCoins = null;
    target.toolbar = null;
    target.mDrawer = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.mAdView = null;

    // Each anonymous listener captures the activity, so removing it drops the view's reference to
    // the activity.
    imgProfileView.setOnClickListener(null);
    imgProfileView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
    btnInviteView.setOnClickListener(null);
    btnInviteView = null;
  }
}
