/*
 * Answers Galdalio SDK callbacks during a call: SDK events and errors are republished through
 * GaldalioManager, and the handlers from buildHandlers answer product lookups, searches and cart
 * requests. Every handler first checks the remote cart flag and whether the controller's call is
 * active, and returns the CART_DISABLED failure if either check fails. Product and search requests
 * fetch items from ProductApiService and turn them into GaldalioFactorySpec trees of named method
 * calls. Cart requests are not carried out here; they are republished as events for other code to
 * act on.
 */
package com.selravik.kompis.base.galdalio

import android.util.Log
import com.galdalio.callsshopper.GaldalioCallController
import com.galdalio.callsshopper.GaldalioCallDelegate
import com.galdalio.callsshopper.GaldalioCallError
import com.galdalio.callsshopper.GaldalioCallEvent
import com.galdalio.callsshopper.GaldalioCallHandlers
import com.galdalio.callsshopper.GaldalioCartIntent
import com.galdalio.callsshopper.GaldalioFactoryCall
import com.galdalio.callsshopper.GaldalioFactoryItem
import com.galdalio.callsshopper.GaldalioFactorySpec
import com.galdalio.callsshopper.GaldalioJSONValue
import com.galdalio.callsshopper.GaldalioProductRef
import com.galdalio.callsshopper.GaldalioReply
import com.galdalio.callsshopper.GaldalioSearchRequest
import com.galdalio.callsshopper.cartFailure
import com.galdalio.callsshopper.cartSuccess
import com.galdalio.callsshopper.jsonBool
import com.galdalio.callsshopper.jsonDouble
import com.galdalio.callsshopper.jsonInt
import com.galdalio.callsshopper.jsonString
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.products.model.RetailItemCommunication
import com.selravik.kompis.base.products.model.RetailItemImage
import com.selravik.kompis.base.products.service.ProductApiService
import com.selravik.kompis.base.util.AppRemoteConfig
import com.selravik.kompis.base.util.Util
import kotlin.coroutines.cancellation.CancellationException
import kotlin.text.substringAfterLast

/**
 * The controller passed in here is the one the handlers check for an active call. The controller
 * argument of onEmit and onError is not used.
 */
