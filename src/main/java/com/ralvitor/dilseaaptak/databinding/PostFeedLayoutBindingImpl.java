/*
 * Keeps the post-writing screen's views in step with a PostFeedViewModel in both directions.
 * Setting the view model, or a change to its imageUrl or feedText fields, sets a bit in
 * mDirtyFlags and schedules a rebind. executeBindings then takes and clears those bits and pushes
 * only the affected values into the views. Typing in editText flows back through
 * editTextandroidTextAttrChanged into vm.feedText. Taps on four views reach
 * _internalCallbackOnClick through callback objects whose ids pick the view-model action to run.
 * Every path that reads mVm does nothing when no view model is set.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;

/**
 * Implementing the callback Listener lets one method serve every click, told apart by the source
 * id each callback object was built with.
 */
public class PostFeedLayoutBindingImpl extends PostFeedLayoutBinding implements com.ralvitor.dilseaaptak.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and placed at fixed slots 7 to 9 of the
        // bindings array. The remaining slots, 0 to 6, hold the root and the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.txtName, 8);
        sViewsWithIds.put(R.id.textView12, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback17;
    /**
     * Each click listener forwards to _internalCallbackOnClick with its own id: 1 back, 2 and 3
     * the two attachment icons, 4 the post button. The numbers in the field names are not these
     * ids.
     */
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback16;
    private final android.view.View.OnClickListener mCallback14;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when editText's text changes, through the watcher installed in executeBindings, and
        // copies the current text into vm.feedText.
        @Override
        public void onChange() {
            // Inverse of vm.feedText
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // localize variables for thread safety
            // vm.feedText
            androidx.databinding.ObservableField<java.lang.String> vmFeedText = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.feedText != null
            boolean vmFeedTextJavaLangObjectNull = false;
            // vm
            com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel vm = mVm;



            // With no view model, or no feedText field, the typed text stays in the EditText but
            // is stored nowhere.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmFeedText = vm.feedText;

                vmFeedTextJavaLangObjectNull = (vmFeedText) != (null);
                if (vmFeedTextJavaLangObjectNull) {




                    // Setting the field notifies the listener registered on slot 2, which marks
                    // bit 0x4 and schedules a rebind that writes this same text back into
                    // editText.
                    vmFeedText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits: 0x1 vm.imageUrl changed, 0x2 vm replaced or changed as a whole, 0x4 vm.feedText
     * changed, 0x8 full rebind including listener wiring. Starting at -1 marks everything pending
     * until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the inflated tree and fills a 10-slot array, one more than the highest
     * index used (9). The private constructor unpacks that array into typed fields.
     */
    public PostFeedLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PostFeedLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots used with updateRegistration: 0 imageUrl, 1 the view
        // model, 2 feedText.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The tags used to locate bound views are cleared once the views are captured, and
        // setRootTag links root back to this binding.
        this.btnBack.setTag(null);
        this.button2.setTag(null);
        this.editText.setTag(null);
        this.imageView18.setTag(null);
        this.imageView19.setTag(null);
        this.imageView20.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 4);
        mCallback15 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 2);
        mCallback16 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 3);
        mCallback14 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 1);
        // Done last so the first pass finds the callbacks already built and runs every binding,
        // since bit 0x8 falls inside each mask checked in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x8 alone is enough because the 0xb and 0xe masks both
                // contain it, so every value is read again.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a pass runs, and again after any setter or field
            // notification sets a bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // vm is the only variable this layout takes. Any other id returns false so the caller
        // knows it was not taken.
        if (BR.vm == variableId) {
            setVm((com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel Vm) {
        // Moves slot 1 onto the new object so its whole-object notifications mark bit 0x2, and
        // drops the listener on the old one. The imageUrl and feedText fields of the new object
        // are registered during the next executeBindings.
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
        // Routes a notification by the slot it was registered under. Returning true tells the base
        // class a rebind is needed; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmImageUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVm((com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel) object, fieldId);
            case 2 :
                return onChangeVmFeedText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmImageUrl(androidx.databinding.ObservableField<java.lang.String> VmImageUrl, int fieldId) {
        // Only fieldId 0, the whole-value notification an ObservableField sends on set, marks the
        // image bit. Other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel Vm, int fieldId) {
        // Only a whole-object notification from the view model marks bit 0x2. Notifications for
        // single properties fall through to false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFeedText(androidx.databinding.ObservableField<java.lang.String> VmFeedText, int fieldId) {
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
        // Taking the bits and zeroing them in one locked step means a change that arrives while
        // views are being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.imageUrl
        androidx.databinding.ObservableField<java.lang.String> vmImageUrl = null;
        // vm.imageUrl != null
        boolean vmImageUrlJavaLangObjectNull = false;
        // vm.feedText != null
        boolean vmFeedTextJavaLangObjectNull = false;
        // vm.feedText
        androidx.databinding.ObservableField<java.lang.String> vmFeedText = null;
        // vm.imageUrl.get()
        java.lang.String vmImageUrlGet = null;
        // vm
        com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel vm = mVm;
        // vm.feedText.get()
        java.lang.String vmFeedTextGet = null;
        // VM.IMAGEURL.EMPTY
        boolean vmImageUrlEmpty = false;
        // !VM.IMAGEURL.EMPTY ? VISIBLE : GONE
        int vmImageUrlEmptyNVISIBLEGONE = 0;
        // VM.IMAGEURL.EMPTY ? VISIBLE: GONE
        int vmImageUrlEmptyVISIBLEGONE = 0;
        // !VM.IMAGEURL.EMPTY
        boolean vmImageUrlEmptyN = false;

        // 0xf covers every input bit. With none set there is nothing to read, and the later blocks
        // are skipped as well.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb is imageUrl, vm or full rebind. Example: after setVm the flags hold 0x2, and
                // 0x2 & 0xb is 0x2, so the image branch runs.
                if ((dirtyFlags & 0xbL) != 0) {
                        // read vm
                        vm = mVm;


                        // read vm.imageUrl
                        vmImageUrl = (vm) != null ? vm.imageUrl : null;
                        // Points slot 0 at the current imageUrl field, or clears it when vm is
                        // null, so later set calls on that field mark bit 0x1.
                        updateRegistration(0, vmImageUrl);


                        // read vm.imageUrl != null
                        vmImageUrlJavaLangObjectNull = (vmImageUrl) != (null);
                        if (vmImageUrlJavaLangObjectNull) {




                            vmImageUrlGet = vmImageUrl.get();
                        }


                        // read VM.IMAGEURL.EMPTY
                        vmImageUrlEmpty = android.text.TextUtils.isEmpty(vmImageUrlGet);
                    if((dirtyFlags & 0xbL) != 0) {
                        if(vmImageUrlEmpty) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read VM.IMAGEURL.EMPTY ? VISIBLE : GONE
                        vmImageUrlEmptyVISIBLEGONE = ((vmImageUrlEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read !VM.IMAGEURL.EMPTY
                        vmImageUrlEmptyN = !vmImageUrlEmpty;
                    if((dirtyFlags & 0xbL) != 0) {
                        if(vmImageUrlEmptyN) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        // read !VM.IMAGEURL.EMPTY ? VISIBLE: GONE
                        vmImageUrlEmptyNVISIBLEGONE = ((vmImageUrlEmptyN) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }

                // 0xe is feedText, vm or full rebind. A change only to imageUrl (0x1) skips
                // reading the text again.
                if ((dirtyFlags & 0xeL) != 0) {
                        // read vm
                        vm = mVm;


                        // read vm.feedText
                        vmFeedText = (vm) != null ? vm.feedText : null;
                        // Slot 2 follows the current feedText field, which is how writes from
                        // editTextandroidTextAttrChanged come back as bit 0x4.
                        updateRegistration(2, vmFeedText);


                        // read vm.feedText != null
                        vmFeedTextJavaLangObjectNull = (vmFeedText) != (null);
                        if (vmFeedTextJavaLangObjectNull) {




                            vmFeedTextGet = vmFeedText.get();
                        }
                }
        }
        // Listener and text-watcher wiring happens only when bit 0x8 is set, as after construction
        // or invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnBack.setOnClickListener(mCallback14);
            this.button2.setOnClickListener(mCallback17);
            // Only the after-change hook is supplied: the InverseBindingListener that copies text
            // into vm.feedText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
            this.imageView19.setOnClickListener(mCallback15);
            this.imageView20.setOnClickListener(mCallback16);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Writes null text when there is no view model or no feedText field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, vmFeedTextGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // BindingHelper.loadImage receives false, the URL and no placeholder drawable. The two
            // icons take opposite visibilities from the same emptiness test, so exactly one of
            // them shows.
            com.ralvitor.dilseaaptak.support.binding.BindingHelper.loadImage(this.imageView18, false, vmImageUrlGet, (android.graphics.drawable.Drawable)null);
            this.imageView19.setVisibility(vmImageUrlEmptyVISIBLEGONE);
            this.imageView20.setVisibility(vmImageUrlEmptyNVISIBLEGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The id comes from the callback object that fired. Each case does nothing while no view
        // model is set.
        switch(sourceId) {
            // Id 1 is btnBack.
            case 1: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.onBackClicked();
                }
                break;
            }
            // Id 4 is button2, which posts.
            case 4: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.postFeed();
                }
                break;
            }
            // Id 2 is imageView19, shown only when there is no image URL.
            case 2: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.addAttachment();
                }
                break;
            }
            // Id 3 is imageView20, shown only when an image URL is present.
            case 3: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.feeds.post.PostFeedViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.removeAttachment();
                }
                break;
            }
        }
    }
}
