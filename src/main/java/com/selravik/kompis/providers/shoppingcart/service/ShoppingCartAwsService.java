/*
 * Sends shopping cart changes to a remote service over Retrofit and feeds the server's answer back
 * into the cart held by ShoppingCartManager. Each write or sync operation wraps a list of request
 * items in a section and adds the user, the manager's current bag id and the fixed bag type
 * "onlineshoppingcart". It then builds a call through a new proxy of the private Retrofit
 * interface. The configured retail and language codes go in the path, and the session id is sent
 * as the Cookie header. Blocking calls all go through doRequest, which merges a returned body into
 * the cart and throws on any non-success code. checkSession alone runs asynchronously and reports
 * through a callback.
 */
package com.selravik.kompis.providers.shoppingcart.service;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.network.IkeaNetworkRequestThrowable;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.util.ServiceCallback;
import com.selravik.kompis.providers.shoppingcart.ShoppingCartManager;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItem;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestItemList;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBagRequestSection;
import com.selravik.kompis.providers.shoppinglist.network.model.ShoppingBags;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import timber.log.Timber;

class ShoppingCartAwsService extends ShoppingCartNetworkService {

    /**
     * Not public, so callers get the one instance that ShoppingCartNetworkService.getInstance
     * creates and reuses.
     */
    protected ShoppingCartAwsService() {
    }

    private static class ShoppingCartBody {
        @SerializedName("user")
        @Expose
        private final String mUser;
        @SerializedName("bagId")
        @Expose
        private final String mBagId;
        @SerializedName("shoppingList")
        @Expose
        private final ShoppingBagRequestSection mShoppingBagSection;
        @SerializedName("bagType")
        @Expose
        private final String mBagType;

        /**
         * Argument order differs from field order: the bag type comes third and the section last.
         */
        private ShoppingCartBody(final String user, final String bagId, final String bagType,
                                 final ShoppingBagRequestSection shoppingBagSection) {
            mUser = user;
            mBagId = bagId;
            mShoppingBagSection = shoppingBagSection;
            mBagType = bagType;
        }
    }

    /**
     * {cc} and {lc} take the retail and language codes, and the session id is passed as the raw
     * Cookie header value. Add, update and remove share one items path and differ only by HTTP
     * method (PUT, POST, DELETE).
     */
    private interface ShoppingCartNetworkService {
        @GET("customer/v1/{cc}/{lc}/session")
        @Headers("Content-Type: application/json")
        Call<JsonObject> checkSession(@Path("cc") String retailCode,
                                         @Path("lc") String languageCode,
                                         @Header("Cookie") String sessionId);

        @Headers("Content-Type: application/json")
        @PUT("customer/v1/{cc}/{lc}/shoppinglist/items")
        Call<ShoppingBags> addItem(@Path("cc") String retailCode,
                                   @Path("lc") String languageCode,
                                   @Header("Cookie") String sessionId,
                                   @Body final ShoppingCartBody userData);

        @HTTP(method = "DELETE", path = "customer/v1/{cc}/{lc}/shoppinglist/items", hasBody = true)
        @Headers("Content-Type: application/json")
        Call<ShoppingBags> removeItems(@Path("cc") String retailCode,
                                       @Path("lc") String languageCode,
                                       @Header("Cookie") String sessionId,
                                       @Body final ShoppingCartBody userData);

        @Headers("Content-Type: application/json")
        @POST("customer/v1/{cc}/{lc}/shoppinglist/items")
        Call<ShoppingBags> updateItem(@Path("cc") String retailCode,
                                      @Path("lc") String languageCode,
                                      @Header("Cookie") String sessionId,
                                      @Body final ShoppingCartBody userData);


        @Headers("Content-Type: application/json")
        @POST("customer/v1/{cc}/{lc}/shoppinglist/sync")
        Call<ShoppingBags> syncShoppingList(@Path("cc") String retailCode,
                                            @Path("lc") String languageCode,
                                            @Header("Cookie") String sessionId,
                                            @Body final ShoppingCartBody userData);
    }

