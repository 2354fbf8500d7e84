/*
 * Product row typed SALES_ORDER that adds an availability category to the entity and product it
 * inherits. The category is fixed at construction, while the inherited child-items flag stays
 * mutable.
 */
package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.shoppinglist.db.entity.ShoppingListItemEntity;
import com.selravik.kompis.shoppinglist.ItemViewModel.ItemViewModelType;
import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;

/**
 * A product row of the online list, with its availability in the current sales order.
 */
public class AdapterItemSalesOrder extends AdapterItemMain {

    private final ItemViewModelType mSalesOrderType;

    public AdapterItemSalesOrder(ShoppingListItemEntity entity, RetailItemCommunication ric, ItemViewModelType salesOrderType) {
        // Goes through the protected constructor so the row type becomes SALES_ORDER instead of
        // ITEM.
        super(ShoppingListItemType.SALES_ORDER, entity, ric);
        mSalesOrderType = salesOrderType;
    }

    public ItemViewModelType getSalesOrderType() {
        return mSalesOrderType;
    }
}
