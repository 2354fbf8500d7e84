package me.lanleza.ipssdk.base.di.java

import me.lanleza.ipssdk.base.di.di

/** The SDK's container for its Java code. */
object JavaDi {
    @JvmStatic
    fun <T : Any> get(type: Class<T>): T = di.get(type.kotlin)
}
