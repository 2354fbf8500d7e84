/*
 * Writes and removes the tracking cookies that an embedded WebView reads for a given host. The
 * inject path first reads the stored user and per-region expiry entries through StorageManager,
 * then switches to the main thread to turn them into cookie strings with buildCookie. Each cookie
 * is set through a suspending wrapper, and the cookie store is flushed at the end. The delete path
 * re-sets every `_bamls_`-prefixed cookie currently visible for the host so that it expires
 * immediately.
 */
package com.galdalio.callsshopper.tracking

import android.webkit.CookieManager
import android.webkit.WebView
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Writes Galdalio persistent tracking cookies into `CookieManager` for embedded WebViews.
 *
 * Cookie shape (browser-readable):
 *   - `_bamls_usid` — plain userId string. Max-Age matches the userId's own expiry.
 *   - `_bamls_lcte` — JSON blob `{ "<region wire>": <epochMillis>, ... }` covering only
 *     still-valid per-region expiries. Max-Age is the latest valid expiry.
 *
 * Cookies are `Domain=<embedHost>` (no leading dot), `Path=/`, `Secure`, `SameSite=None`.
 */
public object WebViewCookieInjector {

    private const val USER_ID_COOKIE_NAME = "_bamls_usid"
    private const val LCTE_COOKIE_NAME = "_bamls_lcte"
    /**
     * Deletion matches on this prefix, so it expires any cookie whose name begins with it, not
     * just the two named above.
     */
    private const val BAMLS_COOKIE_PREFIX = "_bamls_"

    /**
     * Serializes the region-to-expiry map into the JSON value of the lcte cookie.
     */
    private val gson = Gson()

    public suspend fun injectGaldalioCookies(
        webView: WebView,
        embedHost: String,
        storage: StorageManager
    ) {
        // Storage reads run on the caller's dispatcher. Only the CookieManager work below is moved
        // to Main.
        val user = readUser(storage)
        val validLcte = readValidLCTE(storage)

        withContext(Dispatchers.Main) {
            val cookieManager = CookieManager.getInstance()
            // Accept cookies, including third-party ones for this WebView.
            cookieManager.setAcceptCookie(true)
            // Third-party acceptance is granted per WebView instance, so it is applied to the one
            // passed in.
            cookieManager.setAcceptThirdPartyCookies(webView, true)

            val url = "https://$embedHost/"

            // With no readable user, the userId cookie is skipped, but the lcte cookie can still
            // be written.
            user?.let {
                val cookie = buildCookie(
                    name = USER_ID_COOKIE_NAME,
                    value = it.id,
                    host = embedHost,
                    expiryMillis = it.expiryEpochMillis
                )
                setCookieSuspend(cookieManager, url, cookie)
            }

            if (validLcte.isNotEmpty()) {
                // Keys are the region wire strings. If two regions share a wire, the later one in
                // values() order wins.
                val expiryById = validLcte.associate { it.first.wire to it.second }
                // Calling maxOf here cannot throw, because the isNotEmpty check above guarantees
                // at least one entry.
                val maxExpiry = validLcte.maxOf { it.second }
                val payload = gson.toJson(expiryById)
                val cookie = buildCookie(
                    name = LCTE_COOKIE_NAME,
                    value = payload,
                    host = embedHost,
                    expiryMillis = maxExpiry
                )
                setCookieSuspend(cookieManager, url, cookie)
            }

            // Flushing comes after every setCookie callback has resumed, so it covers all cookies
            // written above.
            flushSuspend(cookieManager)
        }
    }

    public suspend fun deleteGaldalioCookies(embedHost: String) {
        withContext(Dispatchers.Main) {
            val cookieManager = CookieManager.getInstance()
            val url = "https://$embedHost/"

            // `CookieManager.getCookie(url)` returns the raw `Cookie:` header value
            // (`name=value; name=value`). Parse it into pairs, filter our namespace,
            // and expire each match by re-setting with Max-Age=0.
            val current = cookieManager.getCookie(url) ?: return@withContext
            // One millisecond in the past makes buildCookie compute a negative age, which it
            // clamps to Max-Age=0.
            val expiredAt = System.currentTimeMillis() - 1
            // For example, "a=1; _bamls_usid=x" becomes ["a=1", "_bamls_usid=x"], and only the
            // second is expired.
            current.split(";")
                .map { it.trim() }
                .filter { it.startsWith(BAMLS_COOKIE_PREFIX) }
                .forEach { pair ->
                    val name = pair.substringBefore("=")
                    val expired = buildCookie(
                        name = name,
                        value = "",
                        host = embedHost,
                        expiryMillis = expiredAt
                    )
                    setCookieSuspend(cookieManager, url, expired)
                }

            flushSuspend(cookieManager)
        }
    }

    /**
     * Any failure is logged and turned into null, so injection goes ahead without the user cookie.
     */
    private suspend fun readUser(storage: StorageManager): TrackingDataModel.TrackingUser? =
        try {
            storage.getValue(
                "USER_ID_KEY",
                TrackingDataModel.TrackingUser::class.java
            )
        } catch (e: Throwable) {
            TrackingEnvironment.log("cookie inject: userId read failed ${e.message ?: "unknown"}")
            null
        }

    /**
     * Returns one pair per region whose stored entry expires strictly after now. Missing entries,
     * expired entries and read failures are all dropped without logging.
     */
    private suspend fun readValidLCTE(storage: StorageManager): List<Pair<TrackingRegion, Long>> {
        val now = System.currentTimeMillis()
        return TrackingRegion.values().mapNotNull { region ->
            try {
                val entry = storage.getValue(
                    region.wire,
                    TrackingDataModel.TrackingLCTEEntry::class.java
                )
                if (entry != null && entry.expiryEpochMillis > now) {
                    region to entry.expiryEpochMillis
                } else null
            } catch (e: Throwable) {
                null
            }
        }
    }

    /**
     * Cookie string for `CookieManager.setCookie`; Max-Age is clamped at zero.
     */
    internal fun buildCookie(
        name: String,
        value: String,
        host: String,
        expiryMillis: Long
    ): String {
        // Integer division truncates the remaining time. An expiry 90,500 ms ahead gives
        // Max-Age=90, and an expiry already past gives 0.
        val maxAgeSec = ((expiryMillis - System.currentTimeMillis()) / 1000).coerceAtLeast(0)
        return buildString {
            append(name)
            append("=")
            append(value)
            append("; Domain=")
            append(host)
            append("; Path=/")
            append("; Max-Age=")
            append(maxAgeSec)
            append("; Secure")
            append("; SameSite=None")
        }
    }

    /**
     * Suspends until CookieManager invokes the completion callback. The callback's boolean success
     * flag is ignored.
     */
    private suspend fun setCookieSuspend(
        manager: CookieManager,
        url: String,
        cookie: String
    ) = suspendCancellableCoroutine { cont ->
        manager.setCookie(url, cookie) { cont.resume(Unit) }
    }

    /**
     * Resumes as soon as flush() returns, with no completion callback to wait for.
     */
    private suspend fun flushSuspend(manager: CookieManager) =
        suspendCancellableCoroutine<Unit> { cont ->
            manager.flush()
            cont.resume(Unit)
        }
}
