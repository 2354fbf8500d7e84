/*
 * Implements the family_card binding as a FrameLayout root that includes the family_card_qr
 * layout, and forwards its one FamilyCardViewModel variable into that included binding. Setting
 * the model registers it as an observed field, raises a dirty bit and requests a rebind;
 * executeBindings later clears the bits and passes the model down. Lifecycle owner, invalidation
 * and pending-binding checks are all passed on to the included binding, so the two stay in step.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

public class FamilyCardBindingImpl extends FamilyCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: 0 for the root and 1 for the included layout. setIncludes records
        // that view 0 contains family_card_qr, whose binding lands at index 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"family_card_qr"},
            new int[] {1},
            new int[] {R.layout.family_card_qr});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private final com.selravik.alfuttaim.store.databinding.FamilyCardQrBinding mboundView01;

    public FamilyCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-element array from the view tree and the include table before
        // the private constructor reads it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FamilyCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the family model, observed in slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.selravik.alfuttaim.store.databinding.FamilyCardQrBinding) bindings[1];
        // Registering the included binding as contained ties it to this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        // Field initializers run after super returns, so mDirtyFlags is all ones at this point.
        // invalidateAll replaces that with 0x2, which schedules a first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any earlier pending bits are replaced by the single
                // invalidate bit, which executeBindings treats the same as a change to family.
                mDirtyFlags = 0x2L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, so a check on this binding also
        // covers the QR card.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 42 is the id of the "family" variable
        if (42 == variableId) {
            setFamily((com.selravik.kompis.user.FamilyCardViewModel) variable);
        }
        else {
            // Any other id is ignored and reported back as false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFamily(@Nullable com.selravik.kompis.user.FamilyCardViewModel Family) {
        // Moves observation to the new model in slot 0, so its later changes arrive through
        // onFieldChange.
        updateRegistration(0, Family);
        this.mFamily = Family;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 42 is announced to listeners of this binding before the rebind is queued.
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both observe with one lifecycle.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field, so every other slot returns false.
                return onChangeFamily((com.selravik.kompis.user.FamilyCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFamily(com.selravik.kompis.user.FamilyCardViewModel Family, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 dirties the binding. Changes reported under any other property id
            // return false and cause no rebind, because only the model object itself is handed to
            // the child.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared inside the lock, so a setFamily that runs meanwhile
            // sets a fresh bit that a later pass will see.
            mDirtyFlags = 0;
        }
        com.selravik.kompis.user.FamilyCardViewModel family = mFamily;
        // 0x3 covers both bits. Right after construction the flags are 0x2, 0x2 & 0x3 is nonzero,
        // and the child receives family even while it is still null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView01.setFamily(family);
        }
        // Runs every time, so the included binding flushes its own pending work in the same pass.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): family
        flag 1 (0x2L): null
    flag mapping end*/
}
