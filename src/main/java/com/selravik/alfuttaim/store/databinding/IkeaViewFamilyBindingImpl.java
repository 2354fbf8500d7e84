/*
 * Binds a remove-card row to a FamilyCardViewModel and passes the same model on to an included
 * family card binding. setFamily registers the model in observable slot 0 and marks it dirty.
 * executeBindings then hands the model to the included card, shows or hides removeCard from
 * isShowingFullCard, and finally runs the included binding's own pending work. Invalidation,
 * pending checks and lifecycle owner changes are forwarded to the included binding, and a click on
 * removeCard calls the model's removeCard.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selravik.alfuttaim.store.R;

public class IkeaViewFamilyBindingImpl extends IkeaViewFamilyBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 matches the mapBindings array. Index 0 is the root that contains the include,
        // and the family_card include fills slot 2 with its own binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"family_card"},
            new int[] {2},
            new int[] {R.layout.family_card});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.selravik.alfuttaim.store.databinding.FamilyCardBinding familyCard;
    @NonNull
    private final android.widget.RelativeLayout layoutRoot;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener removeCardClickListener;

    // Structure to keep track of what properties were changed during a binding request.
    private long mDirtyFlags = -1L;

    public IkeaViewFamilyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The three slots hold the root RelativeLayout (0), removeCard (1) and the included card
        // binding (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private IkeaViewFamilyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.familyCard = (com.selravik.alfuttaim.store.databinding.FamilyCardBinding) bindings[2];
        // Links the included binding to this one as its container.
        setContainedBinding(this.familyCard);
        this.layoutRoot = (android.widget.RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.removeCard.setTag(null);
        setRootTag(root);
        // listeners
        removeCardClickListener = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-bind bit is set. The included binding is invalidated as well,
                // so the first pass refreshes both.
                mDirtyFlags = 0x4L;
        }
        familyCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included binding also counts, so pending work there alone keeps this binding
        // pending.
        if (familyCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (42 == variableId) {
            setFamily((com.selravik.kompis.user.FamilyCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFamily(@Nullable com.selravik.kompis.user.FamilyCardViewModel Family) {
        // Moves the slot 0 observer to the new model so its notifications arrive in
        // onChangeFamily. The 0x1 bit makes the next pass re-pass the model and re-read its state.
        updateRegistration(0, Family);
        this.mFamily = Family;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        familyCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFamily((com.selravik.kompis.user.FamilyCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFamily(com.selravik.kompis.user.FamilyCardViewModel Family, int fieldId) {
        // Field 0 is the all-properties notification; field 137 sets its own bit, 0x2. Any other
        // field id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 137) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.user.FamilyCardViewModel family = mFamily;
        int removeCardVisibleGone = 0;
        boolean familyShowingFullCard = false;

        // Any of the three bits re-reads isShowingFullCard. A model showing the full card yields
        // GONE for removeCard. A model not showing it, or a null model, yields VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {



                if (family != null) {
                    // read Family.showingFullCard
                    familyShowingFullCard = family.isShowingFullCard();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(familyShowingFullCard) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read Family.showingFullCard ? View.GONE : View.VISIBLE
                removeCardVisibleGone = ((familyShowingFullCard) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0x5 leaves out 0x2, so a field-137 change alone updates only visibility and does
        // not pass the model to the included card again.
        if ((dirtyFlags & 0x5L) != 0) {

            this.familyCard.setFamily(family);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set once on the initial bind, since the listener does not depend on the model.
            this.removeCard.setOnClickListener(removeCardClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.removeCard.setVisibility(removeCardVisibleGone);
        }
        // Runs last, so the included binding binds in the same pass after receiving the new model
        // above.
        executeBindingsOn(familyCard);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.selravik.kompis.user.FamilyCardViewModel family = mFamily;
        // family != null
        boolean familyJavaLangObjectNull = false;



        familyJavaLangObjectNull = (family) != (null);
        // A click before any model is set does nothing.
        if (familyJavaLangObjectNull) {


            family.removeCard();
        }
    }
    /* flag mapping
        flag 0 (0x1L): family
        flag 1 (0x2L): family field 137 (full card state)
        flag 2 (0x4L): initial bind
    flag mapping end*/
}
