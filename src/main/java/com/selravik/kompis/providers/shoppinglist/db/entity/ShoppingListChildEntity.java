/*
 * Represents one child item of a product on the shopping list, linked to its parent by the
 * parent's product number and type. The static convert builds these from a RetailItemCommunication
 * by reading its children through RetailItemCommunicationUtil. It rejects the whole parent when
 * the parent's number or type is empty, and skips single children that lack either. Instances are
 * immutable, and equality covers all five fields, including the collected flag.
 */
package com.selravik.kompis.providers.shoppinglist.db.entity;

import androidx.annotation.NonNull;

import com.selravik.kompis.base.products.RetailItemCommunicationUtil;
import com.selravik.kompis.base.products.model.RetailItemCommChild;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class ShoppingListChildEntity {

    private final String mParentProductNo;
    private final String mParentProductType;

    private final String mProductNo;
    private final String mType;
    /**
     * Collected state; children built by convert always start as false.
     */
    private final boolean mIsCollected;

    public ShoppingListChildEntity(String parentProductNo,
                                   String parentProductType,
                                   String productNo,
                                   String type,
                                   boolean isCollected) {
        mParentProductNo = parentProductNo;
        mParentProductType = parentProductType;
        mProductNo = productNo;
        mType = type;
        mIsCollected = isCollected;
    }

    public String getParentProductNo() {
        return mParentProductNo;
    }

    public String getParentProductType() {
        return mParentProductType;
    }

    public String getProductNo() {
        return mProductNo;
    }

    public String getType() {
        return mType;
    }

    public boolean isCollected() {
        return mIsCollected;
    }

    /**
     * Convert the child items of a product to shopping list items.
     *
     * @param product parent product containing child items
     */
    public static List<ShoppingListChildEntity> convert(@NonNull RetailItemCommunication product) {
        final String parentProductNo = product.getItemNo();
        final String parentProductType = product.getItemType();

        // With no parent key no child could be linked, so an invalid parent yields an empty list,
        // not null.
        if (StringUtil.isEmpty(parentProductNo) || StringUtil.isEmpty(parentProductType)) {
            Timber.e("Unable to convert child items to shopping list item, invalid parent: %s", product);
            return Collections.emptyList();
        }

        List<RetailItemCommChild> children = RetailItemCommunicationUtil.getChildItems(product);
        List<ShoppingListChildEntity> shoppingListChildren = new ArrayList<>();

        for (RetailItemCommChild child : children) {
            final String productNo = child.getItemNo();
            final String type = child.getItemType();

            // A bad child is logged and skipped while the rest are still converted, so three
            // children with one lacking a type give a list of two.
            if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(type)) {
                Timber.e("Unable to add child item: %s", child);
                continue;
            }

            // Each child carries the parent's number and type and starts uncollected.
            shoppingListChildren.add(new ShoppingListChildEntity(parentProductNo, parentProductType, productNo, type, false));
        }

        return shoppingListChildren;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ShoppingListChildEntity that = (ShoppingListChildEntity) object;
        // A collected and an uncollected copy of the same child are unequal, so a lookup by one
        // does not find the other.
        return mIsCollected == that.mIsCollected
                && Objects.equals(mParentProductNo, that.mParentProductNo)
                && Objects.equals(mParentProductType, that.mParentProductType)
                && Objects.equals(mProductNo, that.mProductNo)
                && Objects.equals(mType, that.mType);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent.
        return Objects.hash(mParentProductNo, mParentProductType, mProductNo, mType, mIsCollected);
    }
}
