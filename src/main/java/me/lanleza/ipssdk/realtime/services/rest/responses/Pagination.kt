/*
 * Holds the pagination part of a deserialized REST response and turns it into the request for the
 * following content search page.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable
import me.lanleza.ipssdk.ips.IPSContentSearchPage

@Serializable
internal data class Pagination(
    val next: String? = null
) {
    fun toContentSearchPage(buildingId: String, filter: String, pageSize: Int): IPSContentSearchPage? {
        // A null next key means there is no further page, so the method returns null instead of a
        // page.
        return next?.let { doNextKey ->
            IPSContentSearchPage(
                buildingId,
                filter,
                pageSize,
                doNextKey
            )
        }
    }
}
