package com.selravik.kompis.shoppinglist.shopping;

import android.view.View;

import com.selravik.kompis.base.products.model.RetailItemCommunication;

/**
 * Click on a product row of the cart.
 */
public interface RecyclerViewClickItem {
    void onItemClickListner(int position, View view, RetailItemCommunication retailItemCommunication);
}
