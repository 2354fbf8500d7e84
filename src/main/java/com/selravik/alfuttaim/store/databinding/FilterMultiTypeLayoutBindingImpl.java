/*
 * Drives one expandable multi-select filter row: a header title, a description, a rotating icon
 * and a sub-filter list. Each setter saves its value and sets its own dirty bit. executeBindings
 * clears the bits and only redraws for a new filter or a full invalidate. A header click runs
 * mCallback33 into _internalCallbackOnClick, which reads the current filter, position and listener
 * at click time, so changes to position or listener alone touch no view.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;

public class FilterMultiTypeLayoutBindingImpl extends FilterMultiTypeLayoutBinding implements com.selravik.alfuttaim.store.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the divider is mapped by id, at slot 6; the others come from slots 0 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_divider, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Callback with source id 1, attached to the header during a full invalidate pass.
     */
    private final View.OnClickListener mCallback33;

    public FilterMultiTypeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are mapped and unpacked by index in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FilterMultiTypeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: no variable is observed for property changes.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.clHeader.setTag(null);
        this.ivHeader.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvSubFilter.setTag(null);
        this.tvDescription.setTag(null);
        this.tvHeader.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback33 = new com.selravik.alfuttaim.store.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 comes only from here and is the only bit that attaches the click listener.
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
        // 83, 48 and 66 are the ids of position, filter and listener; any other id is rejected
        // with false.
        if (83 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (48 == variableId) {
            setFilter((com.selravik.kompis.base.model.Filter) variable);
        }
        else if (66 == variableId) {
            setListener((com.selravik.kompis.plp.listener.FilterItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(@Nullable java.lang.Integer Position) {
        // Bit 0x1 matches no view mask, so only the next click sees the new position.
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setFilter(@Nullable com.selravik.kompis.base.model.Filter Filter) {
        // Bit 0x2 is in mask 0xa and redraws the header, description and list.
        this.mFilter = Filter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    public void setListener(@Nullable com.selravik.kompis.plp.listener.FilterItemListener Listener) {
        // Bit 0x4 matches no mask because the listener is fetched only on click.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        com.selravik.kompis.base.model.Filter filter = mFilter;
        com.selravik.kompis.plp.listener.FilterItemListener listener = mListener;
        java.lang.String filterTitle = null;
        int rvSubFilterVisibility = 0;
        boolean filterIsExpanded = false;
        int ivHeaderRotation = 0;

        // 0xa covers a new filter (0x2) or a full invalidate (0x8).
        if ((dirtyFlags & 0xaL) != 0) {

                // With a null filter, expanded stays false and the title stays null: the list is
                // hidden, the icon sits at 0 degrees and the header text is cleared.
                if (filter != null) {
                    // read filter.isExpanded
                    filterIsExpanded = filter.isExpanded();
                    // read filter.title
                    filterTitle = filter.getTitle();
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(filterIsExpanded) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }
                // read filter.isExpanded ? 0 : 8
                rvSubFilterVisibility = ((filterIsExpanded) ? (0) : (8));
            // read filter.isExpanded ? 45 : 0
            ivHeaderRotation = ((filterIsExpanded) ? (45) : (0));
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.clHeader.setOnClickListener(mCallback33);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Project helpers derive the enabled state and the description from the filter, which
            // may be null.
            com.selravik.kompis.util.BindingUtil.isFilterEnabled(this.clHeader, filter);
            this.rvSubFilter.setVisibility(rvSubFilterVisibility);
            com.selravik.kompis.util.BindingUtil.setFilterDescription(this.tvDescription, filter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeader, filterTitle);
            // Rotation is applied only on API 11 and later.
            if(getBuildSdkInt() >= 11) {
                this.ivHeader.setRotation((float) ivHeaderRotation);
            }
        }
    }
    /**
     * Only callback id 1 exists here, so sourceId needs no check.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // filter
        com.selravik.kompis.base.model.Filter filter = mFilter;
        // position
        java.lang.Integer position = mPosition;
        // listener
        com.selravik.kompis.plp.listener.FilterItemListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        // Clicks are ignored while no listener is set.
        if (listenerJavaLangObjectNull) {

            listener.filterItemClick(filter, position);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): filter
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}
