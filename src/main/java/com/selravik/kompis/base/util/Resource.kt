package com.selravik.kompis.base.util

/**
 * A result of a backend call together with its state.
 */
data class Resource<out T>(val status: APIStatus, val data: T?, val message: String?) {
    companion object {
        @JvmStatic
        fun <T> success(data: T?): Resource<T> = Resource(APIStatus.SUCCESS, data, null)

        @JvmStatic
        fun <T> error(msg: String, data: T?): Resource<T> = Resource(APIStatus.ERROR, data, msg)

        @JvmStatic
        fun <T> loading(data: T?): Resource<T> = Resource(APIStatus.LOADING, data, null)
    }
}
