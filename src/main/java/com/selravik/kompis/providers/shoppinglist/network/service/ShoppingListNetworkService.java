/*
 * Base for the service calls: subclasses implement adding, updating and removing single items from
 * sync events, reading bags and their items, syncing a whole list, and fetching guest bags. Each
 * of these calls declares IOException and IkeaNetworkRequestThrowable. getInstance hands out one
 * shared ShoppingListAwsService, and createPostData builds the request body that subclasses send.
 */
package com.selravik.kompis.providers.shoppinglist.network.service;

import com.selravik.kompis.base.browse.model.ProductListing;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItemList;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestSection;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.io.IOException;
import java.util.List;

/**
 * Calls of the shopping list service. Each call returns null when it could not be made or failed.
 */
public abstract class ShoppingListNetworkService {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static ShoppingListNetworkService sInstance;

    /**
     * Synchronized so that concurrent first calls share one instance instead of each creating
     * their own.
     */
    public static synchronized ShoppingListNetworkService getInstance() {
        if (sInstance == null) {
            sInstance = new ShoppingListAwsService();
        }
        return sInstance;
    }

    protected abstract ShoppingBags addItemSync(final SyncEventModel syncEventModel, final User user)
            throws IOException, IkeaNetworkRequestThrowable;

    protected abstract ShoppingBags updateItemSync(final SyncEventModel syncEventModel, final User user)
            throws IOException, IkeaNetworkRequestThrowable;

    protected abstract ShoppingBags removeItemSync(final SyncEventModel syncEventModel, final User user)
            throws IOException, IkeaNetworkRequestThrowable;

    protected abstract ShoppingBags getShoppingListItems(final User user, final String shoppingBagId)
            throws IOException, IkeaNetworkRequestThrowable;

    public abstract ShoppingBags getShoppingBags(final User user) throws IOException, IkeaNetworkRequestThrowable;

    protected abstract ShoppingBags syncShoppingList(final User user, final List<ShoppingBagRequestItem> shoppingBagItems)
            throws IOException, IkeaNetworkRequestThrowable;

    protected abstract ProductListing getGuestShoppingBagsSync(final List<ShoppingBagRequestItem> items)
            throws IkeaNetworkRequestThrowable, IOException;

    /**
     * Wraps the items for a request, or returns null when there are none.
     */
    protected ShoppingBagRequestSection createPostData(final List<ShoppingBagRequestItem> items) {
        // Null and empty lists both give null, so callers must handle a missing body. Two items,
        // for example, give one section wrapping one list of those two items.
        if (items == null || items.isEmpty()) {
            return null;
        }
        return new ShoppingBagRequestSection(new ShoppingBagRequestItemList(items));
    }
}
