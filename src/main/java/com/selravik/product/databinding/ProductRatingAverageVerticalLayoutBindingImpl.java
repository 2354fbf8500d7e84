/*
 * Fills the average-rating views from a RatingViewModel. setRatingViewModel, and change notices
 * from the model itself, set dirty bits and request a rebind. executeBindings then snapshots and
 * clears the bits and re-registers observation of the current model in slot 0. When any bit is set
 * and the model is non-null, it writes the value text, the bar rating and the formatted review
 * count. A null model leaves the views showing their previous content.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ProductRatingAverageVerticalLayoutBindingImpl extends ProductRatingAverageVerticalLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 hold the value text, rating bar and review count. Slot 0 is the root
        // LinearLayout, hence the array size of 4 passed to mapBindings.
        sViewsWithIds.put(R.id.average_rating_value, 1);
        sViewsWithIds.put(R.id.average_rating_bar, 2);
        sViewsWithIds.put(R.id.number_of_reviews, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProductRatingAverageVerticalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductRatingAverageVerticalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots and matches the single updateRegistration(0, ...)
        // call in executeBindings. The casts reorder the slots so bindings[2], the bar, lands in
        // the first view parameter.
        super(bindingComponent, root, 1
            , (android.widget.RatingBar) bindings[2]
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
            // 0x7 covers all three mapped flags, so the next executeBindings passes its
            // (dirtyFlags & 0x7L) test.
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
        // Returns false for any other variable id so callers can tell the value was not applied.
        if (BR.ratingViewModel == variableId) {
            setRatingViewModel((com.selravik.product.ratings.model.RatingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRatingViewModel(@Nullable com.selravik.product.ratings.model.RatingViewModel RatingViewModel) {
        this.mRatingViewModel = RatingViewModel;
        synchronized(this) {
            // notifyPropertyChanged lets observers of this binding see the new model;
            // requestRebind then schedules the pass that reads it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ratingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the model registered in executeBindings. A change it reports sets bit 0x2, and
        // returning true asks for a rebind.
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
            // Copying and clearing under the lock means a setter that runs during this pass sets
            // fresh bits, which trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.ratings.model.RatingViewModel ratingViewModel = mRatingViewModel;
        com.selravik.product.ratings.model.RatingViewModel ratingHolder = ratingViewModel;
        // Runs on every pass, before the dirty test, so observation always follows the current
        // model; a null model drops the previous registration.
        updateRegistration(0, ratingHolder);
        com.selravik.product.ratings.model.RatingViewModel rating = ratingHolder != null ? ratingHolder : null;
        // Example: after setRatingViewModel only 0x1 is set; 0x1 & 0x7 is non-zero, so the three
        // views are refreshed.
        if ((dirtyFlags & 0x7L) != 0) {
            if (rating != null) {
                this.averageRatingValue.setText(rating.getDisplayValue());
                this.averageRatingBar.setRating(rating.getAverageRating());
                // The review count is passed as the format argument of R.string.number_of_reviews,
                // resolved through the root view's resources.
                this.numberOfReviews.setText(getRoot().getResources().getString(R.string.number_of_reviews, rating.getReviewCount()));
            }
        }
    }

    /**
     * All bits are set at construction; invalidateAll in the constructor narrows them to 0x7.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ratingViewModel
        flag 1 (0x2L): rating
        flag 2 (0x4L): null
    flag mapping end*/
}
