/*
 * Fills a technical information row from its view model: the name text, the value text and the
 * root's background colour. setTechnicalInformation stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings takes and clears the bits under the lock, and when any bit is
 * set it writes all three views together. A null model skips the update, so the row keeps whatever
 * it showed before.
 */
package com.selravik.kompis.base.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selravik.kompis.base.BR;
import com.selravik.kompis.base.model.TechnicalInformationViewModel;

/**
 * A row of the technical information table: the measure, its value and the row's colour.
 */
public class TechnicalInformationItemBindingImpl extends TechnicalInformationItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The row's root view in bindings slot 0. It receives the background colour.
     */
    @NonNull
    private final View mboundView0;
    /* flag mapping: 0x1 technicalInformation, 0x2 invalidateAll */
    private long mDirtyFlags = -1L;

    public TechnicalInformationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots, 0 for the root, 1 for the name and 2 for the value, as the
        // casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TechnicalInformationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        // The lookup tags are cleared, and setRootTag then ties the root view to this binding.
        this.mboundView0.setTag(null);
        this.technicalInformationName.setTag(null);
        this.technicalInformationValue.setTag(null);
        setRootTag(root);
        // Marks the row dirty so the first pass fills it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidation bit. 0x2 & 0x3 is non-zero, so the next pass writes
            // every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the technicalInformation variable belongs to this layout, so any other id returns
        // false.
        if (BR.technicalInformation == variableId) {
            setTechnicalInformation((TechnicalInformationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setTechnicalInformation(@Nullable TechnicalInformationViewModel technicalInformation) {
        this.mTechnicalInformation = technicalInformation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.technicalInformation);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing together under the lock means a setter racing this pass marks
            // the row again rather than losing its change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TechnicalInformationViewModel information = mTechnicalInformation;
        // Example: a new model sets 0x1, which passes the 0x3 mask. A null model skips the whole
        // block, leaving the old texts and colour on screen.
        if ((dirtyFlags & 0x3L) != 0 && information != null) {
            TextViewBindingAdapter.setText(this.technicalInformationName, information.getName());
            TextViewBindingAdapter.setText(this.technicalInformationValue, information.getValue());
            // getBackgroundColor is treated as a colour resource id and resolved through the root
            // view's context.
            this.mboundView0.setBackgroundColor(ContextCompat.getColor(getRoot().getContext(), information.getBackgroundColor()));
        }
    }
}
