package me.lanleza.internal.infra.utils.android

import android.content.Context
import me.lanleza.internal.infra.utils.core.DiProvidable

/**
 * Hands out the application context.
 */
interface ContextProvider : DiProvidable {
    val context: Context
}
