package com.ralvitor.dilseaaptak.support.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This is the core fragment which holds many abstract method to be implemented
 *
 * @param <T> Core fragment class type
 * @param <VM> Viewmodel of fragment type
 * @param <DB> DataBinding class type of fragment
 */
public abstract class CoreFragment<T extends CoreFragment,
    VM extends FragmentViewModel,
    DB extends ViewDataBinding> extends Fragment {

  /**
   * Inflater of fragment
   */
  private LayoutInflater inflater;
  /**
   * Saved instance of the fragment
   */
  private Bundle savedInstanceState;
  /**
   * Data binding of the fragment layout
   */
  private DB binding;
  /**
   * The view model associated with the fragment
   */
  private VM vm;
  /**
   * The respective fragment of the this fragment
   */
  private T fragment;
  /**
   * The root view of the fragment
   */
  private View rootView;
  /**
   * To get the rx calls for cancelling
   */
  private CompositeDisposable compositeDisposable;

  /**
   * The layout xml of this fragment
   */
  @LayoutRes
  public abstract int getLayoutRes();

  /**
   * The title of this fragment to be displayed on tool bar
   */
  public abstract String getTitle();

  /**
   * Returns a boolean which represents whether the back button is enabled or not
   */
  protected abstract boolean isBackEnabled();

  /**
   * Sets the various listeners associated with the views in fragment
   */
  public abstract void setListeners(boolean attach);

  /**
   * Sets the dataBinding class which will store all databinding object associated with this
   * fragment
   */
  public abstract void setVM(DB binding);

  /**
   * Cache the reference like button text view, etc which are frequently used expensive
   */
  public abstract void createReference();

  /**
   * The core fragment object
   */
  public abstract T getCoreFragment();

  /**
   * The View model class to be created for this fragment
   */
  public abstract VM createViewModel(T fragment);

  /**
   * Saved instance of the fragment (if it has) this is for checking out those things
   */
  public void getSavedInstance(Bundle savedInstance) {
  }

  public LayoutInflater getInflater() {
    return inflater;
  }

  /**
   * this shows the progress bar for a particular views and disables the listeners to avoid the
   * invalid access
   *
   * @param progressBar the progress bar that is to visible
   */
  public void showProgressBar(ProgressBar progressBar) {
    // Listeners are detached while the bar is visible. hideProgressBar reattaches them before
    // hiding the bar.
    progressBar.setVisibility(View.VISIBLE);
    setListeners(false);
  }

  /**
   * this hides the progress bar for a particular views and re-enables the listeners
   *
   * @param progressBar the progress bar that is to be hidden
   */
  public void hideProgressBar(ProgressBar progressBar) {
    setListeners(true);
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    this.inflater = inflater;
    this.savedInstanceState = savedInstanceState;
    return getRootView(inflater, container);
  }

  /**
   * Creates the root View for the fragment.
   *
   * @param inflater inflater to inflate the layout of fragment
   * @param container container the sub view from which the inflation is be done
   */
  private View getRootView(@NonNull LayoutInflater inflater, ViewGroup container) {
    // fragment must be set before the first getViewModel call, because createViewModel receives
    // it.
    fragment = getCoreFragment();
    // The layout is inflated and bound only once per fragment instance. A recreated view reuses
    // the same root, and setVM is not called again.
    if (rootView == null) {
      binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
      rootView = binding.getRoot();
      setVM(binding);
    }
    // Toolbar state lives on the shared activity. It is reapplied on every view creation, so a
    // fragment coming back shows its own title and back button.
    setTitle();
    setBackButton();
    // The right icon is cleared before createReference. A fragment that needs the icon must enable
    // it in createReference or later.
    removeRightIcon();
    createReference();

    // This receives the bundle from the latest onCreateView, or the one given to
    // setSavedInstanceState.
    getSavedInstance(savedInstanceState);
    setListeners(true);
    return rootView;
  }

  /**
   * to remove the right icon if not needed else need to set enabled and feed in right icon before
   * calling super method
   */
  private void removeRightIcon() {
    // The toolbar is left untouched when the view model has no activity.
    if (getViewModel().coreActivity != null) {
      getViewModel().coreActivity.enableRightIcon(false);
      getViewModel().coreActivity.setRightIcon(null);
    }
  }

  /**
   * Sets the saved instance state of the fragment
   */
  public void setSavedInstanceState(Bundle savedInstanceState) {
    this.savedInstanceState = savedInstanceState;
  }

  /**
   * This method adjust the back button based on isBackEnabled() by consulting the ViewModel's
   * method
   */
  public void setBackButton() {
    if (getViewModel().coreActivity != null) {
      getViewModel().coreActivity.setBackButton(isBackEnabled());
    }
  }

  /**
   * This method adjust's the title of the tool bar based on fragment's title by consulting the
   * ViewModel's method
   */
  private void setTitle() {
    // A null or empty title, or no activity, leaves the activity's title as it was.
    if (!TextUtils.isEmpty(getTitle()) && getViewModel().coreActivity != null) {
      getViewModel().coreActivity.changeTitleTV(getTitle());
    }
  }

  /**
   * The view model object of current fragment
   *
   * @return the Models view model object
   */
  public VM getViewModel() {
    if (vm == null) {
      vm = createViewModel(fragment);
    }
    return vm;
  }

  public DB getBinding() {
    return binding;
  }

  /**
   * To get the rxjava2 calls of the fragment for cancelling
   */
  public CompositeDisposable getCompositeDisposable() {
    if (compositeDisposable == null) {
      compositeDisposable = new CompositeDisposable();
    }
    return compositeDisposable;
  }

  @Override
  public void onDestroyView() {
    // Pending calls are disposed together with the view. clear leaves the container usable if the
    // view is created again.
    if (compositeDisposable != null) {
      compositeDisposable.clear();
    }
    super.onDestroyView();
  }
}
