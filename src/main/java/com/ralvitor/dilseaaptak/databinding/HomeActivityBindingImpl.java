/*
 * Connects the home_activity views to a HomeViewModel, where the only bound action is the back
 * button: a click on btnBack runs vm.onBackClicked when a view model is set. Bit 0x1 of
 * mDirtyFlags marks a view model change and bit 0x2 a full refresh. executeBindings acts only on
 * 0x2, which attaches the click listener.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;

public class HomeActivityBindingImpl extends HomeActivityBinding implements com.ralvitor.dilseaaptak.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 4 of the five-slot bindings array hold views found by id; slot 0 is the root
        // container1 and slot 1 is the tagged btnBack.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.txtName, 3);
        sViewsWithIds.put(R.id.container, 4);
    }
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // Multiple Data Binding combined bindings ids
    private long mDirtyFlags = -1L ;

    public HomeActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the view model itself.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.btnBack.setTag(null);
        this.container1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; the constructor's call ensures the first
                // executeBindings attaches the back click listener.
                mDirtyFlags = 0x2L;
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
        if (BR.vm == variableId) {
            setVm((com.ralvitor.dilseaaptak.feeds.HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ralvitor.dilseaaptak.feeds.HomeViewModel Vm) {
        // Moves observation in slot 0 from the old view model to the new one, so only the current
        // model's notifications mark bit 0x1.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.ralvitor.dilseaaptak.feeds.HomeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1; other ids return false and request no rebind.
     */
    private boolean onChangeVm(com.ralvitor.dilseaaptak.feeds.HomeViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * No view reads the view model's values, so bit 0x1 alone leads to no view updates; a pass
     * with only that bit just clears the flags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralvitor.dilseaaptak.feeds.HomeViewModel vm = mVm;
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnBack.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.ralvitor.dilseaaptak.feeds.HomeViewModel vm = mVm;



        // sourceId is not checked, since btnBack's listener with id 1 is the only source; the
        // click is ignored while mVm is null.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.onBackClicked();
        }
    }

}
