/*
 * Keeps a single cart for the whole process: an in-memory model rebuilt from a disk persister on a
 * background executor, plus a receipt derived from it that holds online totals and family savings.
 * Server operations (add, remove, update, sync, refresh, session checks) run on that executor,
 * build one-item or caller-supplied request lists, and answer through a ServiceCallback with true
 * on success or false with the exception. Server bag data reaches local state only through
 * mergeListAfterSync, which wipes the cart and the bag preferences and then re-adds each item.
 * init must run before getInstance. Local changes are broadcast on the main thread as a
 * CartEventDataModel on the event bus, and a language change triggers a server refresh.
 */
package com.selravik.kompis.providers.shoppingcart;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.CartAndWishlistAnalytics;
import com.selravik.kompis.base.bus.BusHelper;
import com.selravik.kompis.base.bus.CartEventDataModel;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.DisplayPriceInfo;
import com.selravik.kompis.base.products.model.PriceGroup;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.products.service.ProductService;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.UserService;
import com.selravik.kompis.base.util.AppExecutors;
import com.selravik.kompis.base.util.BasePriceUtil;
import com.selravik.kompis.base.util.DataPersister;
import com.selravik.kompis.base.util.PriceUtil;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.providers.RecommendationModelResponse;
import com.selravik.kompis.providers.galdalio.GaldalioCallManager;
import com.selravik.kompis.providers.shoppingcart.service.ShoppingCartNetworkService;
import com.selravik.kompis.providers.shoppinglist.Receipt;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRef;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

import timber.log.Timber;

/**
 * Shopping cart manager manages shopping cart items and other features like creating estimated receipt
 */
public final class ShoppingCartManager implements AppConfigManager.LanguageListener{
    /**
     * Set once by init; until then getInstance throws instead of returning null.
     */
    private static ShoppingCartManager sInstance;
    /**
     * Runs the disk load and every network task started here, so callbacks from those tasks arrive
     * on this executor's threads rather than on the main thread.
     */
    private final ExecutorService mExecutorService;
    private final ShoppingCartNetworkService mShoppingCartNetworkService;
    private final EventBus mBus;
    /**
     * Volatile so that threads reading the cart see the model swapped in by reloadCart. It is null
     * until the first background load finishes, which is why several readers check for null.
     */
    private volatile ShoppingCartModel mShoppingCartModel;
    /**
     * Persists each cart item under the "uaeCart" store; save is called per item, load returns the
     * whole list, and reset wipes it.
     */
    private final DataPersister<RetailItemCommunication> mCartDataPersister;
    /**
     * Overwritten on every getUserId and getSessionKey call.
     */
    private User user;
    /**
     * Re-fetched from the "bagpref" file each time it is used.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Application context rather than an activity context, because the static field outlives any
     * screen.
     */
    private static Context mContext;
    /**
     * Only init calls this constructor. loadCartFromDisk only queues the load, so the constructor
     * returns before the cart exists. Registering as a language listener makes onLanguageChanged
     * fire for the rest of the process.
     */
    private ShoppingCartManager(final Context context) {
        mExecutorService = AppExecutors.highPrio();
        mBus = BusHelper.getEventBus();
        mCartDataPersister = new DataPersister<>(context, "uaeCart", RetailItemCommunication.class);
        mShoppingCartNetworkService = ShoppingCartNetworkService.getInstance();
        loadCartFromDisk();
        //Register for language change listener
        AppConfigManager.getInstance().registerLanguageListener(this);
    }

    /**
     * Returns the server bag id stored by mergeListAfterSync, or "" when none is stored, including
     * after reset clears the file. addItemToBag uses the empty case to choose the first-time sync
     * path.
     */
    public String getShoppingBagId() {
        sharedPreferences = mContext.getSharedPreferences("bagpref", Context.MODE_PRIVATE);
        return sharedPreferences.getString("bagid", "");
    }

