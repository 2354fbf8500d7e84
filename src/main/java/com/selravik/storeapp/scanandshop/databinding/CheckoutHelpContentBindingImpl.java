/*
 * Connects a CheckoutHelpViewModel to a help screen made of an animation, a title, two body texts
 * and a button. Setting the model, or any property change the model reports, sets a dirty bit and
 * asks for a rebind. executeBindings then copies the model's values into all the views in one
 * pass. The dirty flags are only read and written while holding this object's lock.
 */
package com.selravik.storeapp.scanandshop.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.storeapp.scanandshop.BR;
import com.selravik.storeapp.scanandshop.R;

/**
 * Binds CheckoutHelpViewModel to the layout checkout_help_content; the views follow its property changes.
 */
public class CheckoutHelpContentBindingImpl extends CheckoutHelpContentBinding {

    /**
     * Maps each view ID in the layout to its slot in the bindings array; slot 0 is kept for the
     * root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkout_help_animation, 1);
        sViewsWithIds.put(R.id.checkout_help_title, 2);
        sViewsWithIds.put(R.id.checkout_help_body, 3);
        sViewsWithIds.put(R.id.checkout_help_additional_body, 4);
        sViewsWithIds.put(R.id.checkout_help_button, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 means the model was set or one of its properties changed, and 0x2 means a full
     * rebind was asked for; any nonzero value counts as pending. All bits start set, and the
     * constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public CheckoutHelpContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 is the root LinearLayout and indices 1 to 5 are the views listed in
        // sViewsWithIds; the casts in the private constructor depend on that numbering.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private CheckoutHelpContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: the model, registered as field 0 in
        // setCheckoutHelp.
        super(bindingComponent, root, 1
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.Button) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout put on the root view; setRootTag then links the root back to
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass. If no model has been set yet, that pass returns without
        // touching the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so an earlier 0x1 bit is dropped; executeBindings rebinds
            // everything whichever bit is set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.checkoutHelp == variableId) {
            setCheckoutHelp((com.selravik.storeapp.scanandshop.ui.CheckoutHelpViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCheckoutHelp(@Nullable com.selravik.storeapp.scanandshop.ui.CheckoutHelpViewModel CheckoutHelp) {
        // Moves the change observation from the previous model to this one, so its later changes
        // reach onFieldChange as field 0.
        updateRegistration(0, CheckoutHelp);
        this.mCheckoutHelp = CheckoutHelp;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkoutHelp);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the model, is observed; returning true tells the base class that a rebind
        // is needed.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the model is read, so a change that arrives during the
            // pass sets them again and leads to another pass.
            mDirtyFlags = 0;
        }
        final com.selravik.storeapp.scanandshop.ui.CheckoutHelpViewModel v = mCheckoutHelp;
        // With no model the views keep whatever they showed last.
        if (v == null) {
            return;
        }
        this.checkoutHelpAnimation.setAnimation(v.getHeaderImage());
        this.checkoutHelpAnimation.playAnimation();
        this.checkoutHelpTitle.setText(v.getTitle());
        this.checkoutHelpBody.setText(v.getBody());
        this.checkoutHelpAdditionalBody.setText(v.getAdditionalBody());
        // When the extra body is invalid it is set to GONE, so it also gives up its space in the
        // layout.
        this.checkoutHelpAdditionalBody.setVisibility(v.isAdditionalBodyValid() ? View.VISIBLE : View.GONE);
        this.checkoutHelpButton.setText(v.getMainActionButtonText());
        // The method reference is bound to the model read at the start of this pass, so a model
        // swapped in later takes effect only after the next pass.
        this.checkoutHelpButton.setOnClickListener(v::onNextClick);
    }
}
