package com.galdalio.callsshopper

/** How many agents of the queue are online; raw keeps the whole source payload. */
data class GaldalioAgentsOnline(
    val count: Int,
    val queueId: String? = null,
    val raw: GaldalioJSONValue = GaldalioJSONValue.Null
)