class GaldalioCallBridge(
    private val controller: GaldalioCallController,
) : GaldalioCallDelegate {

    companion object {
        const val TAG = "GaldalioCallBridge"
        /**
         * Shared error text for all four handlers when the cart flag is off or no call is active.
         */
        const val CART_DISABLED: String = "Galdalio cart is disabled"
    }

    /**
     * Logs each SDK event and republishes it wrapped, so subscribers of GaldalioManager receive
     * SDK traffic without holding the controller.
     */
    override fun onEmit(controller: GaldalioCallController, event: GaldalioCallEvent) {
        Log.d("GaldalioCall", "events: $event")
        GaldalioManager.publishEvent(GaldalioEvent.GaldalioSdkEvent(event))
    }

    /**
     * Same path as onEmit, for SDK errors.
     */
    override fun onError(controller: GaldalioCallController, error: GaldalioCallError) {
        Log.d("GaldalioCall", "error: $error")
        GaldalioManager.publishEvent(GaldalioEvent.GaldalioSdkError(error))
    }

    /**
     * Returns null when no SKU can be found. For a Url ref only the text after the last '/' is
     * kept: "…/p/40299" gives "40299". A URL ending in '/' or one with no '/' at all gives "",
     * which becomes null. For every other kind, the raw ref is used as the SKU unless it is empty.
     */
    private fun resolveSku(ref: GaldalioProductRef): String? = when (ref.kind) {
        is GaldalioProductRef.Kind.ScannedCode, is GaldalioProductRef.Kind.ProductReference, is GaldalioProductRef.Kind.Unknown -> ref.ref.takeIf { it.isNotEmpty() }
        is GaldalioProductRef.Kind.Url -> ref.ref.substringAfterLast('/', "").takeIf { it.isNotEmpty() }
    }

    /**
     * Builds the lambdas the SDK calls. The flag and call state are read on each request, not when
     * the handlers are built, so turning the flag off or ending the call takes effect on the next
     * request.
     */
    fun buildHandlers(): GaldalioCallHandlers {
        return GaldalioCallHandlers(
            // Product data
            provideProductData = { ref ->
                when {
                    // A product request whose SKU cannot be resolved still reaches
                    // provideProductData with a null SKU, which turns it into an Error reply.
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> GaldalioReply.Error(CART_DISABLED)
                    else -> {
                        val sku = resolveSku(ref)
                        provideProductData(ref, sku)
                    }
                }
            },
            // Search data
            provideSearchData = { request: GaldalioSearchRequest ->
                when {
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> GaldalioReply.Error(CART_DISABLED)
                    else -> provideSearchData(request)
                }
            },
            // Add to cart
            shouldAddToCart = { intent: GaldalioCartIntent ->
                when {
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> cartFailure(CART_DISABLED)
                    // Same input check as shouldUpdateCart below: an empty SKU is rejected before
                    // anything is published.
                    intent.sku.isEmpty() -> cartFailure("missing-sku")
                    else -> {
                        // cartSuccess only means the intent was published. Whether the cart really
                        // changes depends on subscribers of GaldalioManager, which cannot report
                        // back through this reply.
                        GaldalioManager.publishEvent(GaldalioEvent.AddToCartIntent(intent))
                        cartSuccess
                    }
                }
            },
            // Update cart
            shouldUpdateCart = { intent: GaldalioCartIntent ->
                when {
                    !AppRemoteConfig.getInstance().isGaldalioCartEnabled || !controller.isCallActive -> cartFailure(CART_DISABLED)
                    intent.sku.isEmpty() -> cartFailure("missing-sku")
                    else -> {
                        GaldalioManager.publishEvent(GaldalioEvent.UpdateCartIntent(intent))
                        cartSuccess
                    }
                }
            },
        )
    }
}

/**
 * File-level tag for the top-level functions below, which cannot use the class companion's TAG;
 * both hold the same text.
 */
private const val TAG = "GaldalioCallBridge"

/**
 * Fetches the product for a Galdalio product reference whose SKU has already been resolved
 * and returns it as a raw [GaldalioFactorySpec].
 */
suspend fun provideProductData(intent: GaldalioProductRef, sku: String?): GaldalioReply<GaldalioFactorySpec> {
    // This function logs the ref it was given, not the resolved SKU.
    Log.d(TAG, "provideProductData ref='${intent.ref}' kind=${intent.kind.rawValue} galdalioId=${intent.galdalioId}")

    if (sku == null) {
        Log.w(TAG, "  → reject: could not resolve SKU from ref='${intent.ref}'")
        return GaldalioReply.Error("Unrecognised product reference: '${intent.ref}'")
    }

    // An empty article type means Util does not recognise the SKU, so no network request is made.
    val articleType = Util.getArticleType(sku)
    if (articleType.isEmpty()) {
        return GaldalioReply.Error("Invalid article Id '$sku'")
    }

    // The products query takes "articleType,sku" as a single argument, for example "<type>,40299".
    val combinedSku = "${Util.getArticleType(sku)},$sku"
    val service = RetrofitHelper.getRetrofit().create(ProductApiService::class.java)
    // A new ProductApiService is created on every call. Only the first product in the body is
    // used, and an empty body is treated the same as a failed response.
    return try {
        val response = service.getProducts(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
            combinedSku
        )
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            GaldalioReply.Reply(response.body()!![0].toProductFactorySpec())
        } else {
            GaldalioReply.Error("We don't sell '$sku'")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Any other exception from the request or the conversion becomes an Error reply. The fallback
        // text is used when the exception has no message.
        GaldalioReply.Error(e.message ?: "We don't sell '$sku'")
    }
}

