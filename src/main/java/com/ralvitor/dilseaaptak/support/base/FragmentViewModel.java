package com.ralvitor.dilseaaptak.support.base;

import androidx.databinding.BaseObservable;

/**
 * Bindable view model of one CoreFragment. The bindings observe it, so it is a BaseObservable
 * like ActivityViewModel.
 */
public class FragmentViewModel<T extends CoreFragment> extends BaseObservable {

  /**
   * The fragment this view model belongs to
   */
  public T coreFragment;

  /**
   * The hosting activity, whose toolbar the fragment drives. Null when the fragment is not yet
   * attached or its activity is not a CoreActivity.
   */
  public CoreActivity coreActivity;

  public FragmentViewModel(T coreFragment) {
    this.coreFragment = coreFragment;
    if (coreFragment.getActivity() instanceof CoreActivity) {
      this.coreActivity = (CoreActivity) coreFragment.getActivity();
    }
  }
}
