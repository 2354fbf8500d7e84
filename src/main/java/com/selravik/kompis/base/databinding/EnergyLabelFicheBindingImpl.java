/*
 * Binds an energy-label view model to a layout whose root is a LinearLayout. It pushes the model's
 * image URL into the image view and its list initializer into the recycler view, and it keeps a
 * header text view that no expression binds. setFiche, reached directly or through setVariable,
 * sets dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes
 * and clears the flags under the object lock, then applies both values when either bit is set. A
 * null fiche sends null to both binding adapters, and onFieldChange reports no change because no
 * observable fields are tracked.
 */
package com.selravik.kompis.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.BR;
import com.selravik.kompis.base.R;

public class EnergyLabelFicheBindingImpl extends EnergyLabelFicheBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The header has an ID but no binding expression, so this entry is what places it in slot
        // 3 of the bindings array, where the private constructor casts it to a TextView.
        sViewsWithIds.put(R.id.energy_label_header, 3);
    }
    @NonNull
    private final android.widget.LinearLayout boundRootView;

    public EnergyLabelFicheBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 4 covers every slot: the root LinearLayout at 0, the image at 1, the
        // recycler at 2 and the header at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EnergyLabelFicheBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate the bound views, so the views keep no
        // stale binding markers.
        this.energyLabelImage.setTag(null);
        this.energyLabelRecyclerView.setTag(null);
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass pushes initial values, which
        // are nulls until a fiche is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending 0x1 bit is replaced by 0x2. That
                // loses nothing, because executeBindings tests both bits together with the mask
                // 0x3.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any ID other than BR.fiche returns false and leaves the binding untouched, which lets
        // callers try several bindings with the same ID.
        if (BR.fiche == variableId) {
            // A value of the wrong type fails here with a ClassCastException. A null value is
            // accepted and clears the bound data on the next pass.
            setFiche((com.selravik.kompis.base.model.EnergyLabelFicheViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFiche(@Nullable com.selravik.kompis.base.model.EnergyLabelFicheViewModel Fiche) {
        // The field is written outside the lock. executeBindings reads it only after taking the
        // flags, so a set that races a bind either lands in this pass or sets the flag again for
        // the next one.
        this.mFiche = Fiche;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fiche);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and zeroing under the lock means a setFiche that arrives during
            // binding sets its bit again and triggers another pass instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String fichePlatformImageUrl = null;
        com.selravik.kompis.base.model.EnergyLabelFicheViewModel fiche = mFiche;
        com.selravik.kompis.base.databindings.RecyclerViewInitializer energyLabelFicheInitializer = null;

        // 0x3 is the fiche bit OR the invalidate bit. For example, right after construction the
        // flags are 0x2, and 0x2 & 0x3 = 0x2, which is nonzero, so both views are bound.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no fiche both locals stay null, and the adapters below receive null to
                // clear the image and the initializer.
                if (fiche != null) {
                    // read fiche.imageUrl
                    fichePlatformImageUrl = fiche.getImageUrl();
                    // read fiche.initializer
                    energyLabelFicheInitializer = fiche.getInitializer();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.selravik.kompis.base.databindings.ImageViewBindings.setImageUrl(this.energyLabelImage, fichePlatformImageUrl);
            com.selravik.kompis.base.databindings.RecyclerViewBindings.setInitializer(this.energyLabelRecyclerView, energyLabelFicheInitializer);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * The field starts with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fiche
        flag 1 (0x2L): null
    flag mapping end*/
}