/**
 * Treats the whole search term as one article number. The reply always describes a single page,
 * and totalMatches is the number of items the query returned.
 */
suspend fun provideSearchData(request: GaldalioSearchRequest): GaldalioReply<GaldalioFactorySpec> {
    // The term is normalised before the length check, so "  ABC123  " becomes "abc123" and
    // surrounding spaces do not count toward the limit of 100.
    val sku = request.term.trim().lowercase()
    // Terms longer than 100 characters are rejected before any lookup. Exactly 100 characters is
    // still allowed.
    if (sku.length > 100) {
        return GaldalioReply.Error("Search term too long")
    }

    val articleType = Util.getArticleType(sku)
    if (articleType.isEmpty()) {
        return GaldalioReply.Error("Invalid article Id '$sku'")
    }

    val combinedSku = "${Util.getArticleType(sku)},$sku"
    val service = RetrofitHelper.getRetrofit().create(ProductApiService::class.java)
    return try {
        val response = service.getProducts(
            AppConfigManager.getInstance().retailCode,
            AppConfigManager.getInstance().languageCode,
            combinedSku
        )

        // Every returned item goes into the spec. If buildSearchResponseFactorySpec throws for an
        // item with a null name or item number, the catch below turns that into an Error reply.
        if (response.isSuccessful && !response.body().isNullOrEmpty()) {
            val results = response.body()!!
            GaldalioReply.Reply(
                buildSearchResponseFactorySpec(
                    products = results,
                    currency = AppConfigManager.getInstance().currency.symbol,
                    locale = AppRemoteConfig.getInstance().getGaldalioLocale(),
                    currentPageIndex = 1,
                    totalPages = 1,
                    totalMatches = results.size
                )
            )
        } else {
            GaldalioReply.Error("We don't sell this product")
        }
    } catch (e: Exception) {
        GaldalioReply.Error(e.message ?: "Unable to search for the product")
    }
}

/**
 * Builds a [GaldalioFactorySpec] in the shape the Galdalio Search call expects.
 * Each [RetailItemCommunication] is serialised into a [GaldalioFactoryItem].
 *
 * @param products        List of matched [RetailItemCommunication] objects.
 * @param currency        Currency symbol.
 * @param locale          Locale tag.
 * @param currentPageIndex Index of the page being returned.
 * @param totalPages      Total number of pages available for the query.
 * @param totalMatches    Total number of matching products across all pages.
 */
fun buildSearchResponseFactorySpec(
    products: List<RetailItemCommunication>,
    currency: String,
    locale: String,
    currentPageIndex: Int,
    totalPages: Int,
    totalMatches: Int
): GaldalioFactorySpec = GaldalioFactorySpec(
    listOf(
        GaldalioFactoryCall.method("currency", listOf(jsonString(currency))),
        GaldalioFactoryCall.method("locale", listOf(jsonString(locale))),
        GaldalioFactoryCall.method("pagination", GaldalioFactorySpec(listOf(
                GaldalioFactoryCall.method("totalPages", listOf(jsonInt(totalPages))),
                GaldalioFactoryCall.method("totalMatches", listOf(jsonInt(totalMatches))),
                GaldalioFactoryCall.method("currentPageIndex", listOf(jsonInt(currentPageIndex)))
        ))),
        GaldalioFactoryCall.method("products", products.map { product ->
            GaldalioFactoryItem(
                emptyList(),
                GaldalioFactorySpec(
                    listOf(
                        GaldalioFactoryCall.method("name", listOf(jsonString(product.productName!!))),
                        GaldalioFactoryCall.method("sku", listOf(jsonString(product.itemNo!!))),
                        GaldalioFactoryCall.method("price", GaldalioFactorySpec(
                            listOf(
                                GaldalioFactoryCall.method("current", listOf(jsonDouble(product.price)))
                            )
                        ))
                    ) +
                    (product.retailItemImageList?.retailItemImage ?: emptyList())
                        .filter { it.imageSize.equals(RetailItemImage.Size.S5.toString(), ignoreCase = true) }
                        .mapNotNull { image -> image.imageUrl?.takeIf { it.isNotEmpty() } }
                        .map { imageUrl -> GaldalioFactoryCall.method("imageUrl", listOf(jsonString(imageUrl))) } +
                    listOfNotNull(product.pipUrl?.let {
                        // The url call is added only when pipUrl is present. Before it, each
                        // S5-sized image with a non-empty URL adds its own "imageUrl" call, so a
                        // product can carry zero or several of them.
                        GaldalioFactoryCall.method("url", listOf(jsonString(it)))
                    })
                )
            )
        })
    )
)

