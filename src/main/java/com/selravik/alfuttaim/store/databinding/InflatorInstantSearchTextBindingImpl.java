/*
 * Binds one text row of the instant search list from three variables: a search item, the typed
 * search text and a listener, all set through setVariable. Setting any of them marks a single
 * dirty bit and requests a rebind. executeBindings then hands the item and text to BindingUtil for
 * the label, and the item and listener for the row's tap handling. Nothing is drawn until both the
 * item and the listener are present.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


import com.selravik.alfuttaim.store.R;

public class InflatorInstantSearchTextBindingImpl extends InflatorInstantSearchTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Left empty, so no view is looked up by id; mapBindings fills three slots, the root at 0
        // and the row and text view at 1 and 2, whose tags the constructor then clears.
        sViewsWithIds = new SparseIntArray();
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // The row (tap target) and its text; the layout's variables the adapter sets.
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private com.selravik.kompis.lanleza.ui.search.InstantSearchData mInstantsearchdata;
    private String mSearchText;
    private com.selravik.kompis.siksearch.adapter.InstantSearchAdapter.InstantSearchListener mListener;
    /**
     * One bit, 0x1, stands for all three variables, so any change redoes the whole row.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InflatorInstantSearchTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private InflatorInstantSearchTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks the row dirty at construction, though executeBindings draws nothing until the item
        // and listener are set.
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
        // Stores the field directly, with no notifyPropertyChanged, so observers of the binding
        // are not told; an unknown id returns false and leaves the mask untouched.
        if (com.selravik.alfuttaim.store.BR.instantsearchdata == variableId) {
            mInstantsearchdata = (com.selravik.kompis.lanleza.ui.search.InstantSearchData) variable;
        } else if (com.selravik.alfuttaim.store.BR.searchText == variableId) {
            mSearchText = (String) variable;
        } else if (com.selravik.alfuttaim.store.BR.listener == variableId) {
            mListener = (com.selravik.kompis.siksearch.adapter.InstantSearchAdapter.InstantSearchListener) variable;
        } else {
            return false;
        }
        // Each accepted variable sets the same bit, so setting all three before the next frame
        // still produces a single pass.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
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
            // Reading and clearing the mask under the lock keeps bits set by a concurrent
            // setVariable for the next pass.
            mDirtyFlags = 0;
        }
        // The completion (the typed part plain, the rest bold) or the category, through the first
        // commit's binding adapters; a tap searches the completion or opens the category.
        if (dirtyFlags != 0 && mInstantsearchdata != null && mListener != null) {
            // Reached only when the item and listener are both set; if the listener arrives later,
            // this pass still clears the mask and the row waits for that setVariable to mark it
            // dirty again. A null search text is passed as an empty string.
            com.selravik.kompis.util.BindingUtil.instantSearchText(mboundView2, mInstantsearchdata, mSearchText != null ? mSearchText : "");
            // Tap handling is delegated with the listener held at this pass; a later listener
            // change takes effect through the rebind that setVariable requests.
            com.selravik.kompis.util.BindingUtil.instantSearchItemClick(mboundView1, mInstantsearchdata, mListener);
        }
    }
}
