/*
 * Keeps the option row's views in step with its three bound values and turns a tap on the row into
 * a call on the bound CategoryOptionClickListener. Each setter stores its value, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes the flags and resets them to zero
 * under the object lock, then updates only the views whose bits were set. One OnClickListener
 * callback, created in the constructor, routes taps into _internalCallbackOnClick, which reads the
 * fields at tap time rather than at bind time.
 */
package com.selravik.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;

public class OtherOptionSizeComponentBindingImpl extends OtherOptionSizeComponentBinding implements com.selravik.product.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
    sIncludes = null;
    sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public OtherOptionSizeComponentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a two-slot array, slot 0 for the LinearLayout and slot
        // 1 for the TextView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private OtherOptionSizeComponentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because no observable object is watched, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // mapBindings has already located these views, so their tags are reset to null.
        this.rlRoot.setTag(null);
        this.tvNoInstallments.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.selravik.product.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x8, so the first executeBindings attaches the click listener and writes the
        // text even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone is enough because both masks tested in
                // executeBindings, 0xc and 0x8, include it.
                mDirtyFlags = 0x8L;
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
        if (BR.categoryItemClickListener == variableId) {
            setCategoryItemClickListener((com.selravik.product.CategoryOptionClickListener) variable);
        }
        else if (BR.position == variableId) {
            // The (int) cast unboxes variable, so it must be a non-null Integer here, or a
            // NullPointerException or ClassCastException is thrown.
            setPosition((int) variable);
        }
        else if (BR.gprCommSelectionCriteria == variableId) {
            setGprCommSelectionCriteria((com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCategoryItemClickListener(@Nullable com.selravik.product.CategoryOptionClickListener CategoryItemClickListener) {
        this.mCategoryItemClickListener = CategoryItemClickListener;
        synchronized(this) {
            // Bit 0x1 is in neither mask checked by executeBindings, so a new listener changes no
            // view; taps still see it because the callback reads the field when it fires.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.categoryItemClickListener);
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Like 0x1, bit 0x2 touches no view; the position reaches the listener only at tap
            // time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    public void setGprCommSelectionCriteria(@Nullable com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue GprCommSelectionCriteria) {
        this.mGprCommSelectionCriteria = GprCommSelectionCriteria;
        synchronized(this) {
            // Bit 0x4 is inside mask 0xc, so the next executeBindings rewrites tvNoInstallments.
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
            // Copying and zeroing under the lock means a setter running concurrently sets its bit
            // afterwards and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.CategoryOptionClickListener categoryItemClickListener = mCategoryItemClickListener;
        int position = mPosition;
        java.lang.String gprCommSelectionCriteriaSelectionCriteriaValue = null;
        com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue gprCommSelectionCriteria = mGprCommSelectionCriteria;

        // Example: after only setGprCommSelectionCriteria, dirtyFlags is 0x4. 0x4 & 0xc is
        // nonzero, so the text is reread, while 0x4 & 0x8 is zero, so the click listener is not
        // attached again.
        if ((dirtyFlags & 0xcL) != 0) {

                // A null criteria leaves the string null, which setText displays as empty text.
                if (gprCommSelectionCriteria != null) {
                    // read gprCommSelectionCriteria.selectionCriteriaValue
                    gprCommSelectionCriteriaSelectionCriteriaValue = gprCommSelectionCriteria.getSelectionCriteriaValue();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.rlRoot.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNoInstallments, gprCommSelectionCriteriaSelectionCriteriaValue);
        }
    }
    @SuppressWarnings("RedundantNullCheck")
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // categoryItemClickListener
        com.selravik.product.CategoryOptionClickListener categoryItemClickListener = mCategoryItemClickListener;
        // gprCommSelectionCriteria
        com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue gprCommSelectionCriteria = mGprCommSelectionCriteria;
        // position
        int position = mPosition;



        // With no listener bound, a tap does nothing; a null criteria is still passed through to a
        // bound listener.
        if (categoryItemClickListener != null) {
            categoryItemClickListener.onCategoryOptionsClickListener(position, gprCommSelectionCriteria);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryItemClickListener
        flag 1 (0x2L): position
        flag 2 (0x4L): gprCommSelectionCriteria
        flag 3 (0x8L): null
    flag mapping end*/
}
