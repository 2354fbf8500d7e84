/*
 * Implements the review card binding by copying fields of the current Review into a rating bar and
 * five text views. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, then writes every view
 * in one pass if any bit was set. The Review is never registered for change events, so the views
 * refresh only when setItem or invalidateAll is called again.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ProductReviewCardBindingImpl extends ProductReviewCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the id'd views take slots 1 to 6 and the array needs 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.review_rating, 1);
        sViewsWithIds.put(R.id.review_title, 2);
        sViewsWithIds.put(R.id.review_author, 3);
        sViewsWithIds.put(R.id.brief_text, 4);
        sViewsWithIds.put(R.id.full_text, 5);
        sViewsWithIds.put(R.id.expand_collapse_text_and_drawable, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ProductReviewCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProductReviewCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, since this layout observes nothing. The slots are
        // passed in the order of the superclass constructor's parameters, not in slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RatingBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root, and setRootTag then attaches this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bits so that the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 covers both mapped bits, item and the catch-all bit, so the next pass does a
            // full write.
            mDirtyFlags = 0x3L;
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
        // Any id other than BR.item returns false, which tells the caller that the variable does
        // not belong to this layout.
        if (BR.item == variableId) {
            setItem((com.selravik.product.reviews.model.Review) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.selravik.product.reviews.model.Review Item) {
        this.mItem = Item;
        synchronized(this) {
            // Setting the bit under the lock pairs with the read-and-clear in executeBindings, so
            // a set made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable field was ever registered here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so bits set after this point wait for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.product.reviews.model.Review item = mItem;
        // For example, after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so the views are
        // written. With the flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item skips every write and leaves the views showing whatever they held
            // before.
            if (item != null) {
                this.reviewRating.setRating(item.getRating());
                this.reviewTitle.setText(item.getTitle());
                // Joins the nickname and age with a spaced middle dot, so nickname Ana and age 34
                // give "Ana · 34". A null or empty age gives just "Ana".
                this.reviewAuthor.setText(android.text.TextUtils.isEmpty(item.getAge()) ? item.getNickName() : item.getNickName() + " \u00b7 " + item.getAge());
                this.briefText.setText(item.getReviewText());
                // Both text views receive the same review text, and this binding does not choose
                // which of them is visible.
                this.fullText.setText(item.getReviewText());
            }
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x3 before
     * any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
