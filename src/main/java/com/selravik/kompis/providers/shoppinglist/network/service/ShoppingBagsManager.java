/*
 * Loads the logged-in user's bag references on a background executor and publishes a copy through
 * BaseManager.setData; a guest user triggers no request. There is a single instance, created
 * lazily by a holder class. isDataValid and isDataUpdateNeeded both return true whatever the data
 * holds.
 */
package com.selravik.kompis.providers.shoppinglist.network.service;

import com.selravik.kompis.base.managers.BaseManager;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppExecutors;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRef;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

/**
 * The shopping bags (lists) of the logged in user, loaded from the shopping list service.
 */
public class ShoppingBagsManager extends BaseManager<ShoppingBagRef> {

    private ShoppingBagsManager() {
        super();
    }

    public static ShoppingBagsManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    @Override
    protected void loadDataFromCloud() {
        final User user = UserService.getInstance().getUser();
        // Checked before leaving the calling thread, so a logged-out user leaves the current data
        // untouched.
        if (!user.isLoggedIn()) {
            return;
        }
        // The network call runs on the high-priority executor and uses the user that was read
        // above.
        AppExecutors.highPrio().execute(() -> {
            try {
                ShoppingBags bags = ShoppingListNetworkService.getInstance().getShoppingBags(user);
                // A null response or null ref list keeps the old data. Otherwise the refs are
                // copied into a new list before setData.
                if (bags != null && bags.getShoppingBagRefList() != null) {
                    setData(new ArrayList<>(bags.getShoppingBagRefList().getShoppingBagRef()));
                }
            } catch (IOException | IkeaNetworkRequestThrowable e) {
                // Failures are only logged, so observers see no change instead of an error.
                Timber.w(e, "Unable to load shopping bags");
            }
        });
    }

    @Override
    protected boolean isDataValid() {
        return true;
    }

    @Override
    protected boolean isDataUpdateNeeded() {
        return true;
    }

    /**
     * The JVM initialises this holder on the first getInstance call, which gives one instance
     * without explicit locking.
     */
    private static class LazyHolder {
        private static final ShoppingBagsManager INSTANCE = new ShoppingBagsManager();
    }
}
