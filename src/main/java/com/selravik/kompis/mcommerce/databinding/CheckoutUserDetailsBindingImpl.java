/*
 * Binds a checkout user-details form to a UserDetailsViewModel and an index string. It pushes the
 * model's observable flags into the visibility, enabled state, text and icons of its views, and
 * passes the model on to three included layouts: a header and two input-field blocks for delivery
 * and billing data. Setters, invalidateAll and the observable callbacks only OR bits into the
 * shared mDirtyFlags under the object's lock and then request a rebind. executeBindings later
 * takes those bits, clears them, and recomputes only the view values whose masks intersect them,
 * adding branch bits to its local copy so later steps can depend on earlier results.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selravik.kompis.base.util.StringUtil;
import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsInputFieldsViewModel;

/**
 * Bit layout of mDirtyFlags: 0x1, 0x20 and 0x40 mark the delivery-fields, header and
 * billing-fields bindings; 0x2, 0x4, 0x8, 0x10 and 0x80 mark the collapsed, progress,
 * register-enabled, show-billing and enabled observables; 0x100 is the view model, 0x200 the
 * index, and 0x400 a full invalidation. Higher bits exist only in the local copy inside
 * executeBindings.
 */
public class CheckoutUserDetailsBindingImpl extends CheckoutUserDetailsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        // The three included layouts sit inside the view at binding index 1 and take indexes 7, 8
        // and 9 of the 10-slot bindings array; both input-field blocks reuse the same layout
        // resource.
        sIncludes.setIncludes(1, 
            new String[] {"checkout_category_header", "checkout_user_details_input_fields", "checkout_user_details_input_fields"},
            new int[] {7, 8, 9},
            new int[] {R.layout.checkout_category_header, R.layout.checkout_user_details_input_fields, R.layout.checkout_user_details_input_fields});
        // No view is found by id alone; every bound view comes from a binding tag, so mapping
        // needs no id table.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView1;
    /**
     * Plain view whose visibility follows the combined collapsed-or-disabled rule, together with
     * the billing toggle and the register button.
     */
    private final android.view.View mboundView2;
    /**
     * Visible only while the model reports progress.
     */
    private final android.widget.ProgressBar mboundView6;
    // listeners
    private OnClickListenerImpl mUserDetailsOnRegisterDetailsClickedAndroidViewViewOnClickListener;
    /**
     * Each of the three listener holders is created on the first bind with a non-null model and
     * afterwards only re-pointed at the current model, so rebinding does not allocate new
     * listeners.
     */
    private OnClickListenerImpl1 mUserDetailsOnToggleBillingAddressAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mUserDetailsOnPrivacyPolicyClickedAndroidViewViewOnClickListener;

    /**
     * Resolves the root's tagged views into a 10-element array, then hands it to the private
     * constructor, which casts each slot to its view or binding type.
     */
    public CheckoutUserDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The 8 given to super is the number of observable slots, matching cases 0 to 7 in
     * onFieldChange. setContainedBinding ties the three included bindings to this one so their
     * rebind requests go through it. Clearing the tags removes the markers used during mapping,
     * and the closing invalidateAll makes the first pass compute every value.
     */
    private CheckoutUserDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8
            , (com.selravik.kompis.mcommerce.databinding.CheckoutCategoryHeaderBinding) bindings[7]
            , (com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsInputFieldsBinding) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsInputFieldsBinding) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[4]
            );
        setContainedBinding(this.categoryHeadline);
        setContainedBinding(this.checkoutUserDetailsBillingInputFields);
        this.checkoutUserDetailsContainer.setTag(null);
        setContainedBinding(this.checkoutUserDetailsInputFields);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.userDetailsBillingAddressToggle.setTag(null);
        this.userDetailsPrivacyPolicy.setTag(null);
        this.userDetailsRegisterButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        categoryHeadline.invalidateAll();
        checkoutUserDetailsInputFields.invalidateAll();
        checkoutUserDetailsBillingInputFields.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (categoryHeadline.hasPendingBindings()) {
            return true;
        }
        if (checkoutUserDetailsInputFields.hasPendingBindings()) {
            return true;
        }
        if (checkoutUserDetailsBillingInputFields.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.userDetails == variableId) {
            setUserDetails((com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel) variable);
        }
        else if (BR.index == variableId) {
            setIndex((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetails(com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel UserDetails) {
        this.mUserDetails = UserDetails;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.userDetails);
        super.requestRebind();
    }
    @Override
    public void setIndex(java.lang.String Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        categoryHeadline.setLifecycleOwner(lifecycleOwner);
        checkoutUserDetailsInputFields.setLifecycleOwner(lifecycleOwner);
        checkoutUserDetailsBillingInputFields.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckoutUserDetailsInputFields((com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsInputFieldsBinding) object, fieldId);
            case 1 :
                return onChangeUserDetailsShowCollapsed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeUserDetailsShowProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeUserDetailsIsRegisterDetailsButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeUserDetailsIsShowBillingAddress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeCategoryHeadline((com.selravik.kompis.mcommerce.databinding.CheckoutCategoryHeaderBinding) object, fieldId);
            case 6 :
                return onChangeCheckoutUserDetailsBillingInputFields((com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsInputFieldsBinding) object, fieldId);
            case 7 :
                return onChangeUserDetailsEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler below reacts only to BR._all, the id under which an observable reports a change
     * of its whole value, and sets exactly one dirty bit; any other field id is ignored and
     * returns false.
     */
    private boolean onChangeCheckoutUserDetailsInputFields(com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsInputFieldsBinding CheckoutUserDetailsInputFields, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds mask 0x582, the collapsed-or-disabled visibility of the toggle, register
     * button, privacy text and the plain view.
     */
    private boolean onChangeUserDetailsShowCollapsed(androidx.databinding.ObservableBoolean UserDetailsShowCollapsed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds both 0x504 and 0x50c, so a progress change refreshes the progress bar, the
     * toggle's dimming and the register button's enabled state.
     */
    private boolean onChangeUserDetailsShowProgress(androidx.databinding.ObservableBoolean UserDetailsShowProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds only 0x50c, the register button's enabled state.
     */
    private boolean onChangeUserDetailsIsRegisterDetailsButtonEnabled(androidx.databinding.ObservableBoolean UserDetailsIsRegisterDetailsButtonEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds 0x510: billing block visibility, toggle icon and toggle text.
     */
    private boolean onChangeUserDetailsIsShowBillingAddress(androidx.databinding.ObservableBoolean UserDetailsIsShowBillingAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoryHeadline(com.selravik.kompis.mcommerce.databinding.CheckoutCategoryHeaderBinding CategoryHeadline, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckoutUserDetailsBillingInputFields(com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsInputFieldsBinding CheckoutUserDetailsBillingInputFields, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds 0x582, because the enabled flag is combined with the collapsed flag into one
     * visibility value.
     */
    private boolean onChangeUserDetailsEnabled(androidx.databinding.ObservableBoolean UserDetailsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgressViewVISIBLEViewGONE = 0;
        com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel userDetails = mUserDetails;
        int userDetailsIsShowBillingAddressViewVISIBLEViewGONE = 0;
        java.lang.String userDetailsIsShowBillingAddressAddBillingAddressRemoveBillingAddress = null;
        android.graphics.drawable.Drawable userDetailsIsShowBillingAddressIcRemoveDrawableIcAddDrawable = null;
        java.lang.String index = mIndex;
        int androidxDatabindingViewDataBindingSafeUnboxUserDetailsEnabledViewGONEViewVISIBLE = 0;
        android.text.Spanned userDetailsPrivacyPolicyText = null;
        int userDetailsPrivacyPolicyTextEmptyViewGONEViewVISIBLE = 0;
        boolean userDetailsPrivacyPolicyTextEmpty = false;
        UserDetailsInputFieldsViewModel userDetailsDeliveryAddressModel = null;
        UserDetailsInputFieldsViewModel userDetailsBillingAddressModel = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsRegisterDetailsButtonEnabled = false;
        androidx.databinding.ObservableBoolean userDetailsShowCollapsed = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress = false;
        android.view.View.OnClickListener userDetailsOnRegisterDetailsClickedAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener userDetailsOnToggleBillingAddressAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener userDetailsOnPrivacyPolicyClickedAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableBoolean userDetailsEnabled = null;
        androidx.databinding.ObservableBoolean userDetailsIsShowBillingAddress = null;
        androidx.databinding.ObservableBoolean userDetailsShowProgress = null;
        float userDetailsShowProgressViewAlpha0f1f = 0f;
        boolean androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowCollapsed = false;
        boolean userDetailsShowCollapsedOrNotEnabled = false;
        boolean userDetailsShowProgressViewTrue = false;
        androidx.databinding.ObservableBoolean userDetailsIsRegisterDetailsButtonEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress = false;

        // 0x59e is the union of the read masks below (0x504, 0x582, 0x50c, 0x500, 0x510), so this
        // block is skipped when only the index or an included binding changed.
        if ((dirtyFlags & 0x59eL) != 0) {

            if ((dirtyFlags & 0x504L) != 0) {

                    // With no model the observable stays null, updateRegistration(2, null) drops
                    // any listener left on slot 2, and progress counts as false.
                    if (userDetails != null) {
                        userDetailsShowProgress = userDetails.isShowProgress();
                    }
                    updateRegistration(2, userDetailsShowProgress);


                    if (userDetailsShowProgress != null) {
                        androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress = userDetailsShowProgress.get();
                    }
                if((dirtyFlags & 0x504L) != 0) {
                    // Records the branch taken as extra bits in the local copy; later steps test
                    // such bits to decide which dependent values to compute.
                    if(androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                    // While progress runs the billing toggle is dimmed to 0.3 and disabled (the
                    // last value is the negation of progress), and the progress bar is shown.
                    // Example: progress false gives alpha 1.0, GONE and an enabled toggle.
                    userDetailsShowProgressViewAlpha0f1f = androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress ? 0.3f : 1.0f;
                    androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgressViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress ? android.view.View.VISIBLE : android.view.View.GONE;
                    userDetailsShowProgressViewTrue = androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress ? false : true;
            }

            if ((dirtyFlags & 0x582L) != 0) {

                    // Only the collapsed flag is read here; the enabled flag is read later and
                    // only when collapsed comes out false, since a collapsed form hides the same
                    // views anyway.
                    if (userDetails != null) {
                        userDetailsShowCollapsed = userDetails.isShowCollapsed();
                    }
                    updateRegistration(1, userDetailsShowCollapsed);


                    if (userDetailsShowCollapsed != null) {
                        androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowCollapsed = userDetailsShowCollapsed.get();
                    }
                if((dirtyFlags & 0x582L) != 0) {
                    // 0x40000 records collapsed; 0x20000 records expanded and is the bit that
                    // later triggers reading isEnabled.
                    if(androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowCollapsed) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }

            if ((dirtyFlags & 0x50cL) != 0) {

                    if (userDetails != null) {
                        // This is only the model's permission flag; the button's final enabled
                        // state also needs the negated progress, combined further down.
                        userDetailsIsRegisterDetailsButtonEnabled = userDetails.isRegisterDetailsButtonEnabled();
                    }
                    updateRegistration(3, userDetailsIsRegisterDetailsButtonEnabled);


                    if (userDetailsIsRegisterDetailsButtonEnabled != null) {
                        androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsRegisterDetailsButtonEnabled = userDetailsIsRegisterDetailsButtonEnabled.get();
                    }
                if((dirtyFlags & 0x50cL) != 0) {
                    // 0x40000000 marks the button as allowed, which later pulls in the progress
                    // state even if the progress block above was skipped.
                    if(androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsRegisterDetailsButtonEnabled) {
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000L;
                    }
                }
            }

            // Requires a non-null model. Without one the listeners, both address models and the
            // privacy text stay null, so the views lose their click handlers and the included
            // bindings receive null. setValue returns the reused holder pointed at the current
            // model.
            if ((dirtyFlags & 0x500L) != 0 && userDetails != null) {

                    if (mUserDetailsOnRegisterDetailsClickedAndroidViewViewOnClickListener == null) {
                        mUserDetailsOnRegisterDetailsClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    userDetailsOnRegisterDetailsClickedAndroidViewViewOnClickListener = mUserDetailsOnRegisterDetailsClickedAndroidViewViewOnClickListener.setValue(userDetails);
                    if (mUserDetailsOnToggleBillingAddressAndroidViewViewOnClickListener == null) {
                        mUserDetailsOnToggleBillingAddressAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    userDetailsOnToggleBillingAddressAndroidViewViewOnClickListener = mUserDetailsOnToggleBillingAddressAndroidViewViewOnClickListener.setValue(userDetails);
                    // read userDetails::getDeliveryAddressModel()
                    userDetailsDeliveryAddressModel = userDetails.getDeliveryAddressModel();
                    // read userDetails::getBillingAddressModel()
                    userDetailsBillingAddressModel = userDetails.getBillingAddressModel();
                    // The delivery and billing address models read just above go to the two
                    // input-field includes in the apply step.
                    if (mUserDetailsOnPrivacyPolicyClickedAndroidViewViewOnClickListener == null) {
                        mUserDetailsOnPrivacyPolicyClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    userDetailsOnPrivacyPolicyClickedAndroidViewViewOnClickListener = mUserDetailsOnPrivacyPolicyClickedAndroidViewViewOnClickListener.setValue(userDetails);
                    // read userDetails::getPrivacyPolicyText()
                    userDetailsPrivacyPolicyText = userDetails.getPrivacyPolicyText();
            }

            if ((dirtyFlags & 0x510L) != 0) {

                    if (userDetails != null) {
                        userDetailsIsShowBillingAddress = userDetails.isShowBillingAddress();
                    }
                    updateRegistration(4, userDetailsIsShowBillingAddress);


                    if (userDetailsIsShowBillingAddress != null) {
                        androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress = userDetailsIsShowBillingAddress.get();
                    }
                if((dirtyFlags & 0x510L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // Example: show-billing true gives a VISIBLE billing block, the remove icon
                    // and the remove-billing-address text; false gives GONE, the add icon and the
                    // add text.
                    userDetailsIsShowBillingAddressViewVISIBLEViewGONE = androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress  ? android.view.View.VISIBLE : android.view.View.GONE;
                    androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress);
                if ((dirtyFlags & 0x510L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress) {
                            dirtyFlags |= 0x10001000L;
                    }
                    else {
                            dirtyFlags |= 0x8000800L;
                    }
                }
                if (androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress) {
                    // The icon and the string come from the toggle's own context and resources, so
                    // they are resolved for that view's current configuration.
                    userDetailsIsShowBillingAddressIcRemoveDrawableIcAddDrawable = AppCompatResources.getDrawable(userDetailsBillingAddressToggle.getContext(), R.drawable.ic_remove);
                } else {
                    userDetailsIsShowBillingAddressIcRemoveDrawableIcAddDrawable = AppCompatResources.getDrawable(userDetailsBillingAddressToggle.getContext(), R.drawable.ic_add);
                }
                if (androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsShowBillingAddress) {
                    userDetailsIsShowBillingAddressAddBillingAddressRemoveBillingAddress = userDetailsBillingAddressToggle.getResources().getString(R.string.user_details_remove_billing_address);
                } else {
                    userDetailsIsShowBillingAddressAddBillingAddressRemoveBillingAddress = userDetailsBillingAddressToggle.getResources().getString(R.string.user_details_add_billing_address);
                }
            }
        }
        // the register button needs the progress state as well
        if ((dirtyFlags & 0x40000000L) != 0) {

                // When only 0x8 changed, the progress block near the top was skipped because 0x504
                // lacks that bit, so progress is read here to provide a current negated value for
                // the button. The same observable is registered on slot 2 again.
                if (userDetails != null) {
                    userDetailsShowProgress = userDetails.isShowProgress();
                }
                updateRegistration(2, userDetailsShowProgress);


                if (userDetailsShowProgress != null) {
                    androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress = userDetailsShowProgress.get();
                }
            if((dirtyFlags & 0x504L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress) {
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x8000L;
                }
            }
                userDetailsShowProgressViewTrue = androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgress ? false : true;
        }
        // isEnabled is read and registered on slot 7 only when collapsed came out false.
        if ((dirtyFlags & 0x20000L) != 0) {

                if (userDetails != null) {
                    userDetailsEnabled = userDetails.isEnabled();
                }
                updateRegistration(7, userDetailsEnabled);

                // A missing enabled observable counts as disabled, which makes the combined flag
                // true and hides the dependent views.
                userDetailsShowCollapsedOrNotEnabled = !(userDetailsEnabled != null ? userDetailsEnabled.get() : false);
        }
        // read userDetails.isShowCollapsed().get() || !userDetails.isEnabled().get() ? View.GONE : View.VISIBLE
        if ((dirtyFlags & 0x582L) != 0) {
            // Collapsed forces the combined flag to true. Example: collapsed false and enabled
            // true leave it false, so the shared views become VISIBLE and bit 0x2000 asks for the
            // privacy text check.
            if(androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowCollapsed) {
                    userDetailsShowCollapsedOrNotEnabled = true;
            }
            if(userDetailsShowCollapsedOrNotEnabled) {
                    dirtyFlags |= 0x1004000L;
            }
            else {
                    dirtyFlags |= 0x802000L;
            }
            androidxDatabindingViewDataBindingSafeUnboxUserDetailsEnabledViewGONEViewVISIBLE = userDetailsShowCollapsedOrNotEnabled  ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        else {
            // With none of the 0x582 bits set, the combined flag is reset to false; the later
            // steps that read it test the same mask.
            userDetailsShowCollapsedOrNotEnabled = false;
        }
        // read userDetails.isRegisterDetailsButtonEnabled().get() ? !userDetails.isShowProgress().get() : false
        if ((dirtyFlags & 0x50cL) != 0) {
            // Final state is allowed AND not in progress. Example: allowed but with progress
            // running gives false, and the button stays disabled until progress ends.
            androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsRegisterDetailsButtonEnabled = androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsRegisterDetailsButtonEnabled ? userDetailsShowProgressViewTrue : false;
        }
        // Bit 0x2000 is set only when the shared views are visible, so the privacy text is fetched
        // and tested with StringUtil.isEmpty only in that case.
        if ((dirtyFlags & 0x2000L) != 0) {
            if (userDetails != null) {
                userDetailsPrivacyPolicyText = userDetails.getPrivacyPolicyText();
            }
            userDetailsPrivacyPolicyTextEmpty = StringUtil.isEmpty(userDetailsPrivacyPolicyText);
        }
        // the privacy policy is hidden while collapsed, disabled or without text
        if ((dirtyFlags & 0x582L) != 0) {
            // Collapsed or disabled overrides the text check, so the privacy view is GONE in those
            // states even when it has text; otherwise it is GONE only when the text is empty.
            if (userDetailsShowCollapsedOrNotEnabled) {
                userDetailsPrivacyPolicyTextEmpty = true;
            }
            if (userDetailsPrivacyPolicyTextEmpty) {
                    dirtyFlags |= 0x4000000L;
            }
            else {
                    dirtyFlags |= 0x2000000L;
            }
            userDetailsPrivacyPolicyTextEmptyViewGONEViewVISIBLE = userDetailsPrivacyPolicyTextEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Apply step for the model bits: forwards the model to the header and both input-field
        // includes along with each include's own address model, attaches the three listeners (null
        // clears them) and sets the privacy text.
        if ((dirtyFlags & 0x500L) != 0) {

            // The header receives the whole view model as its checkout category.
            this.categoryHeadline.setCheckoutCategory(userDetails);
            this.checkoutUserDetailsBillingInputFields.setUserDetails(userDetails);
            this.checkoutUserDetailsBillingInputFields.setUserDetailsInputFields(userDetailsBillingAddressModel);
            this.checkoutUserDetailsInputFields.setUserDetails(userDetails);
            this.checkoutUserDetailsInputFields.setUserDetailsInputFields(userDetailsDeliveryAddressModel);
            this.userDetailsBillingAddressToggle.setOnClickListener(userDetailsOnToggleBillingAddressAndroidViewViewOnClickListener);
            this.userDetailsPrivacyPolicy.setOnClickListener(userDetailsOnPrivacyPolicyClickedAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.userDetailsPrivacyPolicy, userDetailsPrivacyPolicyText);
            this.userDetailsRegisterButton.setOnClickListener(userDetailsOnRegisterDetailsClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x600L) != 0) {

            // Runs when the index changes or on a full invalidation, forwarding the index to the
            // header.
            this.categoryHeadline.setIndex(index);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            // The include's root view carries the visibility of the whole billing block.
            this.checkoutUserDetailsBillingInputFields.getRoot().setVisibility(userDetailsIsShowBillingAddressViewVISIBLEViewGONE);
            TextViewBindingAdapter.setDrawableStart(this.userDetailsBillingAddressToggle, userDetailsIsShowBillingAddressIcRemoveDrawableIcAddDrawable);
            TextViewBindingAdapter.setText(this.userDetailsBillingAddressToggle, userDetailsIsShowBillingAddressAddBillingAddressRemoveBillingAddress);
        }
        // One combined value drives the plain view, the toggle and the register button; the
        // privacy view uses its own stricter value.
        if ((dirtyFlags & 0x582L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxUserDetailsEnabledViewGONEViewVISIBLE);
            this.userDetailsBillingAddressToggle.setVisibility(androidxDatabindingViewDataBindingSafeUnboxUserDetailsEnabledViewGONEViewVISIBLE);
            this.userDetailsPrivacyPolicy.setVisibility(userDetailsPrivacyPolicyTextEmptyViewGONEViewVISIBLE);
            this.userDetailsRegisterButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxUserDetailsEnabledViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x504L) != 0) {

            this.mboundView6.setVisibility(androidxDatabindingViewDataBindingSafeUnboxUserDetailsShowProgressViewVISIBLEViewGONE);
            this.userDetailsBillingAddressToggle.setEnabled(userDetailsShowProgressViewTrue);
            // setAlpha exists only from API 11, so older builds skip the dimming but still disable
            // the toggle.
            if(getBuildSdkInt() >= 11) {
                this.userDetailsBillingAddressToggle.setAlpha(userDetailsShowProgressViewAlpha0f1f);
            }
        }
        if ((dirtyFlags & 0x50cL) != 0) {

            // Uses the combined value from above, not the raw permission flag.
            this.userDetailsRegisterButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxUserDetailsIsRegisterDetailsButtonEnabled);
        }
        // The included bindings are flushed last, after their variables were set above, so they
        // bind with this pass's values.
        executeBindingsOn(categoryHeadline);
        executeBindingsOn(checkoutUserDetailsInputFields);
        executeBindingsOn(checkoutUserDetailsBillingInputFields);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel value;
        /**
         * Returns null for a null model, so setOnClickListener clears the handler instead of
         * installing one with no model to call.
         */
        public OnClickListenerImpl setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's register handler; it is installed only
            // after setValue received a non-null model.
            this.value.onRegisterDetailsClicked(arg0); 
        }
    }
    /**
     * Same pattern as the register listener, forwarding clicks on the billing toggle to the
     * model's toggle handler.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel value;
        public OnClickListenerImpl1 setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onToggleBillingAddress(arg0); 
        }
    }
    /**
     * Same pattern again, forwarding clicks on the privacy text to the model's privacy handler.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel value;
        public OnClickListenerImpl2 setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onPrivacyPolicyClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
