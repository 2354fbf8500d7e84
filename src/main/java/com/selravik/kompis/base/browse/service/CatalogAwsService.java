/*
 * Fetches the retail catalog tree and product listings from a REST backend through Retrofit,
 * keeping the top-level catalog in AppCache and in the inherited mCatalog and mCatalogNew fields.
 * The two top-element methods check AppCache first. On a miss they enqueue a request, optionally
 * sort the result, stamp it with the fetch time and locale codes, and write it back to the cache
 * before calling the callback. Listing and search methods build query values from the page number
 * and applied filters with getQueryParams. They then hand the response to one of two static
 * callback classes. Each outcome reaches callbackDone(result, error): data gives (body, null),
 * HTTP 204 gives (null, null), a non-2xx code gives (null, exception) and a transport failure
 * gives (null, wrapped throwable).
 */
package com.selravik.kompis.base.browse.service;

import android.text.TextUtils;

import com.selravik.kompis.base.AppCache;
import com.selravik.kompis.base.AppConfigManager;
import com.selravik.kompis.base.analytics.BaseAnalytics;
import com.selravik.kompis.base.browse.model.CatalogListBaseResponse;
import com.selravik.kompis.base.browse.model.CatalogListNewBaseResponse;
import com.selravik.kompis.base.browse.model.ProductListing;
import com.selravik.kompis.base.filter.model.AppliedFilters;
import com.selravik.kompis.base.model.ProductModel;
import com.selravik.kompis.base.network.RequestUtil;
import com.selravik.kompis.base.network.RetrofitHelper;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.base.util.ServiceCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import timber.log.Timber;

/**
 * Wrapper around Aws API
 */
class CatalogAwsService extends CatalogService {
    private static final String INDEX_FROM = "indexFrom";
    private static final String INDEX_TO = "indexTo";
    private static final String SORT_TYPE = "sorttype";
    private static final String SORT_ORDER = "sortorder";
    private static final String CHAPTER_ID = "chapterid";
    private static final String COLOR = "color";
    private static final String PRICE = "price";
    private static final String SYSTEM_CHAPTER_ID = "systemchapterid";
    private static final String BUYABLE_ONLINE = "buyableonline";
    private static final String P_INDEX = "pindex";
    private static final String P_COUNT = "pcount";

    interface CatalogNetworkService {
        @GET("catalog/v1/{cc}/{lc}/retail")
        Call<CatalogListBaseResponse> getCatalogList(@Path("cc") String retailCode, @Path("lc") String languageCode);

        @GET("catalog/v1/{cc}/{lc}/newRetailsList")
        Call<CatalogListNewBaseResponse> getCatalogListNew(@Path("cc") String retailCode, @Path("lc") String languageCode);

        /**
         * getCatalogElementsAsync fills catalogId with its elementId argument and subCategoryId
         * with the catalog id it resolves.
         */
        @GET("catalog/v1/{cc}/{lc}/retail/{catalogId}/{subCategoryId}")
        Call<ProductListing> getProductsForCategory(@Path("cc") String retailCode, @Path("lc") String languageCode,
                                                    @Path("catalogId") String catalogId, @Path("subCategoryId") String subCategoryId,
                                                    @Query(INDEX_FROM) String indexFrom, @Query(INDEX_TO) String indexTo,
                                                    @Query(SORT_TYPE) String sortType, @Query(SORT_ORDER) String sortOrder,
                                                    @Query(CHAPTER_ID) String chapterId, @Query(COLOR) String color,
                                                    @Query(PRICE) String price, @Query(SYSTEM_CHAPTER_ID) String systemChapterId,
                                                    @Query(BUYABLE_ONLINE) String buyableOnline);

        @GET("catalog/v1/{cc}/{lc}/search")
        Call<ProductListing> searchCatalog(@Path("cc") String retailCode, @Path("lc") String languageCode,
                                           @Query("query") String query, @Query(INDEX_FROM) String indexFrom,
                                           @Query(INDEX_TO) String indexTo,
                                           @Query(SORT_TYPE) String sortType, @Query(SORT_ORDER) String sortOrder,
                                           @Query(CHAPTER_ID) String chapterId, @Query(COLOR) String color,
                                           @Query(PRICE) String price, @Query(SYSTEM_CHAPTER_ID) String systemChapterId,
                                           @Query(BUYABLE_ONLINE) String buyableOnline);

