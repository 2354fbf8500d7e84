/*
 * Implements the reviews layout binding, which drives a progress bar, an empty-state text and a
 * RecyclerView from a ReviewsViewModel and forwards the same model to the nested sort and filter
 * card binding. Invalidation, pending-binding checks and the lifecycle owner are passed down to
 * that card so that the two stay in step. executeBindings clears this binding's flags under the
 * lock and re-registers the model for change events. It then updates the card's variable and its
 * own views according to which bits were set, and finally runs the card's pending bindings in the
 * same pass.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ReviewsAndFilterLayoutBindingImpl extends ReviewsAndFilterLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root at 0, the included card at 1, and the three id'd views at 2 to 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Under the root (slot 0), the element tagged product_sort_and_filter_card is bound into
        // slot 1 as a binding of that layout. This is why bindings[1] is cast to
        // ProductSortAndFilterCardBinding.
        sIncludes.setIncludes(0,
            new String[] {"product_sort_and_filter_card"},
            new int[] {1},
            new int[] {R.layout.product_sort_and_filter_card});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reviews_progress, 2);
        sViewsWithIds.put(R.id.empty_reviews_text, 3);
        sViewsWithIds.put(R.id.reviews_list, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ReviewsAndFilterLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ReviewsAndFilterLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            , (com.selravik.product.databinding.ProductSortAndFilterCardBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the card as a binding contained in this one.
        setContainedBinding(this.sortAndFilter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x7L;
        }
        // Also invalidates the card, so a full refresh covers both layouts.
        sortAndFilter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if the card has any, even when this binding's own flags are clear.
        if (sortAndFilter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.reviewsViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the card the same owner, so any lifecycle-bound observation in it follows this
        // binding's lifecycle.
        sortAndFilter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the model registered in executeBindings. A change on it sets 0x2, and
            // returning true makes the base class request a rebind.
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
        updateRegistration(0, reviewsHolder);
        com.selravik.product.ratings.model.ReviewsViewModel reviews = reviewsHolder != null ? reviewsHolder : null;
        // Mask 0x5 leaves out bit 0x2, so a change inside the model does not re-set the card's
        // variable; only a new reference or a full invalidation does. For example, flags of 0x2
        // give 0x2 & 0x5 = 0, so only the block below runs.
        if ((dirtyFlags & 0x5L) != 0) {
            this.sortAndFilter.setReviewsViewModel(reviewsViewModel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null model skips this block and leaves the list, spinner and empty text as they
            // were.
            if (reviews != null) {
                com.selravik.kompis.base.databindings.RecyclerViewBindings.setInitializer(this.reviewsList, reviews.getInitializer());
                this.reviewsProgress.setVisibility((reviews.isSpinnerVisible()) ? android.view.View.VISIBLE : android.view.View.GONE);
                // The spinner and the empty text are set independently, so both are visible at
                // once if the model reports both.
                this.emptyReviewsText.setVisibility((reviews.isEmptyReviewsVisible()) ? android.view.View.VISIBLE : android.view.View.GONE);
                this.emptyReviewsText.setText(reviews.getEmptyMessage());
            }
        }
        // Runs the card's pending bindings now, after its variable was set above, so both layouts
        // update in one pass.
        executeBindingsOn(sortAndFilter);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): reviewsViewModel
        flag 1 (0x2L): reviews
        flag 2 (0x4L): null
    flag mapping end*/
}
