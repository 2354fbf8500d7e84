/*
 * Product row backed by a stored list entity and its product information. The public constructor
 * fixes the type to ITEM, while the protected one lets subclasses choose their own type. Only the
 * child-items flag can change after construction.
 */
package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;

/**
 * A product row: the stored list item and its product information.
 */
public class AdapterItemMain extends AdapterItem {

    private final ShoppingListItemEntity mEntity;
    private final RetailItemCommunication mRic;
    /**
     * Starts false as a Java boolean field default and is the only mutable state of the row.
     */
    private boolean mShowChildItems;

    public AdapterItemMain(ShoppingListItemEntity entity, RetailItemCommunication ric) {
        this(ShoppingListItemType.ITEM, entity, ric);
    }

    /**
     * Used by subclasses such as the sales-order row to reuse the entity and product fields under
     * a different row type.
     */
    protected AdapterItemMain(ShoppingListItemType type, ShoppingListItemEntity entity, RetailItemCommunication ric) {
        super(type);
        mEntity = entity;
        mRic = ric;
    }

    public ShoppingListItemEntity getEntity() {
        return mEntity;
    }

    public RetailItemCommunication getRic() {
        return mRic;
    }

    public boolean isShowChildItems() {
        return mShowChildItems;
    }

    public void setShowChildItems(boolean showChildItems) {
        mShowChildItems = showChildItems;
    }
}