        /**
         * Pages through pindex and pcount (page number and page size) rather than the index range
         * the other listing endpoints use.
         */
        @GET("catalog/v1/{cc}/{lc}/siksearch/product")
        Call<ProductModel> sikProductSearch(@Path("cc") String retailCode, @Path("lc") String languageCode,
                                            @Query("q") String query,
                                            @Query(P_INDEX) String pageIndex, @Query(P_COUNT) String pageCount,
                                            @Query(SORT_TYPE) String sortType, @Query(SORT_ORDER) String sortOrder,
                                            @Query(CHAPTER_ID) String chapterId, @Query(COLOR) String color,
                                            @Query(PRICE) String price, @Query(SYSTEM_CHAPTER_ID) String systemChapterId,
                                            @Query(BUYABLE_ONLINE) String buyableOnline);
    }

    protected CatalogAwsService() {
    }

    /**
     * Every call first reloads mCatalog from AppCache, so a cache miss replaces any in-memory
     * value with null before the request is made.
     */
    @Override
    public void getTopElementsAsync(final ServiceCallback<CatalogListBaseResponse> callback) {
        Timber.d("getTopElementsAsync");

        mCatalog = AppCache.getInstance().getCatalogListBaseResponse();

        if (mCatalog == null) {
            // A new service proxy is created from the shared Retrofit instance on each call.
            CatalogNetworkService catalogService = RetrofitHelper.getRetrofit().create(CatalogNetworkService.class);
            Call<CatalogListBaseResponse> call = catalogService.getCatalogList(AppConfigManager.getInstance().getRetailCode(),
                    AppConfigManager.getInstance().getLanguageCode());

            // The request is built here only to log its URL; any exception from that is caught and
            // logged so that enqueue below still runs.
            try {
                Timber.d("Enqueue url: %s", call.request().url());
            } catch (Exception e) {
                Timber.e(e, "CC value must not be null");
            }
            call.enqueue(new Callback<CatalogListBaseResponse>() {
                @Override
                public void onResponse(Call<CatalogListBaseResponse> call, Response<CatalogListBaseResponse> response) {
                    if (response.isSuccessful()) {
                        // A 204 response carries no body and is reported as success with neither a
                        // result nor an error.
                        if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                            mCatalog = response.body();

                            // Sorting runs only when isNwpSupported is false and the remote config
                            // enables sorting.
                            if (!AppConfigManager.getInstance().isNwpSupported() && AppRemoteConfig.getInstance().isSortEnabled()) {
                                sortCatalog(mCatalog);
                            }

                            // The swap runs after sorting, so with exactly two top-level entries
                            // their order ends up reversed, for example [A, B] becomes [B, A];
                            // lists of any other size keep their order.
                            if (mCatalog.getCatalogList().size() == 2) {
                                // swap the two top level catalogs
                                Collections.swap(mCatalog.getCatalogList(), 0, 1);
                            }

                            // Only a non-null, non-empty catalog is stamped and cached; an empty
                            // list is still passed to the callback but is not stored, so the next
                            // call fetches again.
                            if (mCatalog != null && !mCatalog.getCatalogList().isEmpty()) {
                                mCatalog.setLastUpdatedTime(System.currentTimeMillis());
                                // The time and the default-resolved country and language codes
                                // record when and for which locale this copy was fetched.
                                mCatalog.setCountryCode(AppConfigManager.getInstance().getRetailCodeWithDefault());
                                mCatalog.setLanguageCode(AppConfigManager.getInstance().getLanguageCodeWithDefault());

                                // A failed cache write is only logged; the callback still receives
                                // the fetched catalog.
                                try {
                                    AppCache.getInstance().updateTopCatalogInfo(mCatalog);
                                } catch (IOException e) {
                                    Timber.w(e, "Unable to update top catalog info in cache");
                                }
                            }

                            // The callback may be null, in which case the fetch only fills the
                            // cache.
                            if (callback != null) {
                                callback.callbackDone(mCatalog, null);
                            }
                        } else if (callback != null) {
                            callback.callbackDone(null, null);
                        }
                    } else {
                        // A non-2xx status becomes an Exception carrying the HTTP code.
                        Exception e = new Exception("onRequestFailure, response code: " + response.code());
                        Timber.w(e);
                        if (callback != null) {
                            callback.callbackDone(null, e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CatalogListBaseResponse> call, Throwable t) {
                    // Network or conversion failures are wrapped in a plain Exception for the
                    // callback.
                    Timber.w(t, "Unable to get catalog list");
                    if (callback != null) {
                        callback.callbackDone(null, new Exception(t));
                    }
                }
            });
        } else if (callback != null) {
            // On a cache hit the callback runs synchronously, before this method returns, while on
            // a miss it runs later from the Retrofit callback.
            callback.callbackDone(mCatalog, null);
        }
    }

    /**
     * Follows the same cache-then-fetch flow as getTopElementsAsync for the new-format list, but
     * sortCatalogNew also orders the top-level list and no two-entry swap is applied; the
     * no-argument getTopElementsAsync in CatalogService calls this with a null callback.
     */
    @Override
    public void getTopElementsAsyncNew(final ServiceCallback<CatalogListNewBaseResponse> callback) {
        Timber.d("getTopElementsAsync");

        mCatalogNew = AppCache.getInstance().getCatalogListNewBaseResponse();

        if (mCatalogNew == null) {
            CatalogNetworkService catalogService = RetrofitHelper.getRetrofit().create(CatalogNetworkService.class);
            Call<CatalogListNewBaseResponse> call = catalogService.getCatalogListNew(AppConfigManager.getInstance().getRetailCode(),
                    AppConfigManager.getInstance().getLanguageCode());
            try {
                Timber.d("Enqueue url: %s", call.request().url());
            } catch (Exception e) {
                Timber.e(e, "CC value must not be null");
            }
            call.enqueue(new Callback<CatalogListNewBaseResponse>() {
                @Override
                public void onResponse(Call<CatalogListNewBaseResponse> call, Response<CatalogListNewBaseResponse> response) {
                    if (response.isSuccessful()) {
                        if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                            mCatalogNew = response.body();

                            if (!AppConfigManager.getInstance().isNwpSupported() && AppRemoteConfig.getInstance().isSortEnabled()) {
                                sortCatalogNew(mCatalogNew);
                            }

                            // As in the older format, only a non-empty list is stamped and written
                            // to AppCache.
                            if (mCatalogNew != null && !mCatalogNew.getCatalogList().isEmpty()) {
                                mCatalogNew.setLastUpdatedTime(System.currentTimeMillis());
                                mCatalogNew.setCountryCode(AppConfigManager.getInstance().getRetailCodeWithDefault());
                                mCatalogNew.setLanguageCode(AppConfigManager.getInstance().getLanguageCodeWithDefault());

                                try {
                                    AppCache.getInstance().updateTopCatalogInfoNew(mCatalogNew);
                                } catch (IOException e) {
                                    Timber.w(e, "Unable to update top catalog info in cache");
                                }
                            }

                            if (callback != null) {
                                callback.callbackDone(mCatalogNew, null);
                            }
                        } else if (callback != null) {
                            callback.callbackDone(null, null);
                        }
                    } else {
                        Exception e = new Exception("onRequestFailure, response code: " + response.code());
                        Timber.w(e);
                        if (callback != null) {
                            callback.callbackDone(null, e);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CatalogListNewBaseResponse> call, Throwable t) {
                    Timber.w(t, "Unable to get catalog list");
                    if (callback != null) {
                        callback.callbackDone(null, new Exception(t));
                    }
                }
            });
        } else if (callback != null) {
            callback.callbackDone(mCatalogNew, null);
        }
    }

    /**
     * Builds a product listing request for one catalog node, where elementId becomes the catalogId
     * path segment and the resolved catalog id becomes the subCategoryId segment.
     */
    @Override
    public void getCatalogElementsAsync(String elementId, String catalogElement, String parentCatalogElement, AppliedFilters appliedFilters, int pageNumber,
                                        ServiceCallback<ProductListing> callback) {

        // A pageNumber of -1 leaves out the index range, so the server receives no indexFrom or
        // indexTo.
        Map<String, String> queryParams = getQueryParams(pageNumber, appliedFilters);

        CatalogNetworkService catalogService = RetrofitHelper.getRetrofit().create(CatalogNetworkService.class);

        String chapterId = queryParams.get(CHAPTER_ID);
        String catalogId;

        // With both parent and element set, the parent becomes the sub-category path segment and
        // the element overrides the filter's chapterid; for parent "P", element "C" and filter
        // chapter "X" the URL ends in /P?chapterid=C, while with no parent it ends in /C and keeps
        // chapterid=X.
        if (!TextUtils.isEmpty(parentCatalogElement) && !TextUtils.isEmpty(catalogElement)) {
            chapterId = catalogElement;
            catalogId = parentCatalogElement;
        } else {
            catalogId = catalogElement;
        }

        Call<ProductListing> call = catalogService.getProductsForCategory(AppConfigManager.getInstance().getRetailCode(),
                AppConfigManager.getInstance().getLanguageCode(), elementId, catalogId, queryParams.get(INDEX_FROM),
                queryParams.get(INDEX_TO), queryParams.get(SORT_TYPE), queryParams.get(SORT_ORDER),
                chapterId, queryParams.get(COLOR), queryParams.get(PRICE),
                queryParams.get(SYSTEM_CHAPTER_ID), queryParams.get(BUYABLE_ONLINE));
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        // Results pass through ProductListingCallback, which strips incomplete items before
        // delivery.
        call.enqueue(new ProductListingCallback(callback));
    }

    @Override
    public void searchItemAsync(String searchQuery, AppliedFilters appliedFilters, int pageNumber, ServiceCallback<ProductListing> callback) {
        // An empty or null query ends at once with (null, null) delivered synchronously, with no
        // analytics or request; unlike the top-element methods, the callback must not be null
        // here.
        if (TextUtils.isEmpty(searchQuery)) {
            Timber.i("CASE P_TAG");
            Timber.w("Trying to search for empty string, return null");
            callback.callbackDone(null, null);
            return;
        }

        // The phrase is tracked before the request is sent, so searches that later fail are still
        // recorded.
        BaseAnalytics.trackSearchPhrase(searchQuery);
        Map<String, String> queryParams = getQueryParams(pageNumber, appliedFilters);
        CatalogNetworkService catalogService = RetrofitHelper.getRetrofit().create(CatalogNetworkService.class);

        Call<ProductListing> call = catalogService.searchCatalog(AppConfigManager.getInstance().getRetailCode(),
                AppConfigManager.getInstance().getLanguageCode(), searchQuery, queryParams.get(INDEX_FROM),
                queryParams.get(INDEX_TO), queryParams.get(SORT_TYPE), queryParams.get(SORT_ORDER),
                queryParams.get(CHAPTER_ID), queryParams.get(COLOR), queryParams.get(PRICE),
                queryParams.get(SYSTEM_CHAPTER_ID), queryParams.get(BUYABLE_ONLINE));
        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        call.enqueue(new ProductListingCallback(callback));
    }

    /**
     * Page number and page count go straight into pindex and pcount; the indexFrom and indexTo
     * values getQueryParams computes are not used by this endpoint.
     */
    @Override
    public void searchProductAsync(String query, AppliedFilters appliedFilters, int pageNumber, int pageCount, ServiceCallback<ProductModel> callback) {
        if (TextUtils.isEmpty(query)) {
            Timber.w("Trying to search for empty string, return null");
            callback.callbackDone(null, null);
            return;
        }

        BaseAnalytics.trackSearchPhrase(query);
        Map<String, String> queryParams = getQueryParams(pageNumber, appliedFilters);
        CatalogNetworkService catalogService = RetrofitHelper.getRetrofit().create(CatalogNetworkService.class);

        Call<ProductModel> call = catalogService.sikProductSearch(AppConfigManager.getInstance().getRetailCode(),
                AppConfigManager.getInstance().getLanguageCode(), query, String.valueOf(pageNumber),
                String.valueOf(pageCount), queryParams.get(SORT_TYPE), queryParams.get(SORT_ORDER),
                queryParams.get(CHAPTER_ID), queryParams.get(COLOR), queryParams.get(PRICE),
                queryParams.get(SYSTEM_CHAPTER_ID), queryParams.get(BUYABLE_ONLINE));

        try {
            Timber.d("Enqueue url: %s", call.request().url());
        } catch (Exception e) {
            Timber.e(e, "CC value must not be null");
        }
        // ProductModel results are delivered as received, without the junk filtering applied to
        // ProductListing.
        call.enqueue(new ProductListingNewCallback(callback));
    }

    /**
     * Collects the optional query values; keys are added only when they apply, and any key left
     * out yields null from get and so is dropped from the URL.
     */
    private Map<String, String> getQueryParams(int pageNumber, AppliedFilters appliedFilters) {
        Map<String, String> queryParams = new HashMap<>();

        if (pageNumber != -1) {
            // RequestUtil turns the page number into the first and last item index of that page.
            queryParams.put(INDEX_FROM, String.valueOf(RequestUtil.getStartIndexForPage(pageNumber)));
            queryParams.put(INDEX_TO, String.valueOf(RequestUtil.getLastIndexForPage(pageNumber)));
        }

        if (appliedFilters != null) {
            queryParams.put(SORT_TYPE, appliedFilters.getSortType());
            // Only a sort order of 1 is sent; any other value omits sortorder, so the server
            // applies its own default order.
            if (appliedFilters.getSortOrder() == 1) {
                queryParams.put(SORT_ORDER, String.valueOf(appliedFilters.getSortOrder()));
            }
            // Filter values are stored even when null, which has the same effect as leaving the
            // key out.
            queryParams.put(CHAPTER_ID, appliedFilters.getChapterId());
            queryParams.put(COLOR, appliedFilters.getColor());
            queryParams.put(PRICE, appliedFilters.getPrice());
            queryParams.put(SYSTEM_CHAPTER_ID, appliedFilters.getSystemChapterId());
            // Appending "" turns the boolean into "true" or "false", so buyableonline is always
            // sent when filters are given.
            queryParams.put(BUYABLE_ONLINE, appliedFilters.isAvailableOnline() + "");
        }
        return queryParams;
    }

    /**
     * Maps a ProductListing response onto the ServiceCallback using the same outcome rules as the
     * top-element fetches; the wrapped callback is called without a null check, so it must be
     * non-null.
     */
    private static class ProductListingCallback implements Callback<ProductListing> {
        private final ServiceCallback<ProductListing> mCallback;

        ProductListingCallback(ServiceCallback<ProductListing> callback) {
            mCallback = callback;
        }

        @Override
        public void onResponse(Call<ProductListing> call, Response<ProductListing> response) {
            if (response.isSuccessful()) {
                if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    // A successful, non-204 body goes through filterJunkData, which drops items
                    // lacking an item number or type.
                    ProductListing productListing = filterJunkData(response.body());
                    mCallback.callbackDone(productListing, null);
                } else {
                    mCallback.callbackDone(null, null);
                }
            } else {
                Exception e = new Exception("onRequestFailure, response code: " + response.code());
                Timber.w(e);
                mCallback.callbackDone(null, e);
            }
        }

        @Override
        public void onFailure(Call<ProductListing> call, Throwable t) {
            Timber.w(t, "Unable to get product list search results");
            mCallback.callbackDone(null, new Exception(t));
        }
    }

    /**
     * Same outcome mapping as ProductListingCallback, but for ProductModel and without filtering
     * the body.
     */
    private static class ProductListingNewCallback implements Callback<ProductModel> {
        private final ServiceCallback<ProductModel> mCallback;

        ProductListingNewCallback(ServiceCallback<ProductModel> callback) {
            mCallback = callback;
        }

        @Override
        public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
            if (response.isSuccessful()) {
                if (response.code() != HttpURLConnection.HTTP_NO_CONTENT) {
                    ProductModel productListing = response.body();
                    mCallback.callbackDone(productListing, null);
                } else {
                    mCallback.callbackDone(null, null);
                }
            } else {
                Exception e = new Exception("onRequestFailure, response code: " + response.code());
                Timber.w(e);
                mCallback.callbackDone(null, e);
            }
        }

        @Override
        public void onFailure(Call<ProductModel> call, Throwable t) {
            Timber.w(t, "Unable to get product list search results");
            mCallback.callbackDone(null, new Exception(t));
        }
    }
}
