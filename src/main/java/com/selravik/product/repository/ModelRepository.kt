package com.selravik.product.repository

import android.content.Context
import android.net.Uri

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

class ModelRepository(private val context: Context) {

    private val client = OkHttpClient()

    // ---- helpers ----
    private fun sha1Hex(input: String): String =
        MessageDigest.getInstance("SHA-1")
            .digest(input.toByteArray())
            .joinToString("") { "%02x".format(it) }

    /**
     * Creates a readable filename from the URL itself:
     *   - keeps last path segment as THE BASE
     *   - strips query/fragment before hashing
     *   - sha1 = first 12 hex chars of the URL *without* query/fragment
     *   - keeps extension from the URL; defaults to ".glb" if missing
     */
    fun buildCacheFileNameFromUrl(rawUrl: String): String {
        val uri = Uri.parse(rawUrl)

        // Stable URL (ignore ?query & #fragment)
        val stable = uri.buildUpon().clearQuery().fragment(null).build().toString()
        // The query and fragment are left out of the hash, so "x/chair.glb?v=1" and
        // "x/chair.glb?v=2" map to the same cached file.
        val hash = sha1Hex(stable).take(12)

        // Readable base from last path segment (no extension)
        val last = uri.lastPathSegment ?: "model.glb"
        // "chair.GLB" gives the base "chair" and the extension "glb". A segment with no dot gives
        // the base "model" and the extension "glb".
        val base = last.substringBeforeLast('.', "model")

        // Extension from URL (fallback glb)
        val ext = last.substringAfterLast('.', "glb").lowercase()

        // Cache-safe base
        val cacheBase = base.replace(Regex("[^A-Za-z0-9._-]"), "_")
            .take(60)                 // keep filenames reasonable
            .ifBlank { "model" }

        // The result looks like "chair_<12 hex chars>.glb".
        return "${cacheBase}_$hash.$ext"
    }

    /**
     * Downloads the file to CacheDir/models using the name built from the URL.
     * Keeps original extension (e.g., .glb), and is idempotent (reuses if already cached).
     */
    suspend fun downloadToCache(url: String): File = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "models").apply { mkdirs() }
        val fileName = buildCacheFileNameFromUrl(url)
        val out = File(dir, fileName)

        // A non-empty file is reused without any freshness check. An empty file is fetched again.
        if (out.exists() && out.length() > 0L) return@withContext out

        val req = Request.Builder().url(url).build()
        FirebasePerfOkHttpClient.execute(client.newCall(req)).use { resp ->
            if (!resp.isSuccessful) error("HTTP ${resp.code}")
            // A null body still creates an empty file, which the next call downloads again.
            resp.body?.byteStream().use { input ->
                try {
                    FileOutputStream(out).use { output -> input?.copyTo(output) }
                } catch (e: Throwable) {
                    out.delete()
                    throw e
                }
            }
        }

        return@withContext out
    }
}
