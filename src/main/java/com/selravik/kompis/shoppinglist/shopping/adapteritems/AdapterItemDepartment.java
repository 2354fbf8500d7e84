/*
 * Department heading row typed DEPARTMENT that only carries the name passed in; the constructor
 * does not check it, so it may be null or empty.
 */
package com.selravik.kompis.shoppinglist.shopping.adapteritems;

import com.selravik.kompis.shoppinglist.shopping.ShoppingListItemType;

/**
 * The store department heading the products found in it.
 */
public class AdapterItemDepartment extends AdapterItem {

    private final String mStoreDepartmentName;

    public AdapterItemDepartment(String storeDepartmentName) {
        super(ShoppingListItemType.DEPARTMENT);
        mStoreDepartmentName = storeDepartmentName;
    }

    public String getStoreDepartmentName() {
        return mStoreDepartmentName;
    }
}
