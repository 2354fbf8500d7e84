/*
 * Fetches product details, stock availability and several kinds of recommendations through a
 * Retrofit service, and publishes each outcome as an Event-wrapped Resource on its own LiveData
 * stream. Each fetch method builds the service, checks its inputs, calls one endpoint with the
 * retail and language codes from AppConfigManager, and posts either a success with the body or an
 * error with the error-body text. Product detail and stock share one stream: getProductDetail
 * loads the item, then calls getStockAvailability, which attaches stock to the first item and
 * posts it. A store change posts to a separate stream, so its result stays apart from the initial
 * load. All streams live in this singleton, so every observer sees the latest value posted by any
 * caller.
 */
package com.selravik.product.repository

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.model.stores.StockAvailabilityResponse
import com.selravik.kompis.base.model.stores.StoreRefList
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.util.Event
import com.selravik.product.model.ModelRespose
import com.selravik.product.model.OtherRecommendationsModelResponse
import com.selravik.product.model.RecommendationModelResponse
import java.util.Locale
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

/**
 * A Kotlin object, so there is exactly one instance, and its LiveData fields are shared by every
 * caller in the process.
 */
object ProductDetailRepository {


    interface ProductNetworkService {

        /**
         * productIds is placed in the path as one segment. getProductDetail passes one
         * "type,number" pair here, for example "art,12345".
         */
        @GET("catalog/v2/{cc}/{lc}/product/{products}")
        suspend fun getProductDetail(@Path("cc") retailCode: String,
                                     @Path("lc") languageCode: String,
                                     @Path("products") productIds: String): Response<List<RetailItemCommunication>>

        @GET("catalog/get3DObjects")
        suspend fun getObjectInfo(@Query("articleNo") articleNo: String?): Response<ModelRespose>

        /**
         * The product segment uses the same "type,number" form as the detail call. The storeId
         * segment selects the store whose stock is returned.
         */
        @GET("stores/v1/{cc}/{lc}/store/{storeId}/product/{product}")
        suspend fun getStockAvailability(@Path("cc") retailCode: String,
                                                @Path("lc") languageCode: String,
                                                @Path("storeId") storeNumber: String?,
                                                @Path("product") product: String): Response<StockAvailabilityResponse>

        @GET("catalog/v1/{cc}/{lc}/alternate-recommendation/{storeId}/{itemno}/{userId}")
        suspend fun getSimilarRecommendations(@Path("cc") retailCode: String,
                                         @Path("lc") languageCode: String,
                                         @Path("storeId") storeNumber: String?,
                                         @Path("itemno") itemNo: String?
                                         , @Path("userId") userId: String?): Response<RecommendationModelResponse>


        @GET("catalog/v1/{cc}/{lc}/other-recommendation/{storeId}/{productId}/{userId}")
        suspend fun getOtherRecommendations(@Path("cc") retailCode: String,
                                         @Path("lc") languageCode: String,
                                         @Path("storeId") storeNumber: String?,
                                         @Path("productId") itemNo: String?
                                         , @Path("userId") userId: String?): Response<OtherRecommendationsModelResponse>


        @GET("catalog/v1/{cc}/{lc}/foryou-recommendation/{userId}")
        suspend fun getForyouRecommendations(@Path("cc") retailCode: String,
                                         @Path("lc") languageCode: String,
                                         @Path("userId") userId: String?): Response<RecommendationModelResponse>

        @GET("catalog/v1/{cc}/{lc}/addtocart-recommendation/{itemno}")
        suspend fun getCompleteWithRecommendations(@Path("cc") retailCode: String,
                                            @Path("lc") languageCode: String,
                                            @Path("itemno") itemNo: String?
                                           ): Response<RecommendationModelResponse>
        /**
         * This is not a suspend function: it returns a Call, and nothing happens until the caller
         * executes or enqueues it.
         */
        @GET("catalog/v2/{cc}/{lc}/store/product/{products}")
        fun getStoreList(@Path("cc") retailCode: String,
                         @Path("lc") languageCode: String,
                         @Path("products") productIds: String,
                         @Query("stores") stores: String?): Call<StoreRefList>;

    }

    /**
     * The result of getDownloadableLink is posted here. It is a public var, so outside code can
     * also replace the whole LiveData instance.
     */
    var glbLiveData : MutableLiveData<Event<Resource<ModelRespose>>> = MutableLiveData()

    /**
     * Posted by getProductDetail for input or fetch failures, and by getStockAvailability for the
     * final item with stock attached. One observer therefore sees both stages on one stream.
     */
    private val _productDetailAndStockAvailabilityResponse = MutableLiveData<Event<Resource<RetailItemCommunication>>>()
    val productDetailAndStockAvailabilityResponse: LiveData<Event<Resource<RetailItemCommunication>>>
        get() = _productDetailAndStockAvailabilityResponse

