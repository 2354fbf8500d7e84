/*
 * Declares the Retrofit interfaces that the service factories build from a Retrofit instance, and
 * the reply types that Gson fills. Image matching takes two calls. upload sends the picture as a
 * multipart part and returns an image_key. getProducts sends that key back with a bounding box, a
 * result limit and a corpus. Region detection uploads a picture and returns boxes. Each declared
 * call takes its headers as a map and returns an RxJava Single.
 */
package io.dorrevia.sdk

import com.google.gson.annotations.SerializedName
import io.dorrevia.sdk.camera.feature.barcode.KRectF
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Pictures are uploaded once; products are then matched in a box of the uploaded picture. */
interface ImageMatchingService {
    @Multipart
    @POST("upload")
    fun upload(
        @HeaderMap headers: Map<String, String>,
        @Part image: MultipartBody.Part
    ): Single<UploadResponse>

    /**
     * The box goes as four separate form parts: left maps to bbox.rect_x0, right to rect_x1, top
     * to rect_y0 and bottom to rect_y1. Every value, numbers included, must be wrapped in a
     * RequestBody.
     */
    @Multipart
    @POST("get_products")
    fun getProducts(
        @HeaderMap headers: Map<String, String>,
        @Part("image_key") imageKey: RequestBody,
        @Part("bbox.rect_x0") left: RequestBody,
        @Part("bbox.rect_x1") right: RequestBody,
        @Part("bbox.rect_y0") top: RequestBody,
        @Part("bbox.rect_y1") bottom: RequestBody,
        @Part("max_results") maxResults: RequestBody,
        @Part("corpus") corpus: RequestBody
    ): Single<MatchResponse>
}

/** Finds the objects in a picture, as boxes in fractions of its width and height. */
interface RegionsService {
    @Multipart
    @POST("regions")
    fun detect(
        @HeaderMap headers: Map<String, String>,
        @Part image: MultipartBody.Part
    ): Single<RegionsResponse>
}

/**
 * This interface and the three below declare no calls.
 */
interface NotFoundMatchingService

interface TextSearchService

interface SimilarityService

interface FeedbackService

/**
 * Reply fields are nullable because Gson leaves a field null when the reply lacks it, whatever the
 * Kotlin type says.
 */
data class UploadResponse(@SerializedName("image_key") val imageKey: String?)

data class MatchResponse(
    @SerializedName("responseId") val responseId: String?,
    @SerializedName("products") val products: List<MatchedProduct>?
)

data class MatchedProduct(
    @SerializedName("itemNo") val itemNo: String?,
    @SerializedName("itemType") val itemType: String?
)

data class RegionsResponse(@SerializedName("regions") val regions: List<KRectF>?)
