/*
 * Gives three possible outcomes: a payload, an error message or a skip. The out variance lets
 * Error and Skip, typed Nothing, stand in for a reply of any payload type.
 */
package com.galdalio.callsshopper

sealed class GaldalioReply<out Payload> {
    data class Reply<Payload>(val payload: Payload) : GaldalioReply<Payload>()
    data class Error(val message: String) : GaldalioReply<Nothing>()
    object Skip : GaldalioReply<Nothing>()
}
