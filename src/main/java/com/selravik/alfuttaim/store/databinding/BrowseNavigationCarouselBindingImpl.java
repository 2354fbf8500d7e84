/*
 * Builds the carousel layout's binding and keeps its title text view in step with the title
 * variable. One mapBindings pass finds the root and the four views by id, then invalidateAll
 * schedules a first pass. setVariable and setTitle store a title and set dirty bit 0x1, while
 * invalidateAll sets 0x2. executeBindings clears both under a lock and, if either was set, writes
 * the title with its first letter capitalized.
 */
package com.selravik.alfuttaim.store.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.BR;
import com.selravik.alfuttaim.store.R;

public class BrowseNavigationCarouselBindingImpl extends BrowseNavigationCarouselBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root takes slot 0 and the four views found by id take slots 1 to 4, so mapBindings
        // needs 5 slots.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_browse_navigation_carousel_container, 1);
        sViewsWithIds.put(R.id.rv_browse_navigation_carousel, 2);
        sViewsWithIds.put(R.id.shimmer_view_browse_navigation_carousel_container, 3);
        sViewsWithIds.put(R.id.tv_browse_navigation_carousel_title, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * sets 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BrowseNavigationCarouselBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BrowseNavigationCarouselBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding, so a later lookup on the same view returns this
        // instance.
        setRootTag(root);
        // Schedules the first pass, so the title view is set, even to null, before any title
        // arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. A pending title bit 0x1 is still covered, because
            // executeBindings tests 0x3.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the title id is accepted; the value is cast to String, and any other id returns
        // false and changes nothing.
        if (BR.title == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        // The field is written before the dirty bit is set, so the pass that requestRebind
        // triggers sees the new value.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that title changed, before the views are refreshed in
        // the scheduled pass.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so every change
        // arrives through setTitle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setTitle during the pass marks a fresh
        // pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both a title change (0x1) and a full invalidate (0x2); after construction
        // only 0x2 is set, and the title is still written.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String title = mTitle;
            // A null title is still passed to capitalizeFirstLetter, and its result is what the
            // text view shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrowseNavigationCarouselTitle, com.selravik.kompis.base.util.UiUtil.capitalizeFirstLetter(title));
        }
    }
}
