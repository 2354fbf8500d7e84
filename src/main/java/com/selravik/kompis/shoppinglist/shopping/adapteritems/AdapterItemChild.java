/*
 * Holds one package of a product together with the product it belongs to, typed ITEM_CHILD so the
 * list renders it with the child row layout. All three fields are final and set only by the
 * constructor.
 */
package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;

/**
 * A package (child item) of a product row.
 */
public class AdapterItemChild extends AdapterItem {

    private final RetailItemCommunication mParent;
    private final RetailItemCommChild mChild;
    private final boolean mIsLastChild;

    public AdapterItemChild(RetailItemCommunication parent, RetailItemCommChild child, boolean isLastChild) {
        super(ShoppingListItemType.ITEM_CHILD);
        mParent = parent;
        mChild = child;
        mIsLastChild = isLastChild;
    }

    public RetailItemCommunication getParent() {
        return mParent;
    }

    public RetailItemCommChild getChild() {
        return mChild;
    }

    /**
     * True for the final package of its parent, so a row can tell whether it closes the group; the
     * flag is taken as given, not computed here.
     */
    public boolean isIsLastChild() {
        return mIsLastChild;
    }
}
