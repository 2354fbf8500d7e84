/*
 * Loads the profile card for an email address through ApiService, using the configured retail and
 * language codes, and returns it as an Event around a Resource. HTTP errors and thrown exceptions
 * become error Resources with a null payload. Coroutine cancellation is the one case that is
 * thrown on.
 */
package com.selravik.kompis.repository

import com.selravik.kompis.apicall.ApiService
import com.selravik.kompis.base.AppConfigManager
import com.selravik.kompis.base.network.RetrofitHelper
import com.selravik.kompis.base.util.Resource
import com.selravik.kompis.menu.model.ProfileCardResponse
import com.selravik.kompis.util.Event
import kotlin.coroutines.cancellation.CancellationException

object WelcomeRepository {
    suspend fun getBlueProfile(email: String): Event<Resource<ProfileCardResponse>> {

        val retrofit = RetrofitHelper.getRetrofit()
        val service = retrofit.create(ApiService::class.java)
        return try {
            val response = service.getBlueProfile(
                AppConfigManager.getInstance().retailCode,
                AppConfigManager.getInstance().languageCode,
                email
            )

            return if (response.isSuccessful) {
                Event(Resource.success(response.body()))
            } else {
                // The string template turns a missing error body into the text "null".
                val error = "${response.errorBody()?.string()}"
                Event(Resource.error(error, null))
            }

        } catch (e: Throwable) {
            // Rethrows cancellation so that the caller's coroutine still stops, instead of the
            // cancellation being reported as an error result.
            if (e is CancellationException) throw e
            // Any failure except cancellation becomes an error Event; the template turns a null message into "null".
            Event(Resource.error("${e.message}", null))
        }
    }
}
