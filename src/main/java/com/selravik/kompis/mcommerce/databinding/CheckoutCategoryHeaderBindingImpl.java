/*
 * Draws one checkout step header from a CheckoutCategoryViewModel and an index string. It redraws
 * when the model's completed flag or arrow flag changes. The setters and field callbacks only set
 * mDirty and schedule a rebind. executeBindings then re-registers the two flags, updates the four
 * views and sets the root's click listener.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;

import com.selravik.kompis.mcommerce.BR;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.CheckoutCategoryViewModel;

/**
 * Header of a checkout step: its number and title, a check mark once completed, the expand arrow.
 */
public class CheckoutCategoryHeaderBindingImpl extends CheckoutCategoryHeaderBinding {

    /**
     * Maps the four view ids to slots 1 to 4. The root is slot 0, giving the 5 slots requested
     * from mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_header_index, 1);
        sViewsWithIds.put(R.id.category_header_title, 2);
        sViewsWithIds.put(R.id.category_header_completed, 3);
        sViewsWithIds.put(R.id.category_header_arrow, 4);
    }

    private boolean mDirty = true;

    public CheckoutCategoryHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private CheckoutCategoryHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observable slots: id 0 for the completed flag and id 1 for the arrow flag.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirty = true;
        }
        requestRebind();
    }

    /**
     * The header has no child bindings, so its pending work is just mDirty.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.checkoutCategory == variableId) {
            setCheckoutCategory((CheckoutCategoryViewModel) variable);
        } else if (BR.index == variableId) {
            setIndex((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCheckoutCategory(@Nullable CheckoutCategoryViewModel checkoutCategory) {
        this.mCheckoutCategory = checkoutCategory;
        invalidateAll();
    }

    @Override
    public void setIndex(@Nullable String index) {
        this.mIndex = index;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirty = false;
        }
        final CheckoutCategoryViewModel category = mCheckoutCategory;
        // A null model yields null flags, which unregisters both slots below.
        final ObservableBoolean completed = category != null ? category.isCompleted() : null;
        final ObservableBoolean arrow = category != null ? category.isShowExpandableArrow() : null;
        updateRegistration(0, completed);
        updateRegistration(1, arrow);
        this.categoryHeaderIndex.setText(mIndex);
        // With a null model the title keeps its previous text, while the other views are reset.
        if (category != null) {
            this.categoryHeaderTitle.setText(category.getCategoryTitle());
        }
        // The check mark and the arrow each show only when their flag exists and is true, so a
        // null model hides both.
        this.categoryHeaderCompleted.setVisibility(completed != null && completed.get() ? View.VISIBLE : View.GONE);
        this.categoryHeaderArrow.setVisibility(arrow != null && arrow.get() ? View.VISIBLE : View.GONE);
        // The whole header row is clickable and calls onHeaderClicked. A null model removes the
        // listener.
        getRoot().setOnClickListener(category != null ? category::onHeaderClicked : null);
    }
}
