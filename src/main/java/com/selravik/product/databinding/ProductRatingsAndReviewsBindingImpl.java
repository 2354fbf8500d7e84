/*
 * Binds the ratings and reviews screen by forwarding two view models to eight nested bindings.
 * Setting either model flips its own dirty bit and requests a rebind. executeBindings then pushes
 * the RatingViewModel, or its per-item progress models, into the average block, the overall row
 * and the five star rows. It pushes the ReviewsViewModel into reviewsAndFilter, then runs each
 * nested binding's pending pass at once. invalidateAll, hasPendingBindings and setLifecycleOwner
 * also reach into every nested binding, so the screen and its children are refreshed, queried and
 * scoped together.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ProductRatingsAndReviewsBindingImpl extends ProductRatingsAndReviewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 the toolbar, 2 the ratingContent container, 3 the product
        // image, and 4 to 11 the included layouts.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Declares that the view in slot 2 hosts the includes. The three arrays line up by
        // position, giving layout name, target slot and layout id. The constructor reads slots 6
        // to 10 as fiveStars down to oneStar.
        sIncludes.setIncludes(2,
            new String[] {"product_rating_average_vertical_layout", "product_rating_category_item", "product_rating_star_item", "product_rating_star_item", "product_rating_star_item", "product_rating_star_item", "product_rating_star_item", "reviews_and_filter_layout"},
            new int[] {4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.product_rating_average_vertical_layout, R.layout.product_rating_category_item, R.layout.product_rating_star_item, R.layout.product_rating_star_item, R.layout.product_rating_star_item, R.layout.product_rating_star_item, R.layout.product_rating_star_item, R.layout.reviews_and_filter_layout});
        sViewsWithIds = new SparseIntArray();
        // Only views outside the included layouts are mapped by id; the includes are found through
        // sIncludes.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rating_product_image, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout ratingContent;

    public ProductRatingsAndReviewsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 matches the slot count declared in sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ProductRatingsAndReviewsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: this binding observes nothing itself and reacts only to its two
        // setters.
        super(bindingComponent, root, 0
            , (com.selravik.product.databinding.ProductRatingAverageVerticalLayoutBinding) bindings[4]
            , (com.selravik.product.databinding.ProductRatingStarItemBinding) bindings[6]
            , (com.selravik.product.databinding.ProductRatingStarItemBinding) bindings[7]
            , (com.selravik.product.databinding.ProductRatingStarItemBinding) bindings[10]
            , (com.selravik.product.databinding.ProductRatingCategoryItemBinding) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.selravik.product.databinding.ReviewsAndFilterLayoutBinding) bindings[11]
            , (com.selravik.product.databinding.ProductRatingStarItemBinding) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (com.selravik.product.databinding.ProductRatingStarItemBinding) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ratingContent = (android.widget.LinearLayout) bindings[2];
        this.ratingContent.setTag(null);
        // Marks each nested binding as contained in this one, so their rebind requests go through
        // this binding.
        setContainedBinding(this.averageRating);
        setContainedBinding(this.overallRating);
        setContainedBinding(this.fiveStars);
        setContainedBinding(this.fourStars);
        setContainedBinding(this.threeStars);
        setContainedBinding(this.twoStars);
        setContainedBinding(this.oneStar);
        setContainedBinding(this.reviewsAndFilter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x7 sets both model bits and flag 2, so both push branches in executeBindings run.
            // Each nested binding is invalidated too, so its own views redraw.
            mDirtyFlags = 0x7L;
        }
        averageRating.invalidateAll();
        overallRating.invalidateAll();
        fiveStars.invalidateAll();
        fourStars.invalidateAll();
        threeStars.invalidateAll();
        twoStars.invalidateAll();
        oneStar.invalidateAll();
        reviewsAndFilter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or any nested one has work pending; the checks stop at the
        // first hit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (averageRating.hasPendingBindings()) {
            return true;
        }
        if (overallRating.hasPendingBindings()) {
            return true;
        }
        if (fiveStars.hasPendingBindings()) {
            return true;
        }
        if (fourStars.hasPendingBindings()) {
            return true;
        }
        if (threeStars.hasPendingBindings()) {
            return true;
        }
        if (twoStars.hasPendingBindings()) {
            return true;
        }
        if (oneStar.hasPendingBindings()) {
            return true;
        }
        if (reviewsAndFilter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false.
        if (BR.ratingViewModel == variableId) {
            setRatingViewModel((com.selravik.product.ratings.model.RatingViewModel) variable);
        }
        else if (BR.reviewsViewModel == variableId) {
            setReviewsViewModel((com.selravik.product.ratings.model.ReviewsViewModel) variable);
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
            // Bit 0x1 selects the rating branch in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.ratingViewModel);
        super.requestRebind();
    }

    @Override
    public void setReviewsViewModel(@Nullable com.selravik.product.ratings.model.ReviewsViewModel ReviewsViewModel) {
        this.mReviewsViewModel = ReviewsViewModel;
        synchronized(this) {
            // Bit 0x2 selects the reviews branch.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.reviewsViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner to every nested binding as well, so all of them observe lifecycle-aware
        // data against the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        averageRating.setLifecycleOwner(lifecycleOwner);
        overallRating.setLifecycleOwner(lifecycleOwner);
        fiveStars.setLifecycleOwner(lifecycleOwner);
        fourStars.setLifecycleOwner(lifecycleOwner);
        threeStars.setLifecycleOwner(lifecycleOwner);
        twoStars.setLifecycleOwner(lifecycleOwner);
        oneStar.setLifecycleOwner(lifecycleOwner);
        reviewsAndFilter.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are registered here, so there are no field changes to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set by a concurrent setter feed
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.ratings.model.RatingViewModel ratingViewModel = mRatingViewModel;
        com.selravik.product.ratings.model.ReviewsViewModel reviewsViewModel = mReviewsViewModel;
        // 0x5 is flag 0 or flag 2, and flag 2 is set only by invalidateAll. Example: after only
        // setReviewsViewModel the flags are 0x2, so 0x2 & 0x5 = 0 skips this block while 0x2 & 0x6
        // = 0x2 runs the reviews block.
        if ((dirtyFlags & 0x5L) != 0) {
            this.averageRating.setRatingViewModel(ratingViewModel);
            // A null RatingViewModel passes null to every rating child, and those children then
            // leave their views unchanged.
            this.overallRating.setRatingProgressModel(ratingViewModel != null ? ratingViewModel.getAverageProgressModel() : null);
            // Each star row gets the progress model for its RATING_ITEM constant, from FIVE_STAR
            // down to ONE_STAR.
            this.fiveStars.setRatingProgressModel(ratingViewModel != null ? ratingViewModel.getProgressModel(com.selravik.product.ratings.model.RatingViewModel.RATING_ITEM.FIVE_STAR) : null);
            this.fourStars.setRatingProgressModel(ratingViewModel != null ? ratingViewModel.getProgressModel(com.selravik.product.ratings.model.RatingViewModel.RATING_ITEM.FOUR_STAR) : null);
            this.threeStars.setRatingProgressModel(ratingViewModel != null ? ratingViewModel.getProgressModel(com.selravik.product.ratings.model.RatingViewModel.RATING_ITEM.THREE_STAR) : null);
            this.twoStars.setRatingProgressModel(ratingViewModel != null ? ratingViewModel.getProgressModel(com.selravik.product.ratings.model.RatingViewModel.RATING_ITEM.TWO_STAR) : null);
            this.oneStar.setRatingProgressModel(ratingViewModel != null ? ratingViewModel.getProgressModel(com.selravik.product.ratings.model.RatingViewModel.RATING_ITEM.ONE_STAR) : null);
        }
        // 0x6 is flag 1 or flag 2.
        if ((dirtyFlags & 0x6L) != 0) {
            this.reviewsAndFilter.setReviewsViewModel(reviewsViewModel);
        }
        // Runs after the setters, so the nested bindings already carry the dirty bits those
        // setters set, and executes each one's pending pass within this pass.
        executeBindingsOn(averageRating);
        executeBindingsOn(overallRating);
        executeBindingsOn(fiveStars);
        executeBindingsOn(fourStars);
        executeBindingsOn(threeStars);
        executeBindingsOn(twoStars);
        executeBindingsOn(oneStar);
        executeBindingsOn(reviewsAndFilter);
    }

    /**
     * Fully set at construction; invalidateAll in the constructor narrows it to 0x7.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ratingViewModel
        flag 1 (0x2L): reviewsViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