    /**
     * Returns the instance of the ShoppingCartManager object
     */
    public static ShoppingCartManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("ShoppingCartManager is not initialised, Must be initialized before using");
        }
        return sInstance;
    }

    /**
     * Initializes the ShoppingCartManager
     */
    public static synchronized void init(final Context context) {
        // The synchronized null check means later init calls keep the first instance and the first
        // context.
        if (sInstance == null) {
            mContext = context.getApplicationContext();
            sInstance = new ShoppingCartManager(mContext);
        }
    }

    /**
     * Computes a fresh receipt from the current product list rather than returning the one cached
     * on the model. It needs a loaded model and a non-null user from UserService.
     */
    public Receipt getReceipt() {
        User user = UserService.getInstance().getUser();
        boolean isFamilyRegistered = user.isFamilyCardRegistered();
        return calculateReceipt(isFamilyRegistered, getProductList());
    }

    private void loadCartFromDisk() {
        // Runs on mExecutorService, so mShoppingCartModel may still be null, or the previous
        // model, when the constructor returns. A fresh model is filled before it replaces the old
        // one, and null entries on disk are skipped.
        mExecutorService.execute(this::reloadCart);
    }

    /**
     * Synchronized on the manager, the same lock used by add and reset, so a reload cannot
     * interleave with a merge or a reset. fetchShoppingCart also calls it directly on the
     * executor.
     */
    private synchronized void reloadCart() {
        List<RetailItemCommunication> list = mCartDataPersister.load();
        ShoppingCartModel model = new ShoppingCartModel();
        for (RetailItemCommunication retailItemCommunication : list) {
            if (retailItemCommunication != null) {
                model.addProductAtInit(retailItemCommunication);
            }
        }
        mShoppingCartModel = model;
        if (mShoppingCartModel == null) {
            mShoppingCartModel = new ShoppingCartModel();
        }
        // Recomputes the cached receipt so that it matches the freshly loaded items.
        updateReceipt();
    }

    /**
     * Merges by item number. For an existing item the incoming quantity is added, with 0 counted
     * as 1, and the sum is capped at 99. Example: 3 in the cart plus an incoming 0 gives 4, and 95
     * plus 10 gives 105, which is stored as 99. A new item is stored as a copy capped at 99, and
     * only the changed or new item is written to disk.
     */
    private void saveProduct(final RetailItemCommunication retailItemCommunication) throws IOException {
        // Check if product already in the list
        RetailItemCommunication foundProduct = mShoppingCartModel.getProduct(retailItemCommunication.getItemNo());
        if (foundProduct != null) {
            Timber.d("product found lets update %s", retailItemCommunication.getItemNo());
            foundProduct.setTimeAdded(System.currentTimeMillis());
            int tempItemCount = foundProduct.getQuantity() + ((retailItemCommunication.getQuantity() == 0) ? 1 : retailItemCommunication.getQuantity());
            foundProduct.setQuantity(String.valueOf((tempItemCount <= 99)
                    ? tempItemCount : 99));
            mCartDataPersister.save(foundProduct);
        } else {
            Timber.d("product not found lets save " + retailItemCommunication.getItemNo() + " list is " + retailItemCommunication);
            // The timestamp is set on the caller's object before copying, so the copy carries it
            // too.
            retailItemCommunication.setTimeAdded(System.currentTimeMillis());
            RetailItemCommunication cartItem = makeCopy(retailItemCommunication);
            cartItem.setQuantity(String.valueOf((cartItem.getQuantity() <= 99)
                    ? cartItem.getQuantity() : 99));
            mShoppingCartModel.addProduct(cartItem);
            mCartDataPersister.save(cartItem);
        }
    }

    /**
     * Deep copy through a Gson JSON round trip, so later edits to the caller's object do not reach
     * the cart. Fields that Gson skips, such as transient ones, come back with default values.
     */
    private RetailItemCommunication makeCopy(final RetailItemCommunication retailItemCommunication) {
        Gson json = new Gson();
        return json.fromJson(json.toJson(retailItemCommunication), retailItemCommunication.getClass());
    }

    /**
     * Chooses syncAndAdd when no bag id is stored and addProduct otherwise. Both queue another
     * task on the executor, so the caller's callback fires later. Neither path changes the local
     * model; it changes only when mergeListAfterSync runs.
     */
    public void addItemToBag(RetailItemCommunication mRetailItemCommunication, ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            if (TextUtils.isEmpty(getShoppingBagId())) {
                syncAndAdd(mRetailItemCommunication, new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(Boolean response, Exception error) {
                        if (response != null && response) {
                            callBack.callbackDone(true, error);
                        } else {
                            callBack.callbackDone(false, error);
                        }

                    }
                });
            } else {
                addProduct(mRetailItemCommunication, new ServiceCallback<Boolean>() {
                    @Override
                    protected void done(Boolean response, Exception error) {
                        if (response != null && response) {
                            callBack.callbackDone(true, error);
                        } else {
                            callBack.callbackDone(false, error);
                        }

                    }
                });
            }
            // Track event
            float salePrice = mRetailItemCommunication.getQuantity() * mRetailItemCommunication.getPrice();
            CartAndWishlistAnalytics.trackAddToCartOrWishlist(mShoppingCartModel.getProductList(),
                    mRetailItemCommunication.getQuantity() + "",
                    mRetailItemCommunication.getItemType(),
                    mRetailItemCommunication.getProductName(),
                    mRetailItemCommunication.getItemNo(),
                    mRetailItemCommunication.getDesignerNameComm(),
                    mRetailItemCommunication.getProductTypeName(),
                    mRetailItemCommunication.getLocation(),
                    salePrice + "",
                    mRetailItemCommunication.getPrice() + "",
                    AppConfigManager.getCurrencySymbol(),
                    true);

        });
    }


    /**
     * Sends a one-item list, with the quantity as a string, to addItemSync, together with the
     * session key and user id. Both fall back to guest values when no user id is set. Success
     * means only that the call did not throw.
     */
    private void addProduct(final RetailItemCommunication itemNo, ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                List<ShoppingBagRequestItem> mShoppingBagRequestItems = new ArrayList<>();
                mShoppingBagRequestItems.add(new ShoppingBagRequestItem(itemNo.getItemNo(),
                        String.valueOf(itemNo.getQuantity()), itemNo.getItemType(), itemNo.getProductTypeName()));
                mShoppingCartNetworkService.addItemSync(mShoppingBagRequestItems, getSessionKey(),getUserId());
                callBack.callbackDone(true, null);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }

        });
    }

    /**
     * Same one-item request as addProduct, but sent through syncShoppingCartWithServer. It is used
     * when no bag id has been stored locally yet.
     */
    private void syncAndAdd(final RetailItemCommunication itemNo, ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                List<ShoppingBagRequestItem> mShoppingBagRequestItems = new ArrayList<>();
                mShoppingBagRequestItems.add(new ShoppingBagRequestItem(itemNo.getItemNo(),
                        String.valueOf(itemNo.getQuantity()), itemNo.getItemType(), itemNo.getProductTypeName()));
                mShoppingCartNetworkService.syncShoppingCartWithServer(getSessionKey(), getUserId(), mShoppingBagRequestItems);
                callBack.callbackDone(true, null);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }

        });
    }


    /**
     * Passes the caller's list through unchanged, so one request can carry many items.
     */
    public void syncAllFromWishList(final List<ShoppingBagRequestItem> mShoppingBagRequestItems, ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                mShoppingCartNetworkService.syncAllShoppingCart(getSessionKey(), getUserId(), mShoppingBagRequestItems);
                callBack.callbackDone(true, null);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }

        });
    }

    /**
     * Reports true once syncShoppingCart returns without throwing. It does not touch the local
     * model.
     */
    public void syncShoppingCart(ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                mShoppingCartNetworkService.syncShoppingCart(getSessionKey(), getUserId());
                callBack.callbackDone(true, null);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }

        });
    }

    /**
     * Used by onLanguageChanged. Success is reported when refreshShoppingCart returns without
     * throwing.
     */
    public void refreshShoppingCart(ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                mShoppingCartNetworkService.refreshShoppingCart(getSessionKey(), getUserId());
                callBack.callbackDone(true, null);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }

        });
    }

    /**
     * UserService receives the callback directly and reports the result. The catch here only
     * covers exceptions thrown synchronously while starting the request.
     */
    public void getGuestSession(ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                UserService.getInstance().getGuestSession(callBack);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            }

        });
    }

    public void checkSession(ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                // If this throws, callBack is invoked with false. Otherwise the network service
                // reports the result.
                mShoppingCartNetworkService.checkSession(getSessionKey(), callBack);
            } catch (Exception e) {
                Timber.w(e, "Exception occur while checking session");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }
        });
    }


    /**
     * Package-private membership test by item number. It returns false while the model is still
     * loading.
     */
    boolean isSaved(final RetailItemCommunication retailItemCommunication) {
        return ((mShoppingCartModel != null) && (mShoppingCartModel.isProductExits(retailItemCommunication.getItemNo())));
    }

    /**
     * Removes on the server first. Analytics and the success callback follow only if that call did
     * not throw, so a failed removal is not tracked. The tracked list is the local one, which this
     * method does not change.
     */
    public void removeProduct(RetailItemCommunication itemNo, ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                List<ShoppingBagRequestItem> mShoppingBagRequestItems = new ArrayList<>();
                mShoppingBagRequestItems.add(new ShoppingBagRequestItem(itemNo.getItemNo(),
                        String.valueOf(itemNo.getQuantity()), itemNo.getItemType(), itemNo.getProductTypeName()));
                mShoppingCartNetworkService.removeItemSync(mShoppingBagRequestItems, getSessionKey(), getUserId());

                float salePrice = itemNo.getQuantity() * itemNo.getPrice();
                // Track event
                CartAndWishlistAnalytics.trackRemoveFromCart(
                        mShoppingCartModel.getProductList(),
                        itemNo.getQuantity() + "",
                        itemNo.getItemType(),
                        itemNo.getProductName(),
                        itemNo.getItemNo(),
                        itemNo.getDesignerNameComm(),
                        itemNo.getProductTypeName(), itemNo.getLocation(),
                        salePrice + "",
                        itemNo.getPrice() + "",
                        AppConfigManager.getCurrencySymbol());
                callBack.callbackDone(true, null);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }
        });
    }

    /**
     * Sends the item's current quantity as the new value through updateItemSync. It does not
     * change the local model.
     */
    public void updateProduct(RetailItemCommunication itemNo, ServiceCallback<Boolean> callBack) {
        mExecutorService.execute(() -> {
            try {
                List<ShoppingBagRequestItem> mShoppingBagRequestItems = new ArrayList<>();
                mShoppingBagRequestItems.add(new ShoppingBagRequestItem(itemNo.getItemNo(),
                        String.valueOf(itemNo.getQuantity()), itemNo.getItemType(), itemNo.getProductTypeName()));
                mShoppingCartNetworkService.updateItemSync(mShoppingBagRequestItems, getSessionKey(), getUserId());
                callBack.callbackDone(true, null);
            } catch (Exception e) {
                Timber.w(e, "Exception occur during add product in cart");
                callBack.callbackDone(false, e);
            } catch (IkeaNetworkRequestThrowable ikeaNetworkRequestThrowable) {
                callBack.callbackDone(false, new Exception(ikeaNetworkRequestThrowable));
            }
        });
    }

    /**
     * Returns total number of products in cart
     *
     * @return total items in cart
     */
    public int getTotalProductInCart() {
        // Returns 0 while the model is still loading, so callers such as notifyCartChanged get a
        // safe count.
        int total = 0;
        if (mShoppingCartModel != null) {
            total = mShoppingCartModel.size();
        }
        return total;
    }

    /**
     * Returns list of products in cart
     */
    public Collection<RetailItemCommunication> getProductList() {
        // Requires a loaded model, because the model is dereferenced without a null check.
        // updateReceipt and calculateReceipt rely on this list.
        return mShoppingCartModel.getProductList();
    }

    /**
     * Fetches shopping cart
     * Callback will be invoked in background thread
     */
    public void fetchShoppingCart(ServiceCallback<ShoppingCartModel> callback) {
        // Any exception from the reload or the callback is reported as a null model together with
        // the error.
        mExecutorService.execute(() -> {
            try {
                // The reload runs on this thread, so the callback receives the freshly loaded model.
                reloadCart();
                callback.callbackDone(mShoppingCartModel, null);
            } catch (Exception e) {
                callback.callbackDone(null, e);
                Timber.e(e);
            }
        });

    }

    /**
     * Posts to the main looper so that event bus subscribers receive the cart event on the UI
     * thread. The model is read when the runnable runs, not when it is posted, so the counts
     * reflect the cart at delivery time. The catch covers only failures while posting.
     */
    private void notifyCartChanged() {
        try {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mShoppingCartModel != null) {
                    final int totalProductInCart = getTotalProductInCart();
                    Timber.i("Cart badge count %s", totalProductInCart);
                    // The online total comes from the receipt cached by updateReceipt, so
                    // updateReceipt must run before this event is posted, as add and reset do.
                    mBus.post(new CartEventDataModel(
                            totalProductInCart,
                            mShoppingCartModel.getTotalQuantity(),
                            mShoppingCartModel.getReceipt().getOnlineTotal(),
                            mShoppingCartModel.getListOfCartItemProductIds(), mShoppingCartModel.getListOfCartDetails()));
                }
            });
        } catch (Exception ex) {
            Timber.e(ex, "Notify shopping cart changed failed");
        }
    }

    /**
     * Stores the result on the model, so the online total in notifyCartChanged stays in step with
     * the items. The user's family-card flag decides which unit price is charged.
     */
    private void updateReceipt() {
        User user = UserService.getInstance().getUser();
        boolean isFamilyRegistered = user.isFamilyCardRegistered();
        mShoppingCartModel.setReceipt(calculateReceipt(isFamilyRegistered, getProductList()));
    }

    /**
     * Stops at the first item that can be added. An empty list returns false.
     */
    public boolean needToShowAddAllToCart(Collection<RetailItemCommunication> productList) {
        boolean flag = false;
        // Simply checking whether atleast one product is available to
        // Add to cart
        for (RetailItemCommunication retailItemCommunication : productList) {
            if (isValidCartItem(retailItemCommunication)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns true if the item is sellable online and is in stock
     *
     * @return true if can added to cart
     */
    public boolean isValidCartItem(RetailItemCommunication itemCommunication) {
        // A null item is never valid. A valid item must be in stock or low on stock and also be
        // sellable online.
        if (itemCommunication != null) {
            ProductService.STOCK_STATUS stockStatus = ProductService.getInstance().getStockStatus(itemCommunication);
            if ((stockStatus == ProductService.STOCK_STATUS.IN_STOCK
                    || stockStatus == ProductService.STOCK_STATUS.LOW_STOCK)
                    && itemCommunication.isOnlineSellable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only for logged-out users who have no guest session id yet, and only logs the outcome.
     */
    public void getGuestCookie() {
        if (!UserService.getInstance().getUser().isLoggedIn() && TextUtils.isEmpty(UserService.getInstance().getGuestSessionId())) {
            ShoppingCartManager.getInstance().getGuestSession(new ServiceCallback<Boolean>() {
                @Override
                protected void done(Boolean response, Exception error) {
                    if (response != null && response) {
                        Timber.e("Cookie guest user: %s", "Fetched cookie");
                    } else {
                        Timber.e("Cookie guest user: %s", "Unable to fetch cookie");
                    }
                }
            });
        }
    }


    /**
     * Formats the amount, then places it and the configured currency symbol into the positive
     * price pattern.
     */
    public String getPriceWithCurrency(float mTotalPrice) {
        String formattedPrice = PriceUtil.getFormattedPrice(mTotalPrice, true);
        return BasePriceUtil.replaceCurrencySymbolAndPrice(BasePriceUtil.getPositiveFormat(), AppConfigManager.getCurrencySymbol(), formattedPrice);
    }

    /**
     * Each item whose DisplayPriceInfo is missing gets it filled in place, which changes the item
     * stored in the cart. The quantity comes from the model rather than from the item, and the
     * online check is always on here, so only the online totals are filled.
     */
    private Receipt calculateReceipt(boolean isFamilyRegistered, Collection<RetailItemCommunication> productList) {
        final Receipt receipt = new Receipt();
        // Calculate receipt for online items
        for (RetailItemCommunication itemCommunication : productList) {
            DisplayPriceInfo displayPriceInfo = itemCommunication.getDisplayPriceInfo();
            if(displayPriceInfo == null){
                BasePriceUtil.updateDisplayPriceInfo(itemCommunication);
                displayPriceInfo = itemCommunication.getDisplayPriceInfo();
            }
            PriceGroup regPrice = displayPriceInfo.getRegPrice();
            addItemPriceToReceipt(isFamilyRegistered, true, receipt, displayPriceInfo,
                    itemCommunication, regPrice, mShoppingCartModel.getQuantityOfProduct(itemCommunication));
        }
        return receipt;
    }

    /**
     * Example: a regular price of 100, a family price of 80 and a quantity of 2 give a family
     * saving of (100 - 80) * 2 = 40 and a total of 160 for a registered family member, or 200
     * otherwise. The saving is added in both cases.
     */
    private void addItemPriceToReceipt(boolean isFamilyRegistered, boolean isOnlineCheck, Receipt receipt, DisplayPriceInfo productPriceInfo, RetailItemCommunication itemCommunication, PriceGroup regPrice, double productQuantity) {
        // If not Valid for online skip it
        if (isOnlineCheck && !itemCommunication.isOnlineSellable()) {
            return;
        }
        // Both amounts start at zero, so an item with no regular price still adds 0 to the total
        // and to the saving.
        final double online = 0.0;
        double total = online;
        double family = online;
        if (regPrice != null) {
            float regPriceValue;
            // Find out Family price apply discount
            if (productPriceInfo.isDisplayFamilyPrice()) {

                PriceGroup familyPrice = productPriceInfo.getFamilyPrice();

                family = (regPrice.getPriceValue() - familyPrice.getPriceValue()) * productQuantity;
                regPriceValue = isFamilyRegistered ? familyPrice.getPriceValue()
                        : regPrice.getPriceValue();
            } else {
                regPriceValue = regPrice.getPriceValue();

            }
            total = regPriceValue * productQuantity;
        }
        if (isOnlineCheck) {
            receipt.addToOnlineTotal(total);
            receipt.addToOnlineFamilySaving(family);
        } else {
            receipt.addToTotal(total);
            receipt.addToFamilySaving(family);
        }
    }

    /**
     * Skipped entirely while the model has not loaded. Otherwise it empties the model and the disk
     * store and clears the whole bagpref file, which holds the bag id and the error body. It then
     * recomputes the receipt, which is zero for an empty cart, and notifies subscribers.
     */
    public synchronized void reset() {
        if (mShoppingCartModel != null) {
            mShoppingCartModel.reset();
            mCartDataPersister.reset();

            sharedPreferences = mContext.getSharedPreferences("bagpref", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();

            updateReceipt();
            notifyCartChanged();
        }
    }

    /**
     * The error body is serialized before reset, because reset clears the bag preferences. After
     * the reset, the first bag's id and the error body are stored and each of that bag's items is
     * added locally. If the bag list is absent, the cart is simply left empty.
     */
    public void mergeListAfterSync(ShoppingBags mShoppingBags) {

        String errorBody = new Gson().toJson(mShoppingBags.getmErrorShoppingBag());

        reset();

        if (mShoppingBags != null && mShoppingBags.getShoppingBagRefList() != null &&
                mShoppingBags.getShoppingBagRefList().getShoppingBagRef() != null) {
            sharedPreferences = mContext.getSharedPreferences("bagpref", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Only the first bag reference is used. Any further bags are ignored for both the
            // stored id and the item list.
            editor.putString("bagid", ((ShoppingBagRef) mShoppingBags.getShoppingBagRefList().getShoppingBagRef().get(0)).getBagId());
            editor.putString("bagerrorbody", errorBody);
            editor.apply();

            for (ShoppingBagItem itemData : mShoppingBags.getShoppingBagItemList(((ShoppingBagRef) mShoppingBags.getShoppingBagRefList().getShoppingBagRef().get(0)).getBagId())) {
                RetailItemCommunication retailItemCommunication = itemData.getRetailItemCommunication();
                // The server quantity replaces the item's quantity. saveProduct then caps it at 99
                // and merges repeats of the same item number.
                retailItemCommunication.setQuantity(itemData.getItemQty());
                retailItemCommunication.setmErrorShoppingBag(mShoppingBags.getmErrorShoppingBag());
                // Each add saves the item, recomputes the receipt and posts its own cart event, so
                // a bag of n items produces n events.
                add(retailItemCommunication);
            }
        }
    }

    /**
     * Exceptions are logged and swallowed, so in mergeListAfterSync one failing item does not stop
     * the rest from being added.
     */
    private synchronized void add(final RetailItemCommunication retailItemCommunication) {
        try {
            saveProduct(retailItemCommunication);
            updateReceipt();
            notifyCartChanged();
        } catch (Exception e) {
            Timber.w(e, "Exception occur during add product in cart");
        }
    }

    /**
     * Returns the user id, or the guest session id for guest users
     */
    private String getUserId() {
        // The logged-in user's id when it is set, otherwise the guest session id. getSessionKey
        // uses the same test, so the id and the key always come from the same identity.
        user = UserService.getInstance().getUser();
        if (TextUtils.isEmpty(user.getUserId())) {
            return UserService.getInstance().getGuestSessionId();
        }
        return user.getUserId();
    }

    /**
     * The user's session key when a user id is set, otherwise the guest session key.
     */
    private String getSessionKey() {
        user = UserService.getInstance().getUser();
        if (TextUtils.isEmpty(user.getUserId())) {
            return UserService.getInstance().getGuestSessionKey();
        }
        return user.getSessionKey();
    }

    /**
     * Matches item numbers ignoring case and returns the first match's quantity. It returns 0 when
     * the item is absent or the model is not loaded yet.
     */
    public int getItemQuantityOfProductInCart(String productId) {
        if (mShoppingCartModel != null) {
            // Copies the list into an ArrayList so that items can be read by index.
            ArrayList<RetailItemCommunication> products = new ArrayList<>(getProductList());
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).getItemNo().equalsIgnoreCase(productId)) {
                    return products.get(i).getQuantity();
                }
            }
        }
        return 0;
    }

    /**
     * Called through the listener registered in the constructor. The refresh runs on the executor,
     * so this method returns at once.
     */
    @Override
    public void onLanguageChanged() {
        Timber.d("Language changed refresh shopping cart");
        refreshShoppingCart(new ServiceCallback<Boolean>() {
            @Override
            protected void done(Boolean response, Exception error) throws IOException, IkeaNetworkRequestThrowable {
                // Only after a successful refresh is the Galdalio product list removed and synced
                // again.
                if (response != null && response) {
                    new GaldalioCallManager().removeAllAndSyncAllProductToGaldalio();
                    Timber.e("sync cart result: %s", "success");
                } else {
                    Timber.e("sync cart result: %s", "failed");
                }
            }
        });
    }

    /**
     * Requests a guest session only when the user is logged in; getGuestCookie covers logged-out
     * users. The outcome is only logged.
     */
    public void checkSession() {
        if (UserService.getInstance().getUser().isLoggedIn()) {
            ShoppingCartManager.getInstance().getGuestSession(new ServiceCallback<Boolean>() {
                @Override
                protected void done(Boolean response, Exception error) {
                    if (response != null && response) {
                        Timber.e("Cookie guest user: %s", "Fetched cookie");
                    } else {
                        Timber.e("Cookie guest user: %s", "Unable to fetch cookie");
                    }
                }
            });
        }
    }

    /**
     * Fetches the For you product recommendations for the given user; failures are ignored
     */
    public void getForyouProductsRecommendation(String userId, final ServiceCallback<RecommendationModelResponse> responseCallback) {
        // Builds the Retrofit service on each call and enqueues the request asynchronously,
        // filling the path with the configured retail code, language code and the given user id.
        // The callback fires only for a successful HTTP response. Error responses, failures and
        // exceptions from the callback produce no call at all.
        ProductNetworkService foryouRecommendationListFuture = RetrofitHelper.getRetrofit().create(ProductNetworkService.class);
        foryouRecommendationListFuture.getForyouRecommendations(AppConfigManager.getInstance().getRetailCode(), AppConfigManager.getInstance().getLanguageCode(), userId).enqueue(new Callback<RecommendationModelResponse>() {
            @Override
            public void onResponse(Call<RecommendationModelResponse> call, Response<RecommendationModelResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        responseCallback.callbackDone(response.body(), null);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<RecommendationModelResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Retrofit endpoints for For you recommendations
     */
    interface ProductNetworkService {
        /**
         * The placeholders cc and lc are filled with the retail code and the language code from
         * the call site.
         */
        @GET("catalog/v1/{cc}/{lc}/foryou-recommendation/{userId}")
        Call<RecommendationModelResponse> getForyouRecommendations(@Path("cc") String cc, @Path("lc") String lc, @Path("userId") String userId);
    }
}
