/*
 * Connects a SingleFeedViewModel to the activity_single_feed views and keeps them in step. The
 * constructor maps the view tree into 14 slots, creates three click callbacks and marks everything
 * dirty. Each observable field of the model owns a dirty bit, and onFieldChange sets that bit when
 * the field reports a change. executeBindings later takes all bits under a lock, re-reads only the
 * fields whose bit or the vm bit is set, re-registers listeners on them and pushes the values to
 * the views. Text typed into edtMsg flows back into vm.commentMsg through an inverse listener.
 * Clicks on the back, emoji and send buttons reach the model through _internalCallbackOnClick. The
 * included feed_layout binding is invalidated, given the lifecycle owner and executed together
 * with this one.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;
import com.ralvitor.dilseaaptak.generated.callback.OnClickListener;

public class ActivitySingleFeedBindingImpl extends ActivitySingleFeedBinding implements com.ralvitor.dilseaaptak.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The bindings array has 14 slots. Slot 2, the LinearLayout, contains an include of
        // feed_layout whose binding is stored in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"feed_layout"},
            new int[] {9},
            new int[] {com.ralvitor.dilseaaptak.R.layout.feed_layout});
        // These four views are located by id rather than by tag and land in slots 10 to 13. No
        // expression is bound to them, so their tags are never cleared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.txtName, 11);
        sViewsWithIds.put(R.id.scrollView2, 12);
        sViewsWithIds.put(R.id.view4, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * The included feed_layout binding. It receives vm.feed.get() in executeBindings and takes
     * part in invalidateAll, hasPendingBindings and setLifecycleOwner.
     */
    @Nullable
    private final com.ralvitor.dilseaaptak.databinding.FeedLayoutBinding mboundView21;
    // listeners
    private OnClickListener mCallback8;
    /**
     * Each callback wraps this binding with a source id that _internalCallbackOnClick switches on:
     * mCallback6 is id 1 (back), mCallback7 is id 2 (emoji) and mCallback8 is id 3 (send).
     */
    private OnClickListener mCallback6;
    private OnClickListener mCallback7;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener edtMsgandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.commentMsg.get()
            //         is vm.commentMsg.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(edtMsg);
            // localize variables for thread safety
            // vm
            com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.commentMsg
            androidx.databinding.ObservableField<java.lang.String> vmCommentMsg = null;
            // vm.commentMsg != null
            boolean vmCommentMsgJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vmCommentMsg = vm.commentMsg;

                vmCommentMsgJavaLangObjectNull = (vmCommentMsg) != (null);
                if (vmCommentMsgJavaLangObjectNull) {




                    vmCommentMsg.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public ActivitySingleFeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a 14-entry array. It finds bound views by their tags,
        // id-only views through sViewsWithIds and the include through sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivitySingleFeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 6 observable slots, 0 to 5: feed, commentAdapter, vm, showSmiley, commentMsg
        // and loading. The array indices read 1 btnBack, 6 btnEmoji, 8 btnSend, 7 edtMsg, 5
        // emojicons, 4 progressBar6 and 3 recyclerView.
        super(bindingComponent, root, 6
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (io.github.rockerhieu.emojicon.EmojiconEditText) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[13]
            );
        // Clears the layout tags that mapBindings used to find these views, so the tags are free
        // again.
        this.btnBack.setTag(null);
        this.btnEmoji.setTag(null);
        this.btnSend.setTag(null);
        this.edtMsg.setTag(null);
        this.emojicons.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView21 = (com.ralvitor.dilseaaptak.databinding.FeedLayoutBinding) bindings[9];
        // Registers the include as a child of this binding.
        setContainedBinding(this.mboundView21);
        this.progressBar6.setTag(null);
        this.recyclerView.setTag(null);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 3);
        mCallback6 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 2);
        // Runs last, after the callbacks exist, because the first pass under bit 0x40 attaches
        // mCallback6 to mCallback8 to the buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. Every mask tested in executeBindings (0x54, 0x45,
                // 0x46, 0x4c, 0x64) includes it, so a full refresh runs every branch.
                mDirtyFlags = 0x40L;
        }
        mboundView21.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding has any dirty bit set or the included
            // feed_layout binding has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView21.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.vm is accepted. Any other id returns false and leaves the binding unchanged.
        if (BR.vm == variableId) {
            setVm((com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel Vm) {
        // Slot 2 is pointed at the new model, replacing any earlier registration, so a
        // whole-object change on the model reaches onChangeVm.
        updateRegistration(2, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 is contained in all five field masks, so binding a new model, or null, re-reads
            // feed, commentAdapter, showSmiley, commentMsg and loading on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is forwarded so the included layout observes with the same owner as
        // this one.
        mboundView21.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to dirty bit 1 << n, so slot 4 (commentMsg) maps to 0x10. A true result
        // makes the base class schedule a rebind, while false leaves the change ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFeed((androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.model.Feed>) object, fieldId);
            case 1 :
                return onChangeVmCommentAdapter((androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter>) object, fieldId);
            case 2 :
                return onChangeVm((com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel) object, fieldId);
            case 3 :
                return onChangeVmShowSmiley((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmCommentMsg((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, a whole-object change, which is what an
     * ObservableField reports from set. Any other fieldId returns false.
     */
    private boolean onChangeVmFeed(androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.model.Feed> VmFeed, int fieldId) {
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
     * For the model itself, a notification for one specific property id is ignored. Only a
     * whole-object notification marks the vm bit.
     */
    private boolean onChangeVm(com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowSmiley(androidx.databinding.ObservableField<java.lang.Boolean> VmShowSmiley, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCommentMsg(androidx.databinding.ObservableField<java.lang.String> VmCommentMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoading(androidx.databinding.ObservableBoolean VmLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are taken and reset inside the lock, so a change that arrives while views are
        // updating sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringVmCommentMsgGet = null;
        int vmLoadingGetViewVISIBLEViewGONE = 0;
        com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel vm = mVm;
        int vmShowSmileyGetBooleanValueViewVISIBLEViewGONE = 0;
        com.ralvitor.dilseaaptak.model.Feed vmFeedGet = null;
        androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.model.Feed> vmFeed = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmShowSmiley = null;
        boolean vmShowSmileyGetBooleanValue = false;
        boolean vmShowSmileyGetJavaLangObjectNull = false;
        androidx.databinding.ObservableField<com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter> vmCommentAdapter = null;
        com.ralvitor.dilseaaptak.support.base.BindingRecyclerAdapter vmCommentAdapterGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmCommentMsg = null;
        java.lang.Boolean vmShowSmileyGet = null;
        androidx.databinding.ObservableBoolean vmLoading = null;
        boolean vmLoadingGet = false;

        // Example: typing sets only 0x10, and 0x10 & 0x54 is non-zero while every other mask
        // misses. Only this read and the setText at the end run, so the feed, adapter, smiley and
        // loading views are left alone.
        if ((dirtyFlags & 0x54L) != 0) {



                if (vm != null) {
                    // read vm.commentMsg
                    vmCommentMsg = vm.commentMsg;
                }
                // Registering again on every pass moves the listener to a new ObservableField if
                // the model replaced commentMsg. A null field clears the slot.
                updateRegistration(4, vmCommentMsg);


                if (vmCommentMsg != null) {
                    // read vm.commentMsg.get()
                    javaLangStringVmCommentMsgGet = vmCommentMsg.get();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {


                if (vm != null) {
                    // read vm.feed
                    vmFeed = vm.feed;
                }
                // Slot 0 follows vm.feed in the same way, so feed changes set 0x1.
                updateRegistration(0, vmFeed);


                if (vmFeed != null) {
                    // read vm.feed.get()
                    vmFeedGet = vmFeed.get();
                }
        }
        if ((dirtyFlags & 0x46L) != 0) {


                if (vm != null) {
                    // read vm.commentAdapter
                    vmCommentAdapter = vm.commentAdapter;
                }
                updateRegistration(1, vmCommentAdapter);


                if (vmCommentAdapter != null) {
                    // read vm.commentAdapter.get()
                    vmCommentAdapterGet = vmCommentAdapter.get();
                }
        }
        if ((dirtyFlags & 0x4cL) != 0) {


                if (vm != null) {
                    // read vm.showSmiley
                    vmShowSmiley = vm.showSmiley;
                }
                updateRegistration(3, vmShowSmiley);


                if (vmShowSmiley != null) {
                    // read vm.showSmiley.get()
                    vmShowSmileyGet = vmShowSmiley.get();
                }

                // A null showSmiley value counts as false. The emoji panel is GONE unless the
                // value is TRUE, which gives VISIBLE.
                if (vmShowSmileyGet != null) {
                    // read vm.showSmiley.get() != null
                    vmShowSmileyGetJavaLangObjectNull = (vmShowSmileyGet) != (null);
                    if (vmShowSmileyGetJavaLangObjectNull) {
                        // read vm.showSmiley.get().booleanValue()
                        vmShowSmileyGetBooleanValue = vmShowSmileyGet.booleanValue();
                    }
                }
            // Bits 0x100 and 0x80 record the chosen branch of the visibility choice. They are set
            // only in this local copy and are not stored back.
            if((dirtyFlags & 0x4cL) != 0) {
                if(vmShowSmileyGetBooleanValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read vm.showSmiley.get().booleanValue() ? View.VISIBLE : View.GONE
                vmShowSmileyGetBooleanValueViewVISIBLEViewGONE = ((vmShowSmileyGetBooleanValue) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x64L) != 0) {


                if (vm != null) {
                    // read vm.loading
                    vmLoading = vm.loading;
                }
                // Slot 5 observes vm.loading. Its changes set 0x20, which the mask 0x64 picks up.
                updateRegistration(5, vmLoading);


                // If vm or loading is null, the flag stays false and the progress bar is GONE.
                if (vmLoading != null) {
                    // read vm.loading.get()
                    vmLoadingGet = vmLoading.get();
                }
            if((dirtyFlags & 0x64L) != 0) {
                if(vmLoadingGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


                // read vm.loading.get() ? View.VISIBLE : View.GONE
                vmLoadingGetViewVISIBLEViewGONE = ((vmLoadingGet) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x40L) != 0) {
            // api target 1

            this.btnBack.setOnClickListener(mCallback6);
            this.btnEmoji.setOnClickListener(mCallback7);
            this.btnSend.setOnClickListener(mCallback8);
            // Only the inverse listener is passed, and the before, on and after text callbacks are
            // null. Because this runs under bit 0x40 alone, the watcher and the three click
            // callbacks are set once per full refresh, not on every text change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.edtMsg, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, edtMsgandroidTextAttrChanged);
        }
        // Becomes GONE whenever vm, showSmiley or its value is null or false.
        if ((dirtyFlags & 0x4cL) != 0) {
            // api target 1

            this.emojicons.setVisibility(vmShowSmileyGetBooleanValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edtMsg, javaLangStringVmCommentMsgGet);
        }
        // The feed is handed to the include, and it is null when vm or vm.feed is null.
        if ((dirtyFlags & 0x45L) != 0) {
            // api target 1

            this.mboundView21.setFeed(vmFeedGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            this.progressBar6.setVisibility(vmLoadingGetViewVISIBLEViewGONE);
        }
        // The adapter, possibly null when vm or commentAdapter is null, is passed to
        // BindingHelper.setVerticalReverseAdapter together with the recycler view.
        if ((dirtyFlags & 0x46L) != 0) {
            // api target 1

            com.ralvitor.dilseaaptak.support.binding.BindingHelper.setVerticalReverseAdapter(this.recyclerView, vmCommentAdapterGet);
        }
        // Runs the included binding's pending work in this same pass, including the feed set just
        // above.
        executeBindingsOn(mboundView21);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The ids match those given to the callbacks in the constructor: 1 calls onBackClicked, 2
        // calls btnEmoji and 3 calls onBtnSendComment. A click while no model is bound, or with
        // any other id, does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel vm = mVm;
                // vm != null
                boolean vmOnBackClickedJavaLangObjectNull = false;



                vmOnBackClickedJavaLangObjectNull = (vm) != (null);
                if (vmOnBackClickedJavaLangObjectNull) {


                    vm.onBackClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel vm = mVm;
                // vm != null
                boolean vmBtnEmojiJavaLangObjectNull = false;



                vmBtnEmojiJavaLangObjectNull = (vm) != (null);
                if (vmBtnEmojiJavaLangObjectNull) {


                    vm.btnEmoji();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.ralvitor.dilseaaptak.feeds.singel.SingleFeedViewModel vm = mVm;
                // vm != null
                boolean vmOnBtnSendCommentJavaLangObjectNull = false;



                vmOnBtnSendCommentJavaLangObjectNull = (vm) != (null);
                if (vmOnBtnSendCommentJavaLangObjectNull) {


                    vm.onBtnSendComment();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.feed
        flag 1 (0x2L): vm.commentAdapter
        flag 2 (0x4L): vm
        flag 3 (0x8L): vm.showSmiley
        flag 4 (0x10L): vm.commentMsg
        flag 5 (0x20L): vm.loading
        flag 6 (0x40L): null
        flag 7 (0x80L): vm.showSmiley.get() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): vm.showSmiley.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vm.loading.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): vm.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
