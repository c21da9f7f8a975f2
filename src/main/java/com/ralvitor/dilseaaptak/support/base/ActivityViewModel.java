package com.ralvitor.dilseaaptak.support.base;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * Bindable toolbar and loading state for one CoreActivity. Layouts observe these fields, so
 * setting a field updates the bound views.
 */
public class ActivityViewModel<T extends CoreActivity> extends BaseObservable {

  /**
   * The core activity
   */
  public T coreActivity;

  /**
   * Core fragment reference
   */
  public CoreFragment coreFragment;

  /**
   * Observable loading
   */
  public ObservableBoolean loading = new ObservableBoolean(false);

  /**
   * The tool bar title string
   */
  public ObservableField<String> toolBarTitle = new ObservableField<>("");

  /**
   * Whether the back button enabled or not. This decides whether to show back button in tool bar or
   * not.
   */
  public ObservableBoolean isBackEnabled = new ObservableBoolean(false);

  /**
   * Defines whether the tool bar should be transparent or not.
   */
  public ObservableBoolean isToolBarTransparent = new ObservableBoolean(true);
  /**
   * defines whether the toolbar title is image or text
   */
  public ObservableBoolean isTitleIsText = new ObservableBoolean(true);

  /**
   * Defines the visibility of right icon in toolbar
   */
  public ObservableBoolean isRightIcon = new ObservableBoolean(false);

  /**
   * Defined the right icon for toolbar
   */
  public ObservableField<Drawable> rightIcon = new ObservableField<>();

  public ActivityViewModel(T coreActivity) {
    this.coreActivity = coreActivity;
  }

  /**
   * Back is forwarded only while isBackEnabled is set, so a hidden back button cannot trigger
   * navigation from the layout.
   */
  public void onBackPressed(View view) {
    if (coreActivity != null && isBackEnabled.get()) {
      coreActivity.onBackPressed();
    }
  }

  /**
   * To call the core activity on right button of tool bar
   */
  public void rightIconPressed(View view) {
    if (coreActivity != null) {
      coreActivity.onRightButtonClick(view);
    }
  }

  /**
   * FLAG_NOT_TOUCHABLE blocks every touch on the window until hideLoading clears it. Unlike the
   * click handlers, this needs a non-null coreActivity.
   */
  public void showLoading() {
    loading.set(true);
    coreActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  public void hideLoading() {
    loading.set(false);
    coreActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }
}
