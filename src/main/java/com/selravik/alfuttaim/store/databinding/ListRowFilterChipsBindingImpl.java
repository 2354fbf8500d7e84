/*
 * Binds one filter chip. executeBindings writes the chip text from the current Filter through
 * BindingUtil. A tap on the root goes through the generated OnClickListener (source id 1) into
 * _internalCallbackOnClick, which reports the filter and position to the listener. Each setter
 * sets its own dirty bit and requests a rebind; the click handler is installed only on a full
 * rebind, because it reads the fields when tapped.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

public class ListRowFilterChipsBindingImpl extends ListRowFilterChipsBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the mapBindings array becomes tvFilterChip; slot 0 is the root, so two slots
        // in all.
        sViewsWithIds.put(R.id.tv_filter_chip, 1);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 filter, 0x2 listener, 0x4 position, 0x8 full rebind; the all-ones start is
     * replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListRowFilterChipsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ListRowFilterChipsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Created once with this binding as target; executeBindings attaches this same object to
        // the root on each full rebind.
        mCallback1 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone satisfies both the 0x9 text test and the 0x8 click test, so the first pass
            // sets the text and the click handler.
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
        // Returns false for ids this layout does not declare; a value of the wrong type fails its
        // cast.
        boolean variableSet = true;
        if (BR.filter == variableId) {
            setFilter((com.selravik.kompis.base.model.Filter) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.selravik.kompis.plp.adapter.FilterChipsAdapter.FilterChipsListener) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFilter(@Nullable com.selravik.kompis.base.model.Filter Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filter);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.selravik.kompis.plp.adapter.FilterChipsAdapter.FilterChipsListener Listener) {
        // Listener (0x2) and position (0x4) changes trigger a pass that updates no view, since
        // executeBindings tests only 0x9 and 0x8; the tap handler reads the new values from the
        // fields.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under one lock, so bits set by setters during this pass
        // stay for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.model.Filter filter = mFilter;

        // The chip's text is the filter's chosen values ("white + 1"), or its title while none is chosen.
        if ((dirtyFlags & 0x9L) != 0) {

            // Runs on a filter change or a full rebind. Example: setFilter then setPosition before
            // the pass gives a mask of 0x5; 0x5 & 0x9 is 1, so the text is redrawn, and 0x5 & 0x8
            // is 0, so the click handler is not set again. A null filter is passed on as is.
            com.selravik.kompis.util.BindingUtil.filterTitleChips(this.tvFilterChip, filter);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Fields are copied to locals first, so the null check and the call below use the same
        // listener value.
        com.selravik.kompis.base.model.Filter filter = mFilter;
        java.lang.Integer position = mPosition;
        com.selravik.kompis.plp.adapter.FilterChipsAdapter.FilterChipsListener listener = mListener;

        // Only the listener is checked: the filter may be null, and a null position becomes 0
        // through safeUnbox.
        if ((listener) != (null)) {

            listener.filterChipsItemClick(filter, androidx.databinding.ViewDataBinding.safeUnbox(position));
        }
    }
}
