/*
 * Gives the shared product list screen its title and the NewProductsManager singleton as the
 * source of its products.
 */
package com.selravik.kompis.promotion;

import com.selravik.alfuttaim.store.R;

/**
 * The full list of new products.
 */
public class NewProductsListFragment extends ProductsListFragment {

    @Override
    int getTitleResource() {
        return R.string.new_products;
    }

    @Override
    void setProductsManager() {
        mProductsManager = NewProductsManager.getInstance();
    }
}
