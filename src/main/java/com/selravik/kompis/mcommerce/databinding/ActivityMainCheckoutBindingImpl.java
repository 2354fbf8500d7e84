/*
 * Connects the checkout screen's views to six view models and redraws them when a model is
 * replaced or a watched observable field changes. The static tables tell mapBindings where each
 * view and included layout sits in the tree. The constructor casts those entries into the base
 * fields, adopts the four child bindings and marks everything dirty. Setters and field callbacks
 * only set mDirty and request a rebind. executeBindings later reads the current models,
 * re-registers the observables it depends on, pushes values and listeners into the views, and
 * finally runs each child's own pending work.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.databindings.RecyclerViewBindings;
import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.ContactSupportViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DeliveryInformationViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.OrderPriceViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.PaymentViewModel;
import com.selravik.kompis.mcommerce.checkout.viewmodel.UserDetailsViewModel;

/**
 * The checkout page: the delivery information step in place, the user details, discounts and
 * terms-and-payment steps as included layouts handed their view models, and the support line.
 */
public class ActivityMainCheckoutBindingImpl extends ActivityMainCheckoutBinding {

    /**
     * Slot 1, the delivery container, holds the header include at slot 2. Slot 6 holds the
     * user-details, discounts and terms includes at slots 7, 8 and 9.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
            new String[] {"checkout_category_header"},
            new int[] {2},
            new int[] {R.layout.checkout_category_header});
        sIncludes.setIncludes(6,
            new String[] {"checkout_user_details", "checkout_discounts", "checkout_terms_and_payment"},
            new int[] {7, 8, 9},
            new int[] {R.layout.checkout_user_details, R.layout.checkout_discounts, R.layout.checkout_terms_and_payment});
        // Maps the remaining view ids to slots 3, 4, 5 and 10. Together with root slot 0,
        // container slots 1 and 6 and the include slots, this covers the 11 slots requested from
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkout_deliveries_recycler_view, 3);
        sViewsWithIds.put(R.id.checkout_what_is_included, 4);
        sViewsWithIds.put(R.id.checkout_delivery_continue_button, 5);
        sViewsWithIds.put(R.id.checkout_contact_support, 10);
    }

    /**
     * Starts true so that the first pass binds everything. Every write is made while holding the
     * lock on this.
     */
    private boolean mDirty = true;

    public ActivityMainCheckoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an 11-entry array indexed by the slot numbers in the
        // two tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityMainCheckoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 4 matches registration ids 0 to 3 used in executeBindings. Slot 6 is only a
        // container view and has no base field.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[1]
            , (CheckoutCategoryHeaderBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            , (CheckoutUserDetailsBinding) bindings[7]
            , (CheckoutDiscountsBinding) bindings[8]
            , (CheckoutTermsAndPaymentBinding) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        ((View) bindings[0]).setTag(null);
        // The root, the delivery container and slot 6 are found only through their layout tags, so
        // those tags are cleared once the views are mapped.
        this.checkoutDeliveryInformationContainer.setTag(null);
        ((View) bindings[6]).setTag(null);
        // Registers each child as contained in this binding, so the children take part in this
        // binding's rebinding and lifecycle.
        setContainedBinding(this.deliveryInformationHeader);
        setContainedBinding(this.checkoutUserDetails);
        setContainedBinding(this.checkoutDiscounts);
        setContainedBinding(this.checkoutTermsAndPayment);
        setRootTag(root);
        // Forces a first bind while every model is still null, which leaves listeners unset and
        // dependent views hidden.
        invalidateAll();
    }

    /**
     * Marks this binding and all four children dirty, then schedules a single pass. The children
     * are invalidated too, so the executeBindingsOn calls at the end of executeBindings find work
     * to do.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirty = true;
        }
        deliveryInformationHeader.invalidateAll();
        checkoutUserDetails.invalidateAll();
        checkoutDiscounts.invalidateAll();
        checkoutTermsAndPayment.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding is dirty or any child has pending work. The lock covers only
     * the read of mDirty; the child checks run outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirty) {
                return true;
            }
        }
        return deliveryInformationHeader.hasPendingBindings() || checkoutUserDetails.hasPendingBindings()
                || checkoutDiscounts.hasPendingBindings() || checkoutTermsAndPayment.hasPendingBindings();
    }

    /**
     * Forwards the same owner to each child after setting it here, so the whole tree shares one
     * owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        deliveryInformationHeader.setLifecycleOwner(lifecycleOwner);
        checkoutUserDetails.setLifecycleOwner(lifecycleOwner);
        checkoutDiscounts.setLifecycleOwner(lifecycleOwner);
        checkoutTermsAndPayment.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a BR id to its typed setter. A variable of the wrong type throws ClassCastException
     * from the cast. An unknown id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.deliveryInformation == variableId) {
            setDeliveryInformation((DeliveryInformationViewModel) variable);
        } else if (BR.userDetails == variableId) {
            setUserDetails((UserDetailsViewModel) variable);
        } else if (BR.discounts == variableId) {
            setDiscounts((DiscountsViewModel) variable);
        } else if (BR.orderPrice == variableId) {
            setOrderPrice((OrderPriceViewModel) variable);
        } else if (BR.paymentButton == variableId) {
            setPaymentButton((PaymentViewModel) variable);
        } else if (BR.contactSupport == variableId) {
            setContactSupport((ContactSupportViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Each of the six setters stores its model and invalidates the whole tree, children included,
     * not just the views that use that model.
     */
    @Override
    public void setDeliveryInformation(@Nullable DeliveryInformationViewModel deliveryInformation) {
        this.mDeliveryInformation = deliveryInformation;
        invalidateAll();
    }

