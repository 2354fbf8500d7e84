package com.selravik.kompis.promotion;

import com.selravik.alfuttaim.store.R;

/**
 * Home carousel of the popular products; see all opens the full list.
 */
public class PopularProductsPagerFragment extends PromotionProductsPagerFragment {

    @Override
    PromotionProductsManager getPromotionManager() {
        return PopularProductsManager.getInstance();
    }

    @Override
    void onSeeAllItemClicked() {
        mWelcomeScreenActions.showPopularProductsList();
    }

    @Override
    int getEmptyProductsListText() {
        return R.string.no_popular_products;
    }
}
