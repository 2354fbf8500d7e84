/*
 * Implements the sort and filter card binding by filling three buttons from a ReviewsViewModel and
 * watching that model for changes. Three events each set a bit in mDirtyFlags and lead to a
 * rebind: setReviewsViewModel, invalidateAll, and a change notification from the registered model.
 * executeBindings takes and clears the bits under the lock and re-registers the current model as
 * local field 0. If any bit was set, it then rewrites all the button texts and the language
 * button's visibility.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ProductSortAndFilterCardBindingImpl extends ProductSortAndFilterCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the array that mapBindings returns. Slot 0 is the root LinearLayout,
        // which gives 4 slots in all.
        sViewsWithIds.put(R.id.reviews_sort_button, 1);
        sViewsWithIds.put(R.id.reviews_filter_stars_button, 2);
        sViewsWithIds.put(R.id.reviews_filter_language, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProductSortAndFilterCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProductSortAndFilterCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local observable field, slot 0, which executeBindings uses for the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 sets all three mapped bits: the variable, the observed model and the catch-all
            // bit.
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
        // Any other id returns false, so the caller knows the variable was not taken.
        if (BR.reviewsViewModel == variableId) {
            setReviewsViewModel((com.selravik.product.ratings.model.ReviewsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReviewsViewModel(@Nullable com.selravik.product.ratings.model.ReviewsViewModel ReviewsViewModel) {
        this.mReviewsViewModel = ReviewsViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new model reference. Property changes on the same model use 0x2
            // instead.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reviewsViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the view model registered in executeBindings. Returning true makes
            // the base class request a rebind.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.ratings.model.ReviewsViewModel reviewsViewModel = mReviewsViewModel;
        com.selravik.product.ratings.model.ReviewsViewModel reviewsHolder = reviewsViewModel;
        // Moves the listener to the current model on each pass. With a null model, the old
        // registration is dropped.
        updateRegistration(0, reviewsHolder);
        com.selravik.product.ratings.model.ReviewsViewModel reviews = reviewsHolder != null ? reviewsHolder : null;
        // For example, a property change on the model sets 0x2, and 0x2 & 0x7 is nonzero, so every
        // button is refreshed, not only the one whose value changed.
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model leaves the buttons as they were.
            if (reviews != null) {
                this.reviewsSortButton.setText(reviews.getSortButtonText());
                this.reviewsFilterStarsButton.setText(reviews.getStarsButtonText());
                this.reviewsFilterLanguage.setText(reviews.getLanguageButtonText());
                // Uses GONE rather than INVISIBLE, so a model without multiple languages removes
                // the language button from the layout entirely.
                this.reviewsFilterLanguage.setVisibility((reviews.supportsMultipleLanguages()) ? android.view.View.VISIBLE : android.view.View.GONE);
            }
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reviewsViewModel
        flag 1 (0x2L): reviews
        flag 2 (0x4L): null
    flag mapping end*/
}
