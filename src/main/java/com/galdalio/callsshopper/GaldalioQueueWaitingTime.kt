/*
 * Holds a queue's estimated wait, agent count and place, plus an optional queue id and the source
 * JSON.
 */
package com.galdalio.callsshopper

data class GaldalioQueueWaitingTime(
    val estimatedWaitingTime: Int,
    val agents: Int,
    val place: Int,
    val queueId: String? = null,
    val raw: GaldalioJSONValue = GaldalioJSONValue.Null
)
