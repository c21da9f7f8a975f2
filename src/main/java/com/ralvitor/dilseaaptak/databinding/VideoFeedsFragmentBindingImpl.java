/*
 * Concrete binding for the feeds screen that turns FeedsViewModel state into view updates through
 * a bit mask, mDirtyFlags. The bits are 0x1 when isLoading changes, 0x2 when the view model
 * changes, 0x4 when feedAdapter changes and 0x8 for a full refresh. Setters and change callbacks
 * only set bits and request a rebind, and executeBindings later reads and clears the mask under
 * the lock and updates only the views whose masks match. The three observed objects are tracked as
 * local fields 0, 1 and 2 through updateRegistration, and onFieldChange maps each back to its bit.
 * A click on the button goes through mCallback1 to _internalCallbackOnClick.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvitor.dilseaaptak.BR;

public class VideoFeedsFragmentBindingImpl extends VideoFeedsFragmentBinding implements com.ralvitor.dilseaaptak.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public VideoFeedsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds 4 views in the inflated tree: from the casts below, index 0 is the root
        // ConstraintLayout, 1 the RecyclerView, 2 the ProgressBar and 3 the image button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoFeedsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields: vm.isLoading, vm and vm.feedAdapter.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.floatingActionButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar4.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 1);
        // Marks a full refresh so the first executeBindings runs every branch, including the
        // listener assignment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 matches every mask in executeBindings, so the other
                // pending bits are not needed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable is known; any other id returns false so the caller can tell the
        // variable wasn't set.
        if (BR.vm == variableId) {
            setVm((com.ralvitor.dilseaaptak.feeds.FeedsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ralvitor.dilseaaptak.feeds.FeedsViewModel Vm) {
        // Registers the new view model as local field 0x2's source, so its property changes reach
        // onChangeVm; the old one stops being observed.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVm((com.ralvitor.dilseaaptak.feeds.FeedsViewModel) object, fieldId);
            case 2 :
                return onChangeVmFeedAdapter((androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> VmIsLoading, int fieldId) {
        // Field id 0 means the whole object changed; only that id marks the view dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.ralvitor.dilseaaptak.feeds.FeedsViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFeedAdapter(androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter> VmFeedAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear in one locked step, so a change that arrives while the views are
            // updating sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmIsLoadingViewVISIBLEViewGONE = 0;
        java.lang.Boolean vmIsLoadingGet = null;
        com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter vmFeedAdapterGet = null;
        androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter> vmFeedAdapter = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsLoadingGet = false;
        com.ralvitor.dilseaaptak.feeds.FeedsViewModel vm = mVm;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8|0x2|0x1: progress visibility is recomputed on a full refresh, a new view
            // model or an isLoading change.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (vm != null) {
                        // read vm.isLoading
                        vmIsLoading = vm.isLoading;
                    }
                    // Re-registers field 0 to the current isLoading, or to null when there is no
                    // view model, so changes to a replaced field are no longer observed.
                    updateRegistration(0, vmIsLoading);


                    if (vmIsLoading != null) {
                        // read vm.isLoading.get()
                        vmIsLoadingGet = vmIsLoading.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.get())
                    androidxDatabindingViewDataBindingSafeUnboxVmIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingGet);
                if((dirtyFlags & 0xbL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmIsLoadingGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.get()) ? View.VISIBLE : View.GONE
                    vmIsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xe is 0x8|0x4|0x2: the adapter is re-read on a full refresh, a new view model or a
            // feedAdapter change; an isLoading change alone skips it.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (vm != null) {
                        // read vm.feedAdapter
                        vmFeedAdapter = vm.feedAdapter;
                    }
                    updateRegistration(2, vmFeedAdapter);


                    if (vmFeedAdapter != null) {
                        // read vm.feedAdapter.get()
                        vmFeedAdapterGet = vmFeedAdapter.get();
                    }
            }
        }
        // The click listener depends on no observable value, so it is set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.floatingActionButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: isLoading.set(true) sets 0x1; 0x1&0xb is nonzero, so the bar becomes
            // VISIBLE, while 0x1&0xe and 0x1&0x8 are zero, so the adapter and listener are left
            // alone.
            this.progressBar4.setVisibility(vmIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The adapter passed here may be null when there is no view model or feedAdapter is
            // unset.
            com.ralvitor.dilseaaptak.support.binding.BindingHelper.vListAdapter(this.recyclerView, vmFeedAdapterGet);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.ralvitor.dilseaaptak.feeds.FeedsViewModel vm = mVm;



        // Reads mVm once into a local so the check and the call use the same object; clicks before
        // a view model is bound do nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.onAddFeedClick();
        }
    }
    /**
     * Starts with every bit set, so a pending rebind is reported even before the constructor's
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
