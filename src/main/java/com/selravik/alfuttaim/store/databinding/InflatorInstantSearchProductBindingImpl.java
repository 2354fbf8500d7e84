/*
 * Binds one product row of the instant search list. It keeps the search item and a click listener
 * and records which of them changed in a bit mask. On executeBindings it pushes the product's
 * image, name and description into the row and installs a click handler on the root that reports
 * the product id. Setters mark their bit and ask for a rebind; executeBindings takes and clears
 * the mask under the object's lock, then updates only what the set bits affect.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

public class InflatorInstantSearchProductBindingImpl extends InflatorInstantSearchProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings returns; slot 0 is the root, so
        // slots 1 to 6 go to the six views handed to the superclass, which gives the count of 7
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_view, 1);
        sViewsWithIds.put(R.id.divider_view_end, 2);
        sViewsWithIds.put(R.id.iv_product_img, 3);
        sViewsWithIds.put(R.id.linear_layout, 4);
        sViewsWithIds.put(R.id.tv_description, 5);
        sViewsWithIds.put(R.id.tv_product_name, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks the search item, 0x2 the listener and 0x4 a full rebind; the all-ones start
     * value is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InflatorInstantSearchProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InflatorInstantSearchProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view so DataBindingUtil can look it up from
        // the view later.
        setRootTag(root);
        // Starts with the full-rebind bit set, so the first pass installs the click handler even
        // if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the mask: 0x4 alone passes both the 0x5 and 0x7 tests in
            // executeBindings, so everything is rebound.
            mDirtyFlags = 0x4L;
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
        // Returns false for any id other than the two this layout declares, so the caller knows
        // the variable was not taken; a value of the wrong type fails its cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.instantsearchproduct == variableId) {
            setInstantsearchproduct((com.selravik.kompis.lanleza.ui.search.InstantSearchData) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.selravik.kompis.siksearch.adapter.InstantSearchAdapter.InstantSearchListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInstantsearchproduct(@Nullable com.selravik.kompis.lanleza.ui.search.InstantSearchData Instantsearchproduct) {
        this.mInstantsearchproduct = Instantsearchproduct;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so several
        // setters in a row lead to one pass over the combined mask.
        notifyPropertyChanged(BR.instantsearchproduct);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.selravik.kompis.siksearch.adapter.InstantSearchAdapter.InstantSearchListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask inside one lock means a setter that runs during this pass
        // sets its bit in the fresh mask and gets its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The row shows the product's picture, name and description (the first commit's binding
        // adapters); a tap opens the product.
        final com.selravik.kompis.lanleza.ui.search.InstantSearchData item = mInstantsearchproduct;
        // The click lambda captures these local copies, so a tap reports the item bound in this
        // pass even if the fields change afterwards, until the next pass replaces the handler.
        final com.selravik.kompis.siksearch.adapter.InstantSearchAdapter.InstantSearchListener listener = mListener;
        // Runs on an item change (0x1) or a full rebind (0x4), and only when the item and its
        // product are present; with a null item the views keep what they showed before. Example:
        // only setListener was called, the mask is 0x2, and 0x2 & 0x5 is 0, so the image and texts
        // are not touched.
        if ((dirtyFlags & 0x5L) != 0 && item != null && item.getProduct() != null) {
            com.selravik.kompis.util.BindingUtil.instantSearchImage(this.ivProductImg, item.getProduct().getMainImageUrl());
            com.selravik.kompis.util.BindingUtil.instantProductName(this.tvProductName, item);
            com.selravik.kompis.util.BindingUtil.instantProductDesc(this.tvDescription, item);
        }
        // 0x7 covers every bit, so any change installs a new handler holding the current item and
        // listener; for a mask of 0x2 this is the only step that runs.
        if ((dirtyFlags & 0x7L) != 0) {
            this.mboundView0.setOnClickListener(v -> {
                // Checked again at tap time, so a tap on a row with no listener, item or product
                // does nothing.
                if (listener != null && item != null && item.getProduct() != null) {
                    listener.productClick(item.getProduct().getId());
                }
            });
        }
    }
}
