package me.lanleza.ipssdk.common.utils.models

import me.lanleza.ipssdk.api.models.IPSError

/**
 * An error handed to the app's listeners. Type 1 is a failure of the SDK or the server, type 2 a
 * request the SDK can't carry out as asked.
 */
class Error(private val message: String, private val code: Int = 0, private val type: Int = 1) : IPSError {
    override fun getMessage() = message

    override fun getCode() = code

    override fun getType() = type

    override fun toString() = "Error(code=$code, type=$type, message=$message)"
}
