/*
 * Concrete binding for default_toolbar that wires the app bar, the toolbar and an optional
 * included title binding from the mapped views, but declares no variables or observed fields. As a
 * result, invalidateAll only raises a single dirty bit. hasPendingBindings reports that bit until
 * executeBindings runs, and executeBindings just clears it without touching any view.
 */
package com.selravik.kompis.base.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.selravik.kompis.base.ui.IkeaToolBar;

public class DefaultToolbarBindingImpl extends DefaultToolbarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final AppcompatTitleViewBinding mboundView1;
    private long mDirtyFlags = -1L;

    public DefaultToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // mapBindings fills three slots from the view tree: 0 for the app bar, 1 for the toolbar
        // and 2 for the included title view, with no include or id tables to guide it.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
    }
    private DefaultToolbarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0
            , (AppBarLayout) bindings[0]
            , (IkeaToolBar) bindings[1]
            );
        // Tags are cleared after mapping, since they served only to locate views during
        // mapBindings.
        this.apptoolbar.setTag(null);
        Object temp = bindings[2];
        // Slot 2 may be empty; in that case no title binding is created and mboundView1 stays
        // null.
        this.mboundView1 = null != temp ? AppcompatTitleViewBinding.bind((View) temp) : null;
        this.toolbar.setTag(null);
        setRootTag(roots);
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
