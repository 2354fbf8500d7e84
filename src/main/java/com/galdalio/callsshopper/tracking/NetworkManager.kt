package com.galdalio.callsshopper.tracking

import com.galdalio.callsshopper.GaldalioJSONValue
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts tracking parameters as JSON to the call service. GaldalioJSONValue entries are written as
 * the JSON they stand for.
 */
class NetworkManager(private val client: OkHttpClient = OkHttpClient()) {

    private val gson = GsonBuilder()
        .serializeNulls()
        .registerTypeHierarchyAdapter(
            GaldalioJSONValue::class.java,
            JsonSerializer<GaldalioJSONValue> { value, _, _ -> JsonParser.parseString(value.toString()) }
        )
        .create()

    /** Throws IOException when the request fails or is answered with a status outside 2xx. */
    suspend fun requestIgnoringResponse(url: String, parameters: Map<String, Any?>) {
        val body = gson.toJson(parameters).toRequestBody("application/json; charset=utf-8".toMediaType())
        withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $url")
            }
        }
    }
}
