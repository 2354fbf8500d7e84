/*
 * Concrete binding for the animated rounded button layout. The static table maps each view id to a
 * slot in the array that mapBindings fills from the view tree, with slot 0 holding the root. The
 * private constructor casts each slot into the base class fields. The layout declares no variables
 * and observes nothing, so the dirty flags use a single bit for full invalidation and
 * executeBindings only clears it.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.R;

public class AnimatedRoundedButtonBindingImpl extends AnimatedRoundedButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 8 follow the order listed here; the array size of 9 passed to mapBindings is
        // these eight views plus the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.button_view, 1);
        sViewsWithIds.put(R.id.view_switcher, 2);
        sViewsWithIds.put(R.id.ll_primary, 3);
        sViewsWithIds.put(R.id.iv_primary, 4);
        sViewsWithIds.put(R.id.tv_primary, 5);
        sViewsWithIds.put(R.id.ll_secondary, 6);
        sViewsWithIds.put(R.id.iv_secondary, 7);
        sViewsWithIds.put(R.id.tv_secondary, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AnimatedRoundedButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AnimatedRoundedButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ViewSwitcher) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared and then replaced with this binding through setRootTag, so a
        // later bind on the same view finds this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
        variableSet = false;
        return variableSet;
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
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set, so the object counts as dirty even before the constructor's
     * invalidateAll narrows it to 0x1. hasPendingBindings reports true until executeBindings
     * resets the flags to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
