/*
 * Renders one rating-category row from a RatingProgressModel. The label and value text go to the
 * two TextViews. A ProgressDrawable built from the model's colours, gap flag and level becomes the
 * background of the progress view. Setting the model, or a change reported by the observed model,
 * marks a dirty bit and requests a rebind. executeBindings then re-registers the model, checks the
 * bits and redraws. A null model leaves the row as it was last drawn.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ProductRatingCategoryItemBindingImpl extends ProductRatingCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_title, 1);
        sViewsWithIds.put(R.id.category_progress, 2);
        // Slot 1 is the title, slot 2 the progress view and slot 3 the value; slot 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.category_value, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProductRatingCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductRatingCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, used for the model. bindings[2] goes first because the
        // base constructor takes the progress view before the two texts.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets flags 0, 1 and 2 together so the following pass treats everything as changed.
            mDirtyFlags = 0x7L;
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
        // Any other variable id is refused and reported with false.
        if (BR.ratingProgressModel == variableId) {
            setRatingProgressModel((com.selravik.product.ratings.model.RatingViewModel.RatingProgressModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRatingProgressModel(@Nullable com.selravik.product.ratings.model.RatingViewModel.RatingProgressModel RatingProgressModel) {
        this.mRatingProgressModel = RatingProgressModel;
        synchronized(this) {
            // Bit 0x1 records that the model reference itself changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ratingProgressModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model registered by updateRegistration. Its change notices set 0x2
        // and return true so a rebind follows.
        switch (localFieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot, then clear, under the lock: bits set by a concurrent setter survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.ratings.model.RatingViewModel.RatingProgressModel ratingProgressModel = mRatingProgressModel;
        com.selravik.product.ratings.model.RatingViewModel.RatingProgressModel progressHolder = ratingProgressModel;
        // Called before the dirty check on every pass, so observation moves with the current model
        // and stops when it becomes null.
        updateRegistration(0, progressHolder);
        com.selravik.product.ratings.model.RatingViewModel.RatingProgressModel progress = progressHolder != null ? progressHolder : null;
        // Example: a change reported by the model alone leaves 0x2; 0x2 & 0x7 is non-zero, so the
        // row redraws.
        if ((dirtyFlags & 0x7L) != 0) {
            if (progress != null) {
                this.categoryTitle.setText(progress.getLabel());
                this.categoryValue.setText(progress.getValueText());
                // A fresh drawable is built on each pass from the foreground colour, background
                // colour and gap flag. setLevel follows so the fill reflects getLevel() before the
                // drawable is attached.
                com.selravik.product.ratings.ProgressDrawable drawable = new com.selravik.product.ratings.ProgressDrawable(progress.getForegroundColor(), progress.getBackgroundColor(), progress.isInsertGaps());
                drawable.setLevel(progress.getLevel());
                this.categoryProgress.setBackground(drawable);
            }
        }
    }

    /**
     * Starts fully set; the constructor's invalidateAll call narrows it to 0x7.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ratingProgressModel
        flag 1 (0x2L): progress
        flag 2 (0x4L): null
    flag mapping end*/
}
