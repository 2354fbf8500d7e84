package me.lanleza.ipssdk.base

import android.annotation.SuppressLint
import android.content.Context
import me.lanleza.internal.infra.utils.android.ContextProvider

/**
 * The application context of the running process (the SDK has no init call that hands one in).
 */
class ContextProviderImpl : ContextProvider {
    @get:SuppressLint("PrivateApi")
    override val context: Context by lazy {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
    }
}
