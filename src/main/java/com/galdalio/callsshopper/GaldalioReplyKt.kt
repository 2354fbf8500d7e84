/*
 * Builds cart replies. Success is a bare JSON true, and failure is a bare JSON false or, when a
 * reason is given, an object holding success false and that reason.
 */
@file:JvmName("GaldalioReplyKt")

package com.galdalio.callsshopper

val cartSuccess: GaldalioReply<GaldalioJSONValue> = GaldalioReply.Reply(GaldalioJSONValue.Bool(true))

fun cartFailure(reason: String? = null): GaldalioReply<GaldalioJSONValue> {
    // Only a null reason gives the bare false. An empty string still produces the object form with
    // an empty reason.
    return if (reason != null) {
        GaldalioReply.Reply(
            jsonObject(
                "success" to GaldalioJSONValue.Bool(false),
                "reason" to GaldalioJSONValue.Str(reason)
            )
        )
    } else {
        GaldalioReply.Reply(GaldalioJSONValue.Bool(false))
    }
}
