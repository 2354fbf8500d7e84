/*
 * Talks to the visual-search service through Retrofit services. ImageMatchingApi uploads a JPEG,
 * asks for the products inside a box using the image key from the upload, and turns the reply into
 * Offers. RegionsApi sends a JPEG and returns the detected boxes as RectFs. Both send the picture
 * through jpegPart and carry the ApiHeader headers. A failure at any step of a match is wrapped
 * into ApiException, with the service's own message when its error body has one.
 */
package io.dorrevia.sdk

import android.graphics.RectF
import com.google.gson.Gson
import io.dorrevia.sdk.camera.feature.barcode.KRectF
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException

/** A product offer matched to a picture. */
data class Offer(val sku: String?, val type: String?, val responseId: String?)

interface IImageMatchingApi {
    /**
     * Matches the products inside [box] (fractions of the picture's width and height) of a JPEG
     * picture; at most the config's defaultCount offers.
     */
    fun match(jpeg: ByteArray, box: RectF): Single<List<Offer>>
}

interface IRegionsApi {
    /** The objects found in a JPEG picture, in fractions of its width and height. */
    fun detect(jpeg: ByteArray): Single<List<RectF>>
}

interface INotFoundMatchingApi

interface ITextSearchApi

interface ISimilarityApi

interface IFeedbackApi

/** The service's message of a failed call, else the failure's own. */
class ApiException(message: String, cause: Throwable?) : Exception(message, cause)

/**
 * The match upload and region detection both send the picture in this part: field "image_file",
 * typed image/jpeg.
 */
internal fun jpegPart(jpeg: ByteArray): MultipartBody.Part =
    MultipartBody.Part.createFormData("image_file", "picture.jpg", jpeg.toRequestBody("image/jpeg".toMediaType()))

internal class ImageMatchingApi(
    private val config: DorreviaConfig,
    private val service: ImageMatchingService,
    private val gson: Gson,
    private val apiHeader: ApiHeader
) : IImageMatchingApi {

    private fun text(value: Any): RequestBody = value.toString().toRequestBody("text/plain".toMediaType())

    override fun match(jpeg: ByteArray, box: RectF): Single<List<Offer>> {
        // The upload and the product call share this one header set, with the API key added as a
        // bearer token.
        val headers = apiHeader.toHeaders() + ("Authorization" to "Bearer ${config.apiKey}")
        // Every Offer from one reply shares that reply's responseId, and a reply with no product
        // list gives an empty list.
        return service.upload(headers, jpegPart(jpeg))
            .flatMap { upload ->
                service.getProducts(
                    headers, text(upload.imageKey ?: ""), text(box.left), text(box.right), text(box.top), text(box.bottom),
                    text(config.defaultCount), text(config.locale)
                )
            }
            .map { response ->
                response.products.orEmpty().map { Offer(it.itemNo, it.itemType, response.responseId) }
            }
            .onErrorResumeNext { error: Throwable -> Single.error(ApiException(serviceMessage(error), error)) }
    }

    /**
     * For an HTTP error, takes the "message" string of the JSON error body, so {"message":"Invalid
     * key"} yields "Invalid key". A body that doesn't parse falls back to the exception's message,
     * and after that to its class name.
     */
    private fun serviceMessage(error: Throwable): String {
        val body = (error as? HttpException)?.response()?.errorBody()?.string()
        val message = try {
            body?.let { gson.fromJson(it, Map::class.java)?.get("message") as? String }
        } catch (e: RuntimeException) {
            null
        }
        return message ?: error.message ?: error.javaClass.simpleName
    }
}

internal class RegionsApi(
    private val service: RegionsService,
    private val apiHeader: ApiHeader
) : IRegionsApi {
    override fun detect(jpeg: ByteArray): Single<List<RectF>> =
        service.detect(apiHeader.toHeaders(), jpegPart(jpeg))
            .map { response -> response.regions.orEmpty().map(KRectF::toRectF) }
}
