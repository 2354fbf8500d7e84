/*
 * Binds four view models to a checkout section made of a terms switch, a terms text, a pay button,
 * a progress bar and an included order price layout. Setters and observable callbacks record what
 * changed as bits in mDirtyFlags, guarded by synchronized(this), and then request a rebind.
 * executeBindings later takes and clears those bits, recomputes only the values whose masks match,
 * and writes them into the views before running the included binding. The switch is enabled only
 * when the user details and the delivery information are both collapsed. The pay button is enabled
 * only when that switch is checked and no progress is shown.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;

/**
 * Holds the inflated views and recomputes their state from the four variables, using the dirty
 * bits to limit each pass to what changed.
 */
public class CheckoutTermsAndPaymentBindingImpl extends CheckoutTermsAndPaymentBinding  {

    /**
     * Describes one included layout, checkout_order_price, which goes into binding slot 5 inside
     * the layout at slot 0.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the six binding slots that mapBindings fills in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"checkout_order_price"},
            new int[] {5},
            new int[] {com.selravik.kompis.mcommerce.R.layout.checkout_order_price});
        // Null because no view is looked up by id alone; every view comes from its binding slot.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.ProgressBar progressBar;
    private final com.selravik.kompis.mcommerce.databinding.CheckoutOrderPriceBinding checkoutOrderPriceBinding;
    /**
     * Cached so each pass reuses the same instance and only swaps the view model it calls.
     */
    private OnClickListenerImpl1 mPaymentButtonOnPaymentButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mPaymentButtonOnTermsAndConditionsClickedAndroidViewViewOnClickListener;
    // listeners
    private InverseBindingListener checkoutTermsConditionSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // the switch state only affects the pay button, so just rebind it
            synchronized (CheckoutTermsAndPaymentBindingImpl.this) {
                mDirtyFlags |= 0x100L;
            }
            requestRebind();
        }
    };

    public CheckoutTermsAndPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns a six-slot array: 0 root layout, 1 terms
        // text, 2 switch, 3 pay button, 4 progress bar, 5 included binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CheckoutTermsAndPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable registration slots, 0 to 3. These are the same ids
        // that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find each view, so the views hold no stale
        // binding markers.
        this.checkoutPayButton.setTag(null);
        this.checkoutTermsConditionSwitch.setTag(null);
        this.checkoutTermsConditionText.setTag(null);
        this.checkoutOrderPriceBinding = (com.selravik.kompis.mcommerce.databinding.CheckoutOrderPriceBinding) bindings[5];
        // Registers the included binding as a child so it shares this binding's lifecycle
        // handling.
        setContainedBinding(this.checkoutOrderPriceBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        setRootTag(root);
        // Sets bit 0x200, which is part of every mask in executeBindings, so the first pass binds
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x200 alone already selects every branch of
                // executeBindings.
                mDirtyFlags = 0x200L;
        }
        // The included binding keeps its own flags, so it has to be invalidated on its own.
        checkoutOrderPriceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work can sit in the included binding even when this binding's own flags are
        // clear.
        if (checkoutOrderPriceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Each known id is cast to its view model type. An object of the wrong type throws
        // ClassCastException, while an unknown id only returns false.
        boolean variableSet = true;
        if (BR.userDetails == variableId) {
            setUserDetails((com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel) variable);
        }
        else if (BR.deliveryInformation == variableId) {
            setDeliveryInformation((com.selravik.kompis.mcommerce.checkout.viewmodel.DeliveryInformationViewModel) variable);
        }
        else if (BR.paymentButton == variableId) {
            setPaymentButton((com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel) variable);
        }
        else if (BR.orderPrice == variableId) {
            setOrderPrice((com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserDetails(com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel UserDetails) {
        // Stores the value before marking it dirty, so a pass triggered by the flag always reads
        // the new object.
        this.mUserDetails = UserDetails;
        synchronized(this) {
            // Bit 0x10 lies in masks 0x37b and 0x233. It reaches the collapse chain, the switch
            // state and the pay button's enabled state, but not the button text or the listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userDetails);
        // Only schedules a pass; the views change later, inside executeBindings.
        super.requestRebind();
    }
    @Override
    public void setDeliveryInformation(com.selravik.kompis.mcommerce.checkout.viewmodel.DeliveryInformationViewModel DeliveryInformation) {
        this.mDeliveryInformation = DeliveryInformation;
        synchronized(this) {
            // Bit 0x20 reaches the same masks as 0x10, 0x37b and 0x233, because delivery collapse
            // feeds the switch and the pay button.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.deliveryInformation);
        super.requestRebind();
    }
    @Override
    public void setPaymentButton(com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel PaymentButton) {
        this.mPaymentButton = PaymentButton;
        synchronized(this) {
            // Bit 0x40 lies in 0x37b, 0x24c and 0x240. Replacing the payment model therefore
            // refreshes the listeners, the terms text, the price text, the progress state and the
            // enabled state.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.paymentButton);
        super.requestRebind();
    }
    @Override
    public void setOrderPrice(com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel OrderPrice) {
        this.mOrderPrice = OrderPrice;
        synchronized(this) {
            // Bit 0x80 only matches mask 0x280, so a new order price is simply forwarded to the
            // included binding.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.orderPrice);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData inside the included layout observes the same owner.
        checkoutOrderPriceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the slot indices passed to updateRegistration. Slot 3,
        // showProgress, is registered from two places in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeUserDetailsIsShowCollapsed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeDeliveryInformationIsShowCollapsed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePaymentButtonPaymentValue((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePaymentButtonShowProgress((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDetailsIsShowCollapsed(androidx.databinding.ObservableBoolean UserDetailsIsShowCollapsed, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty. Any other property id
        // returns false and no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDeliveryInformationIsShowCollapsed(androidx.databinding.ObservableBoolean DeliveryInformationIsShowCollapsed, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentButtonPaymentValue(androidx.databinding.ObservableField<String> PaymentButtonPaymentValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePaymentButtonShowProgress(androidx.databinding.ObservableBoolean PaymentButtonShowProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and zeroes them under the lock, so a change made during this pass sets
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel userDetails = mUserDetails;
        com.selravik.kompis.mcommerce.checkout.viewmodel.DeliveryInformationViewModel deliveryInformation = mDeliveryInformation;
        com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel paymentButton = mPaymentButton;
        com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel orderPrice = mOrderPrice;
        boolean userDetailsIsShowCollapsed = false;
        android.text.Spanned paymentButtonTermsAndConditionText = null;
        OnClickListenerImpl paymentButtonOnTermsAndConditionsClicked = null;
        OnClickListenerImpl1 paymentButtonOnPaymentButtonClicked = null;
        java.lang.String paymentButtonText = null;
        androidx.databinding.ObservableBoolean paymentButtonShowProgress = null;
        boolean paymentButtonIsShowProgress = false;
        int progressBarVisibility = 0;
        float paymentButtonAlpha = 0f;
        boolean deliveryInformationIsShowCollapsed = false;
        float termsConditionSwitchAlpha = 0f;
        boolean termsConditionSwitchChecked = false;
        boolean paymentButtonNotShowingProgress = false;

        // 0x37b covers every input of the collapse and enabled logic: bits 0x1, 0x2, 0x8, 0x10,
        // 0x20, 0x40, 0x100 and 0x200. Example: a price value change alone (0x4) skips this block.
        if ((dirtyFlags & 0x37bL) != 0) {
            androidx.databinding.ObservableBoolean userDetailsShowCollapsed = null;
            if (userDetails != null) {
                // read userDetails.isShowCollapsed
                userDetailsShowCollapsed = userDetails.isShowCollapsed();
            }
            // Registering null when there is no user details model stops observing the previous
            // model's observable in slot 0.
            updateRegistration(0, userDetailsShowCollapsed);

            if (userDetailsShowCollapsed != null) {
                // read userDetails.isShowCollapsed.get()
                userDetailsIsShowCollapsed = userDetailsShowCollapsed.get();
            }
            // Bit 0x800 records that user details are collapsed. Only that case goes on to read
            // the delivery state below.
            if (userDetailsIsShowCollapsed) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if ((dirtyFlags & 0x24cL) != 0) {
            // The click listeners and the terms text depend only on which payment model is set.
            // They are rebuilt only when that model is replaced (0x40) or on a full invalidation
            // (0x200).
            if ((dirtyFlags & 0x240L) != 0 && paymentButton != null) {
                // read paymentButton.termsAndConditionText
                paymentButtonTermsAndConditionText = paymentButton.getTermsAndConditionText();
                // read paymentButton::onTermsAndConditionsClicked
                if (mPaymentButtonOnTermsAndConditionsClickedAndroidViewViewOnClickListener == null) {
                    mPaymentButtonOnTermsAndConditionsClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // paymentButton is non-null here, so setValue returns the cached listener itself.
                // With a null model the locals stay null and both views lose their listeners
                // below.
                paymentButtonOnTermsAndConditionsClicked = mPaymentButtonOnTermsAndConditionsClickedAndroidViewViewOnClickListener.setValue(paymentButton);
                // read paymentButton::onPaymentButtonClicked
                if (mPaymentButtonOnPaymentButtonClickedAndroidViewViewOnClickListener == null) {
                    mPaymentButtonOnPaymentButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                }
                paymentButtonOnPaymentButtonClicked = mPaymentButtonOnPaymentButtonClickedAndroidViewViewOnClickListener.setValue(paymentButton);
            }
            if ((dirtyFlags & 0x244L) != 0) {
                androidx.databinding.ObservableField<java.lang.String> paymentButtonPaymentValue = null;
                if (paymentButton != null) {
                    // read paymentButton.paymentValue
                    paymentButtonPaymentValue = paymentButton.paymentValue;
                }
                updateRegistration(2, paymentButtonPaymentValue);

                // A missing model or value yields null, which is then passed as the format
                // argument of checkout_payment_text.
                java.lang.String paymentButtonPaymentValueValue = paymentButtonPaymentValue != null ? paymentButtonPaymentValue.get() : null;
                // read @string/checkout_payment_text
                paymentButtonText = this.checkoutPayButton.getResources().getString(R.string.checkout_payment_text, paymentButtonPaymentValueValue);
            }
            if ((dirtyFlags & 0x248L) != 0) {
                if (paymentButton != null) {
                    // read paymentButton.isShowProgress
                    paymentButtonShowProgress = paymentButton.isShowProgress();
                }
                updateRegistration(3, paymentButtonShowProgress);

                if (paymentButtonShowProgress != null) {
                    // read paymentButton.isShowProgress.get()
                    paymentButtonIsShowProgress = paymentButtonShowProgress.get();
                }
                if (paymentButtonIsShowProgress) {
                        dirtyFlags |= 0xa000L;
                }
                else {
                        dirtyFlags |= 0x5000L;
                }

                // read paymentButton.isShowProgress.get() ? View.VISIBLE : View.GONE
                progressBarVisibility = (paymentButtonIsShowProgress) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // the pay button is dimmed while the progress is shown
                paymentButtonAlpha = (paymentButtonIsShowProgress) ? (0.5f) : (1f);
            }
        }
        // the delivery information only matters once the user details are collapsed
        if ((dirtyFlags & 0x800L) != 0) {
            // The delivery observable is read and registered in slot 1 only when user details are
            // collapsed. Otherwise this pass leaves slot 1 as it was.
            androidx.databinding.ObservableBoolean deliveryInformationShowCollapsed = null;
            if (deliveryInformation != null) {
                // read deliveryInformation.isShowCollapsed
                deliveryInformationShowCollapsed = deliveryInformation.isShowCollapsed();
            }
            updateRegistration(1, deliveryInformationShowCollapsed);

            if (deliveryInformationShowCollapsed != null) {
                // read deliveryInformation.isShowCollapsed.get()
                deliveryInformationIsShowCollapsed = deliveryInformationShowCollapsed.get();
            }
        }
        // Reduces the two flags to one value: delivery counts as collapsed only when both are
        // true. Example: user true and delivery false gives false.
        if ((dirtyFlags & 0x37bL) != 0) {
            // read userDetails.isShowCollapsed.get() ? deliveryInformation.isShowCollapsed.get() : false
            if (!userDetailsIsShowCollapsed) {
                deliveryInformationIsShowCollapsed = false;
            }
            if ((dirtyFlags & 0x233L) != 0) {
                // Records the combined result as bit 0x20000 or 0x10000 when the switch inputs
                // changed.
                dirtyFlags |= deliveryInformationIsShowCollapsed ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x37bL) != 0) {
                if (deliveryInformationIsShowCollapsed) {
                        // Bit 0x80000 makes the code below read the switch's current checked state
                        // from the view.
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x233L) != 0) {
                // Example: both sections collapsed gives alpha 1. Otherwise the switch is drawn at
                // 0.4 and disabled further down.
                termsConditionSwitchAlpha = (deliveryInformationIsShowCollapsed) ? (1f) : (0.4f);
            }
        } else {
            deliveryInformationIsShowCollapsed = false;
        }
        // The checked value comes from the view itself, because the switch is not bound to a model
        // field. It is read only when delivery is collapsed.
        if ((dirtyFlags & 0x80000L) != 0) {
            // read checkoutTermsConditionSwitch.checked
            termsConditionSwitchChecked = this.checkoutTermsConditionSwitch.isChecked();
        }
        if ((dirtyFlags & 0x37bL) != 0) {
            // A switch that cannot be used counts as unchecked, even if the view still shows it as
            // checked.
            if (!deliveryInformationIsShowCollapsed) {
                termsConditionSwitchChecked = false;
            }
            if (termsConditionSwitchChecked) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        } else {
            termsConditionSwitchChecked = false;
        }
        // Progress is read again only when the switch is checked, since only then can it change
        // the enabled result. It is re-registered in slot 3.
        if ((dirtyFlags & 0x200000L) != 0) {
            if (paymentButton != null) {
                // read paymentButton.isShowProgress
                paymentButtonShowProgress = paymentButton.isShowProgress();
            }
            updateRegistration(3, paymentButtonShowProgress);

            if (paymentButtonShowProgress != null) {
                // read paymentButton.isShowProgress.get()
                paymentButtonIsShowProgress = paymentButtonShowProgress.get();
            }
            if ((dirtyFlags & 0x248L) != 0) {
                if (paymentButtonIsShowProgress) {
                        dirtyFlags |= 0xa000L;
                }
                else {
                        dirtyFlags |= 0x5000L;
                }
            }
            // Stays false when the switch is unchecked, which keeps the pay button disabled.
            paymentButtonNotShowingProgress = !paymentButtonIsShowProgress;
        }
        // Example: both sections collapsed, switch checked and no progress gives true. With
        // progress shown or the switch off the result is false, and with no relevant bit set the
        // button is left as it is.
        long enabledDirtyFlags = dirtyFlags & 0x37bL;
        // the pay button is enabled when the terms are accepted and no progress is shown
        boolean paymentButtonEnabled = (enabledDirtyFlags != 0) ? ((termsConditionSwitchChecked) ? (paymentButtonNotShowingProgress) : (false)) : (false);
        // batch finished
        if ((dirtyFlags & 0x248L) != 0) {

            // View.setAlpha exists only from API level 11, so older devices skip the dimming.
            if(getBuildSdkInt() >= 11) {

                this.checkoutPayButton.setAlpha(paymentButtonAlpha);
            }
            // Shares mask 0x248 with the alpha, so the visibility and the dimming always change
            // together.
            this.progressBar.setVisibility(progressBarVisibility);
        }
        if (enabledDirtyFlags != 0) {

            this.checkoutPayButton.setEnabled(paymentButtonEnabled);
        }
        if ((dirtyFlags & 0x240L) != 0) {

            // Passing null here clears any listeners that were set before when no payment model is
            // bound.
            this.checkoutPayButton.setOnClickListener(paymentButtonOnPaymentButtonClicked);
            this.checkoutTermsConditionText.setOnClickListener(paymentButtonOnTermsAndConditionsClicked);
            // Sets the terms text as a Spanned, so any styling it carries is kept when shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkoutTermsConditionText, paymentButtonTermsAndConditionText);
        }
        if ((dirtyFlags & 0x244L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkoutPayButton, paymentButtonText);
        }
        if ((dirtyFlags & 0x233L) != 0) {

            if(getBuildSdkInt() >= 11) {

                this.checkoutTermsConditionSwitch.setAlpha(termsConditionSwitchAlpha);
            }
            // Disables the switch exactly when its alpha is 0.4, so the user cannot check it
            // before both sections are collapsed.
            this.checkoutTermsConditionSwitch.setEnabled(deliveryInformationIsShowCollapsed);
        }
        // Installs the inverse listener only on a full invalidation. Later passes keep it without
        // adding it again.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkoutTermsConditionSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkoutTermsConditionSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x280L) != 0) {

            // Passes the order price model straight to the included layout, which does its own
            // binding.
            this.checkoutOrderPriceBinding.setOrderPrice(orderPrice);
        }
        // Runs the included binding's pending work at the end of every pass, after its variable
        // has been updated.
        executeBindingsOn(checkoutOrderPriceBinding);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel value;
        /**
         * Returns null for a null model so that setOnClickListener receives null and removes the
         * listener instead of keeping one with no target.
         */
        public OnClickListenerImpl1 setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click with its view to the payment model's onPaymentButtonClicked.
            this.value.onPaymentButtonClicked(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl1, but routes clicks on the terms text to
     * onTermsAndConditionsClicked.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel value;
        public OnClickListenerImpl setValue(com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel value) {
            this.value = value;
            // Null for a null model, so the terms text keeps no listener when no payment model is
            // bound.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click with its view to the payment model's onTermsAndConditionsClicked.
            this.value.onTermsAndConditionsClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
