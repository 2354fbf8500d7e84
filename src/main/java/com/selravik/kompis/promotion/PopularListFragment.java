/*
 * Gives the shared product list screen its title and the PopularProductsManager singleton as the
 * source of its products.
 */
package com.selravik.kompis.promotion;

import com.selravik.alfuttaim.store.R;

/**
 * The full list of popular products.
 */
public class PopularListFragment extends ProductsListFragment {

    @Override
    int getTitleResource() {
        return R.string.popular_products;
    }

    @Override
    void setProductsManager() {
        mProductsManager = PopularProductsManager.getInstance();
    }
}
