package me.lanleza.ipssdk.common.utils

/** The value, or the default when it is null. */
internal fun <T : Any> T?.default_(default: T): T = this ?: default