    /**
     * Blocks the calling thread until the response arrives. The reply has already been merged into
     * the cart by doRequest when it is returned.
     */
    @Override
    public ShoppingBags syncShoppingCartWithServer(final String sessionId, final String user,
                                                   final List<ShoppingBagRequestItem> bagItems)
            throws IOException, IkeaNetworkRequestThrowable {
        final ShoppingBagRequestSection shoppingBagSection = createPostData(bagItems);
        final ShoppingCartNetworkService networkService = RetrofitHelper.getRetrofit()
                .create(ShoppingCartNetworkService.class);
        final Call<ShoppingBags> call = networkService
                .syncShoppingList(AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(), sessionId,
                        new ShoppingCartBody(user, ShoppingCartManager.getInstance().getShoppingBagId(),
                                "onlineshoppingcart", shoppingBagSection));
        // Failures are thrown, see doRequest.
        return doRequest(call);
    }


    @Override
    public void syncShoppingCart(final String sessionId, final String user) throws IOException, IkeaNetworkRequestThrowable {
        // Snapshot of the local cart. Each item becomes a request item with its quantity sent as a
        // string, so a quantity of 3 is sent as "3".
        final Collection<RetailItemCommunication> mProductList = ShoppingCartManager.getInstance().getProductList();
        final List<ShoppingBagRequestItem> itemRequestList = new ArrayList<>();
        for (final RetailItemCommunication retailItem : mProductList) {
            itemRequestList.add(new ShoppingBagRequestItem(
                    retailItem.getItemNo(),
                    String.valueOf(retailItem.getQuantity()),
                    retailItem.getItemType(),
                    retailItem.getProductTypeName()
            ));
        }
        // The returned bags are dropped here because doRequest has already merged them into the
        // cart; a failure propagates as an exception instead.
        syncShoppingCartWithServer(sessionId, user, itemRequestList);
        Timber.d("Start shopping cart sync");
    }

    @Override
    public void refreshShoppingCart(final String sessionId, final String user) throws IOException, IkeaNetworkRequestThrowable {
        // Only an empty session id skips the call. A null id passes this check and still reaches
        // the request.
        if (!"".equals(sessionId)) {
            final List<ShoppingBagRequestItem> itemRequestList = new ArrayList<>();
            // An empty item list sends no local items; whatever list the server returns is still
            // merged into the cart by doRequest.
            syncShoppingCartWithServer(sessionId, user, itemRequestList);
            Timber.d("Start shopping cart sync");
        }
    }

