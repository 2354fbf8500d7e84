package com.selravik.kompis.providers.shoppingcart;

import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.providers.shoppinglist.Receipt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Model used by shopping cart.
 */
public class ShoppingCartModel {

    /* map has product no as Key, and product as a value */
    private final ConcurrentHashMap<String, RetailItemCommunication> mProductList = new ConcurrentHashMap<>();
    /* used to store last receipt information */
    private Receipt mReceipt = new Receipt();
    /**
     * Filled only by getTotalQuantity, which clears and rebuilds both lists on every call; they
     * stay empty until it first runs.
     */
    private ArrayList<String> cartItemProductIds = new ArrayList<>();
    private ArrayList<String> cartDetails = new ArrayList<>();

    /**
     * Live view of the map, not a copy; iteration is weakly consistent and its order is
     * unspecified.
     */
    public Collection<RetailItemCommunication> getProductList() {
        return mProductList.values();
    }

    public boolean isEmpty() {
        return mProductList.isEmpty();
    }

    public int size() {
        return mProductList.size();
    }

    public Receipt getReceipt() {
        return mReceipt;
    }

    public void setReceipt(final Receipt receipt) {
        mReceipt = receipt;
    }

    /**
     * Used to get the total sum of the quantities for all products in the shoppingCart.
     *
     * @return total quantity of the products.
     */
    int getTotalQuantity() {
        // This also rebuilds the id and detail lists in map order. An item "10" with quantity 3
        // adds 3 to the sum, "10" to the ids and "10_qty3" to the details.
        cartItemProductIds.clear();
        cartDetails.clear();
        int result = 0;
        for (RetailItemCommunication item : mProductList.values()) {
            result += item.getQuantity();
            cartItemProductIds.add(item.getItemNo());
            cartDetails.add(item.getItemNo() +"_qty"+ item.getQuantity());
        }
        return result;
    }

    /**
     * Returns the same list instance that getTotalQuantity rewrites, so callers holding it see
     * later rebuilds.
     */
    public ArrayList<String> getListOfCartItemProductIds() {
        return cartItemProductIds;
    }

    public ArrayList<String> getListOfCartDetails() {
        return cartDetails;
    }

    /**
     * Method use to retrieve the quantity of a product.
     *
     * @param item of the product
     * @return product quantity
     */
    int getQuantityOfProduct(final RetailItemCommunication item) {
        // Looks up by item number, so the stored quantity is returned, not the one on the
        // argument; 0 when the item is absent.
        RetailItemCommunication value = mProductList.get(item.getItemNo());
        if (value != null) {
            return value.getQuantity();
        } else {
            return 0;
        }
    }

    boolean isProductExits(final String itemNumber) {
        // ConcurrentHashMap rejects null keys, so null is checked here; getProduct(null) and the
        // put calls with a null item number throw NullPointerException.
        return (itemNumber != null && this.mProductList.containsKey(itemNumber));
    }

    /**
     * Used to get the product from {@link #mProductList}.
     *
     * @param itemNo ItemNo of the product which should be retrieved.
     * @return Returns the product with the provided ItemNo
     */
    RetailItemCommunication getProduct(final String itemNo) {
        return mProductList.get(itemNo);
    }

    /**
     * Used to add a product to the product list. If a product with the same ItemNo already exists
     * it is replaced.
     *
     * @param product the new product which should be added.
     */
    void addProduct(final RetailItemCommunication product) {

        // Only this path stamps the add time; addProductAtInit and updateProduct keep whatever
        // time the product already carries.
        product.setTimeAdded(System.currentTimeMillis());
        mProductList.put(product.getItemNo(), product);
    }

    /**
     * Used to add a product to the product list.
     *
     * @param product the new product which should be added.
     */
    void addProductAtInit(final RetailItemCommunication product) {
        mProductList.put(product.getItemNo(), product);
    }

    /**
     * Used to update a product in the product list.
     *
     * @param product the product which should be updated.
     */
    void updateProduct(final RetailItemCommunication product) {
        mProductList.put(product.getItemNo(), product);
    }

    /**
     * Used to remove a product from the product list.
     *
     * @param product the product which should be removed.
     */
    RetailItemCommunication removeProduct(final RetailItemCommunication product) {
        // Returns the removed entry, or null if the item number was not in the cart.
        return mProductList.remove(product.getItemNo());
    }

    /**
     * Used to remove all products from the product list.
     */
    void reset() {
        mProductList.clear();
    }
}
