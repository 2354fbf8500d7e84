/*
 * Holds whether a queue is open, its optional next open and close times, and the JSON it came
 * from.
 */
package com.galdalio.callsshopper

data class GaldalioQueueOpenState(
    val isOpen: Boolean,
    val nextOpenTime: String? = null,
    val nextCloseTime: String? = null,
    val raw: GaldalioJSONValue = GaldalioJSONValue.Null
)
