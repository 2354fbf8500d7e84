package com.selravik.kompis.providers.shoppinglist.db.entity;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.StringUtil;

import java.util.Objects;

import timber.log.Timber;

/**
 * This is an immutable shopping list row. A change in quantity or collected state needs a new
 * instance.
 */
public class ShoppingListItemEntity {

    private final String mProductNo;
    private final String mType;
    private final String mQuantityType;

    private final int mQuantity;
    private final boolean mIsCollected;

    /**
     * ShoppingListItemEntity ctor.
     *
     * @param productNo product number of the shopping list item
     */
    public ShoppingListItemEntity(String productNo,
                                  String type,
                                  String quantityType,
                                  int quantity,
                                  boolean isCollected) {
        mProductNo = productNo;
        mType = type;
        mQuantityType = quantityType;
        mQuantity = quantity;
        mIsCollected = isCollected;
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
     * Gets the quantity type.
     *
     * @return the item unit code
     */
    public String getQuantityType() {
        return mQuantityType;
    }

    /**
     * Gets the quantity of the item in a shopping bag.
     *
     * @return the quantity of the added shopping bag item
     */
    public int getQuantity() {
        return mQuantity;
    }

    /**
     * All five fields take part, so the same product with a different quantity or collected state
     * is not equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ShoppingListItemEntity that = (ShoppingListItemEntity) object;
        return mQuantity == that.mQuantity
                && mIsCollected == that.mIsCollected
                && Objects.equals(mProductNo, that.mProductNo)
                && Objects.equals(mType, that.mType)
                && Objects.equals(mQuantityType, that.mQuantityType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mProductNo, mType, mQuantityType, mQuantity, mIsCollected);
    }

    /**
     * Create a shopping bag list item.
     * <p>
     * The quantity type is the unit of the product.
     *
     * @param product   the product to convert to a shopping bag item.
     * @param quantity  the quantity to use for the shopping list item.
     * @param collected default collected state.
     * @return shopping list item
     */
    public static ShoppingListItemEntity convert(RetailItemCommunication product, int quantity, boolean collected) {
        return doConvert(product, quantity, collected);
    }

    /**
     * Create a shopping bag list item with a default collected status.
     *
     * @param product  the product to convert to a shopping bag item.
     * @param quantity the quantity to use for the shopping list item.
     * @return shopping list item
     */
    public static ShoppingListItemEntity convert(RetailItemCommunication product, int quantity) {
        return doConvert(product, quantity, false);
    }

    /**
     * This returns null when the product number, type or unit code is empty, so callers of both
     * convert overloads must handle null. The quantity is not checked, which means zero or
     * negative values pass through unchanged.
     */
    private static ShoppingListItemEntity doConvert(RetailItemCommunication product, int quantity, boolean collected) {

        String productNo = product.getItemNo();
        String type = product.getItemType();
        // The product's unit code is stored as the quantity type. Because an empty unit code
        // rejects the whole product, a non-null result always carries a unit.
        String unit = product.getItemUnitCode();

        if (StringUtil.isEmpty(productNo) || StringUtil.isEmpty(type) || StringUtil.isEmpty(unit)) {
            Timber.e("Unable to convert product to shopping list item, product: %s", product);
            return null;
        }

        return new ShoppingListItemEntity(productNo, type, unit, quantity, collected);
    }

    @Override
    public String toString() {
        return "ShoppingListItemEntity{" +
                "mProductNo='" + mProductNo + '\'' +
                ", mType='" + mType + '\'' +
                ", mQuantityType='" + mQuantityType + '\'' +
                ", mQuantity=" + mQuantity +
                ", mIsCollected=" + mIsCollected +
                '}';
    }
}
