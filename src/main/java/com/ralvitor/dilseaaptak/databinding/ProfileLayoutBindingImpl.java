/*
 * Drives the profile screen from a ProfileViewModel and a User. The view model is observed as a
 * whole and through two ObservableBoolean fields. isMyProfile switches between the owner-only
 * controls and the chat button, and loading shows or hides the progress bar. The User is not
 * observed, so its text and picture refresh only on another setUser call or a full rebind. Each
 * source sets its own bit in mDirtyFlags, and executeBindings rebinds only what those bits touch.
 * Four click callbacks route through _internalCallbackOnClick to view-model actions and do nothing
 * while no view model is set.
 */
package com.ralvitor.dilseaaptak.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvitor.dilseaaptak.BR;
import com.ralvitor.dilseaaptak.R;

/**
 * One listener method serves all four clickable views, told apart by callback id.
 */
public class ProfileLayoutBindingImpl extends ProfileLayoutBinding implements com.ralvitor.dilseaaptak.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 13 to 19 hold views found by id. Slots 0 to 12 hold the root and the bound views.
        sViewsWithIds.put(R.id.include, 13);
        sViewsWithIds.put(R.id.imageView10, 14);
        sViewsWithIds.put(R.id.imageView11, 15);
        sViewsWithIds.put(R.id.textView, 16);
        sViewsWithIds.put(R.id.textView4, 17);
        sViewsWithIds.put(R.id.textView6, 18);
        sViewsWithIds.put(R.id.textView7, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Callback ids: 1 imgProfile, 2 btnEditPhoto, 3 btnEditAbout, 4 btnChat. The numbers in the
     * field names differ from these ids.
     */
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;

    /**
     * Bits: 0x1 vm.isMyProfile, 0x2 vm as a whole, 0x4 vm.loading, 0x8 user, 0x10 full rebind with
     * click wiring. Starting at -1 keeps everything pending before the first pass.
     */
    private long mDirtyFlags = -1L;
    public ProfileLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots, one more than the highest index used (19).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ProfileLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 isMyProfile, 1 the view model, 2 loading. The user takes no slot.
        super(bindingComponent, root, 3
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Binding tags are cleared once each view is captured, and setRootTag then ties root to
        // this binding.
        this.btnChat.setTag(null);
        this.btnEditAbout.setTag(null);
        this.btnEditPhoto.setTag(null);
        this.imgHeart.setTag(null);
        this.imgProfile.setTag(null);
        this.imgShadow.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar3.setTag(null);
        this.txtAbout.setTag(null);
        this.txtAge.setTag(null);
        this.txtCoins.setTag(null);
        this.txtGender.setTag(null);
        this.txtName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.ralvitor.dilseaaptak.generated.callback.OnClickListener(this, 1);
        // Called after the callbacks exist so the first pass can attach them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough because it sits in every mask executeBindings checks: 0x17,
                // 0x13, 0x16 and 0x18.
                mDirtyFlags = 0x10L;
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
        // vm and user are the only variables accepted. Any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.ralvitor.dilseaaptak.model.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel Vm) {
        // Slot 1 now listens to the new view model. Its isMyProfile and loading fields are
        // registered again on the next pass.
        updateRegistration(1, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setUser(@Nullable com.ralvitor.dilseaaptak.model.User User) {
        // No registration happens here. Later changes inside the same User object do not mark bit
        // 0x8; only another setUser call does.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notification by the slot it was registered under. True means a rebind is
        // needed; unknown slots give false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsMyProfile((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVm((com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel) object, fieldId);
            case 2 :
                return onChangeVmLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsMyProfile(androidx.databinding.ObservableBoolean VmIsMyProfile, int fieldId) {
        // Only the whole-value notification (fieldId 0) that an ObservableBoolean sends on set
        // marks bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVm(com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel Vm, int fieldId) {
        // A whole-object change on the view model marks 0x2, which every view-model mask includes,
        // so both flags are read again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoading(androidx.databinding.ObservableBoolean VmLoading, int fieldId) {
        // Marks 0x4, which only the 0x16 and 0x17 masks include, so the ownership views are left
        // alone.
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
        // Taking the bits and zeroing them in one locked step means a change that lands mid-pass
        // schedules its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // user
        com.ralvitor.dilseaaptak.model.User user = mUser;
        // vm
        com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel vm = mVm;
        // vm.isMyProfile
        androidx.databinding.ObservableBoolean vmIsMyProfile = null;
        // vm.isMyProfile.get()
        boolean vmIsMyProfileGet = false;
        // vm.isMyProfile.get() ? GONE : VISIBLE
        int vmIsMyProfileGetViewGONEViewVISIBLE = 0;
        // vm.isMyProfile.get() ? VISIBLE : GONE
        int vmIsMyProfileGetViewVISIBLEViewGONE = 0;
        // vm.loading
        androidx.databinding.ObservableBoolean vmLoading = null;
        // vm.loading.get()
        boolean vmLoadingGet = false;
        // vm.loading.get() ? VISIBLE : GONE
        int vmLoadingGetViewVISIBLEViewGONE = 0;
        // user.age
        java.lang.String userAge = null;
        // user.coins
        int userCoins = 0;
        // Integer.toString(user.coins)
        java.lang.String integerToStringUserCoins = null;
        // user.userName
        java.lang.String userUserName = null;
        // user.profileUrl
        java.lang.String userProfileUrl = null;
        // user.gender
        java.lang.String userGender = null;
        // user.gender.toUpperCase()
        java.lang.String userGenderToUpperCase = null;
        // user.about
        java.lang.String userAbout = null;

        // 0x17 covers any view-model bit or a full rebind. vm is read again here from mVm.
        if ((dirtyFlags & 0x17L) != 0) {
                // read vm
                vm = mVm;
                // 0x13 is isMyProfile, vm or full rebind. Example: isMyProfile set to true gives
                // flags 0x1, and 0x1 & 0x13 is nonzero, so the chat button goes GONE and the owner
                // controls become VISIBLE.
                if ((dirtyFlags & 0x13L) != 0) {
                        // read vm.isMyProfile
                        vmIsMyProfile = (vm) != null ? vm.isMyProfile : null;
                        updateRegistration(0, vmIsMyProfile);


                        // A null view model or field leaves the flag false, which shows the chat
                        // button and hides the owner controls.
                        if ((vmIsMyProfile) != (null)) {
                            // read vm.isMyProfile.get()
                            vmIsMyProfileGet = vmIsMyProfile.get();
                        }
                    if((dirtyFlags & 0x13L) != 0) {
                        if(vmIsMyProfileGet) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read vm.isMyProfile.get() ? GONE : VISIBLE
                        vmIsMyProfileGetViewGONEViewVISIBLE = ((vmIsMyProfileGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read vm.isMyProfile.get() ? VISIBLE : GONE
                        vmIsMyProfileGetViewVISIBLEViewGONE = ((vmIsMyProfileGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0x16 is loading, vm or full rebind. A change only to isMyProfile skips this
                // block.
                if ((dirtyFlags & 0x16L) != 0) {
                        // read vm.loading
                        vmLoading = (vm) != null ? vm.loading : null;
                        updateRegistration(2, vmLoading);


                        // With no view model or no field, loading counts as false and the progress
                        // bar stays GONE.
                        if ((vmLoading) != (null)) {
                            // read vm.loading.get()
                            vmLoadingGet = vmLoading.get();
                        }
                    if((dirtyFlags & 0x16L) != 0) {
                        if(vmLoadingGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read vm.loading.get() ? VISIBLE : GONE
                        vmLoadingGetViewVISIBLEViewGONE = ((vmLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // 0x18 is user or full rebind. A null user leaves every string null and coins at 0, so
        // txtCoins shows "0".
        if ((dirtyFlags & 0x18L) != 0) {
                if ((user) != (null)) {
                        userAge = user.getAge();
                        userCoins = user.getCoins();
                        userUserName = user.getUserName();
                        userProfileUrl = user.getProfileUrl();
                        userGender = user.getGender();
                        userAbout = user.getAbout();
                }

                // read Integer.toString(user.coins)
                integerToStringUserCoins = java.lang.Integer.toString(userCoins);
                // String.toUpperCase() follows the default locale's rules. The gender stays null
                // when absent.
                userGenderToUpperCase = userGender != null ? userGender.toUpperCase() : null;
        }
        // Click wiring happens only on a full rebind (bit 0x10).
        if ((dirtyFlags & 0x10L) != 0) {

            this.btnChat.setOnClickListener(mCallback12);
            this.btnEditAbout.setOnClickListener(mCallback11);
            this.btnEditPhoto.setOnClickListener(mCallback10);
            this.imgProfile.setOnClickListener(mCallback9);
        }
        // btnChat takes the opposite visibility of the five owner-only views, so only one of the
        // two groups shows at a time.
        if ((dirtyFlags & 0x13L) != 0) {

            this.btnChat.setVisibility(vmIsMyProfileGetViewGONEViewVISIBLE);
            this.btnEditAbout.setVisibility(vmIsMyProfileGetViewVISIBLEViewGONE);
            this.btnEditPhoto.setVisibility(vmIsMyProfileGetViewVISIBLEViewGONE);
            this.imgHeart.setVisibility(vmIsMyProfileGetViewVISIBLEViewGONE);
            this.imgShadow.setVisibility(vmIsMyProfileGetViewVISIBLEViewGONE);
            this.txtCoins.setVisibility(vmIsMyProfileGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // User.loadImage receives both the URL and the gender, and txtAbout goes through
            // BindingHelper.setLinkText instead of plain setText.
            com.ralvitor.dilseaaptak.model.User.loadImage(this.imgProfile, userProfileUrl, userGender);
            com.ralvitor.dilseaaptak.support.binding.BindingHelper.setLinkText(this.txtAbout, userAbout);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtAge, userAge);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtCoins, integerToStringUserCoins);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtGender, userGenderToUpperCase);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, userUserName);
        }
        // The progress bar shows only while vm.loading reads true.
        if ((dirtyFlags & 0x16L) != 0) {

            this.progressBar3.setVisibility(vmLoadingGetViewVISIBLEViewGONE);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case acts only when a view model is set, so a tap before setVm is dropped.
        switch(sourceId) {
            // Id 1 is imgProfile.
            case 1: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.viewProfileImage();
                }
                break;
            }
            // Id 4 is btnChat, visible only on another user's profile.
            case 4: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.openChat();
                }
                break;
            }
            // Id 2 is btnEditPhoto, visible only on one's own profile.
            case 2: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.uploadPic();
                }
                break;
            }
            // Id 3 is btnEditAbout, also visible only on one's own profile.
            case 3: {
                // vm != null
                boolean vmJavaLangObjectNull = false;
                // vm
                com.ralvitor.dilseaaptak.chat.profile.ProfileViewModel vm = mVm;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.editAboutUs();
                }
                break;
            }
        }
    }
}