    @Override
    public void checkSession(String sessionID, final ServiceCallback<Boolean> callBack) {
        final ShoppingCartNetworkService networkService = RetrofitHelper.getRetrofit()
                .create(ShoppingCartNetworkService.class);
        final Call<JsonObject> call = networkService
                .checkSession(AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(), sessionID);

        // The method returns before the outcome is known. The callback receives true only for a
        // 2xx response.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    callBack.callbackDone(true,null);
                } else {
                    // Any non-2xx status counts as an expired session here, not only 403 or 404.
                    // The user is logged out and the cart reset before the callback runs.
                    notifySessionExpired();
                   callBack.callbackDone(false,null);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failures do not reset the session state.
                callBack.callbackDone(false,null);
            }
        });
    }


    /**
     * Sends the caller's items rather than reading them from the cart.
     */
    @Override
    public void syncAllShoppingCart(final String sessionId, final String user,
                                    final List<ShoppingBagRequestItem> bagItems) throws IOException, IkeaNetworkRequestThrowable {
        syncShoppingCartWithServer(sessionId, user, bagItems);
    }

    @Override
    public ShoppingBags addItemSync(final List<ShoppingBagRequestItem> bagItems, final String sessionId,
                                    final String user) throws IOException, IkeaNetworkRequestThrowable {
        final ShoppingBagRequestSection shoppingBagSection = createPostData(bagItems);
        // A null section skips the request and returns null to the caller instead of throwing.
        if (shoppingBagSection == null) {
            return null;
        }
        final ShoppingCartNetworkService networkService = RetrofitHelper.getRetrofit()
                .create(ShoppingCartNetworkService.class);
        final Call<ShoppingBags> call = networkService
                .addItem(AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(), sessionId,
                        new ShoppingCartBody(user, ShoppingCartManager.getInstance().getShoppingBagId(),
                                "onlineshoppingcart", shoppingBagSection));
        return doRequest(call);
    }

    @Override
    public ShoppingBags updateItemSync(final List<ShoppingBagRequestItem> bagItems, final String sessionId,
                                       final String user) throws IOException, IkeaNetworkRequestThrowable {
        final ShoppingBagRequestSection shoppingBagSection = createPostData(bagItems);
        final ShoppingCartNetworkService networkService = RetrofitHelper.getRetrofit()
                .create(ShoppingCartNetworkService.class);
        final Call<ShoppingBags> call = networkService
                .updateItem(AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(), sessionId,
                        new ShoppingCartBody(user, ShoppingCartManager.getInstance().getShoppingBagId(),
                                "onlineshoppingcart", shoppingBagSection));
        return doRequest(call);
    }

    @Override
    public ShoppingBags removeItemSync(final List<ShoppingBagRequestItem> bagItems, final String sessionId,
                                       final String user) throws IOException, IkeaNetworkRequestThrowable {
        final ShoppingBagRequestSection shoppingBagSection = createPostData(bagItems);
        final ShoppingCartNetworkService networkService = RetrofitHelper.getRetrofit()
                .create(ShoppingCartNetworkService.class);
        final Call<ShoppingBags> call = networkService
                .removeItems(AppConfigManager.getInstance().getRetailCode(),
                        AppConfigManager.getInstance().getLanguageCode(), sessionId,
                        new ShoppingCartBody(user, ShoppingCartManager.getInstance().getShoppingBagId(),
                                "onlineshoppingcart", shoppingBagSection));
        return doRequest(call);
    }

    /**
     * Wraps the items first in a list and then in a section, the nested shape the body's
     * shoppingList field carries. An empty list still yields a section. Protected so a subclass
     * can change the shape.
     */
    protected ShoppingBagRequestSection createPostData(final List<ShoppingBagRequestItem> bagItems) {
        final ShoppingBagRequestItemList items = new ShoppingBagRequestItemList(bagItems);
        return new ShoppingBagRequestSection(items);
    }

    /**
     * Private method used to send a shopping cart http request.
     *
     * @param call defines the request.
     * @return the response; failures are thrown to the caller.
     */
    private ShoppingBags doRequest(final Call<ShoppingBags> call)
            throws IOException, IkeaNetworkRequestThrowable {
        Timber.d("Execute url: %s", call.request().url());
        ShoppingBags shoppingBags;
        try {
            // execute blocks the thread, and connection errors surface as IOException to the
            // caller.
            final Response<ShoppingBags> response = call.execute();
            if (response.isSuccessful()) {
                // A 204 reply carries no body, so an empty ShoppingBags is returned and nothing is
                // merged into the cart.
                if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    shoppingBags = response.body();
                    // Every successful reply with content updates the local cart here, so callers
                    // need not merge the result themselves.
                    ShoppingCartManager.getInstance().mergeListAfterSync(shoppingBags);
                } else {
                    shoppingBags = new ShoppingBags();
                }
                Timber.d("Response code: %d, response: %s", response.code(), shoppingBags);
            } else {
                // A 403 or 404 is read as a lost session, so the user is logged out and the cart
                // reset before the error carrying the status code is thrown. Other codes are only
                // logged before the same throw.
                if (HttpURLConnection.HTTP_NOT_FOUND == response.code() ||
                        HttpURLConnection.HTTP_FORBIDDEN == response.code()) {
                    notifySessionExpired();

                } else {
                    Timber.w(String.format("Unsuccessful request, status code: %s, url: %s", response.code(), call.request().url()));
                }
                // This exception is passed on to the caller.
                throw new IkeaNetworkRequestThrowable(response.code());
            }
        } catch (Throwable throwable) {
            throw throwable;
        }
        return shoppingBags;
    }

}
