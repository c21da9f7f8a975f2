/*
 * Binds the feed comments screen to a CommentViewModel. It pushes the model's observable fields
 * (loading flag, comment adapter, like state and count, smiley panel flag, comment text) into the
 * views, and routes clicks and typed text back to the model. Each observable is registered as a
 * numbered local field, and a change notification sets one bit in mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears those bits under the object lock and refreshes
 * only the views whose expressions depend on a set bit; bit 0x80, set by invalidateAll, refreshes
 * everything and attaches the listeners. Clicks reach _internalCallbackOnClick through
 * OnClickListener wrappers tagged with a source id.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;

/**
 * Implementing the wrapper's Listener lets every wrapped click, whichever view it came from,
 * arrive in one method keyed by source id.
 */
public class FragmentFeedCommentsBindingImpl extends FragmentFeedCommentsBinding implements com.ralvitor.dilseaaptak.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expression. The number is their slot in the
        // bindings array that mapBindings fills, after slots 0 to 9, which hold the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view3, 10);
        sViewsWithIds.put(R.id.imageView22, 11);
        sViewsWithIds.put(R.id.view4, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Each click wrapper forwards to _internalCallbackOnClick with the id it was built with:
     * mCallback2 is 1, mCallback3 is 2, mCallback4 is 3 and mCallback5 is 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // listeners
    private androidx.databinding.InverseBindingListener
            edtMsgTextListener = new androidx.databinding.InverseBindingListener() {
                // This is the two-way path for edtMsg: when the text changes, the current text is
                // copied into vm.commentMsg. If vm or vm.commentMsg is null, the typed text is
                // dropped, and the set can in turn notify onChangeVmCommentMsg and schedule a
                // rebind.
                @Override
                public void onChange() {
            // Inverse of vm.commentMsg.get()
            //         is vm.commentMsg.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtMsg);
            // localize variables for thread safety
            // vm.commentMsg
            androidx.databinding.ObservableField<java.lang.String> vmCommentMsg = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel vm = mVm;
            // vm.commentMsg != null
            boolean vmCommentMsgJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // The field is read from the current view model on each change rather than cached,
                // so the text goes to whichever ObservableField the model holds now.
                vmCommentMsg = vm.commentMsg;
                vmCommentMsgJavaLangObjectNull = (vmCommentMsg) != (null);
                if (vmCommentMsgJavaLangObjectNull) {




                    vmCommentMsg.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    // Multiple Data Binding combined bindings ids
    private long mDirtyFlags = -1L ;

    /**
     * mapBindings walks the view tree into a 13-slot array, with bound views 0 to 9 found by tag
     * and the ids in sViewsWithIds at 10 to 12; the private constructor then unpacks that array.
     */
    public FragmentFeedCommentsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentFeedCommentsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local fields, matching slots 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (io.github.rockerhieu.emojicon.EmojiconEditText) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            );
        // Clears the tag each bound view carried for mapBindings to find it, so the tags don't
        // stay on the views.
        this.btnEmoji.setTag(null);
        this.btnSend.setTag(null);
        this.edtMsg.setTag(null);
        this.emojicons.setTag(null);
        this.imageView17.setTag(null);
        this.imageView21.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar5.setTag(null);
        this.recyclerView2.setTag(null);
        this.textView16.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty and schedules the first executeBindings. Until setVm is called
        // mVm is null, so the views get defaults: progress bar and emoji panel GONE, like count
        // "0", plain thumb icon, no adapter and no text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. Any pending bits are replaced by 0x80, but
                // every mask in executeBindings includes 0x80, so all views are refreshed anyway.
                mDirtyFlags = 0x80L;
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

    /**
     * The only variable is vm. Any other id returns false and leaves the binding unchanged, and a
     * vm value that is not a CommentViewModel throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel Vm) {
        // Moves observation in slot 2 from the previous view model to the new one, or to none for
        // null, so the old model's notifications stop marking this binding dirty.
        updateRegistration(2, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 is in every mask in executeBindings, so a new view model re-reads all its
            // fields and re-registers each of them.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Dispatches a notification from registration slot localFieldId to that observable's handler;
     * a true result makes the base class request a rebind. Slots must match the updateRegistration
     * calls: 0 isLoading, 1 commentAdapter, 2 vm, 3 isLiked, 4 likes, 5 showSmiley, 6 commentMsg.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmCommentAdapter((androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter>) object, fieldId);
            case 2 :
                return onChangeVm((com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel) object, fieldId);
            case 3 :
                return onChangeVmIsLiked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmLikes((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmShowSmiley((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmCommentMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets only its own bit (isLoading 0x1, commentAdapter 0x2, vm 0x4, isLiked 0x8,
     * likes 0x10, showSmiley 0x20, commentMsg 0x40), and only for field id 0. Any other field id
     * is ignored and returns false.
     */
    private boolean onChangeVmIsLoading(androidx.databinding.ObservableField<java.lang.Boolean> VmIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCommentAdapter(androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter> VmCommentAdapter, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the view model itself, field id 0 sets the same 0x4 bit as setVm, so a whole-object
     * notification refreshes every view.
     */
    private boolean onChangeVm(com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLiked(androidx.databinding.ObservableField<java.lang.Boolean> VmIsLiked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLikes(androidx.databinding.ObservableField<java.lang.Integer> VmLikes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowSmiley(androidx.databinding.ObservableField<java.lang.Boolean> VmShowSmiley, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCommentMsg(androidx.databinding.ObservableField<java.lang.String> VmCommentMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: it first reads the model values whose masks match, then writes to the
     * views. For example, if only showSmiley changed, dirtyFlags is 0x20 and only the 0xa4 mask
     * matches. Then only the emojicons visibility is set, and the other fields are neither read
     * nor re-registered.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a change that arrives while the views
        // are being updated sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsLoading = null;
        android.graphics.drawable.Drawable likeDrawable = null;
        com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter vmCommentAdapterGet = null;
        java.lang.String integerToStringVmLikes = null;
        androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter> vmCommentAdapter = null;
        int vmIsLoadingViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Integer> vmLikes = null;
        androidx.databinding.ObservableField<java.lang.String> vmCommentMsg = null;
        java.lang.String vmCommentMsgGet = null;
        int vmShowSmileyViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowSmiley = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowSmiley = false;
        androidx.databinding.ObservableField<java.lang.Boolean> vmIsLiked = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsLiked = false;
        com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel vm = mVm;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsLoading = false;

        // 0xff covers the seven field bits and the full-refresh bit; with none of them set there
        // is nothing to read.
        if (((dirtyFlags & 0xff) != 0)) {


            // 0x85 matches a change to isLoading, a change to vm, or a full refresh.
            if (((dirtyFlags & 0x85) != 0)) {

                if (vm != null) {
                    // read vm.isLoading
                    vmIsLoading = vm.isLoading;
                }
                // Re-registers slot 0 to the current isLoading field; with a null vm this passes
                // null, so no old field stays observed.
                updateRegistration(0, vmIsLoading);


                // A null field or a null value unboxes to false, which makes the progress bar
                // GONE.
                if (vmIsLoading != null) {
                    // read vm.isLoading.get()
                    androidxDatabindingViewDataBindingSafeUnboxVmIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoading.get());
                }
                if((dirtyFlags & 0x85) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmIsLoading) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read vm.isLoading.get() ? View.VISIBLE : View.GONE
                    vmIsLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmIsLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if (((dirtyFlags & 0x86) != 0)) {

                if (vm != null) {
                    // read vm.commentAdapter
                    vmCommentAdapter = vm.commentAdapter;
                }
                // The adapter field itself is observed, so putting a new adapter into it sets bit
                // 0x2 and leads to a fresh setVerticalReverseAdapter call.
                updateRegistration(1, vmCommentAdapter);


                if (vmCommentAdapter != null) {
                    // read vm.commentAdapter.get()
                    vmCommentAdapterGet = vmCommentAdapter.get();
                }
            }
            if (((dirtyFlags & 0x8c) != 0)) {

                if (vm != null) {
                    // read vm.isLiked
                    vmIsLiked = vm.isLiked;
                }
                updateRegistration(3, vmIsLiked);


                // False or null picks the plain thumb icon and true the blue one; both are loaded
                // with imageView21's context.
                if (vmIsLiked != null) {
                    // read vm.isLiked.get()
                    androidxDatabindingViewDataBindingSafeUnboxVmIsLiked = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLiked.get());
                }
                if((dirtyFlags & 0x8c) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmIsLiked) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                // read vm.isLiked.get() ? @drawable/ic_thumb_up_sign_blue : @drawable/ic_thumb_up_sign
                likeDrawable = ((androidxDatabindingViewDataBindingSafeUnboxVmIsLiked) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView21.getContext(), R.drawable.ic_thumb_up_sign_blue)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(imageView21.getContext(), R.drawable.ic_thumb_up_sign)));
            }
            if (((dirtyFlags & 0x94) != 0)) {

                if (vm != null) {
                    // read vm.likes
                    vmLikes = vm.likes;
                }
                // A null likes field or a null value becomes 0, so the count shows "0"; a value of
                // 12 becomes the text "12".
                updateRegistration(4, vmLikes);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.likes.get())
                    integerToStringVmLikes = java.lang.Integer.toString(androidx.databinding.ViewDataBinding.safeUnbox(vmLikes != null ? vmLikes.get() : null));
            }
            if (((dirtyFlags & 0xa4) != 0)) {

                if (vm != null) {
                    // read vm.showSmiley
                    vmShowSmiley = vm.showSmiley;
                }
                updateRegistration(5, vmShowSmiley);


                if (vmShowSmiley != null) {
                    // read vm.showSmiley.get()
                    androidxDatabindingViewDataBindingSafeUnboxVmShowSmiley = androidx.databinding.ViewDataBinding.safeUnbox(vmShowSmiley.get());
                }
                if((dirtyFlags & 0xa4) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmShowSmiley) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read vm.showSmiley.get() ? View.VISIBLE : View.GONE
                    vmShowSmileyViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmShowSmiley) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc4 matches a change to commentMsg, a change to vm, or a full refresh. The value
            // read here, possibly null, is written into edtMsg below.
            if (((dirtyFlags & 0xc4) != 0)) {

                if (vm != null) {
                    // read vm.commentMsg
                    vmCommentMsg = vm.commentMsg;
                }
                updateRegistration(6, vmCommentMsg);


                if (vmCommentMsg != null) {
                    // read vm.commentMsg.get()
                    vmCommentMsgGet = vmCommentMsg.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {

            // Listeners and the text watcher are attached only on a full refresh, which the
            // constructor's invalidateAll guarantees for the first pass; later partial passes
            // leave them in place.
            this.btnEmoji.setOnClickListener(mCallback4);
            this.btnSend.setOnClickListener(mCallback5);
            // Passes null for the before, on and after text callbacks, and installs
            // edtMsgTextListener as the inverse listener that copies edits into vm.commentMsg.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtMsg, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtMsgTextListener);
            this.imageView17.setOnClickListener(mCallback2);
            this.imageView21.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xc4) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtMsg, vmCommentMsgGet);
        }
        if ((dirtyFlags & 0xa4) != 0) {

            this.emojicons.setVisibility(vmShowSmileyViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8c) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageView21, likeDrawable);
        }
        if ((dirtyFlags & 0x85) != 0) {

            this.progressBar5.setVisibility(vmIsLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x86) != 0) {

            // A null adapter, from a missing vm or an empty field, is passed to BindingHelper as
            // is.
            com.ralvitor.dilseaaptak.support.binding.BindingHelper.setVerticalReverseAdapter(this.recyclerView2, vmCommentAdapterGet);
        }
        if ((dirtyFlags & 0x94) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, integerToStringVmLikes);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the wrapper was built with. Each case re-reads mVm and does nothing
        // when it is null, so clicks before setVm or after setVm(null) are ignored; ids with no
        // case do nothing.
        switch(sourceId) {
            // Id 1 comes from imageView17.
            case 1: {
                // localize variables for thread safety
                // vm
                com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onBackPressed();
                }
                break;
            }
            // Id 4 comes from btnSend.
            case 4: {
                // localize variables for thread safety
                // vm
                com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.onBtnSendComment();
                }
                break;
            }
            // Id 3 comes from btnEmoji.
            case 3: {
                // localize variables for thread safety
                // vm
                com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.btnEmoji();
                }
                break;
            }
            // Id 2 comes from imageView21, the like icon.
            case 2: {
                // localize variables for thread safety
                // vm
                com.ralvitor.dilseaaptak.feeds.comments.CommentViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    vm.btnLikePressed();
                }
                break;
            }
        }
    }

}
