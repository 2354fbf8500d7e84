/*
 * Declares the shopping cart network operations as an abstract base, hands out one shared instance
 * and owns the session-expired handling that its subclass triggers. getInstance builds the single
 * concrete service on its first call, under the class lock. When a subclass calls
 * notifySessionExpired, the user is logged out and the cart and user are reset. An optional
 * listener then learns the old email and bag id, and a guest cookie is requested.
 */
package com.selravik.kompis.providers.shoppingcart.service;

import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.io.IOException;
import java.util.List;

//Base HTTP service for the shopping cart
public abstract class ShoppingCartNetworkService {

    /**
     * Created on the first getInstance call; nothing shown here clears it.
     */
    private static ShoppingCartNetworkService sInstance;

    /**
     * Holds at most one listener; a new registration replaces the previous one.
     */
    private ShoppingCartSessionExpired shoppingCartSessionExpiredListener = null;

    /**
     * synchronized so that two threads making the first call at once cannot create two instances.
     */
    public static synchronized ShoppingCartNetworkService getInstance() {
        if (sInstance == null) {
            sInstance = new ShoppingCartAwsService();
        }

        return sInstance;
    }

    public interface ShoppingCartSessionExpired
    {
        /**
         * Receives the email and bag id as they were before the logout and resets.
         */
        void onSessionExpired(final String email, final String shoppingBagId);
    }

    public abstract void syncShoppingCart(final String sessionId, final String user)
            throws IOException, IkeaNetworkRequestThrowable;

    public abstract void refreshShoppingCart(final String sessionId, final String user)
            throws IOException, IkeaNetworkRequestThrowable;

    public abstract void checkSession(final String sessionID, final ServiceCallback<Boolean> callBack)
            throws  IOException, IkeaNetworkRequestThrowable;

    public abstract void syncAllShoppingCart(final String sessionId, final String user,
                                             final List<ShoppingBagRequestItem> bagItems)
            throws IOException, IkeaNetworkRequestThrowable;

    public abstract ShoppingBags addItemSync(final List<ShoppingBagRequestItem> bagItems,
                                             final String sessionId, final String user)
            throws IOException, IkeaNetworkRequestThrowable;

    public abstract ShoppingBags updateItemSync(final List<ShoppingBagRequestItem> bagItems,
                                                final String sessionId, final String user)
            throws IOException, IkeaNetworkRequestThrowable;

    public abstract ShoppingBags removeItemSync(final List<ShoppingBagRequestItem> bagItems,
                                                final String sessionId, final String user)
            throws IOException, IkeaNetworkRequestThrowable;

    public abstract ShoppingBags syncShoppingCartWithServer(final String sessionId, final String user,
                                                 final List<ShoppingBagRequestItem> bagItems)
             throws IOException, IkeaNetworkRequestThrowable;

    public void setShoppingCartSessionExpiredListener(ShoppingCartSessionExpired shoppingCartSessionExpired)
    {
        // A null argument is ignored and keeps any current listener;
        // removeShoppingCartSessionExpiredListener is the way to clear it.
        if(null == shoppingCartSessionExpired)
        {
            return;
        }
        this.shoppingCartSessionExpiredListener = shoppingCartSessionExpired;
    }

    public void removeShoppingCartSessionExpiredListener()
    {
        this.shoppingCartSessionExpiredListener = null;
    }

    protected void notifySessionExpired()
    {
        if(null != ShoppingCartManager.getInstance()) {
            // Email and bag id are read before the logout and resets so that the listener gets the
            // values from the expired session.
            final String email = UserService.getInstance().getUser().getEmail();
            final String shoppingBagId = ShoppingCartManager.getInstance().getShoppingBagId();
            UserService.getInstance().logout(false);
            ShoppingCartManager.getInstance().reset();
            UserService.getInstance().resetUser();
            if (null != this.shoppingCartSessionExpiredListener) {
                this.shoppingCartSessionExpiredListener.onSessionExpired(email, shoppingBagId);
            }
            // The guest cookie is requested last, after the listener has run.
            com.selravik.kompis.providers.shoppingcart.ShoppingCartManager.getInstance().getGuestCookie();
        }
    }
}
