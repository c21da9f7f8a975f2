package com.ralvitor.dilseaaptak.support.base;

import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.support.ResourceUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This holds many basic method like initializing, core operations and basic operations
 *
 * @param <T> Core activity class type
 * @param <VM> View model class type
 * @param <DB> DataBinding class type
 */
public abstract class CoreActivity<T extends CoreActivity,
    VM extends ActivityViewModel,
    DB extends ViewDataBinding> extends AppCompatActivity {

  /**
   * The reference to the current activity
   */
  private T activity;

  /**
   * The view model associated with the activity
   */
  private VM vm;

  /**
   * Databinding class for the layout of the activity
   */
  private DB binding;

  /**
   * The tool bar of the current activity
   */
  private Toolbar toolbar = null;
  /**
   * Defines if the back button in tool bar will be shown
   */
  private boolean isBackEnabled;
  /**
   * Holds the rx calls dispatched from the activity for cancelling
   */
  private CompositeDisposable compositeDisposable;

  /**
   * APP THEME NAME TO HANDLE TRANSPARENT TOOLBAR BACKGROUND
   */
  private static final String appThemeName = ResourceUtils.getThemeName(R.style.AppTheme);

  /**
   * This method should be called in on create
   *
   * @param activity the core activity
   * @param layoutRes layout resource of the activity
   * @param titleRes title resource of the activity
   */
  public void setDefaults(T activity, @LayoutRes int layoutRes, @StringRes int titleRes) {
    // The int-title overloads without flags leave the toolbar hidden and back disabled.
    setDefaults(activity, layoutRes, ResourceUtils.getString(titleRes), false, false);
  }

  /**
   * This method should be called in on create
   *
   * @param activity the core activity
   * @param layoutRes layout resource of the activity
   * @param titleRes title resource of the activity
   * @param isBackEnabled boolean value to indicate whether back button (left)is enabled or not
   * @param showToolBar whether to show the tool bar
   */
  public void setDefaults(T activity, @LayoutRes int layoutRes, @StringRes int titleRes,
      boolean isBackEnabled, boolean showToolBar) {
    setDefaults(activity, layoutRes, ResourceUtils.getString(titleRes), isBackEnabled, showToolBar);
  }

  /**
   * This method should be called in on create
   *
   * @param activity the core activity
   * @param layoutRes layout resource of the activity
   * @param title String title of the activity
   */
  public void setDefaults(T activity, @LayoutRes int layoutRes, String title) {
    setDefaults(activity, layoutRes, title, false, false);
  }

  /**
   * This method should be called in on create
   *
   * @param activity the core activity
   * @param layoutRes layout resource of the activity
   */
  public void setDefaults(T activity, @LayoutRes int layoutRes) {
    // A null title is ignored by changeTitleTV, so the toolbar title keeps its bound value.
    setDefaults(activity, layoutRes, null, false, false);
  }

  public T getActivity() {
    return activity;
  }

  /**
   * This method should be called in on create method of activity to adjust the basic
   * configurations of activity like title, back button etc
   *
   * @param activity the core activity
   * @param layoutRes layout resource of the activity
   * @param title String title of the activity
   * @param isBackEnabled boolean value to indicate whether back button (left)is enabled or not
   * @param showToolBar whether to show the tool bar
   */
  public void setDefaults(T activity, @LayoutRes int layoutRes, String title, boolean isBackEnabled,
      boolean showToolBar) {
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    // The activity is stored first because getViewModel and setToolBar both read it.
    this.activity = activity;
    this.isBackEnabled = isBackEnabled;
    // The binding must exist before setVM hands it to the subclass, and before the toolbar fields
    // on the view model are changed.
    binding = DataBindingUtil.setContentView(activity, layoutRes);
    setVM(binding);
    setToolBar(showToolBar, isBackEnabled, title);
    // References are taken once the layout and toolbar are in place, and listeners are attached
    // last so they can use those references.
    createReference();
    setListeners(true);
  }

  /**
   * This gets the view model for the activity.
   *
   * @return the view model
   */
  public VM getViewModel() {
    // Created lazily from the stored activity. A call before setDefaults passes a null activity to
    // createViewModel.
    if (vm == null) {
      vm = createViewModel(activity);
    }
    return vm;
  }

  /**
   * Finds the toolbar from current activity
   *
   * @return The tool bar with in the core activity
   */
  protected abstract Toolbar findToolbar();

  /**
   * This method is called by setDefaults
   *
   * @param binding The binding class of the activity
   */
  public abstract void setVM(DB binding);

  /**
   * This method creates the view model associated with the activity
   *
   * @param activity the core activity
   * @return the view model
   */
  public abstract VM createViewModel(T activity);

  /**
   * The dataBinding object. Override if needed
   *
   * @return the dataBinding view
   */
  public DB getBinding() {
    return binding;
  }

  /**
   * creates the tool bar based on given values
   *
   * @param showToolBar hide or show tool bar. True if need to show, false otherwise
   * @param isBackEnabled boolean value to indicate whether back button (left)is enabled or not
   * @param title the title of the tool bar in string
   */
  private void setToolBar(boolean showToolBar, boolean isBackEnabled, String title) {
    // With showToolBar false, no toolbar field is touched, so the view model keeps its initial
    // values: transparent, text title, back disabled.
    if (showToolBar) {
      activity.setSupportActionBar(getToolBar());
      activity.getSupportActionBar();
      setToolBarBackGround();
      setBackButton(isBackEnabled);
      changeTitleTV(title);
    }
  }

  /**
   * To enable or disable the right icon in tool bar
   */
  public void enableRightIcon(boolean b) {
    getViewModel().isRightIcon.set(b);
  }

  /**
   * to change the right icon drawable
   */
  public void setRightIcon(Drawable icon) {
    getViewModel().rightIcon.set(icon);
  }

  /**
   * Change the background of the tool bar
   */
  private void setToolBarBackGround() {
    // The toolbar is transparent whenever the activity's current theme is not AppTheme.
    // appThemeName is resolved once, when the class loads.
    getViewModel().isToolBarTransparent.set(
        !ResourceUtils.getThemeName(activity, getTheme()).equals(appThemeName));
  }

  /**
   * Set the back button with respect to the given boolean value
   *
   * @param isBackEnabled Determines whether to show back button (left) or not
   */
  public void setBackButton(boolean isBackEnabled) {
    try {
      getViewModel().isBackEnabled.set(isBackEnabled);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  /**
   * To change the toolbar title to given string. If the title is the app name, the title is
   * shown as image instead of text
   *
   * @param title title in string format
   */
  public void changeTitleTV(String title) {
    // Titles take effect only after getToolBar has found a toolbar. Before that, or for a null
    // title, this does nothing.
    if (toolbar != null && title != null) {
      // A title equal to the app name switches to the image title, and toolBarTitle keeps its
      // previous text.
      if (title.equals(ResourceUtils.getString(R.string.app_name))) {
        getViewModel().isTitleIsText.set(false);
      } else {
        getViewModel().isTitleIsText.set(true);
        getViewModel().toolBarTitle.set(title);
      }
    }
  }

  /**
   * To change the toolbar title to given string
   *
   * @param title the string resource to set title
   */
  public void changeTitleTV(@StringRes int title) {
    changeTitleTV(ResourceUtils.getString(title));
  }

  /**
   * To get any view presented by the activity through its r.id
   *
   * @param id the id of the required view
   * @return Returns the extended object of view through XML id
   */
  public <V extends View> V _findViewById(int id) {
    // V is inferred by the caller, so a wrong type fails with ClassCastException at the call site.
    return findViewById(id);
  }

  /**
   * Gives the references of the variables after before everything is set up. This method should be
   * called in onCreateMethod of activity/fragment. This happens after XML settings
   */
  public abstract void createReference();

  /**
   * Right button callback method
   */
  public abstract void onRightButtonClick(View v);

  /**
   * Returns the tool bar set for this activity
   */
  public Toolbar getToolBar() {
    // A toolbar that has been found is cached. A null result is looked up again on the next call.
    if (toolbar == null) {
      toolbar = findToolbar();
    }
    return toolbar;
  }

  /**
   * Sets the on click listeners for the view by calling initListeners method
   *
   * @param enable true to get callbacks on views's initListeners false to drop
   */
  protected abstract void setListeners(boolean enable);

  /**
   * To get the composite disposable for rx java 2. This is for handling canceling calls
   *
   * @return In case needed to send some broadcasts or any operation for rx
   */
  public CompositeDisposable getCompositeDisposable() {
    // Created lazily. cancelCalls uses clear, which keeps the container usable for later calls.
    if (compositeDisposable == null) {
      compositeDisposable = new CompositeDisposable();
    }
    return compositeDisposable;
  }

  /**
   * To cancel the existing calls that was dispatched from the view
   */
  public void cancelCalls() {
    // If no call was ever added, there is nothing to cancel.
    if (compositeDisposable != null) {
      compositeDisposable.clear();
    }
  }

  /**
   * To stop the scrolling of the refreshing layout and free the touch lock
   */
  public void stopRefreshing(SwipeRefreshLayout refreshLayout) {
    // This also releases a touch lock set by showLoading. The view model's loading flag is not
    // reset here.
    refreshLayout.setRefreshing(false);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
  }

  /**
   * Shows the error view with the given message
   */
  public void showError(ObservableBoolean showErrorView, ObservableField<String> errorMsg,
      String msg) {
    showErrorView.set(true);
    errorMsg.set(msg);
  }

  /**
   * Hides the error view
   */
  public void hideError(ObservableBoolean showErrorView) {
    showErrorView.set(false);
  }

}
