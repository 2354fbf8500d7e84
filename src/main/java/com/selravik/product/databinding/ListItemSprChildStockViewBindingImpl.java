/*
 * Fills the child-product row of list_item_spr_child_stock_view from a RetailItemCommChild. The
 * constructor finds eight TextViews by id and hands them to the superclass. setItem, reached
 * directly or through setVariable with BR.item, stores the item, sets dirty bit 0x1 and requests a
 * rebind. executeBindings takes and clears the mask and, if a bit is set and the item is not null,
 * writes the product name, product type name and formatted item number into three of the views.
 * The aisle, bin and store-personnel views are located but not written here.
 */
package com.selravik.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selravik.product.BR;
import com.selravik.product.R;

public class ListItemSprChildStockViewBindingImpl extends ListItemSprChildStockViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow these ids in order; slot 0 is the root.
        sViewsWithIds.put(R.id.tv_child_product_name, 1);
        sViewsWithIds.put(R.id.tv_child_product_description, 2);
        sViewsWithIds.put(R.id.tv_child_product_id, 3);
        sViewsWithIds.put(R.id.tv_child_product_aisle, 4);
        sViewsWithIds.put(R.id.tv_child_product_aisle_value, 5);
        sViewsWithIds.put(R.id.tv_child_product_bin, 6);
        sViewsWithIds.put(R.id.tv_child_product_bin_value, 7);
        sViewsWithIds.put(R.id.tv_contact_store_personnel, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemSprChildStockViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root LinearLayout plus the eight TextViews listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ListItemSprChildStockViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the superclass in its parameter order, not slot order: 4, 5, 6, 7, 2, 3, 1,
        // 8.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x3 sets both the item bit and the invalidate-all bit.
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
        if (BR.item == variableId) {
            // The cast throws ClassCastException for a value of another type; null is accepted and
            // clears the item.
            setItem((com.selravik.kompis.base.products.model.RetailItemCommChild) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.selravik.kompis.base.products.model.RetailItemCommChild Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR adds the item bit without dropping a pending invalidation.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.selravik.kompis.base.products.model.RetailItemCommChild item = mItem;
        // 0x3 tests both flags. After setItem alone the mask is 0x1, and 0x1 & 0x3 = 0x1, so the
        // texts are written; after invalidateAll it is 0x3 and they are written too.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, the three texts keep whatever they showed before; they are not
            // cleared.
            if (item != null) {
                this.tvChildProductName.setText(item.getProductName());
                this.tvChildProductDescription.setText(item.getProductTypeName());
                // The item number passes through UiUtil.getFormattedArticle before it is shown.
                this.tvChildProductId.setText(com.selravik.kompis.base.util.UiUtil.getFormattedArticle(item.getItemNo()));
            }
        }
    }

    /**
     * All bits are set at construction; the constructor's invalidateAll then narrows the value to
     * 0x3.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
