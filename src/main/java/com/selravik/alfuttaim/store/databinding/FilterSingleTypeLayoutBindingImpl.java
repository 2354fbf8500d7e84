/*
 * Concrete binding for filter_single_type_layout that turns the filter, listener and position
 * variables into view state. Each setter ORs its own bit into mDirtyFlags (filter 0x1, listener
 * 0x2, position 0x4) and requests a rebind, while invalidateAll sets 0x8 for a full pass.
 * executeBindings takes the flags under the lock and only updates the title text and the list
 * visibility when the filter bit or the full bit is set. The click listener is attached only on a
 * full pass. A click on the title goes through the shared OnClickListener stub to
 * _internalCallbackOnClick, which forwards the current filter and position to the listener.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

public class FilterSingleTypeLayoutBindingImpl extends FilterSingleTypeLayoutBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These entries give rv_sub_filter slot 1 and tv_filter_title slot 2, and the constructor
        // casts those same slots, so both places have to change together.
        sViewsWithIds.put(R.id.rv_sub_filter, 1);
        sViewsWithIds.put(R.id.tv_filter_title, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * There is one instance per binding, and it carries the source id 1 back into
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * All bits start set, so the first executeBindings sees both the 0x9 test and the 0x8 test as
     * true.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FilterSingleTypeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 3 slots: slot 0 for the root and slots 1 and 2 for the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterSingleTypeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // This clears the tag that mapBindings read, and setRootTag then stores this binding on
        // the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The callback is built before invalidateAll so that it already exists when the full pass
        // attaches it to the title.
        mCallback1 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x8 is set here, which stands for the full pass. It still satisfies the 0x9
            // test, because 0x8 & 0x9 = 0x8.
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
        // The BR id selects which typed setter runs, and the cast throws ClassCastException if the
        // value has the wrong type.
        if (BR.filter == variableId) {
            setFilter((com.selravik.kompis.base.model.Filter) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.selravik.kompis.plp.listener.FilterItemListener) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            // An unknown id returns false so that the caller can try another binding.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFilter(@Nullable com.selravik.kompis.base.model.Filter Filter) {
        this.mFilter = Filter;
        synchronized(this) {
            // This marks the filter as dirty. For example, setFilter followed by setPosition
            // leaves 0x5, and since 0x5 & 0x9 = 0x1 the title is redrawn, but since 0x5 & 0x8 = 0
            // the listener is not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.filter);
        // A rebind is requested even though no view depends on this value, and executeBindings
        // then only clears the flag.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.selravik.kompis.plp.listener.FilterItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // The listener bit does not match the 0x9 test or the 0x8 test, so it never updates a
            // view by itself.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // The position bit likewise updates no view, because it is read only when a click
            // happens.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy is taken so that the whole pass uses a single filter reference even if
        // setFilter runs on another thread.
        com.selravik.kompis.base.model.Filter filter = mFilter;
        java.lang.String filterTitle = null;
        // These defaults, a null title and a collapsed state, are used when the filter is null.
        boolean filterIsExpanded = false;

        // 0x9 is the filter or a full rebind: its title, and its choices shown only while it is open.
        if ((dirtyFlags & 0x9L) != 0) {

                if (filter != null) {
                    filterTitle = filter.getTitle();
                    filterIsExpanded = filter.isExpanded();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null filter the list is GONE, and it is only VISIBLE while isExpanded returns
            // true.
            this.rvSubFilter.setVisibility(filterIsExpanded ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFilterTitle, filterTitle);
        }
        // This test is true only after invalidateAll or at first bind, and the listener never
        // changes, so one attachment is enough.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvFilterTitle.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The fields are read at the moment of the click, so the listener gets the latest values
        // and not those from the last rebind.
        com.selravik.kompis.base.model.Filter filter = mFilter;
        java.lang.Integer position = mPosition;
        com.selravik.kompis.plp.listener.FilterItemListener listener = mListener;

        // While no listener is set, the click is dropped.
        if ((listener) != (null)) {

            // safeUnbox turns a null position into 0 rather than throwing, although the filter
            // itself can still be null.
            listener.filterItemClick(filter, androidx.databinding.ViewDataBinding.safeUnbox(position));
        }
    }
}
