/*
 * Drops every debug, warning and error message, along with any throwable passed to e.
 */
package me.lanleza.ipssdk.common.di

import me.lanleza.internal.infra.utils.core.Logger

/** A logger that writes nothing. */
internal class EmptyLogger : Logger {
    override fun d(tag: String, message: String) = Unit

    override fun w(tag: String, message: String) = Unit

    override fun e(tag: String, message: String, error: Throwable?) = Unit
}