    private val _similarProductsRecommendations = MutableLiveData<Event<Resource<RecommendationModelResponse>>>()
    val similarProductsRecommendations: LiveData<Event<Resource<RecommendationModelResponse>>>
        get() = _similarProductsRecommendations

    private val _forYouProductsRecommendations = MutableLiveData<Event<Resource<RecommendationModelResponse>>>()
    val forYouProductsRecommendations: LiveData<Event<Resource<RecommendationModelResponse>>>
        get() = _forYouProductsRecommendations

    /**
     * Holds only the results of getStockAvailabilityAfterStoreUpdate, kept apart from the initial
     * detail-and-stock stream.
     */
    private val _updateStockAvailabilityAfterStoreChange = MutableLiveData<Event<Resource<RetailItemCommunication>>>()
    /**
     * This is exposed as MutableLiveData rather than LiveData, so code outside the object can also
     * set its value.
     */
    val updateStockAvailabilityAfterStoreChange: MutableLiveData<Event<Resource<RetailItemCommunication>>>
        get() = _updateStockAvailabilityAfterStoreChange

    private val _completeWithRecommendation = MutableLiveData<Event<Resource<RecommendationModelResponse>>>()
    val completeWithRecommendation: LiveData<Event<Resource<RecommendationModelResponse>>>
        get() = _completeWithRecommendation

    private val _otherRecommendations = MutableLiveData<Event<Resource<OtherRecommendationsModelResponse>>>()
    val otherRecommendations: LiveData<Event<Resource<OtherRecommendationsModelResponse>>>
        get() = _otherRecommendations

    var retryGlbLiveData: MutableLiveData<Event<Resource<ModelRespose>>> = MutableLiveData()


    /**
     * The request is made before the try block, so an exception thrown by the call itself reaches
     * the caller instead of being posted as an error.
     */
    suspend fun getDownloadableLink(mItemNo: String?) {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(ProductNetworkService::class.java)
        val response = apiService.getObjectInfo(mItemNo)
        try {
            // isSuccessful means an HTTP status from 200 to 299. A success may still carry a null
            // body, which is passed on unchanged.
            if (response.isSuccessful) {
                val resourse: Resource<ModelRespose> =
                    Resource.success(response.body())
                glbLiveData.postValue(Event(resourse))
            } else {
                // string() reads the error body. When there is no error body, toString() on the
                // null result produces the text "null" as the message.
                val resourse: Resource<ModelRespose> =
                    Resource.error(response.errorBody()?.string().toString(), null)
                glbLiveData.postValue(Event(resourse))
            }
        } catch (exception: Exception) {
            val resourse: Resource<ModelRespose> =
                Resource.error(exception.message!!, null)
            glbLiveData.postValue(Event(resourse))
            Timber.e(exception)
        }
    }

    /**
     * Returns the fetched product list, or null when the inputs are empty or the detail request
     * fails. Every outcome also posts to the detail stream, either here or inside
     * getStockAvailability.
     */
    suspend fun getProductDetail(itemNumber: String?, itemType : String?, storeId : String?): List<RetailItemCommunication>? {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService =retrofit.create(ProductNetworkService::class.java)
        // TextUtils.isEmpty is true for null as well as for "", so both missing values end the
        // call with an empty error message.
        if(TextUtils.isEmpty(itemNumber) || TextUtils.isEmpty(itemType)) {
            _productDetailAndStockAvailabilityResponse.postValue(Event(Resource.error("", null)))
            return null
        }
        // Builds the path segment as lower-case type, a comma, then the number. For example, type
        // "ART" and number "12345" become "art,12345". The US locale keeps the lower-casing
        // independent of the device language.
        var  product = itemType?.lowercase(Locale.US) + "," + itemNumber;
        // With a one-element list, join adds no separator, so productIds equals product. The ";"
        // only separates entries when there are several.
        val productIds = TextUtils.join(";", listOf(product));

        var response : Response<List<RetailItemCommunication>>;
        try {
            response = apiService.getProductDetail(
                AppConfigManager.getInstance().retailCode,
                AppConfigManager.getInstance().languageCode,
                productIds
            )
            // A non-2xx status posts the error-body text and returns null, so no stock request is
            // made.
            if(!response.isSuccessful) {
                _productDetailAndStockAvailabilityResponse.postValue(Event(Resource.error(response.errorBody()?.string().toString(), null )))
                return null;
            }
        }catch (exception : Throwable) {
            _productDetailAndStockAvailabilityResponse.postValue(Event(Resource.error(exception.message!!, null )))
            Timber.e(exception)
            return null;
        }
        // The body may be null even on a 2xx status. The check below treats null and empty the
        // same way.
        val productDetail : List<RetailItemCommunication>? =  response.body()
        try {
            // When there is no product, an error is posted and the null or empty body is returned
            // as it is, not replaced with null.
            if (productDetail.isNullOrEmpty()) {
                _productDetailAndStockAvailabilityResponse.postValue(
                    Event(
                        Resource.error(
                            response.errorBody().toString(), null
                        )
                    )
                )
                return productDetail
            }

            // Only the first product gets stock data. An exception from the stock request,
            // including one from the request call itself, is caught by this block and posted as an
            // error, while the product list is still returned.
            val retailItemCommunication: RetailItemCommunication = productDetail[0];
            getStockAvailability(retailItemCommunication, storeId)

        }catch (exception : Throwable) {
            _productDetailAndStockAvailabilityResponse.postValue(Event(Resource.error(exception.message!!, null )))
            Timber.e(exception)
            return productDetail;
        }
        return productDetail

    }