    @Override
    public void setUserDetails(@Nullable UserDetailsViewModel userDetails) {
        this.mUserDetails = userDetails;
        invalidateAll();
    }

    @Override
    public void setDiscounts(@Nullable DiscountsViewModel discounts) {
        this.mDiscounts = discounts;
        invalidateAll();
    }

    @Override
    public void setOrderPrice(@Nullable OrderPriceViewModel orderPrice) {
        this.mOrderPrice = orderPrice;
        invalidateAll();
    }

    @Override
    public void setPaymentButton(@Nullable PaymentViewModel paymentButton) {
        this.mPaymentButton = paymentButton;
        invalidateAll();
    }

    @Override
    public void setContactSupport(@Nullable ContactSupportViewModel contactSupport) {
        this.mContactSupport = contactSupport;
        invalidateAll();
    }

    /**
     * Any change to one of the four registered observables marks the binding dirty, whichever id
     * fires. Returning true tells the base class to request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // mDirty is cleared before the models are read. A change that arrives during the pass sets
        // it again and gets its own pass.
        synchronized(this) {
            mDirty = false;
        }
        final DeliveryInformationViewModel delivery = mDeliveryInformation;
        final ObservableBoolean deliveryCollapsed = delivery != null ? delivery.isShowCollapsed() : null;
        final ObservableBoolean deliveryEnabled = delivery != null ? delivery.isEnabled() : null;
        // Registrations 0 and 1 track the two delivery flags. Registering null drops the earlier
        // listener, so a replaced or cleared model stops triggering rebinds.
        updateRegistration(0, deliveryCollapsed);
        updateRegistration(1, deliveryEnabled);
        // Example: enabled true and collapsed false gives an open section; enabled true and
        // collapsed true gives a closed one; a null model or null enabled flag gives closed.
        final boolean deliveryOpen = deliveryEnabled != null && deliveryEnabled.get()
                && !(deliveryCollapsed != null && deliveryCollapsed.get());
        this.deliveryInformationHeader.setCheckoutCategory(delivery);
        // The step numbers are fixed strings: delivery is "1", user details "2" and discounts "3".
        this.deliveryInformationHeader.setIndex("1");
        // The delivery model supplies the setup for the deliveries list, and the two click
        // listeners route to its handlers. A null model sets no initializer and removes both
        // listeners.
        RecyclerViewBindings.setInitializer(this.checkoutDeliveriesRecyclerView, delivery != null ? delivery.getInitializer() : null);
        this.checkoutWhatIsIncluded.setOnClickListener(delivery != null ? delivery::onWhatIsIncludedClicked : null);
        this.checkoutDeliveryContinueButton.setOnClickListener(delivery != null ? delivery::onContinueClicked : null);
        // The continue button is shown only while the delivery section is open, as computed above.
        this.checkoutDeliveryContinueButton.setVisibility(deliveryOpen ? View.VISIBLE : View.GONE);

        this.checkoutUserDetails.setUserDetails(mUserDetails);
        this.checkoutUserDetails.setIndex("2");
        this.checkoutDiscounts.setDiscounts(mDiscounts);
        this.checkoutDiscounts.setIndex("3");
        // Terms and payment receives four models, sharing user details with the user-details child
        // and the delivery model with the delivery section.
        this.checkoutTermsAndPayment.setUserDetails(mUserDetails);
        this.checkoutTermsAndPayment.setDeliveryInformation(delivery);
        this.checkoutTermsAndPayment.setPaymentButton(mPaymentButton);
        this.checkoutTermsAndPayment.setOrderPrice(mOrderPrice);

        final ContactSupportViewModel support = mContactSupport;
        final ObservableBoolean showSupport = support != null ? support.show : null;
        // Registrations 2 and 3 follow support.show and support.text, so a change to either one
        // redraws the support line.
        updateRegistration(2, showSupport);
        updateRegistration(3, support != null ? support.text : null);
        // Shows the current value of support.text, read directly once support is known to be
        // non-null.
        this.checkoutContactSupport.setText(support != null ? support.text.get() : null);
        // Visible only when the show flag exists and is true; a null support model hides the line.
        this.checkoutContactSupport.setVisibility(showSupport != null && showSupport.get() ? View.VISIBLE : View.GONE);
        this.checkoutContactSupport.setOnClickListener(support != null ? support::onContactSupportClicked : null);

        // The children bind last, so in the same pass they see the models set above.
        executeBindingsOn(this.deliveryInformationHeader);
        executeBindingsOn(this.checkoutUserDetails);
        executeBindingsOn(this.checkoutDiscounts);
        executeBindingsOn(this.checkoutTermsAndPayment);
    }
}
