package me.lanleza.internal.infra.utils.core

import android.util.Log

/**
 * Local (logcat) logging of the SDK.
 */
interface Logger : DiProvidable {
    fun d(tag: String, message: String)
    fun w(tag: String, message: String)
    fun e(tag: String, message: String, error: Throwable? = null)

    /** The two-argument form, for Java callers. */
    fun e(tag: String, message: String) = e(tag, message, null)
}

/**
 * Logger writing to android.util.Log.
 */
class AndroidLogger : Logger {
    override fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    override fun w(tag: String, message: String) {
        Log.w(tag, message)
    }

    override fun e(tag: String, message: String, error: Throwable?) {
        Log.e(tag, message, error)
    }
}