    /**
     * On success, this mutates the passed item by setting its stockAvailability and posts that
     * same object. The null check below is the only input guard.
     */
    suspend fun getStockAvailability(retailItemCommunication: RetailItemCommunication?, storeId : String?) {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(ProductNetworkService::class.java)
        if(retailItemCommunication == null ) {
            _productDetailAndStockAvailabilityResponse.postValue(Event(Resource.error("", null)))
            return
        }
        // itemType must not be null. The !! throws before any request is sent, and the exception
        // reaches the caller because it is outside the try. The result has the same "type,number"
        // form as productIds, despite the variable's name.
        var storeIds: String =retailItemCommunication?.itemType!!.lowercase(Locale.US) + "," + retailItemCommunication.itemNo;
        var response = apiService.getStockAvailability(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
            storeId,
            storeIds
        )
        try {
            if (response.isSuccessful) {
                // A 2xx response with no body makes !! throw, which the catch below turns into an
                // error with that exception's message.
                retailItemCommunication.stockAvailability = response.body()!!
                val resourse: Resource<RetailItemCommunication> =
                    Resource.success(retailItemCommunication)
                _productDetailAndStockAvailabilityResponse.postValue(Event(resourse))
            } else {
                val resourse: Resource<RetailItemCommunication> =
                    Resource.error(response.errorBody()?.string().toString(), null)
                _productDetailAndStockAvailabilityResponse.postValue(Event(resourse))
            }
        } catch (exception: Exception) {
            val resourse: Resource<RetailItemCommunication> =
                Resource.error(exception.message ?: "", null)
            _productDetailAndStockAvailabilityResponse.postValue(Event(resourse))
            Timber.e(exception)
        }
    }

    /**
     * Only itemNumber is checked. storeId and userId go into the path as they are, and the request
     * is made outside the try, so a failure of the call itself reaches the caller.
     */
    suspend fun getSimilarProductsRecommendation(storeId : String?, itemNumber : String?, userId : String?) {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(ProductNetworkService::class.java)
        if(itemNumber == null) {
            _similarProductsRecommendations.postValue(Event(Resource.error("", null)))
            return
        }

        var response = apiService.getSimilarRecommendations(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
            storeId,
            itemNumber,
            userId
        )
        try {
            if (response.isSuccessful) {
                val resourse: Resource<RecommendationModelResponse> =
                    Resource.success(response.body())
                _similarProductsRecommendations.postValue(Event(resourse))
            } else {
                val resourse: Resource<RecommendationModelResponse> =
                    Resource.error(response.errorBody()?.string().toString(), null)
                _similarProductsRecommendations.postValue(Event(resourse))
            }
        } catch (exception: Exception) {
            val resourse: Resource<RecommendationModelResponse> =
                Resource.error(exception.message!!, null)
            _similarProductsRecommendations.postValue(Event(resourse))
            Timber.e(exception)
        }

    }

