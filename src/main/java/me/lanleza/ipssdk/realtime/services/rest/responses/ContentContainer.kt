/*
 * Serializable wrapper pairing a list of Content with optional pagination, which defaults to null
 * when missing.
 */
package me.lanleza.ipssdk.realtime.services.rest.responses

import kotlinx.serialization.Serializable

@Serializable
internal data class ContentContainer(
    val data: List<Content>,
    val pagination: Pagination? = null
)
