/*
 * Declares the catalog HTTP endpoints as a Retrofit interface. Every method puts the retail code
 * and language code into the {cc} and {lc} path segments. The suspend methods return a Response
 * for coroutine callers, who must check the status and body themselves. The other methods return a
 * Call, which sends nothing until the caller executes or enqueues it. Search and listing methods
 * page with pcount plus either a token or a pindex, and they pass optional filter and sort strings
 * through unchanged.
 */
package com.selravik.kompis.apicall

import com.selravik.kompis.base.model.CarouselResponseModel
import com.selravik.kompis.base.model.ImageUploadRequestBody
import com.selravik.kompis.base.model.ProductModel
import com.selravik.kompis.base.model.SliderResponseModel
import com.selravik.kompis.base.model.TopCategoryModel
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.menu.model.ProfileCardResponse
import com.selravik.kompis.previousOrder.fragment.purchaseOrder.PurchaseOrderModel
import com.selravik.kompis.lanleza.ui.search.InstantSearchModel
import com.selravik.kompis.siksearch.model.PopularSearchModel
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @GET("catalog/{cc}/{lc}/getcarousel")
    suspend fun getCarousel(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String
    ): Response<CarouselResponseModel>

    /**
     * The body type is nullable, so callers must handle a successful response that has no body;
     * filterType is sent as the "type" query value.
     */
    @GET("catalog/v1/{cc}/{lc}/getSlider")
    suspend fun getMultipleSliders(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("type") filterType : String
    ): Response<SliderResponseModel?>

    /**
     * The email goes in the query string, where Retrofit URL-encodes it.
     */
    @GET("catalog/{cc}/{lc}/getBlueProfile")
    suspend fun getBlueProfile(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("emailId") email: String
    ): Response<ProfileCardResponse?>


    /**
     * A null token, filter or sort is left out of the query string.
     */
    @GET("catalog/v1/{cc}/{lc}/siksearch/product")
    suspend fun getProductSearch(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("pcount") pCount: Int,
        @Query("q") queryParameter: String,
        @Query("token") token: String? = null,
        @Query("filter") filter: String? = null,
        @Query("sort") sort: String? = null
    ): Response<ProductModel>

    /**
     * A returned Call can run only once and can be cancelled, which suits a search that changes
     * with each keystroke; a new query needs a new Call.
     */
    @GET("catalog/v1/{cc}/{lc}/instantSearch")
    fun getInstantSearch(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("q") queryParameter: String
    ): Call<InstantSearchModel>

    @GET("catalog/v1/{cc}/{lc}/top")
    fun getPopularSearch(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String
    ): Call<PopularSearchModel>


    /**
     * Pages by an explicit pindex with pcount items per page, unlike getProductSearch, which
     * continues from a token.
     */
    @GET("catalog/v1/{cc}/{lc}/sikCategory")
    suspend fun getCategorySearch(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("pindex") pIndex: Int,
        @Query("pcount") pCount: Int,
        @Query("category") categoryId: String,
        @Query("filter") filter: String? = null,
        @Query("sort") sort: String? = null
    ): Response<ProductModel>


    @GET("catalog/v1/{cc}/{lc}/topCategories")
    suspend fun getTopCategories(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
    ): Response<TopCategoryModel?>

    /**
     * Despite the argument name, queryParameter is sent as the "group" query value; a null token,
     * filter or sort is left out.
     */
    @GET("catalog/v1/{cc}/{lc}/getOffersList")
    suspend fun getProductsFromGena(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("pcount") pCount: Int,
        @Query("group") queryParameter: String,
        @Query("token") token: String? = null,
        @Query("filter") filter: String? = null,
        @Query("sort") sort: String? = null
    ): Response<ProductModel>

    /**
     * pCount has no default but comes after defaulted parameters, so a caller who skips filter or
     * sort must pass the later arguments by name; the body is serialized by whichever converter
     * built this interface.
     */
    @POST("catalog/v1/{cc}/{lc}/visualSearchNew/image")
    suspend fun getProductsFromVisualSearch(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Query("filter") filter: String? = null,
        @Query("sort") sort: String? = null,
        @Query("pcount") pCount: Int,
        @Query("token") token: String? = null,
        @Body requestBody: ImageUploadRequestBody
    ): Response<ProductModel>


    /**
     * Here the email is a path segment, not a query value, and Retrofit encodes it because encoded
     * is not set.
     */
    @GET("catalog/v1/{cc}/{lc}/getPurchaseHistory/{email}")
    fun getPreviousOrders(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Path("email") email: String,
    ): Call<PurchaseOrderModel>

    /**
     * All requested ids travel in one path segment, so the caller must join them into a single
     * string; a "/" inside it is encoded rather than splitting the path.
     */
    @GET("catalog/v2/{cc}/{lc}/product/{products}")
    fun getProducts(
        @Path("cc") retailCode: String,
        @Path("lc") languageCode: String,
        @Path("products") productIds: String
    ): Call<List<RetailItemCommunication>>


}