// ---------------------------------------------------------------------------
// RetailItemCommunication → GaldalioFactorySpec
// ---------------------------------------------------------------------------

/** Converts [RetailItemCommunication] to a [GaldalioFactorySpec] with `product(...)` call. */
fun RetailItemCommunication.toProductFactorySpec(): GaldalioFactorySpec = GaldalioFactorySpec(listOf(
    GaldalioFactoryCall.method("currency", listOf(jsonString(AppConfigManager.getInstance().currency.symbol))),
    GaldalioFactoryCall.method("locale", listOf(jsonString(AppRemoteConfig.getInstance().getGaldalioLocale()))),
    GaldalioFactoryCall.method("product", productDetailSpec(this@toProductFactorySpec))
))

// ---------------------------------------------------------------------------
// Product detail calls
// ---------------------------------------------------------------------------

private fun productDetailSpec(item: RetailItemCommunication): GaldalioFactorySpec = GaldalioFactorySpec(
    listOfNotNull(
        GaldalioFactoryCall.method("name", listOf(jsonString(item.productName.toString()))),
        GaldalioFactoryCall.method("sku", listOf(jsonString(item.itemNo.toString()))),
        GaldalioFactoryCall.method("description", listOf(jsonString(item.itemDescription.toString()))),
        resolveProductLevelUrl(item)?.let { GaldalioFactoryCall.method("url", listOf(jsonString(it))) },
        GaldalioFactoryCall.method("variations", listOf(variationItem(item)))
    )
)

/**
 * The product-level URL is the same pipUrl that variationItem uses. When it is null, listOfNotNull
 * in productDetailSpec drops the url call.
 */
private fun resolveProductLevelUrl(item: RetailItemCommunication): String? {
    return item.pipUrl
}

/**
 * Builds the only entry in the "variations" list, taken from the same item as the product. Unlike
 * the search spec, all S5 image URLs go into one "imageUrls" array: null URLs are dropped, but
 * empty ones are kept. inStock comes from isOnlineSellable.
 */
private fun variationItem(item: RetailItemCommunication): GaldalioFactoryItem = GaldalioFactoryItem(
    emptyList(),
    GaldalioFactorySpec(
        listOfNotNull(
            GaldalioFactoryCall.method("name", listOf(jsonString(item.productName.toString()))),
            item.pipUrl?.let { GaldalioFactoryCall.method("url", listOf(jsonString(it))) },
            GaldalioFactoryCall.method("sku", listOf(jsonString(item.itemNo.toString()))),
            GaldalioFactoryCall.method("inStock", listOf(jsonBool(item.isOnlineSellable))),
            GaldalioFactoryCall.method(
                "imageUrls",
                listOf(GaldalioJSONValue.Arr((item.retailItemImageList?.retailItemImage ?: emptyList())
                    .filter { it.imageSize.equals(RetailItemImage.Size.S5.toString(), ignoreCase = true) }
                    .mapNotNull { it.imageUrl }.map { jsonString(it) }))
            ),
            GaldalioFactoryCall.method("price", GaldalioFactorySpec(
                listOf(
                    GaldalioFactoryCall.method("current", listOf(jsonDouble(item.price)))
                )
            ))
        )
    )
)