    /**
     * Follows the same pattern as getSimilarProductsRecommendation but hits the
     * other-recommendation endpoint, with itemNumber filling its productId path segment.
     */
    suspend fun getOtherRecommendations(storeId : String?, itemNumber : String?, userId : String?) {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(ProductNetworkService::class.java)
        if(itemNumber == null) {
            _otherRecommendations.postValue(Event(Resource.error("", null)))
            return
        }

        var response = apiService.getOtherRecommendations(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
            storeId,
            itemNumber,
            userId
        )
        try {
            if (response.isSuccessful) {
                val resourse: Resource<OtherRecommendationsModelResponse> =
                    Resource.success(response.body())
                _otherRecommendations.postValue(Event(resourse))
            } else {
                val resourse: Resource<OtherRecommendationsModelResponse> =
                    Resource.error(response.errorBody()?.string().toString(), null)
                _otherRecommendations.postValue(Event(resourse))
            }
        } catch (exception: Exception) {
            val resourse: Resource<OtherRecommendationsModelResponse> =
                Resource.error(exception.message!!, null)
            _otherRecommendations.postValue(Event(resourse))
            Timber.e(exception)
        }

    }

    /**
     * userId is the only path value besides the codes, so a null userId posts an empty error and
     * no request is made.
     */
    suspend fun getForyouProductsRecommendation(userId : String?) {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(ProductNetworkService::class.java)
        if(userId == null) {
            _forYouProductsRecommendations.postValue(Event(Resource.error("", null)))
            return
        }

        val  response = apiService.getForyouRecommendations(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
            userId
        )
        try {
            if (response.isSuccessful) {
                val resourse: Resource<RecommendationModelResponse> =
                    Resource.success(response.body())
                _forYouProductsRecommendations.postValue(Event(resourse))
            } else {
                val resourse: Resource<RecommendationModelResponse> =
                    Resource.error(response.errorBody()?.string().toString(), null)
                _forYouProductsRecommendations.postValue(Event(resourse))
            }
        } catch (exception: Exception) {
            val resourse: Resource<RecommendationModelResponse> =
                Resource.error(exception.message!!, null)
            _forYouProductsRecommendations.postValue(Event(resourse))
            Timber.e(exception)
        }

    }

  /**
   * Uses only the item number and the shared codes, with no store or user segment in the request.
   */
  suspend fun getCompleteWithProducts(itemNumber : String?) {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(ProductNetworkService::class.java)
        if(itemNumber == null) {
            _completeWithRecommendation.postValue(Event(Resource.error("", null)))
            return
        }

      var response = apiService.getCompleteWithRecommendations(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
          itemNumber
        )
        try {
            if (response.isSuccessful) {
                val resourse: Resource<RecommendationModelResponse> =
                    Resource.success(response.body())
                _completeWithRecommendation.postValue(Event(resourse))
            } else {
                val resourse: Resource<RecommendationModelResponse> =
                    Resource.error(response.errorBody()?.string().toString(), null)
                _completeWithRecommendation.postValue(Event(resourse))
            }
        } catch (exception: Exception) {
            val resourse: Resource<RecommendationModelResponse> =
                Resource.error(exception.message!!, null)
            _completeWithRecommendation.postValue(Event(resourse))
            Timber.e(exception)
        }

    }

    /**
     * Repeats the getStockAvailability flow but posts to updateStockAvailabilityAfterStoreChange.
     * A store change therefore updates the item object in place without posting to the detail
     * stream.
     */
    suspend fun getStockAvailabilityAfterStoreUpdate(retailItemCommunication: RetailItemCommunication?, storeId : String?) {
        val retrofit = RetrofitHelper.getRetrofit()
        val apiService = retrofit.create(ProductNetworkService::class.java)
        if(retailItemCommunication == null ) {
            _updateStockAvailabilityAfterStoreChange.postValue(Event(Resource.error("", null)))
            return
        }
        // itemType is required here as well. A null value throws outside the try and reaches the
        // caller.
        var storeIds: String =retailItemCommunication?.itemType!!.lowercase(Locale.US) + "," + retailItemCommunication.itemNo;
        val response = apiService.getStockAvailability(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
            storeId,
            storeIds
        )
        try {
            if (response.isSuccessful) {
                // The same !! on the body applies here: an empty 2xx body throws and is posted as
                // an error by the catch below.
                retailItemCommunication?.let{retailItemCommunication.stockAvailability = response.body()!!}
                val resourse: Resource<RetailItemCommunication> =
                    Resource.success(retailItemCommunication)
                // postValue delivers on the main thread. If several values are posted before it
                // runs, observers receive only the last one.
                _updateStockAvailabilityAfterStoreChange.postValue(Event(resourse))
            } else {
                val resourse: Resource<RetailItemCommunication> =
                    Resource.error(response.errorBody()?.string().toString(), null)
                _updateStockAvailabilityAfterStoreChange.postValue(Event(resourse))
            }
        } catch (exception: Exception) {
            val resourse: Resource<RetailItemCommunication> =
                Resource.error(exception.message ?: "", null)
            _updateStockAvailabilityAfterStoreChange.postValue(Event(resourse))
            Timber.e(exception)
        }
    }
}
