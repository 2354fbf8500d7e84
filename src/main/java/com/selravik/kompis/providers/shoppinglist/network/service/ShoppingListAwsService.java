/*
 * Sends shopping-list operations to a remote HTTP API through Retrofit and returns the server's
 * view of the user's bags. Each signed-in operation first checks the user id. It then builds a
 * ShoppingCartBody from that id, the current bag id held by ShoppingListRepository, the fixed bag
 * type "onlineshoppinglist" and a request section from createPostData, and passes the call to
 * doRequest. doRequest runs the call synchronously and maps the status code to an empty result,
 * the parsed body, or null. The guest path skips the user and cookie, returns a ProductListing,
 * and handles status codes in the same way inline. The country and language path segments are read
 * from AppConfigManager each time a call is built.
 */
package com.selravik.kompis.providers.shoppinglist.network.service;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.Analytics;
import com.selravik.kompis.base.analytics.DeveloperAnalyticsUtil;
import com.selravik.kompis.base.browse.model.ProductListing;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.user.model.User;
import com.selravik.kompis.base.user.service.SsoService;
import com.selravik.kompis.providers.shoppinglist.ShoppingListRepository;
import com.selravik.kompis.providers.shoppinglist.network.SyncEventModel;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestSection;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import timber.log.Timber;

class ShoppingListAwsService extends ShoppingListNetworkService {


    /**
     * Retrofit endpoint declarations: {cc} is filled with the retail code and {lc} with the
     * language code. Each method that takes a sessionKey sends it unchanged as the Cookie header.
     * Each body is a ShoppingCartBody serialized as JSON.
     */
    private interface ShoppingCartNetworkService {
        @POST("customer/v1/{cc}/{lc}/shoppinglist/sync")
        @Headers("Content-Type: application/json")
        Call<ShoppingBags> syncShoppingList(@Path("cc") final String country,
                                            @Path("lc") final String locale,
                                            @Header("Cookie") final String sessionKey,
                                            @Body final ShoppingCartBody body);

        @POST("customer/v1/{cc}/{lc}/shoppinglist/bags")
        @Headers("Content-Type: application/json")
        Call<ShoppingBags> getShoppingLists(@Path("cc") final String country,
                                            @Path("lc") final String locale,
                                            @Header("Cookie") final String sessionKey,
                                            @Body final ShoppingCartBody cartBody);

        /**
         * Sends no Cookie header, so it can be called without a signed-in user; the guest sync
         * uses it and gets product data rather than bags.
         */
        @POST("customer/v1/{cc}/{lc}/shoppinglist/products")
        @Headers("Content-Type: application/json")
        Call<ProductListing> getItemsInfoFromShoppingList(@Path("cc") final String country,
                                                          @Path("lc") final String locale,
                                                          @Body final ShoppingCartBody body);

        /**
         * addItem and updateItem share this path and differ only by HTTP method: PUT here, POST
         * below.
         */
        @PUT(value = "customer/v1/{cc}/{lc}/shoppinglist/items")
        @Headers("Content-Type: application/json")
        Call<ShoppingBags> addItem(@Path("cc") final String country,
                                   @Path("lc") final String locale,
                                   @Header("Cookie") final String sessionKey,
                                   @Body final ShoppingCartBody body);

        @POST(value = "customer/v1/{cc}/{lc}/shoppinglist/items")
        @Headers("Content-Type: application/json")
        Call<ShoppingBags> updateItem(@Path("cc") final String country,
                                      @Path("lc") final String locale,
                                      @Header("Cookie") final String sessionKey,
                                      @Body final ShoppingCartBody body);

        @POST("customer/v1/{cc}/{lc}/shoppingbag")
        @Headers("Content-Type: application/json")
        Call<ShoppingBags> getShoppingListItems(@Path("cc") final String country,
                                                @Path("lc") final String locale,
                                                @Header("Cookie") final String sessionKey,
                                                @Body final ShoppingCartBody body);

        @HTTP(method = "DELETE", path = "customer/v1/{cc}/{lc}/shoppinglist/item", hasBody = true)
        @Headers("Content-Type: application/json")
        Call<ShoppingBags> removeItems(@Path("cc") final String country,
                                       @Path("lc") final String locale,
                                       @Header("Cookie") final String sessionKey,
                                       @Body final ShoppingCartBody body);
    }

    private static class ShoppingCartBody {
        @SerializedName("user")
        @Expose
        private final String mUser;

        @SerializedName("bagId")
        @Expose
        private final String mBagId;

