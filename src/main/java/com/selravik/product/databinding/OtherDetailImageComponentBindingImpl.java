/*
 * Implements a selectable option tile. A GPRCommSelectionCriteriaValue supplies the product image
 * and the color-name text, and a tap on the tile's LinearLayout reports the row position and that
 * value to a CategoryOptionClickListener. Setters store a value, set one bit in mDirtyFlags and
 * request a rebind. executeBindings takes and clears those bits and redraws only when the value or
 * the full pass is flagged. The listener and the position are read only when a tap arrives.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class OtherDetailImageComponentBindingImpl extends OtherDetailImageComponentBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_product, 1);
        sViewsWithIds.put(R.id.iv_product, 2);
        // Four slots: the root LinearLayout at 0 and these three children at 1 to 3.
        sViewsWithIds.put(R.id.tv_color_name, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public OtherDetailImageComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OtherDetailImageComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the parent's order of image, container, text, hence slots 2, 1, 3.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Id 1 is the only sourceId handled by _internalCallbackOnClick.
        mCallback1 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0xf sets all four flags; 0x8 is set only here and makes executeBindings attach the
            // click listener.
            mDirtyFlags = 0xfL;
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
        // Dispatches by BR id, and returns false without storing anything for an id this tile does
        // not declare.
        if (BR.categoryItemClickListener == variableId) {
            setCategoryItemClickListener((com.selravik.product.CategoryOptionClickListener) variable);
        }
        else if (BR.position == variableId) {
            // Unboxes the Integer, so a null position throws NullPointerException.
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.gprCommSelectionCriteria == variableId) {
            setGprCommSelectionCriteria((com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategoryItemClickListener(@Nullable com.selravik.product.CategoryOptionClickListener CategoryItemClickListener) {
        this.mCategoryItemClickListener = CategoryItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryItemClickListener);
        super.requestRebind();
    }

    @Override
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // 0x2 appears in no mask in executeBindings, so a position change redraws nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setGprCommSelectionCriteria(@Nullable com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue GprCommSelectionCriteria) {
        this.mGprCommSelectionCriteria = GprCommSelectionCriteria;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.gprCommSelectionCriteria);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under one lock, so a setter running at the same time
            // leaves its bit for the next pass.
            mDirtyFlags = 0;
        }
        com.selravik.product.CategoryOptionClickListener categoryItemClickListener = mCategoryItemClickListener;
        int position = mPosition;
        com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue gprCommSelectionCriteria = mGprCommSelectionCriteria;
        // 0xc covers the criteria value and the full pass. For example,
        // setGprCommSelectionCriteria(null) sets 0x4; 0x4 & 0xc is non-zero, and the else branch
        // clears both the image and the text.
        if ((dirtyFlags & 0xcL) != 0) {
            if (gprCommSelectionCriteria != null) {
                com.selravik.product.binding.ProductDetailBindingAdapterKt.loadProductImage(this.ivProduct, gprCommSelectionCriteria);
                this.tvColorName.setText(gprCommSelectionCriteria.getSelectionCriteriaValue());
            } else {
                this.ivProduct.setImageDrawable(null);
                this.tvColorName.setText(null);
            }
        }
        // Only invalidateAll sets 0x8, so the listener is attached on the first pass and on each
        // full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {
            this.linearProduct.setOnClickListener(mCallback1);
        }
    }

    /**
     * A tap is ignored unless both the listener and the value are set; the position passed is the
     * one held at tap time.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.selravik.product.CategoryOptionClickListener categoryItemClickListener = mCategoryItemClickListener;
        int position = mPosition;
        com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue gprCommSelectionCriteria = mGprCommSelectionCriteria;
        switch(sourceId) {
            case 1: {
                if (categoryItemClickListener != null && gprCommSelectionCriteria != null) {
                    categoryItemClickListener.onCategoryOptionsClickListener(position, gprCommSelectionCriteria);
                }
                break;
            }
        }
    }

    /**
     * Every bit starts set; the constructor's invalidateAll narrows it to 0xf.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryItemClickListener
        flag 1 (0x2L): position
        flag 2 (0x4L): gprCommSelectionCriteria
        flag 3 (0x8L): null
    flag mapping end*/
}