        @SerializedName("bagType")
        @Expose
        private final String mBagType;

        @SerializedName("shoppingList")
        @Expose
        private final ShoppingBagRequestSection mShoppingBagSection;

        private ShoppingCartBody(final String userId,
                                 final String bagId,
                                 final String bagType,
                                 final ShoppingBagRequestSection shoppingBagRequestSection) {
            mUser = userId;
            mBagId = bagId;
            mShoppingBagSection = shoppingBagRequestSection;
            mBagType = bagType;
        }
    }

    /**
     * Holds no state; each operation creates its own Retrofit proxy and reads the bag id and
     * locale codes at call time.
     */
    protected ShoppingListAwsService() {
    }

    /**
     * Adds the event's items to the current bag with a PUT. It returns null and records a sync
     * failure before any network work if the user id is empty or createPostData gives null for the
     * event's items.
     */
    @Override
    protected ShoppingBags addItemSync(final SyncEventModel syncEventModel,
                                       final User user) throws IOException, IkeaNetworkRequestThrowable {
        final String userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {

            Timber.e("addItemSync called without any user id");
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, syncEventModel.getEvent(), "Add item called without any user id");
            return null;
        }

        final ShoppingBagRequestSection postData = createPostData(syncEventModel.getItems());
        if (postData == null) {
            Timber.e("addItemSync call with no items, syncEventModel: %s", syncEventModel);
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, syncEventModel.getEvent(), "Add item called without any items");
            return null;
        }

        // A fresh proxy is built from the shared Retrofit instance on each call; creating one only
        // reads the interface annotations and does no I/O.
        final ShoppingCartNetworkService addItemNetworkApiService =
                RetrofitHelper.getRetrofit().create(ShoppingCartNetworkService.class);

        // The bag id comes from the repository at this moment, so it must already have been set,
        // for example by an earlier bag listing, to target the right bag.
        final Call<ShoppingBags> addItemCall =
                addItemNetworkApiService.addItem(
                        AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(),
                        user.getSessionKey(),
                        new ShoppingCartBody(userId, ShoppingListRepository.getInstance().getShoppingBagId(), "onlineshoppinglist", postData));

        return doRequest(addItemCall);
    }

    /**
     * Sends the event's items to the same items path with a POST to change existing entries. Only
     * the user id is checked before the request is built.
     */
    @Override
    protected ShoppingBags updateItemSync(final SyncEventModel syncEventModel,
                                          final User user) throws IOException, IkeaNetworkRequestThrowable {
        final String userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Timber.e("updateItemSync called without any user id");
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, syncEventModel.getEvent(), "Update item called without any user id");
            return null;
        }

        final ShoppingBagRequestSection postData = createPostData(syncEventModel.getItems());

        final ShoppingCartNetworkService updateItemNetworkApiService =
                RetrofitHelper.getRetrofit().create(ShoppingCartNetworkService.class);

        final Call<ShoppingBags> addItemCall =
                updateItemNetworkApiService.updateItem(
                        AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(),
                        user.getSessionKey(),
                        new ShoppingCartBody(userId, ShoppingListRepository.getInstance().getShoppingBagId(), "onlineshoppinglist", postData));

        return doRequest(addItemCall);
    }

    /**
     * Fetches one bag's contents from the shoppingbag endpoint. The bag id is checked before the
     * user id, and each check records a "SYNC" failure and returns null. The body carries the
     * given bag id and no items.
     */
    @Override
    protected ShoppingBags getShoppingListItems(final User user,
                                                final String shoppingBagId)
            throws IOException, IkeaNetworkRequestThrowable {
        Timber.d("getShoppingListItems, shoppingBagId: %s", shoppingBagId);

        // The bag id here is the argument, not the repository value, so a caller can read a bag
        // other than the current one.
        if (TextUtils.isEmpty(shoppingBagId)) {
            Timber.e("getShoppingListItems called without any user id");
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, "SYNC", "Get shopping list items called without any bag id");
            return null;
        }

        final String userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Timber.e("getShoppingListItems called without any user id");
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, "SYNC", "Get shopping list items called without any user id");
            return null;
        }

        final ShoppingCartNetworkService getShoppingListItemsApiService =
                RetrofitHelper.getRetrofit().create(ShoppingCartNetworkService.class);

        final Call<ShoppingBags> getLoginShoppingListCall =
                getShoppingListItemsApiService.getShoppingListItems(
                        AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(),
                        user.getSessionKey(),
                        new ShoppingCartBody(userId, shoppingBagId, "onlineshoppinglist", null));

        return doRequest(getLoginShoppingListCall);
    }

    /**
     * Lists the signed-in user's bags. A missing user id is a normal guest case here, so it
     * returns null with only an info log and no failure analytics.
     */
    @Override
    public ShoppingBags getShoppingBags(final User user) throws IOException, IkeaNetworkRequestThrowable {

        final String userId = user.getUserId();

        // Don't do login sync without user id
        if (TextUtils.isEmpty(userId)) {
            Timber.i("getShoppingBags called without any logged in user, return null");
            return null;
        }

        final ShoppingCartNetworkService getShoppingBagsNetworkApiService =
                RetrofitHelper.getRetrofit().create(ShoppingCartNetworkService.class);

        final Call<ShoppingBags> getShoppingBagsCall =
                getShoppingBagsNetworkApiService.getShoppingLists(
                        AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(),
                        user.getSessionKey(),
                        new ShoppingCartBody(userId, null, "onlineshoppinglist", null));

        // Any IOException reaching this point is rethrown as an IkeaNetworkRequestThrowable with
        // code 500, so callers of this method see one exception type for transport errors.
        try {
            return doRequest(getShoppingBagsCall);
        } catch (IOException e) {
            Timber.e(e, "Unable to get shopping bags");
            throw new IkeaNetworkRequestThrowable(500);
        }
    }

    /**
     * Deletes the event's items from the current bag through the DELETE-with-body endpoint, after
     * the same user-id check as add and update.
     */
    @Override
    protected ShoppingBags removeItemSync(final SyncEventModel syncEventModel,
                                          final User user) throws IOException, IkeaNetworkRequestThrowable {
        final String userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Timber.e("removeItemSync called without any user id");
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, syncEventModel.getEvent(), "Remove item called without any user id");
            return null;
        }

        final ShoppingBagRequestSection postData = createPostData(syncEventModel.getItems());

        final ShoppingCartNetworkService removeItemNetworkService =
                RetrofitHelper.getRetrofit().create(ShoppingCartNetworkService.class);

        final Call<ShoppingBags> removeItemCall =
                removeItemNetworkService.removeItems(
                        AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(),
                        user.getSessionKey(),
                        new ShoppingCartBody(userId, ShoppingListRepository.getInstance().getShoppingBagId(), "onlineshoppinglist", postData));

        return doRequest(removeItemCall);
    }

    /**
     * Login sync: uploads the given items under the repository's current bag id so the server can
     * combine them with the user's stored list. A missing user id records a "LOGIN_SYNC" failure
     * and returns null.
     */
    @Override
    protected ShoppingBags syncShoppingList(final User user,
                                            final List<ShoppingBagRequestItem> shoppingBagItems) throws IOException, IkeaNetworkRequestThrowable {

        final String userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Timber.e("syncShoppingList called without any user id");
            Analytics.ShoppingListSyncFailures.trackShoppingListSyncFailure(0, "LOGIN_SYNC", "Sync shopping list called without any user id");
            return null;
        }

        // Convert to shopping cart items and try to do login sync
        final ShoppingBagRequestSection postData = createPostData(shoppingBagItems);
        final ShoppingCartNetworkService syncShoppinglistNetworkService =
                RetrofitHelper.getRetrofit().create(ShoppingCartNetworkService.class);

        final String shoppingBagId = ShoppingListRepository.getInstance().getShoppingBagId();
        Timber.d("syncShoppingList, bagId: %s, postData: %s", shoppingBagId, postData);

        final Call<ShoppingBags> syncShoppinglistCall =
                syncShoppinglistNetworkService.syncShoppingList(
                        AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(),
                        user.getSessionKey(),
                        new ShoppingCartBody(userId, shoppingBagId, "onlineshoppinglist", postData));

        return doRequest(syncShoppinglistCall);
    }

    /**
     * Runs a bag call synchronously and maps its outcome. For example, 204 gives an empty
     * ShoppingBags, 200 gives the parsed body, and 403 gives null plus a cookie-expired event for
     * sync and shoppingbag URLs. Any other non-2xx code, such as 500, throws
     * IkeaNetworkRequestThrowable, which the outer catch turns into null.
     */
    private ShoppingBags doRequest(final Call<ShoppingBags> call)
            throws IOException, IkeaNetworkRequestThrowable {
        // The URL is taken from the request before execution, both for logging and for the
        // endpoint check in the 403 branch.
        final okhttp3.HttpUrl httpUrl = call.request().url();
        Timber.d("Execute url: %s", httpUrl);

        ShoppingBags shoppingBags = null;
        // Any failure, including an unsuccessful response, results in null
        try {
            final Response<ShoppingBags> response = call.execute();

            if (!response.isSuccessful()) {
                // Create some analytics
                String analyticsEvent = String.format("Unsuccessful request, status code: %s, url: %s", response.code(), httpUrl);
                DeveloperAnalyticsUtil.logEvent(analyticsEvent);
                Timber.w(analyticsEvent);

                // 403 is the only unsuccessful code allowed past this point, so the switch below
                // can record an expired-session event for it.
                if (response.code() != 403) {
                    throw new IkeaNetworkRequestThrowable(response.code());
                }
            }
            // Only three outcomes reach this switch: 204, 403, and the other successful codes.
            switch (response.code()) {
                case 204:
                    shoppingBags = new ShoppingBags();
                    break;
                case 403:
                    // Only the login-sync and shoppingbag endpoints record the expired-cookie
                    // event. A 403 from, say, the items endpoint gets only the developer log
                    // above, and both cases return null.
                    if (httpUrl.url().toString().contains("shoppinglist/sync") || httpUrl.url().toString().contains("shoppingbag")) {
                        try {
                            // Reads the current user from SsoService to tag the event. Any failure
                            // while building or sending it is swallowed, so analytics cannot
                            // change the null result.
                            final User mUser = SsoService.getInstance().getUser();
                            Map<String, Object> props = new HashMap<>();

                            props.put("userId", mUser.getUserId());
                            // Email is added only when it is present and non-empty; userId and the
                            // called URL are always included.
                            if (mUser.getEmail() != null && !mUser.getEmail().isEmpty()) {
                                props.put("email", mUser.getEmail());
                            }
                            props.put("api", httpUrl.url().toString());
                            // The event goes to the two named analytics destinations with no extra
                            // label.
                            Analytics.LogEventGeneric.logEvent("cookie_expired_error_occured", null, props, Arrays.asList("firebase", "ct"));
                        } catch (Throwable ignored) {
                        }
                    }
                    break;
                default:
                    // Any other successful code uses Retrofit's parsed body, which can itself be
                    // null if nothing could be parsed.
                    shoppingBags = response.body();
                    break;
            }
            Timber.d("Response code: %d, response: %s", response.code(), shoppingBags);
        } catch (Throwable ignored) {
            shoppingBags = null;
        }
        return shoppingBags;
    }

    /**
     * Guest sync: sends the local items without any user, cookie or bag id and gets product
     * details back. An empty request section returns null before any network call.
     */
    @Override
    protected ProductListing getGuestShoppingBagsSync(final List<ShoppingBagRequestItem> items)
            throws IkeaNetworkRequestThrowable, IOException {
        final ShoppingBagRequestSection shoppingList = createPostData(items);
        Timber.d("getGuestShoppingBagsSync, shoppingList: %s", shoppingList);

        if (shoppingList == null) {
            Timber.i("The current guest shopping list is empty, no need to sync");
            return null;
        }

        final ShoppingCartNetworkService getShoppingListNetworkService =
                RetrofitHelper.getRetrofit().create(ShoppingCartNetworkService.class);

        final Call<ProductListing> getShoppingListCall =
                getShoppingListNetworkService.getItemsInfoFromShoppingList(AppConfigManager.getInstance().getRetailCode(), AppConfigManager.getInstance().getLanguageCode(), new ShoppingCartBody(null, null, "onlineshoppinglist", shoppingList));

        final okhttp3.HttpUrl httpUrl = getShoppingListCall.request().url();
        Timber.d("Execute url: %s", httpUrl);
        ProductListing productListing = null;
        // Any failure, including an unsuccessful response, results in null
        try {
            final Response<ProductListing> response = getShoppingListCall.execute();

            // Unlike doRequest, there is no 403 exemption: every non-2xx code throws here, and the
            // catch below turns it into null.
            if (!response.isSuccessful()) {
                // Create some analytics
                String analyticsEvent = String.format("Unsuccessful request, status code: %s, url: %s", response.code(), httpUrl);
                DeveloperAnalyticsUtil.logEvent(analyticsEvent);
                Timber.w(analyticsEvent);

                throw new IkeaNetworkRequestThrowable(response.code());
            }

            // A 204 yields an empty ProductListing, so callers can tell "no content" apart from a
            // failure, which yields null.
            if (response.code() == 204) {
                productListing = new ProductListing();
            } else {
                productListing = response.body();
            }
        } catch (Throwable e) {
            productListing = null;
        }
        return productListing;
    }
}
